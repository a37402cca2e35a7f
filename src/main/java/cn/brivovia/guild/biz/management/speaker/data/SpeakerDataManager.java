/*
 * Starts network requests for a guild's group list, for speaker sends and for trumpet info, and
 * hands each reply to the caller's DataCallback. Each public method checks its arguments, queues
 * the callback, and sends a request with a listener bound to that callback. The listener removes
 * the callback from the queue before calling onSuccess or onFailure, so each queued callback fires
 * at most once per enqueue. clearCallbacks empties the queue, after which replies still in flight
 * reach nobody.
 */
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
 * Process-wide holder that routes the result of each request to the callback that sent it, as long
 * as that callback is still queued. All request types share one queue.
 */
public class SpeakerDataManager {
    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static SpeakerDataManager instance;

    private ConcurrentLinkedQueue<DataCallback> callbacks = new ConcurrentLinkedQueue<>();

    public static SpeakerDataManager getInstance() {
        if (instance == null) {
            instance = new SpeakerDataManager();
        }
        return instance;
    }

    private void enqueueCallback(DataCallback callback) {
        // A callback that is already queued is not added twice. If one callback object is used for
        // two requests at once, the first reply removes it and the second reply is dropped.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    private RequestManager.RequestListener listenerFor(final DataCallback callback) {
        return new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // remove returns false when the callback was already delivered or cleared, which
                // is how late replies are ignored.
                if (callbacks.remove(callback)) {
                    callback.onSuccess(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int errorType, String msg) {
                if (callbacks.remove(callback)) {
                    // The int error code is passed on as its decimal string, for example 404
                    // becomes "404".
                    callback.onFailure(String.valueOf(errorCode), msg);
                }
            }
        };
    }

    public void clearCallbacks() {
        if (callbacks != null) {
            callbacks.clear();
        }
    }

    //获取公会内群列表信息
    public void loadGroupList(long guildId, DataCallback callback) {
        // Bad input returns without any callback, so the caller gets neither success nor failure.
        if (guildId <= 0 || callback == null) {
            return;
        }

        // The callback must be queued before the request starts, or the listener's remove would
        // fail and the reply would be dropped.
        enqueueCallback(callback);
        sendGroupListRequest(guildId, listenerFor(callback));
    }

    private void sendGroupListRequest(long guildId, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getGuildGroupListRequest(guildId, 0);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }

    //给不同群发请求
    public void requestSpeaker(long guildId, String targets, JSONArray picList, DataCallback callback) {
        // Same checks as loadGroupList; targets and picList are passed to the request factory
        // unchecked.
        if (guildId <= 0 || callback == null) {
            return;
        }
        enqueueCallback(callback);
        sendSpeakerRequest(guildId, targets, picList, listenerFor(callback));
    }

    private void sendSpeakerRequest(long guildId, String targets, JSONArray picList, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getGuildSpeakerRequest(guildId, targets, picList);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }
//获取公会号角信息

    public void loadTrumpetInfo(long guildId, DataCallback callback) {
        // Same checks and queuing as the other public requests.
        if (guildId <= 0 || callback == null) {
            return;
        }
        enqueueCallback(callback);
        sendTrumpetInfoRequest(guildId, listenerFor(callback));
    }

    private void sendTrumpetInfoRequest(long guildId, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getGuildTrumpetInfoRequest(guildId);
        BrivoViaRequestManager.getInstance().execute(request, listener);

    }
}
