/*
 * Holds the options for one share-URL request as public fields. ShareUrlRequest copies each field
 * into its JSON body and leaves ex and refSource out when they are null.
 */
package cn.brivovia.modules.share;

import org.json.JSONObject;

/**
 * 分享参数
 */
public final class ShareParams {

    /**
     * 该分享所属业务的编号
     */
    public int bizId;

    /**
     * 是否需要带推荐码
     */
    public boolean needRefCode;

    /**
     * 是否需要短链
     */
    public boolean needSortUrl;

    /**
     * 拓展属性
     */
    public JSONObject ex;

    /**
     * 追踪来源信息
     */
    public JSONObject refSource;

    /**
     * Mirrors the outer class's five fields as public, mutable members.
     */
    public final static class Builder {
        public int bizId;
        public boolean needRefCode;
        public boolean needSortUrl;
        public JSONObject ex;
        public JSONObject refSource;

        public Builder(int bizId) {
            this.bizId = 1;
        }

    }

    private ShareParams() {
        super();
    }

}
