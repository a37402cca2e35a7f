/*
 * Parses each prompt() message as a JSON call and dispatches it by method name, ignoring case.
 * Every prompt is confirmed and reported as handled, so no default dialog appears: the answer is
 * empty on success, and otherwise the error text or "empty message".
 */
package cn.brivovia.aegissdk.jsbridge;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.brivovia.aegissdk.challenge.ChallengeProxy;
import cn.brivovia.aegissdk.device.JsonMapParser;

import java.util.Map;

/**
 * Bridge of the challenge page opened by challenge.ChallengeProxy: the page reports through
 * prompt() a JSON {"method": ..., "args": ...}; "aegisSetNcResponse" completes the challenge with
 * its result, "aegisDestroyPage" destroys the page.
 */
public class JsBridgeChromeClient extends WebChromeClient {

    @Override
    @SuppressWarnings("unchecked")
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        String detailMessage;
        if (!TextUtils.isEmpty(message)) {
            try {
                Map<String, Object> call = JsonMapParser.parseJsonMap(message);
                String functionName = (String) call.get("method");
                Object args = call.get("args");
                // Unknown method names fall through silently and still confirm with an empty
                // answer.
                if ("aegisSetNcResponse".equalsIgnoreCase(functionName)) {
                    ChallengeProxy.completeChallenge((Map) args, view);
                } else if ("aegisDestroyPage".equalsIgnoreCase(functionName) && view != null) {
                    view.destroy();
                }
                result.confirm("");
                return true;
            } catch (Exception e) {
                // Ends here on a parse failure, a non-string method, args that are not a map, or a
                // throw from completeChallenge; the message may be null.
                detailMessage = e.getMessage();
            }
        } else {
            detailMessage = "empty message";
        }
        result.confirm(detailMessage);
        return true;
    }
}
