/*
 * Collects the names declared in a class's annotations, using two fixed sets of annotation types.
 * Message names are what ControllerRegistry maps to a controller when its ControllerData gives
 * none. Notification names are what ControllerRegistry registers a new controller for. Every
 * member of a matching annotation is read as a String array, and names are merged in reading order
 * with empty strings and repeats dropped. A class that fails to load yields no names.
 */
package cn.brivovia.genericframework.basic;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Reads the names a controller or listener class declares through the register annotations of
 * this package: the messages it handles and the notifications it listens to.
 */
public final class ControllerAnnotations {

    /**
     * An annotation missing from this set is skipped even if its members hold names, so a new
     * register annotation must be added here as well.
     */
    private static final HashSet<Class<? extends Annotation>> MESSAGE_TYPES = new HashSet<Class<? extends Annotation>>(Arrays.asList(
            RegisterMessages.class, RegisteredMessages.class, MessageBinding.class, Commands.class, Command.class,
            ControllerActions.class, ControllerConfig.class, HandledRequests.class, HandledMessages.class,
            MessageEvent.class, MessageNames.class, MessageRegister.class, MsgId.class, RegisteredCommands.class,
            RequestHandlers.class, RequestCommand.class, ModuleAction.class, Route.class, ServiceCommands.class, ControllerMessages.class, Actions.class,
            HandledEvents.class, EventRegistration.class, NotifyActions.class));

    private static final HashSet<Class<? extends Annotation>> EVENT_TYPES = new HashSet<Class<? extends Annotation>>(Arrays.asList(
            RegisteredEvents.class, RegisterNotifications.class, NotifyEvent.class, NotificationBinding.class,
            Notifications.class, Subscribe.class));

    private ControllerAnnotations() {
    }

    /**
     * 获取类注解中声明的消息名称
     */
    public static String[] getMessages(Class<?> clazz) {
        return read(clazz, MESSAGE_TYPES);
    }

    /**
     * 获取类注解中声明的通知名称
     */
    public static String[] getEvents(Class<?> clazz) {
        return read(clazz, EVENT_TYPES);
    }

    /**
     * Returns an empty array when the class cannot be loaded.
     */
    public static String[] getMessages(String className) {
        // Throwable is caught, so a missing class, or one whose static initializer fails, gives no
        // messages instead of an exception. ControllerRegistry then maps no message to that
        // controller.
        try {
            return getMessages(Class.forName(className));
        } catch (Throwable e) {
            return new String[0];
        }
    }

    private static String[] read(Class<?> clazz, HashSet<Class<? extends Annotation>> types) {
        List<String> names = new ArrayList<String>();
        for (Annotation annotation : clazz.getAnnotations()) {
            if (!types.contains(annotation.annotationType())) {
                continue;
            }
            // Every declared member is invoked, whatever its name (value, names, commands, a,
            // messages). A member that does not return String[] throws ClassCastException, which
            // is printed and skipped while the other members are still read.
            for (Method element : annotation.annotationType().getDeclaredMethods()) {
                try {
                    for (String name : (String[]) element.invoke(annotation)) {
                        // Example: @Commands(value = {"open", ""}, a = {"open", "close"}) yields
                        // open and close once each; the empty string and the repeated open are
                        // dropped.
                        if (name != null && name.length() > 0 && !names.contains(name)) {
                            names.add(name);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }
}
