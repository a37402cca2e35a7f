/*
 * Checks whether an app-ops operation, named by its AppOpsManager constant, is allowed for this
 * app by calling AppOpsManager through reflection. checkAppOp turns the constant name into an int
 * with getStaticIntField, then calls checkOpNoThrow through invokeMethod with that op, this app's
 * uid and its package name. Only MODE_ALLOWED counts as allowed.
 */
package cn.brivovia.library.util;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.brivovia.library.status.GlobalContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/*
 * 应用在系统中的权限管理
 */
public class AppOpsUtils {

    /**
     * Uses the application held by GlobalContext and checks that the app-ops service exists before
     * the reflective lookup.
     */
    public static boolean isNotificationAllowed() {
        Application application = GlobalContext.getInstance().getApplication();
        return isAppOpsAvailable(application) && checkAppOp(application, "OP_POST_NOTIFICATION");
    }

    public static boolean isAppOpsAvailable(Context context) {
        // getSystemService returns null for a service the device does not provide.
        return context.getSystemService(Context.APP_OPS_SERVICE) != null;
    }

    /*
     * 通过反射调用 AppOpsManager.checkOpNoThrow，检查指定操作是否被允许
     */
    public static boolean checkAppOp(Context context, String op) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class<?> aClass = Class.forName("android.app.AppOpsManager");
            // Resolves a constant name such as "OP_POST_NOTIFICATION" to its int value, or 0 if
            // the field cannot be read.
            int opValue = getStaticIntField(aClass, op);

            // getMethod needs the exact parameter types, so primitive int.class is used. The boxed
            // Integers in objects are unboxed by invoke.
            Class<?>[] classes = {int.class, int.class, String.class};
            Object[] objects = {opValue, uid, pkg};
            Object result = invokeMethod(object, "checkOpNoThrow", classes, objects);

            // A null result from a failed invoke gives false, as does any mode other than
            // MODE_ALLOWED.
            return result != null && ((Integer) result) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 利用反射调用对象的方法
     *
     * @param o         对象名
     * @param name      方法名
     * @param arrClass  方法的参数类型
     * @param arrObject 方法的参数
     */
    public static Object invokeMethod(Object o, String name, Class<?>[] arrClass, Object[] arrObject) {
        try {
            // getMethod looks up public methods only, including inherited ones.
            Method method = o.getClass().getMethod(name, arrClass);
            method.setAccessible(true);
            return method.invoke(o, arrObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failure also returns null, so it cannot be told apart from a method that returns null.
        return null;
    }

    /**
     * 利用反射通过字段名称获取字段的值
     *
     * @param aClass    对象类名
     * @param fieldName 字段名称
     */
    public static int getStaticIntField(Class<?> aClass, String fieldName) {
        int value = 0;
        try {
            Field field = aClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            // For a static field the object argument of getInt is ignored.
            value = field.getInt(aClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is returned when the field is missing or unreadable.
        return value;
    }
}
