/*
 * Asks the app-ops service, through reflection, whether this app's uid and package may perform one
 * operation, named by a static int field of AppOpsManager such as OP_CAMERA. checkOpAllowed
 * resolves the operation code with getStaticIntField, calls checkOpNoThrow through invokeMethod,
 * and returns true only for MODE_ALLOWED. Both helpers swallow their failures and return 0 or null
 * instead of throwing; a null result ends in false.
 */
package cn.brivovia.library.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 检查应用的AppOps权限
 *
 */
public final class AppOpsChecker {
    /**
     * Check if the app is allowed access
     *
     * @return true if the operation is allowed
     */
    public static boolean checkOpAllowed(Context context, String permissionName) {
        try {
            Object appOpsService;
            // 获得服务
            appOpsService = context.getSystemService("appops");//android.content.Context.APP_OPS_SERVICE

            // 获得ApplicationInfo
            ApplicationInfo appInfo = context.getApplicationInfo();
            // The package and the uid are both taken from this same app, so they describe one
            // caller.
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            // 获得AppOpsManager的class
            Class<?> appOpsClazz = Class.forName("android.app.AppOpsManager");

            // 获得权限的ID
            int value = getStaticIntField(appOpsClazz, permissionName);//android.app.AppOpsManager.OP_CAMERA

            // 调用checkOpNoThrow方法
            Object result = invokeMethod(appOpsService, "checkOpNoThrow",
                    new Class[]{int.class, int.class, String.class},
                    new Object[]{Integer.valueOf(value), Integer.valueOf(uid), pkg});
            // Any other mode, such as MODE_IGNORED or MODE_ERRORED, counts as not allowed; a
            // non-Integer result throws ClassCastException, which the catch below turns into
            // false.
            if (result != null && ((Integer) result).intValue() == AppOpsManager.MODE_ALLOWED) {
                return true;
            } else {
                return false;

            }
        } catch (Exception ignored) {
            // Ignore
        }
        return false;
    }


    /**
     * 反射：获取方法的结果
     */
    private static Object invokeMethod(Object obj, String methodName, Class[] param, Object[] values) {
        try {
            // getMethod finds only public methods, declared or inherited, whose parameter types
            // match exactly.
            Method method = obj.getClass().getMethod(methodName, param);
            method.setAccessible(true);
            return method.invoke(obj, values);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * 获得字段的value
     */
    private static int getStaticIntField(Class<?> clazz, String fieldName) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            // For a static field the object argument of getInt is ignored, so passing the class is
            // enough.
            return field.getInt(clazz);
        } catch (Exception e) {
            //ignore
        }
        return 0;
    }
}
