/*
 * Receives a payment result for a page. A successful payment calls back with an object holding the
 * order and trade ids. Any other result goes to PayResultHandlerTask on a higher-priority
 * background thread. That task holds this listener, and its nested listener reads these fields to
 * call startPay with the same order details, so the fields must match startPay's parameters.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class BrivoViaClientJSBridge$43 extends IResultListener {
    final WebView val$webView;
    final String val$callbackId;
    final String val$orderId;
    final String val$type;
    final String val$notifyUri;
    final boolean val$buyPreferential;
    final String val$productName;
    final String val$sceneId;
    final String val$buyDetail;
    final double val$payAmount;
    final String val$attachInfo;

    /**
     * Parameters arrive in a different order from the field declarations: web view, callback id,
     * type, notify uri, product name, scene id, buy detail, pay amount, attach info, order id,
     * then the preferential flag.
     */
    BrivoViaClientJSBridge$43(final WebView webView, final String str, final String str2, final String str3, final String str4, final String str5, final String str6, final double d, final String str7, final String str8, final boolean z) {
        super();
        this.val$webView = webView;
        this.val$callbackId = str;
        this.val$type = str2;
        this.val$notifyUri = str3;
        this.val$productName = str4;
        this.val$sceneId = str5;
        this.val$buyDetail = str6;
        this.val$payAmount = d;
        this.val$attachInfo = str7;
        this.val$orderId = str8;
        this.val$buyPreferential = z;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // A missing flag counts as failure and takes the handler-task path.
        if (bundle.getBoolean("pay_result")) {
            String orderId = bundle.getString("order_id");
            String tradeId = bundle.getString("trade_id");
            JSONObject resultObj = new JSONObject();
            // Both ids go through putField; a missing key gives null, which is passed to it as is.
            DensityUtil.putField(resultObj, "orderId", orderId);
            DensityUtil.putField(resultObj, "tradeId", tradeId);
            BrivoViaClientJSBridge.callbackJS((BrowserTab) this.val$webView, this.val$callbackId, true, "", resultObj);
            return;
        }
        TaskExecutor.executeWithPriority(new PayResultHandlerTask(this, ThreadType.OTHER, ThreadPriority.HIGHER, bundle));
    }
}
