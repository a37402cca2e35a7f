/*
 * Subclasses supply controller class names. toModuleDescriptor wraps them in an anonymous
 * AnnotatedModuleDefinition whose class list calls getControllers on every read, so the descriptor
 * always reflects the current list.
 */
package cn.brivovia.genericframework.module;

/**
 * 按类名列出controller的注册表；toModuleDescriptor把它们作为一个静态模块交给框架，
 * 各controller处理的消息从其注解读取。
 */
public abstract class BaseControllerRegistry {

    public abstract String[] getControllers();

    public ModuleDescriptor toModuleDescriptor(ModuleInfo moduleInfo) {
        AnnotatedModuleDefinition definition = new AnnotatedModuleDefinition() {
            @Override
            public String[] getAnnotatedClassNames() {
                return BaseControllerRegistry.this.getControllers();
            }
        };
        definition.setModuleInfo(moduleInfo);
        return definition;
    }
}
