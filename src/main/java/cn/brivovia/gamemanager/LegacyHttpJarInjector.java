/*
 * On API level 28 and above, checks whether two Apache HTTP classes can be loaded. If either is
 * missing, it appends the system legacy HTTP jar to this class's own class loader through
 * reflection, so that later lookups can find them. Everything happens in one static call that
 * keeps no state, and any failure during injection is logged and swallowed.
 */
package cn.brivovia.gamemanager;

import android.os.Build;
import android.util.Log;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

class LegacyHttpJarInjector {
    /**
     * API level of Android 9, where the Apache HTTP classes left the default boot classpath; lower
     * levels skip all work.
     */
    private static final int API_LEVEL_P = 28;

    public static void injectLegacyHttpJar() {
        if (Build.VERSION.SDK_INT >= API_LEVEL_P) {
            try {
                Class.forName("org.apache.http.conn.scheme.SchemeRegistry");
                Class.forName("org.apache.http.entity.ByteArrayEntity");
            } catch (ClassNotFoundException e) {
                try {
                    Log.d("LegacyJarInjector", "Apache http class not found, try to inject...");
                    // If the jar is absent, nothing further happens and nothing is logged.
                    File file = new File("/system/framework/org.apache.http.legacy.jar");
                    if (file.exists()) {
                        ClassLoader loader = LegacyHttpJarInjector.class.getClassLoader();
                        // Reads the private pathList field of BaseDexClassLoader. This only works
                        // when this class was loaded by such a loader.
                        Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
                        pathListField.setAccessible(true);
                        Object pathList = pathListField.get(loader);
                        Method addDexPathMethod = pathList.getClass()
                                .getDeclaredMethod("addDexPath", String.class, File.class);
                        addDexPathMethod.setAccessible(true);
                        addDexPathMethod.invoke(pathList, file.getAbsolutePath(), null);
                        // Reloading both classes confirms the injection; if either is still
                        // missing, the exception lands in the Throwable catch below.
                        Log.d("LegacyJarInjector", Class.forName("org.apache.http.conn.scheme.SchemeRegistry").toString());
                        Log.d("LegacyJarInjector", Class.forName("org.apache.http.entity.ByteArrayEntity").toString());
                    }
                } catch (Throwable th) {
                    Log.w("LegacyJarInjector", "", th);
                }
            }
        }
    }
}
