/*
 * Converts emoticon message content to and from JSON, and to or from the emoticon library's
 * EmoticonBean and EmoticonInfo types. Top-level keys hold url, an optional thumb and optional w
 * and h, while a nested ext.emoticon object holds the sticker metadata. Writing leaves out unset
 * values. Reading restores an absent thumb as null and absent sizes as NO_SIZE.
 */
package cn.brivovia.im.base.chat.serializer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.library.emoticon.EmoticonBean;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class EmoticonSerializer extends JsonSerializer {

    /**
     * Marks an unknown width or height; any size of 0 or below is left out of the JSON.
     */
    public final static int NO_SIZE = -1;

    @Override
    public JSONObject toJson(Object content) {
        // Casts the argument, so only EmoticonContent is accepted.
        return toEmoticonJson((EmoticonContent) content);
    }

    @Override
    public Object fromJson(JSONObject data) {
        return fromEmoticonJson(data);
    }

    public JSONObject toEmoticonJson(EmoticonContent content) {
        JSONObject data = new JSONObject();
        try {
            // url is written unconditionally, while each optional field below is written only when
            // set.
            data.put("url", content.url);

            if (content.thumb != null) {
                data.put("thumb", content.thumb);
            }

            // A width of 0 is omitted too, so it reads back as NO_SIZE (-1), not 0.
            if (content.width > 0) {
                data.put("w", content.width);
            }

            if (content.height > 0) {
                data.put("h", content.height);
            }

            // An ext without emoticon data writes no ext key at all.
            if (content.ext != null && content.ext.emoticon != null) {
                JSONObject ext = new JSONObject();
                JSONObject emoticon = new JSONObject();
                if (content.ext.emoticon.code != null) {
                    emoticon.put("code", content.ext.emoticon.code);
                }

                // type is written only when positive, so a type of 0 or below reads back as 0.
                if (content.ext.emoticon.type > 0) {
                    emoticon.put("type", content.ext.emoticon.type);
                }

                if (content.ext.emoticon.pkgId != null) {
                    emoticon.put("pkgId", content.ext.emoticon.pkgId);
                }

                if (content.ext.emoticon.format != null) {
                    emoticon.put("format", content.ext.emoticon.format);
                }

                if (content.ext.emoticon.origUrl != null) {
                    emoticon.put("origUrl", content.ext.emoticon.origUrl);
                }

                if (content.ext.emoticon.name != null) {
                    emoticon.put("name", content.ext.emoticon.name);
                }

                ext.put("emoticon", emoticon);

                data.put("ext", ext);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public EmoticonContent fromEmoticonJson(JSONObject data) {
        EmoticonContent content = new EmoticonContent();
        content.url = data.optString("url");
        // Passing null as the fallback keeps an absent thumb null, matching the field default and
        // the check in toEmoticonJson.
        content.thumb = data.optString("thumb", null);
        content.width = data.optInt("w", NO_SIZE);
        content.height = data.optInt("h", NO_SIZE);

        JSONObject ext = data.optJSONObject("ext");
        if (ext != null) {
            EmoticonExtWrapper emoticonExtWrapper = new EmoticonExtWrapper();
            JSONObject emoticon = ext.optJSONObject("emoticon");
            // An ext with no emoticon object still yields a wrapper whose emoticon is null, which
            // toEmoticonInfo maps to null.
            if (emoticon != null) {
                EmoticonInfoData emoticonInfoData = new EmoticonInfoData();
                // optString without a fallback gives an empty string for an absent key, so these
                // fields come back as empty strings, not null.
                if (emoticon.optString("code") != null) {
                    emoticonInfoData.code = emoticon.optString("code");
                }

                if (emoticon.optInt("type") > 0) {
                    emoticonInfoData.type = emoticon.optInt("type");
                }

                if (emoticon.optString("pkgId") != null) {
                    emoticonInfoData.pkgId = emoticon.optString("pkgId");
                }

                if (emoticon.optString("format") != null) {
                    emoticonInfoData.format = emoticon.optString("format");
                }

                if (emoticon.optString("origUrl") != null) {
                    emoticonInfoData.origUrl = emoticon.optString("origUrl");
                }

                if (emoticon.optString("name") != null) {
                    emoticonInfoData.name = emoticon.optString("name");
                }
                emoticonExtWrapper.emoticon = emoticonInfoData;
            }
            content.ext = emoticonExtWrapper;
        }

        return content;
    }

    /**
     * Always attaches ext data and copies the bean's word into name; the bean's width and height
     * are taken as given, with no NO_SIZE substitution.
     */
    public static EmoticonContent fromEmoticonBean(@NonNull EmoticonBean emoticonBean) {
        EmoticonContent emoticonContent = new EmoticonContent();

        emoticonContent.url = emoticonBean.getUrl();
        emoticonContent.thumb = emoticonBean.getThumb();
        emoticonContent.width = emoticonBean.getWidth();
        emoticonContent.height = emoticonBean.getHeight();

        EmoticonExtWrapper emoticonExtWrapper = new EmoticonExtWrapper();
        EmoticonInfoData emoticonInfoData = new EmoticonInfoData();

        emoticonInfoData.code = emoticonBean.getCode();
        emoticonInfoData.type = emoticonBean.getType();
        emoticonInfoData.name = emoticonBean.getWord();
        emoticonInfoData.origUrl = emoticonBean.getOriginalUrl();
        emoticonInfoData.format = emoticonBean.getFormat();
        emoticonInfoData.pkgId = emoticonBean.getPkgId();

        emoticonExtWrapper.emoticon = emoticonInfoData;

        emoticonContent.ext = emoticonExtWrapper;

        return emoticonContent;
    }

    /**
     * Merges the top-level url, thumb and size with the ext metadata and maps name to fileName;
     * returns null when content, ext or its emoticon is missing.
     */
    @Nullable
    public static EmoticonInfo toEmoticonInfo(EmoticonContent content) {
        if (content == null) return null;

        EmoticonExtWrapper ext = content.ext;
        if (ext == null) return null;

        EmoticonInfoData emoticonInfoData = ext.emoticon;
        if (emoticonInfoData == null) return null;

        EmoticonInfo emoticonInfo = new EmoticonInfo();
        emoticonInfo.setPkgId(emoticonInfoData.pkgId);
        emoticonInfo.setCode(emoticonInfoData.code);
        emoticonInfo.setFileName(emoticonInfoData.name);
        emoticonInfo.setType(emoticonInfoData.type);
        emoticonInfo.setUrl(content.url);
        emoticonInfo.setThumb(content.thumb);
        emoticonInfo.setOriginalUrl(emoticonInfoData.origUrl);
        emoticonInfo.setFormat(emoticonInfoData.format);
        emoticonInfo.setWidth(content.width);
        emoticonInfo.setHeight(content.height);
        return emoticonInfo;
    }

    /**
     * Holds the nested object found under the ext key.
     */
    public static class EmoticonExtWrapper {
        public EmoticonInfoData emoticon;
    }

    public static class EmoticonInfoData {
        public String code;
        public int type;
        public String pkgId;
        public String format;
        public String origUrl;
        public String name;
    }

    public static class EmoticonContent extends BaseContent {

        @NonNull
        public String url;

        @Nullable
        public String thumb;

        /**
         * Defaults to NO_SIZE, so an instance built without sizes writes no w or h.
         */
        public int width = NO_SIZE;

        public int height = NO_SIZE;

        public EmoticonExtWrapper ext;

        public EmoticonContent(String url, String thumb) {
            this.url = url;
            this.thumb = thumb;
        }

        public EmoticonContent() {
        }

        /**
         * Equality uses only url and thumb, so two contents that differ in size or ext data are
         * equal; hashCode combines the same two fields to stay consistent.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            EmoticonContent that = (EmoticonContent) o;

            if (url != null ? !url.equals(that.url) : that.url != null) return false;
            return thumb != null ? thumb.equals(that.thumb) : that.thumb == null;
        }

        @Override
        public int hashCode() {
            int result = url != null ? url.hashCode() : 0;
            result = 31 * result + (thumb != null ? thumb.hashCode() : 0);
            return result;
        }

        /**
         * Returns a new wrapper without assigning it to this.ext; the caller must store it.
         */
        public EmoticonExtWrapper buildExt(@NonNull String code, @NonNull int type, @NonNull String pkgId, @NonNull String format, @NonNull String origUrl, @NonNull String emoticonName) {
            EmoticonExtWrapper emoticonExtWrapper = new EmoticonExtWrapper();
            EmoticonInfoData emoticonInfoData = new EmoticonInfoData();
            emoticonInfoData.code = code;
            emoticonInfoData.type = type;
            emoticonInfoData.pkgId = pkgId;
            emoticonInfoData.format = format;
            emoticonInfoData.origUrl = origUrl;
            emoticonInfoData.name = emoticonName;
            emoticonExtWrapper.emoticon = emoticonInfoData;
            return emoticonExtWrapper;
        }
    }

}
