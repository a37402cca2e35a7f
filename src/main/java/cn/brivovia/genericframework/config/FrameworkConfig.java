/*
 * Immutable framework start-up settings built with the nested Builder, holding only a debug flag
 * that is false unless setDebug(true) is called.
 */
package cn.brivovia.genericframework.config;

/**
 * 框架启动配置
 */
public class FrameworkConfig {

    private final boolean debug;

    private FrameworkConfig(Builder builder) {
        this.debug = builder.debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {

        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FrameworkConfig build() {
            return new FrameworkConfig(this);
        }
    }
}
