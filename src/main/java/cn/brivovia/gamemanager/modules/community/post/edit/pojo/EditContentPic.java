/*
 * Holds one picture in the post editor: its local and compressed Uris, the uploaded remote URL,
 * its size, its position and a cover flag. fromJson and toJson map localPath, remoteUrl, lastWidth
 * and lastHeight to the keys localUri, remoteUrl, width and height, so index, isCover and
 * localCompressPath are not kept through a JSON round trip. compareTo orders pictures by index so
 * a list of them can be sorted into editor order.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.pojo;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class EditContentPic implements Comparable {

    public int lastWidth;
    public int lastHeight;
    public Uri localPath;
    public Uri localCompressPath;
    public String remoteUrl;
    public int index;
    public boolean isCover;

    public EditContentPic() {

    }

    public EditContentPic(Uri localPath) {
        this.localPath = localPath;
    }

    /**
     * @param localPath : 本地图片路径
     * @param index     : 当前本地图片在编辑中的index
     */
    public EditContentPic(Uri localPath, int index) {
        this.localPath = localPath;
        this.index = index;
    }

    public EditContentPic(String remoteUrl, int lastWidth, int lastHeight) {
        this.remoteUrl = remoteUrl;
        this.lastWidth = lastWidth;
        this.lastHeight = lastHeight;
    }

    /**
     * Returns null for null input; a missing width or height key falls back to the optInt default
     * of 0.
     */
    public static EditContentPic fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        EditContentPic editContentPic = new EditContentPic();
        editContentPic.localPath = Uri.parse(jsonObject.optString("localUri"));
        editContentPic.remoteUrl = jsonObject.optString("remoteUrl");
        editContentPic.lastWidth = jsonObject.optInt("width");
        editContentPic.lastHeight = jsonObject.optInt("height");
        return editContentPic;
    }

    /**
     * A picture counts as uploaded once remoteUrl is neither null nor empty.
     */
    public boolean isUploadSuccess() {
        return !TextUtils.isEmpty(remoteUrl);
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Leaves out "localUri" when localPath is null, for example on a picture built
            // from a remote URL.
            if (localPath != null) {
                jsonObject.put("localUri", localPath.toString());
            }
            jsonObject.put("remoteUrl", remoteUrl);
            jsonObject.put("width", lastWidth);
            jsonObject.put("height", lastHeight);
        } catch (JSONException e) {
            NgLog.w(e.toString());
        }

        return jsonObject;
    }

    /**
     * Takes the text after the last dot of the lower-cased Uri string, so "a/B.GIF" gives "gif"
     * and returns true; with no dot at all the whole string is compared.
     */
    public boolean isGif() {
        if (localPath == null) {
            return false;
        }
        String lowerCasePath = localPath.toString().toLowerCase();
        String extension = lowerCasePath.substring(lowerCasePath.lastIndexOf(".") + 1, lowerCasePath.length());
        boolean isGif = "gif".equals(extension);
        return isGif;
    }

    @Override
    public int compareTo(@NonNull Object another) {
        // Starts at -1, so a smaller index, or an object that is not an EditContentPic, sorts
        // first; an equal index gives 0 and a larger one gives 1.
        int result = -1;
        if (another instanceof EditContentPic) {
            if (this.index == ((EditContentPic) another).index) result = 0;
            else if (this.index > ((EditContentPic) another).index) result = 1;
        }

        return result;
    }

}
