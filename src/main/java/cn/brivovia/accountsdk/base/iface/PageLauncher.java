/*
 * Opens a page by URL, taking a Bundle of options keyed by the constants declared here and a
 * JsonCallback.
 */
package cn.brivovia.accountsdk.base.iface;

import android.os.Bundle;

public interface PageLauncher {

    String url = "_url"; // 页面链接
    String method = "_method"; // 页面请求的http method
    String methodPostLoad = "_method_post_load";
    String postLoadData = "_post_load_data";

    String closeByBackKey = "close_by_back_key"; // 按回退键时关闭页面
    String viewTitle = "view_title";  // 页面标题
    String showTopBar = "show_top_bar"; // 是否显示标题栏
    String cancelable = "cancelable";  // 是否可取消
    String finishAction = "finish_action"; // 页面退出时的动作
    String exitParams = "exit_params"; // 页面退出时回调参数

    void open(String url, Bundle bundle, JsonCallback callback);

}
