package cn.brivovia.accountsdk.app.api;

import cn.brivovia.accountsdk.app.bean.ApiResult;

/**
 * 用于授权回调的抽象
 * 
 */
public interface AuthCallback {
    /**
     * 换取verifyCode成功后回调
     * 
     * @param verifyCode 换取到的verifyCode
     * @param forceLogin 控制是否强制登录
     */
    void onAuthResult(String verifyCode, boolean forceLogin);
    
    /**
     * 换取失败时回调该方法
     * 
     * @param errorInfo ApiResult
     */
    void onAccountInfo(ApiResult errorInfo);
}
