/*
 * Sends business-level error events to the error-reporting library. Each method fills a new event
 * object and submits it with the application from GlobalContext. The methods differ in aggregation
 * type and in a fixed event name. They also differ in how the error travels: as a Throwable, as
 * its stack-trace string, or as separate title, stack and message strings.
 */
package cn.brivovia.library.errorreport;

import android.app.Application;
import android.util.Log;

import cn.brivovia.library.status.GlobalContext;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;

public class ErrorReporter {
    public static final String TYPE_ERROR = "error";
    public static final String TYPE_EXCEPTION = "exception";
    public static final String TYPE_H5 = "h5";
    public static final String TYPE_FLUTTER = "flutter";

    /**
     * Uses STACK aggregation and passes the Throwable object itself, unlike reportH5Container and
     * reportBizError, which pass its text form.
     */
    public static void reportAndroidError(Throwable error) {
        Application app = GlobalContext.getInstance().getApplication();
        com.alibaba.ha.bizerrorreporter.module.a_2 eventContent = new com.alibaba.ha.bizerrorreporter.module.a_2();
        eventContent.b = AggregationType.STACK;
        eventContent.a = "JY_ANDROID_ERROR";
        eventContent.k = error;
        eventContent.l = Thread.currentThread();
        eventContent.e = "1.0";
        com.alibaba.ha.bizerrorreporter.c_2.a().a(app, eventContent);
    }

    /**
     * Uses CONTENT aggregation and passes the three given strings as they are.
     */
    public static void reportFlutterError(String title, String stack, String message) {
        Application app = GlobalContext.getInstance().getApplication();
        com.alibaba.ha.bizerrorreporter.module.a_2 eventContent = new com.alibaba.ha.bizerrorreporter.module.a_2();
        eventContent.b = AggregationType.CONTENT;
        eventContent.a = "FLUTTER_ERROR";
        eventContent.d = title;
        eventContent.f = stack;
        eventContent.j = message;
        eventContent.l = Thread.currentThread();
        eventContent.e = "1.0";
        com.alibaba.ha.bizerrorreporter.c_2.a().a(app, eventContent);
    }

    /**
     * Same fields as reportFlutterError but with its own event name, so exceptions are kept apart
     * from errors.
     */
    public static void reportFlutterException(String title, String stack, String message) {
        Application app = GlobalContext.getInstance().getApplication();
        com.alibaba.ha.bizerrorreporter.module.a_2 eventContent = new com.alibaba.ha.bizerrorreporter.module.a_2();
        eventContent.b = AggregationType.CONTENT;
        eventContent.a = "FLUTTER_EXCEPTION";
        eventContent.d = title;
        eventContent.f = stack;
        eventContent.j = message;
        eventContent.e = "1.0";
        eventContent.l = Thread.currentThread();
        com.alibaba.ha.bizerrorreporter.c_2.a().a(app, eventContent);
    }

    /**
     * Same shape as the Flutter methods, under its own event name for script errors.
     */
    public static void reportH5JsError(String title, String stack, String message) {
        Application app = GlobalContext.getInstance().getApplication();
        com.alibaba.ha.bizerrorreporter.module.a_2 eventContent = new com.alibaba.ha.bizerrorreporter.module.a_2();
        eventContent.b = AggregationType.CONTENT;
        eventContent.a = "JY_H5_JS_ERROR";
        eventContent.d = title;
        eventContent.f = stack;
        eventContent.j = message;
        eventContent.e = "1.0";
        eventContent.l = Thread.currentThread();
        com.alibaba.ha.bizerrorreporter.c_2.a().a(app, eventContent);
    }

    /**
     * Turns the error into its stack-trace text with Log.getStackTraceString before attaching it,
     * under STACK aggregation.
     */
    public static void reportH5Container(Throwable error) {
        Application app = GlobalContext.getInstance().getApplication();
        com.alibaba.ha.bizerrorreporter.module.a_2 eventContent = new com.alibaba.ha.bizerrorreporter.module.a_2();
        eventContent.b = AggregationType.STACK;
        eventContent.a = "JY_H5_CONTAINER";
        eventContent.j = Log.getStackTraceString(error);
        eventContent.l = Thread.currentThread();
        eventContent.e = "1.0";
        com.alibaba.ha.bizerrorreporter.c_2.a().a(app, eventContent);
    }

    /**
     * Built the same way as reportH5Container; only the event name differs.
     */
    public static void reportBizError(Throwable error) {
        Application app = GlobalContext.getInstance().getApplication();
        com.alibaba.ha.bizerrorreporter.module.a_2 eventContent = new com.alibaba.ha.bizerrorreporter.module.a_2();
        eventContent.b = AggregationType.STACK;
        eventContent.a = "JY_BIZ_ERROR";
        eventContent.j = Log.getStackTraceString(error);
        eventContent.l = Thread.currentThread();
        eventContent.e = "1.0";
        com.alibaba.ha.bizerrorreporter.c_2.a().a(app, eventContent);
    }
}
