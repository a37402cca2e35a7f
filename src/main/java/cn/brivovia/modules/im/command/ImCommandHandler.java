/*
 * Handler in a link-handling chain that turns share-page URLs carrying a cmdType parameter into
 * framework notifications. It accepts only http or https URLs starting with the share path, parses
 * the URL into a JSON object, and maps toast, close, alertDialog, confirmDialog and
 * groupZoneCancel to named notifications carrying a page Bundle. Requests it does not handle go to
 * nextHandler, or yield false when there is none.
 */
package cn.brivovia.modules.im.command;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.link.scheme.JumpRequest;
import cn.brivovia.hybird.link.scheme.UrlHandler;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONObject;

public final class ImCommandHandler extends UrlHandler {

    @Override
    public final boolean handle(JumpRequest jumpRequest) {
        boolean handled = false;
        String url;
        Bundle args;
        // The assignment inside the condition reads url once; a null request, a null URL or a URL
        // not starting with "http" goes straight to the chain.
        if (jumpRequest != null && (url = jumpRequest.url) != null && url.startsWith("http")) {
            JSONObject params = AppUtil.parseJsonObject(url, true);
            // Both schemes of the same share path are accepted; other http URLs fall through to
            // nextHandler.
            if (url.startsWith("http://web.portal.example/share?") || url.startsWith("https://web.portal.example/share?")) {
                String imCmdStr = DensityUtil.getJsonString(params, "cmdType");
                if (!TextUtils.isEmpty(imCmdStr)) {
                    // Any non-empty cmdType marks the request handled, even a value matching none
                    // of the branches below, which then sends no notification and is not passed
                    // on.
                    handled = true;
                    if (!TextUtils.isEmpty(imCmdStr)) {
                        // args carries the URL and parsed params to whichever notification is
                        // sent.
                        args = AppUtil.buildPageBundle(new Bundle(), url, params, null);
                        if (imCmdStr.equals("toast")) {
                            GenericFramework.getInstance().getEnvironment().sendNotification("im_cmd_toast", args);
                        } else if (imCmdStr.equals("close")) {
                            GenericFramework.getInstance().getEnvironment().sendNotification("im_cmd_close", args);
                        } else if (imCmdStr.equals("alertDialog")) {
                            GenericFramework.getInstance().getEnvironment().sendNotification("im_cmd_alert_dialog", args);
                        } else if (imCmdStr.equals("confirmDialog")) {
                            GenericFramework.getInstance().getEnvironment().sendNotification("im_cmd_confirm_dialog", args);
                        } else if (imCmdStr.equals("groupZoneCancel")) {
                            GenericFramework.getInstance().getEnvironment().sendNotification("im_cmd_group_zone_cancel", args);
                        }
                    }
                }
            }
        }
        // Requests not handled here are passed on to the next handler in the chain
        return handled ? true : (nextHandler != null) ? nextHandler.handle(jumpRequest) : false;
    }
}
