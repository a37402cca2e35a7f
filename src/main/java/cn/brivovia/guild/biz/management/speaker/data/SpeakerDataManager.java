package cn.brivovia.guild.biz.management.speaker.data;

import android.os.Bundle;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;

/**
 * Process-wide holder that routes the result of any request to every waiting callback. All request
 * types share one queue.
 */
public class SpeakerDataManager implements RequestManager.RequestListener {
    private static SpeakerDataManager instance;

    private ConcurrentLinkedQueue<DataCallback> callbacks = new ConcurrentLinkedQueue<>();

    /**
     * Lazy creation with no locking, meant for single-thread use.
     */
    public static SpeakerDataManager getInstance() {
        if (instance == null) {
            instance = new SpeakerDataManager();
        }
        return instance;
    }

    /**
     * Prevents the same callback instance from being notified twice for one response.
     */
    private void enqueueCallback(DataCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void clearCallbacks() {
        if (callbacks != null) {
            callbacks.clear();
        }
    }

    //获取公会内群列表信息
    public void loadGroupList(long guildId, DataCallback callback) {
        // Invalid ids and null callbacks are ignored silently, so the caller gets neither success
        // nor failure.
        if (guildId <= 0 || callback == null) {
            return;
        }

        enqueueCallback(callback);
        sendGroupListRequest(guildId, this);
    }

    private void sendGroupListRequest(long guildId, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getGuildGroupListRequest(guildId, 0);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }

    //给不同群发请求
    public void requestSpeaker(long guildId, String targets, JSONArray picList, DataCallback callback) {
        if (guildId <= 0 || callback == null) {
            return;
        }
        enqueueCallback(callback);
        sendSpeakerRequest(guildId, targets, picList, this);
    }

    private void sendSpeakerRequest(long guildId, String targets, JSONArray picList, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getGuildSpeakerRequest(guildId, targets, picList);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }
//获取公会号角信息

    public void loadTrumpetInfo(long guildId, DataCallback callback) {
        if (guildId <= 0 || callback == null) {
            return;
        }
        enqueueCallback(callback);
        sendTrumpetInfoRequest(guildId, this);
    }

    private void sendTrumpetInfoRequest(long guildId, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getGuildTrumpetInfoRequest(guildId);
        BrivoViaRequestManager.getInstance().execute(request, listener);

    }

    /**
     * The first finished request, of any type, is delivered to all queued callbacks and then
     * empties the queue. When requests of different kinds overlap, a callback can receive another
     * request's data, and the later result finds no listeners.
     */
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        if (callbacks != null) {
            for (DataCallback callback : callbacks) {
                if (callback != null) {
                    callback.onSuccess(resultData);
                }
            }
            callbacks.clear();
        }
    }

    /**
     * On error every queued callback gets onFailure, with the numeric code converted to a String,
     * and the queue is then emptied.
     */
    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int errorType, String msg) {
        if (callbacks != null) {
            for (DataCallback callback : callbacks) {
                if (callback != null) {
                    callback.onFailure(String.valueOf(errorCode), msg);
                }
            }
            callbacks.clear();
        }
    }
}
