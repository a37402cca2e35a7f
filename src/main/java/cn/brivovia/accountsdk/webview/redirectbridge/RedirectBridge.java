/*
 * Routes bridge URLs to handlers. A URL with the bridge prefix is split into a business id (the
 * path before its last segment) and a command (the last segment), and its query becomes a string
 * map. A new instance of the class registered for that id then runs the command. The registry is
 * static, so register affects every bridge instance, and login is registered up front.
 */
package cn.brivovia.accountsdk.webview.redirectbridge;

import android.net.Uri;

import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.webview.ui.WebViewCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 桥接的具体实现类
 * 桥接命名格式：http://mikasa.ackerman/{modelid}/{cmdId}?key1=value1&key2=value2
 */
public final class RedirectBridge {

    private static final Map<String, Class> handlers = new HashMap<String, Class>();

    static {
        //默认注册登录验证相关的处理单元
        handlers.put(LoginPipe.BUSINESS_ID, LoginPipe.class);
    }

    /**
     * A later call with the same id replaces the earlier class, including the built-in login
     * entry.
     */
    public static void register(String businessId, Class<? extends RedirectHandler> handlerCls) {
        handlers.put(businessId, handlerCls);
    }

    public final boolean dispatch(String url, WebViewCallback callback) {

        if (url == null) {
            return false;
        }

        //0.桥接协议检查
        if (!url.startsWith("http://mikasa.ackerman")) {
            return false;
        }

        //1.解析桥接命令
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            // For the path "/login/onRecheckSuccess", lastIndexOf gives 6, so businessId is
            // "login" and command is "onRecheckSuccess"; a deeper path "/a/b/c" gives "a/b". A
            // path with a single slash throws here, and the catch returns false.
            String businessId = path.substring(1, path.lastIndexOf('/'));
            String command = uri.getLastPathSegment();

            //2.抽出所有的查询参数
            Map<String, String> params = new HashMap<String, String>();
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                // A repeated query key keeps only its first value, because getQueryParameter
                // returns the first.
                params.put(key, uri.getQueryParameter(key));
            }

            //3.根据业务单元分类执行对应命令
            Class cls = handlers.get(businessId);

            boolean handle;
            if (cls == null) {
                Logger.warn(LoginPipe.TAG, "");
                handle = false;
            } else {
                //4.执行业务逻辑
                Logger.info(LoginPipe.TAG, "开始执行Redirect指令");
                // Each dispatch creates a fresh handler, so the class needs an accessible
                // no-argument constructor; otherwise the exception is caught and false is
                // returned. The handler's own boolean is not used: any registered id counts as
                // handled.
                RedirectHandler handler = (RedirectHandler) cls.newInstance();
                handler.execute(command, params, callback);
                handle = true;
            }

            Logger.info(LoginPipe.TAG, "业务处理完成，直接退出页面容器");
            return handle;
        } catch (Exception e) {
            Logger.warn(LoginPipe.TAG, "解析跳转url出现异常，应该是跳转url的协议不对");
            return false;
        }
    }
}
