/*
 * Starts external billing components that are reached only by reflection, so nothing here depends
 * on their classes at compile time. initUnicom gets a singleton and calls its initSDK with a
 * dynamic proxy listener that answers every call with null. loadMegjbLibrary loads a native
 * library. initMm probes for one of two helper classes and falls back to installDexHelper, which
 * installs a protected jar by name. Failures are logged through ShellLog and swallowed, except in
 * installDexHelper, which throws to its caller.
 */
package cn.uc.paysdk.shell;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 运营商计费SDK初始化辅助类
 */
public class IspHelper
{
    private static final String TAG = "ISPHelper";

    /**
     * 私有构造函数，防止被外部类实例化
     */
    private IspHelper()
    {

    }

    /**
     * 初始化联通SDK
     * 
     * @param application Application对象
     */
    public static void initUnicom(Application application)
    {
        try {
            ShellLog.logInfo(TAG, "联通初始化开始 ...");

            Class<?> ucf = Class.forName("com.unicom.dcLoader.Utils");
            Method instanceMethod = ucf.getMethod("getInstances");
            if (instanceMethod == null) {
                ShellLog.logInfo(TAG, 5000, "找不到单例入口函数!");
                return;
            }

            // Passing the Class as the receiver works when getInstances is static, because invoke
            // ignores the receiver for static methods.
            Object instance = instanceMethod.invoke(ucf);
            if (instance == null) {
                ShellLog.logInfo(TAG, 5001, "初始单例失败!");
                return;
            }

            // The "$" selects a nested listener type. The proxy built below implements it, so
            // initSDK gets a listener without this code compiling against that type.
            Class<?> listeneerClass = Class.forName("com.unicom.dcLoader.Utils$UnipayPayResultListener");
            Method initSdkMethod = instance.getClass().getMethod(
                    "initSDK", new Class[] {
                            Context.class, listeneerClass
                    });
            if (initSdkMethod == null) {
                ShellLog.logInfo(TAG, 5002, "找不到initSDK函数!");
                return;
            }

            // Payment results delivered to this proxy listener are discarded, because the handler
            // returns null for every call.
            initSdkMethod.invoke(instance, new Object[] {
                    application, Proxy.newProxyInstance(listeneerClass.getClassLoader(), new Class<?>[] {
                        listeneerClass
                    }, new NoOpInvocationHandler())
            });

            ShellLog.logInfo(TAG, "联通初始化结束 ...");
        } catch (Throwable e) {
            // Any failure, including a missing class, ends here with one log line, and nothing
            // propagates to the caller.
            ShellLog.logInfo(TAG, 5003, "registerEnvironment函数调用失败!");
            return;
        }

    }

    private static class NoOpInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            return null;
        }
    }

    /**
     * 加载南京基地的动态库(libmegjb.so)
     */
    public static void loadMegjbLibrary() {
        ShellLog.logInfo(TAG, "移动基地初始化开始 ...");

        try {
            // loadLibrary resolves the name "megjb" to libmegjb.so in the app's native library
            // path. A load failure is only logged, and the end message is logged either way.
            System.loadLibrary("megjb");
        } catch (Throwable e) {
            ShellLog.logInfo(TAG, 5004, "加载南京基地libmegjb.so失败!");
        }

        ShellLog.logInfo(TAG, "移动基地初始化结束 ...");
    }

    /**
     * 初始化MM
     * 
     * @param application
     */
    public static void initMm(Application application) {
        ShellLog.logInfo(TAG, "MM初始化开始 ...");
        String mmType = "3.1.9";
        try {
            Class<?> helperClass = null;
            try {
                helperClass = Class.forName("com.secneo.mmb.Helper");// 3.1.9
            } catch (ClassNotFoundException e) {
                try {
                    helperClass = Class.forName("com.secneo.wrapper.Helper");// 3.1.8.2
                    mmType = "3.1.8.2";
                } catch (ClassNotFoundException e2) {
                    IspHelper.installDexHelper(application);// 3.1.8
                    mmType = "3.1.8";
                }
            } catch (Exception e) {
                // Also reached when installDexHelper throws inside the inner handler, in which
                // case it is attempted a second time. A second failure falls to the outer
                // Throwable handler.
                IspHelper.installDexHelper(application);// 3.1.8
                mmType = "3.1.8";
            }

            if (!mmType.equals("3.1.8")) {
                try {
                    // A helper class without install(Application) falls back to installDexHelper.
                    Method se = helperClass.getMethod("install", Application.class);
                    se.invoke(helperClass, application);

                } catch (NoSuchMethodException e) {
                    IspHelper.installDexHelper(application);
                }
            }

        } catch (Throwable e) {
            ShellLog.logInfo(TAG, "application 初始化mm失败");
        }

        ShellLog.logInfo(TAG, "MM初始化结束 ...");
    }

    /**
     * Throws when the class or the method is missing or when install fails, and leaves logging to
     * the caller. The jar name passed to install is fixed.
     */
    public static void installDexHelper(Application application) throws Exception {
        Class<?> dexHelperClass = Class.forName("com.secneo.sdkp.DexHelper");
        Method installMethod = dexHelperClass.getMethod(
                "install", new Class[] {
                        Application.class, String.class
                });
        if (installMethod != null) {
            installMethod.invoke(dexHelperClass, new Object[] {
                    application, "mmbilling.3.1.8.jar.protected.jar"
            });
        } else {
            ShellLog.logInfo(TAG, "DexHelper.install反射调用失败!");
        }
    }
}
