/*
 * Runs one network request through the shared request manager and turns its outcome into a count
 * callback. start stores the listener, asks the subclass for a Request and submits it with this
 * object as the request listener. On success the subclass maps the result Bundle to named counts,
 * which are delivered with the subclass's cache key; on failure only onError is called.
 */
package cn.brivovia.modules.guild.model.management.guildmanager;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;

import java.util.Map;

public abstract class CountRequestTask implements RequestManager.RequestListener {

    private CountListener listener;

    public void start(CountListener listener) {
        this.listener = listener;
        Request request = createRequest();
        BrivoViaRequestManager.getInstance().execute(request,this);
    }

    /**
     * 创建请求
     */
    public abstract Request createRequest();

    public abstract Map<String,Integer> parseCounts(Bundle data);

    public abstract String getCacheKey();

    public abstract long getCount(Bundle data);

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {

        // The map goes to the listener exactly as parseCounts returned it, so it may be null or
        // empty.
        Map<String,Integer> counts = parseCounts(resultData);
        String cacheKey = getCacheKey();
        if(null != listener) {
            listener.onCountLoaded(cacheKey,counts);
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int subErrorCode, String msg) {
        if(null != listener) {
            listener.onError();
        }
    }


    public static interface CountListener {

        void onCountLoaded(String cacheKey, Map<String,Integer> counts);

        void onError();

    }

}
