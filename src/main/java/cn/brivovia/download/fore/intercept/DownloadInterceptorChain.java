/*
 * Runs a download request through two ordered interceptor lists held by one process-wide instance.
 * interceptDownload asks the pre-download interceptors in turn and stops at the first one that
 * claims the request. handlePostDownload gives a created task to the first post-download
 * interceptor whose canHandle returns true. Interceptors that claim a request and later let it
 * continue do so by sending a "download_start_download_app" message themselves.
 */
package cn.brivovia.download.fore.intercept;

import android.os.Bundle;

import cn.brivovia.download.biubiu.intercept.BiubiuDownloadInterceptor;
import cn.brivovia.download.biubiu.intercept.SecurityDownloadInterceptor;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.genericframework.basic.IResultListener;

import java.util.LinkedList;

/**
 * The chain that runs a list of {@link BundleInterceptor}
 */
public class DownloadInterceptorChain {

    private LinkedList<BundleInterceptor> interceptors;
    private LinkedList<DownloadTaskInterceptor> postInterceptors;

    public static DownloadInterceptorChain getInstance() {

        return SingletonHolder.instance;
    }

    private DownloadInterceptorChain() {
        initInterceptors();
    }

    private void initInterceptors() {

        // Order matters here: the real-name check runs first and the storage-permission check
        // last, so a request claimed early never reaches the later checks.
        interceptors = new LinkedList<>();
        //实名验证 拦截器
        interceptors.add(new RealNameInterceptor());
        // 第三方应用下载弹窗提示拦截器
        interceptors.add(new ThirdPartTipInterceptor());
        // 安全下载
        interceptors.add(new SecurityDownloadInterceptor());
        // 第三方游戏判断 下载拦截
        interceptors.add(new ThirdPartyInterceptor());
        //biubiu引擎下载
        interceptors.add(new BiubiuDownloadInterceptor());
        //存储权限拦截器
        interceptors.add(new StoragePermissionInterceptor());

        // FirstDownloadInterceptor sits first and its canHandle always returns false after a side
        // effect. It therefore runs for every task without ever ending the search.
        postInterceptors = new LinkedList<>();
        postInterceptors.add(new FirstDownloadInterceptor());
        postInterceptors.add(new ReserveTipInterceptor());
        postInterceptors.add(new DefaultDownloadTaskInterceptor());
    }

    /**
     * Returns true as soon as one interceptor claims the request, which leaves continuing or
     * dropping it to that interceptor. Returns false only when every interceptor let it pass.
     */
    public boolean interceptDownload(Bundle data, IResultListener resultListener) {

        int size = interceptors.size();
        for (int i = 0; i < size; i++) {
            if (interceptors.get(i).intercept(data, resultListener)) {

                return true;
            }
        }

        return false;
    }

    public void handlePostDownload(DownLoadItemDataWrapper wrapper, Bundle data) {

        int size = postInterceptors.size();
        for (int i = 0; i < size; i++) {

            DownloadTaskInterceptor downloadTaskInterceptor = postInterceptors.get(i);

            // Only the first match handles the task, and break skips the rest.
            // DefaultDownloadTaskInterceptor therefore runs only when no earlier entry claims the
            // task.
            if (downloadTaskInterceptor.canHandle(wrapper, data)) {

                downloadTaskInterceptor.handle(wrapper, data);
                break;
            }
        }

    }

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialization
     * builds the instance exactly once even under concurrent first calls.
     */
    private static final class SingletonHolder {
        public static DownloadInterceptorChain instance = new DownloadInterceptorChain();
    }
}
