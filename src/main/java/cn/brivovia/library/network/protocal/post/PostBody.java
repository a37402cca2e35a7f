/*
 * Request body that is itself a fastjson JSONObject, so callers can put fields on it directly.
 * Separate fields carry the data payload, paging, client extension, option and file attachments,
 * and the request layer reads these back through the getters. By default mData points at the body
 * itself, so the body's own map entries are the payload; setData swaps in a separate JSONObject, a
 * JSONArray or a converted object. Paging is stored as a small object with page and size keys.
 * Attachments are kept in a map keyed by field name, created on first use.
 */
package cn.brivovia.library.network.protocal.post;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.library.errorreport.ErrorReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *         提交正文，为JSONObject 对象
 *         为了兼容调用方式，继承Json对象，内方法为原Json对象方法，属性字段再封装为子类的字段
 */
public class PostBody extends JSONObject {

    public static final String KEY_PARAMS = "params";
    public static final String KEY_SIZE = "size";
    public static final String KEY_ID = "id";
    public static final String KEY_ENCRYPT = "encrypt";
    public static final String KEY_NG_META = "ngMeta";

    /**
     * Holds either a form field name or a file Uri, depending on which constructor was used;
     * isFile tells the two apart.
     */
    public static class Attachment {

        public static final int FILE_TYPE_VOICE = 0;
        public static final int FILE_TYPE_PHOTO = 1;

        /**
         * 表单提交的字段名
         */
        public String formField;

        /**
         * 文件路径
         */
        public Uri fileUri;

        public Attachment(String formField) {
            this.formField = formField;
        }

        public Attachment(Uri fileUri) {
            this.fileUri = fileUri;
        }

        public boolean isFile() {
            // An attachment built from a Uri leaves formField null, so it reports true; an empty
            // field name also counts as a file.
            return TextUtils.isEmpty(formField);
        }

        @Override
        public String toString() {
            return "Attachment{" +
                    "formField='" + formField + '\'' +
                    ", fileUri=" + fileUri +
                    '}';
        }

    }

    /**
     * 交互协议中data字段的键名
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_FILE = "file";
    public static final String KEY_OPTION = "option";
    public static final String KEY_CLIENT = "client";
    public static final String KEY_PAGE = "page";
    public static final String KEY_CURR_PAGE = "currPage";

    public static final int DEF_REQUEST_PAGE_SIZE = 10;

    /**
     * Pointing at this means the body's own entries are the data; setData(Object) also falls back
     * to this when conversion fails.
     */
    private Object mData = this;
    private JSONObject mPage;
    private JSONObject mClientEx;
    private JSONObject mOption;
    private Map<String, Attachment> mAttachmentList;

    public PostBody() {
    }

    public PostBody(JSONArray data, JSONObject clientEx, JSONObject option) {
        this.mData = data;
        this.mClientEx = clientEx;
        this.mOption = option;
    }

    public PostBody(JSONObject data, JSONObject clientEx, JSONObject option) {
        this.mData = data;
        this.mClientEx = clientEx;
        this.mOption = option;
    }

    public void setData(Object data) {
        if (data instanceof JSONObject) {
            setData((JSONObject) data);
        } else if (data instanceof JSONArray) {
            setData((JSONArray) data);
        } else if (data != null) {
            try {
                // Other objects are converted to fastjson form, written to a string and parsed
                // back, so mData becomes a JSONObject, a JSONArray or a plain value. A null
                // argument leaves mData unchanged, whereas the typed overloads store null.
                mData = JSON.parse(JSON.toJSON(data).toString());
            } catch (Throwable e) {
                // On any failure the error is reported and mData returns to this body.
                ErrorReporter.reportAndroidError(e);
                mData = this;
            }
        }
    }

    public void setData(JSONObject data) {
        this.mData = data;
    }

    public void setData(JSONArray data) {
        this.mData = data;
    }

    public Object getData() {
        return mData;
    }

    public void setPaging(JSONObject page) {
        mPage = page;
    }

    public void setPaging(int currPage, int size) {
        // Each call replaces the whole page object. Example: setPaging(2, 20) yields {page: 2,
        // size: 20}.
        mPage = new JSONObject();
        mPage.put(PostBody.KEY_PAGE, currPage);
        mPage.put(PostBody.KEY_SIZE, size);
    }

    public void setPaging(int currPage) {
        mPage = new JSONObject();
        mPage.put(PostBody.KEY_PAGE, currPage);
        // Without an explicit size, the default of 10 per page is used.
        mPage.put(PostBody.KEY_SIZE, DEF_REQUEST_PAGE_SIZE);
    }

    public JSONObject getPage() {
        return mPage;
    }

    public void setClientEx(JSONObject clientEx) {
        this.mClientEx = clientEx;
    }

    public JSONObject getClientEx() {
        return mClientEx;
    }

    public void setOption(JSONObject option) {
        this.mOption = option;
    }

    public JSONObject getOption() {
        return mOption;
    }

    /**
     * 添加附件，一个为提交的json字符串正文，一个为文件列表
     */
    public void addAttachment(Attachment params, Attachment file) {
        // Stores the two attachments under the "params" and "file" keys, replacing any earlier
        // attachment with the same key.
        add(KEY_PARAMS, params);
        add(KEY_FILE, file);
    }

    /**
     * 加入附件 @see Attachment 用户保存文件post请求附件
     * 目前支持的键值
     * 名称 类型
     * "file" Attachment 由Attachment对象构成的文件列表
     * "params" Attachment 附带的post params
     */
    public void add(String key, Attachment value) {
        if (mAttachmentList == null) {
            // Created on first use, so getAttachmentList returns null until an attachment is
            // added.
            mAttachmentList = new HashMap<>(2);
        }
        mAttachmentList.put(key, value);
    }

    public Map<String, Attachment> getAttachmentList() {
        return mAttachmentList;
    }

    public PostBody build() {
        // Returns this same instance, with no copy made and no check done.
        return this;
    }

    @Override
    public int hashCode() {
        List<Object> values = new ArrayList<>();
        // When the data is the body itself, its inner map is hashed instead, because adding this
        // to the list would make List.hashCode call this method again and recurse without end.
        values.add(mData == this ? getInnerMap() : mData);
        values.add(mPage);
        values.add(mOption);
        values.add(mAttachmentList);
        return values.hashCode();
    }
    
    @Override
	public String toString() {
		// Returns fastjson's JSON text in place of the map's default toString output.
		return this.toJSONString();
	}
}
