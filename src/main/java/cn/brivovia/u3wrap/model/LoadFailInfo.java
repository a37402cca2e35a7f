/*
 * Value holder for a page load failure, built once from error code, message, URL and two flags;
 * U3Stat.sendLoadFail turns it into the "u3_lf" stat and logs its toString.
 */
package cn.brivovia.u3wrap.model;

/**
 * 用于记录UCWebView加载网页出错时的错误信息
 */
public final class LoadFailInfo {

    /**
     * Error Url
     */
    public String errorUrl;
    /**
     * Error Message
     */
    public String errorMessage;
    /**
     * Error Code
     */
    public String errorCode;

    /**
     * 是否联网正常
     */
    public boolean isNetAvailable;

    /**
     * 是否使用本地渲染
     */
    public boolean isLocalRender;

    /**
     * Parameter order differs from the field order: the code comes first, the URL third, and
     * isLocalRender comes before isNetAvailable.
     */
    public LoadFailInfo(String errorCode, String errorMessage, String errorUrl, boolean isLocalRender, boolean isNetAvailable) {
        this.errorMessage = errorMessage;
        this.errorUrl = errorUrl;
        this.errorCode = errorCode;
        this.isNetAvailable = isNetAvailable;
        this.isLocalRender = isLocalRender;
    }

    @Override
    public final String toString() {
        // Prints message, URL and code in that order, unlike the constructor; null strings appear
        // as null.
        return "LoadFailInfo{" +
                "errorMessage='" + errorMessage + '\'' +
                ", errorUrl='" + errorUrl + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", isNetAvailable=" + isNetAvailable +
                ", isLocalRender=" + isLocalRender +
                '}';
    }
}
