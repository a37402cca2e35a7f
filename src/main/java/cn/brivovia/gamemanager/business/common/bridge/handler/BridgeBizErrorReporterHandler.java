/*
 * Forwards error reports from the page to ErrorReporter. The report kind is picked from the type
 * argument together with the host's container type, and the method always returns null.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.library.errorreport.ErrorReporter;

import com.alibaba.fastjson.JSONObject;

/**
 * 上报业务错误
 */
@BridgeHandler.BridgeMethods(
        names = BridgeBizErrorReporterHandler.ACTION_BIZ_ERROR_REPORT
)
public class BridgeBizErrorReporterHandler extends BridgeHandlerBase {

    public static final String ACTION_BIZ_ERROR_REPORT = "bizErrorReport";

    @Override
    public Object handle(BridgeHost host, String method, JSONObject args) {
        // Example: type "ERROR" from an "h5" host is lowercased to "error" and goes to
        // reportH5JsError. An "exception" from an h5 host, any other type, or a missing type
        // reports nothing.
        if (ACTION_BIZ_ERROR_REPORT.equals(method) && args != null) {
            String error = args.getString("error");
            String pageUrl = args.getString("pageUrl");
            String stackDetail = args.getString("stackDetail");
            String type = args.getString("type");

            if (!TextUtils.isEmpty(type)) {
                if (TextUtils.equals("error", type.toLowerCase())) {
                    // The container type is compared exactly; only "flutter" and "h5" are
                    // recognised.
                    if (TextUtils.equals("flutter", host.getContainerType())) {
                        ErrorReporter.reportFlutterError(error, pageUrl, stackDetail);
                    } else if (TextUtils.equals("h5", host.getContainerType())) {
                        ErrorReporter.reportH5JsError(error, pageUrl, stackDetail);
                    }
                } else if (TextUtils.equals("exception", type.toLowerCase())) {
                    if (TextUtils.equals("flutter", host.getContainerType())) {
                        ErrorReporter.reportFlutterException(error, pageUrl, stackDetail);
                    }
                }
            }
        }
        return null;
    }

}
