/*
 * Process-wide registry mapping a class to one service instance. register and getService are both
 * synchronized on the single instance, so a lazily created service is built only once.
 */
package cn.brivovia.genericframework.basic;

import java.util.HashMap;

/**
 * 框架服务的注册表，按类型注册和获取服务实例
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final HashMap<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void register(Class<T> type, T service) {
        // Replaces any earlier service for the same type; registering null leaves the type
        // effectively absent, so getService would then create one.
        services.put(type, service);
    }

    /**
     * A type never registered is created with its no-argument constructor on first use and kept.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            try {
                service = type.newInstance();
            } catch (Exception e) {
                // Wraps any creation failure, such as a missing no-argument constructor or an
                // abstract type, so interfaces must be registered before they are looked up.
                throw new IllegalStateException("No service registered for " + type.getName(), e);
            }
            services.put(type, service);
        }
        return (T) service;
    }
}
