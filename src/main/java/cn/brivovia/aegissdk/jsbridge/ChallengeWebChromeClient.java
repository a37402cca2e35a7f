/*
 * Treats JavaScript prompt() calls from the challenge page as commands. The message is parsed into
 * a map with "method" and "args": aegisSetNcResponse hands args and the WebView to
 * ChallengeProxy.handleChallengeResult, and aegisDestroyPage destroys the view. Every prompt is
 * confirmed, with "" on success or error text otherwise, so the page never waits on a dialog.
 */
package cn.brivovia.aegissdk.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import cn.brivovia.aegissdk.device.ChallengeProxy;
import cn.brivovia.aegissdk.device.JsonMapParser;
import cn.brivovia.aegissdk.device.StringUtils2;

import java.util.Map;

/**
 * 挑战码处理bridge，
 * 处理挑战页通过prompt传来的安全sdk设置与清除页面请求
 */
public class ChallengeWebChromeClient extends WebChromeClient {

    private static String TAG = "ChallengeJSClient";
    private TextView messageView = null;

    @Override
    public boolean onJsPrompt(final WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        String detailMessage = null;
        if (!StringUtils2.isEmpty(message)) {
            try {

                Map<String, Object> logMsgInMap = JsonMapParser.parseJsonMap(message);

                // A non-string method or non-map args throws ClassCastException, which is caught
                // and returned as the prompt text. Method names match case-insensitively, and
                // unknown names are still confirmed with "".
                String functionName = (String) logMsgInMap.get("method");
                Object objArgs = logMsgInMap.get("args");
                if ("aegisSetNcResponse".equalsIgnoreCase(functionName)) {
                    ChallengeProxy.handleChallengeResult((Map<String, Object>) objArgs, view);
                } else if ("aegisDestroyPage".equalsIgnoreCase(functionName)) {
                    if (view != null) {
                        view.destroy();
                    }
                }

                // The confirmed value becomes prompt()'s return value in the page.
                result.confirm("");
                return true;
            } catch (Exception e) {
                detailMessage = e.getMessage();
            }
        } else {
            detailMessage = "empty message";
        }
        result.confirm(detailMessage);

        // Returning true tells the WebView the prompt was handled, so no dialog is shown.
        return true;
    }

}
