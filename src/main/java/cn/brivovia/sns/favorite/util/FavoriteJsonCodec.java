/*
 * Converts favorite command bundles into the payloads that FavoriteController sends to the model.
 * buildFavoriteJson serializes a TopicInfo from bundle_data into a type 1 favorite JSON string,
 * with an ext object holding media, guide, share and guild fields. parseFavoriteRef reads the two
 * ids from a JSON string in bundle_data and makes a type 2 delete reference. Both methods log any
 * failure and return null instead of throwing, so callers must check for null.
 */
package cn.brivovia.sns.favorite.util;

import android.os.Bundle;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FavoriteJsonCodec {
    public static String buildFavoriteJson(Bundle bundle) {
        // If the parcelable is missing, the first getter below throws. The catch logs it and the
        // method returns null.
        TopicInfo topicInfo = (TopicInfo) bundle.getParcelable("bundle_data");
        String favoriteJson = null;
        try {
            JSONObject favorite = new JSONObject();
            favorite.put("resourceType", 1);
            favorite.put("resourceId", topicInfo.getId());
            favorite.put("authorId", topicInfo.getAuthor().getUcid());
            favorite.put("authorType", 1);
            favorite.put("summary", topicInfo.getText());
            favorite.put("photos", new JSONArray(topicInfo.getPhotos()));
            JSONObject ext = new JSONObject();
            ext.put("publishType", topicInfo.getPublishType());
            ext.put("videoUrl", topicInfo.getVideoUrl());
            ext.put("videoRemoteUrl", topicInfo.getVideoRemoteUrl());
            ext.put("guideUrl", topicInfo.getGuideUrl());
            // shareInfo is left out when absent. Otherwise fastjson serializes it, and the result
            // is parsed back into a JSONObject so it nests as an object rather than as a quoted
            // string.
            if (topicInfo.getShareInfo() != null) {
                ext.put("shareInfo", new JSONObject(JSON.toJSONString(topicInfo.getShareInfo())));
            }
            ext.put("guildId", topicInfo.getGuildId());
            favorite.put("ext", ext);
            favoriteJson = favorite.toString();
            return favoriteJson;
        } catch (Exception e) {
            StatLogger.logException(e);
            return favoriteJson;
        }
    }

    public static FavoriteRef parseFavoriteRef(Bundle bundle) {
        String json = bundle.getString("bundle_data");
        FavoriteRef ref = new FavoriteRef();
        try {
            // A malformed or missing string throws here, so null is returned and the controller
            // sends no request.
            JSONObject favorite = new JSONObject(json);
            // optString gives an empty string for a missing key, so JSON without ids still
            // produces a reference.
            ref.favoriteId = favorite.optString("favoriteId");
            ref.resourceId = favorite.optString("resourceId");
            ref.type = 2;
            return ref;
        } catch (Exception e) {
            StatLogger.logException(e);
            return null;
        }
    }

    /**
     * Ids and type that identify a favorite to delete. Type 1 is built from a TopicInfo and type 2
     * from parsed JSON.
     */
    public static final class FavoriteRef {
        public String favoriteId;
        public String resourceId;
        public int type;
    }
}
