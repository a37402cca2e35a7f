/*
 * A Logger whose info, warn and error calls all discard their tag and message.
 */
package cn.brivovia.accountsdk.app.adapter.impl;

import cn.brivovia.accountsdk.core.config.Logger;

public class NoOpLogger implements Logger {
    @Override
    public void info(String tag, String msg) {
    }

    @Override
    public void warn(String tag, String msg) {
    }

    @Override
    public void error(String tag, String msg) {
    }
}
