package cn.brivovia.install.feedback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback pages offered on a failed install, by cause, from the "feed_back_page_id" config
 * object; -1 means no feedback page.
 */
public class FeedbackInfo {
    public int invalidApkPageId = -1;
    public int containerErrorPageId = -1;
    public int uidChangedPageId = -1;

    public static FeedbackInfo parse(JSONObject object) throws JSONException {
        FeedbackInfo info = new FeedbackInfo();
        info.invalidApkPageId = object.optInt("invalidApkPageId", -1);
        info.containerErrorPageId = object.optInt("containerErrorPageId", -1);
        info.uidChangedPageId = object.optInt("uidChangedPageId", -1);
        return info;
    }
}
