package cn.brivovia.sns.favorite.util;

import android.os.Bundle;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FavoriteJsonCodec {
    /**
     * Builds the add-favorite JSON for a topic passed as a parcelable under "bundle_data"; returns
     * null if anything throws, including a missing topic or author.
     */
    public static String buildFavoriteJson(Bundle bundle) {
        TopicInfo topicInfo = (TopicInfo) bundle.getParcelable("bundle_data");
        String str = null;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("resourceType", 1);
            jSONObject.put("resourceId", topicInfo.getId());
            jSONObject.put("authorId", topicInfo.getAuthor().getUcid());
            jSONObject.put("authorType", 1);
            jSONObject.put("summary", topicInfo.getText());
            // Photos become a JSON array.
            jSONObject.put("photos", new JSONArray(topicInfo.getPhotos()));
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("publishType", topicInfo.getPublishType());
            jSONObject2.put("videoUrl", topicInfo.getVideoUrl());
            jSONObject2.put("videoRemoteUrl", topicInfo.getVideoRemoteUrl());
            jSONObject2.put("guideUrl", topicInfo.getGuideUrl());
            // Share info is serialized with fastjson and reparsed so it nests as an object rather
            // than a string; it is left out when null.
            if (topicInfo.getShareInfo() != null) {
                jSONObject2.put("shareInfo", new JSONObject(JSON.toJSONString(topicInfo.getShareInfo())));
            }
            jSONObject2.put("guildId", topicInfo.getGuildId());
            jSONObject.put("ext", jSONObject2);
            str = jSONObject.toString();
            return str;
        } catch (Exception e) {
            StatLogger.logException(e);
            return str;
        }
    }

    /**
     * Reads favoriteId and resourceId from a JSON string under "bundle_data"; returns null when
     * that string is missing or not valid JSON.
     */
    public static FavoriteRef parseFavoriteRef(Bundle bundle) {
        String string = bundle.getString("bundle_data");
        FavoriteRef r0 = new FavoriteRef();
        try {
            JSONObject jSONObject = new JSONObject(string);
            r0.favoriteId = jSONObject.optString("favoriteId");
            r0.resourceId = jSONObject.optString("resourceId");
            // Type 2 marks a reference built from JSON, as opposed to type 1 built from a topic in
            // the controller.
            r0.type = 2;
            return r0;
        } catch (Exception e) {
            StatLogger.logException(e);
            return null;
        }
    }

    public static final class FavoriteRef {
        public String favoriteId;
        public String resourceId;
        public int type;
    }
}
