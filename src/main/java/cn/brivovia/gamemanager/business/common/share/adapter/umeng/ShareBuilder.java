/*
 * Collects the umeng options and the WeChat, QQ Zone and Sina Weibo credentials in one mutable
 * object, which ShareHelper.configure reads through the getters. Each of the four holders is
 * created with the builder, so the getters never return null, and any value not set stays null or
 * false. The builder's setters return this for chaining, while the holders' setters return void.
 * The getters hand out the live holder, so a change made through a holder's setter is seen by the
 * builder.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.umeng;

public class ShareBuilder {

    /**
     * umeng 的配置信息
     */
    private ShareOptions options = new ShareOptions();
    /**
     * 微信的配置信息
     */
    private WeixinConfig weixin = new WeixinConfig();
    /**
     * qq 空间的配置信息
     */
    private QzoneConfig qzone = new QzoneConfig();
    /**
     * 新浪微博的配置信息
     */
    private SinaConfig sina = new SinaConfig();

    /**
     * 设置 umeng 的配置信息
     */
    public ShareBuilder setOptions(String title,
                                   String summary,
                                   boolean showPlatformDialog,
                                   boolean enableWebLink) {
        // Overwrites all four options on every call, so a later call replaces earlier values,
        // including setting flags back to false.
        options.title = title;
        options.summary = summary;
        options.showPlatformDialog = showPlatformDialog;
        options.enableWebLink = enableWebLink;
        return this;
    }

    /**
     * 设置微信配置信息
     */
    public ShareBuilder setWeixin(String appId, String appSecret) {
        // Replaces both WeChat values together; a later call wins, and passing null clears a
        // value.
        weixin.appId = appId;
        weixin.appSecret = appSecret;
        return this;
    }

    /**
     * 设置 qq 空间配置信息
     */
    public ShareBuilder setQzone(String appId, String appSecret) {
        // QQ Zone follows the same pattern: both values are replaced on every call.
        qzone.appId = appId;
        qzone.appSecret = appSecret;
        return this;
    }

    /**
     * 设置新浪微博的配置信息
     */
    public ShareBuilder setSina(String appKey, String appSecret, String redirectUrl) {
        // All three Sina values are replaced together; configure later passes them in the same
        // order of key, secret, then redirect URL.
        sina.appKey = appKey;
        sina.appSecret = appSecret;
        sina.redirectUrl = redirectUrl;
        return this;
    }

    /**
     * 获取
     */
    public ShareOptions getOptions() {
        // Returns the live holder, not a copy, so edits made through it change what configure will
        // read.
        return options;
    }

    /**
     * 获取
     */
    public WeixinConfig getWeixin() {
        return weixin;
    }

    /**
     * 获取
     */
    public QzoneConfig getQzone() {
        return qzone;
    }

    /**
     * 获取
     */
    public SinaConfig getSina() {
        return sina;
    }

    /**
     * umeng 的配置信息
     */
    public class ShareOptions {
        /**
         * These four values reach UMConfigure in ShareHelper.configure: the title and summary as
         * init arguments, and the two flags through the two calls that follow init.
         */
        private String title;
        private String summary;
        private boolean showPlatformDialog;
        private boolean enableWebLink;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public boolean isShowPlatformDialog() {
            return showPlatformDialog;
        }

        public void setShowPlatformDialog(boolean showPlatformDialog) {
            this.showPlatformDialog = showPlatformDialog;
        }

        public boolean isEnableWebLink() {
            return enableWebLink;
        }

        public void setEnableWebLink(boolean enableWebLink) {
            this.enableWebLink = enableWebLink;
        }
    }

    /**
     * 微信的配置信息
     */
    public class WeixinConfig {
        /**
         * 申请到的 appId
         */
        private String appId;

        /**
         * 申请到的 appSecret
         */
        private String appSecret;

        public String getAppId() {
            return appId;
        }

        /**
         * Holder setters return void, so unlike the builder's own setters they cannot be chained.
         */
        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }
    }

    /**
     * qq 空间的配置信息
     */
    public class QzoneConfig {
        /**
         * 申请到的 appId
         */
        private String appId;
        /**
         * 申请到的 appSecret
         */
        private String appSecret;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }
    }

    /**
     * 新浪的配置信息
     */
    public class SinaConfig {
        /**
         * 申请到的 appKey
         */
        private String appKey;
        /**
         * 申请到的 appSecret
         */
        private String appSecret;
        /**
         * 申请到的 redirectUrl
         */
        private String redirectUrl;

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getAppKey() {
            return appKey;
        }

        /**
         * The appKey is the first of the three Sina values that configure reads; Sina takes a key
         * where the other platforms take an app id.
         */
        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }
    }
}
