package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.emoticon.request.DeleteFavoritesRequest;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite emoticons: collecting (on the server, then in the local table), counting,
 * listing and deleting. The work is done by {@link EmoticonManager} and its tasks.
 */
public final class EmoticonCollectManager {

    /** Result of a collect: the saved emoticon, or an error code (420 to 424) and message. */
    public interface CollectCallback extends EmoticonManager.EmoticonCallback {
    }

    private static EmoticonCollectManager instance;

    public static EmoticonCollectManager getInstance() {
        if (instance == null) {
            instance = new EmoticonCollectManager();
        }
        return instance;
    }

    private EmoticonManager store() {
        return EmoticonManager.getInstance();
    }

    /** Adds an emoticon that already has a remote url to the favourites. */
    public void collectEmoticon(EmoticonInfo info, CollectCallback callback) {
        store().saveEmoticon(info, callback);
    }

    /** Compresses a local image, uploads it and adds it to the favourites. */
    public void collectLocalEmoticon(EmoticonInfo info, CollectCallback callback) {
        store().compressAndUpload(info, callback);
    }

    /** Counts the favourites stored for the signed-in user. */
    public void queryCount(DataCallback<Integer> callback) {
        TaskExecutor.execute(new CountTask(store(), ThreadType.IO, TaskPriority.HIGHER, forward(callback)));
    }

    /** Loads the stored favourites, then refreshes them from the server. */
    public void loadCollectList(DataCallback<List<EmoticonInfo>> callback) {
        TaskExecutor.execute(new LoadListTask(store(), ThreadType.IO, TaskPriority.HIGHER, forward(callback)));
    }

    /**
     * Deletes the emoticons on the server, then the codes it removed from the local table; true
     * when any row was deleted.
     */
    public void deleteEmoticons(List<EmoticonInfo> emoticons, DataCallback<Boolean> callback) {
        List<String> codes = new ArrayList<String>();
        for (EmoticonInfo info : emoticons) {
            codes.add(info.getCode());
        }
        new DeleteFavoritesRequest(codes).requestWithBundleCallback(new RequestBundleCallback(store(), forward(callback)));
    }

    private static <T> ResultCallback<T> forward(final DataCallback<T> callback) {
        return new ResultCallback<T>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(String.valueOf(errCode), errMsg);
            }

            @Override
            public void onSuccess(T result) {
                callback.onSuccess(result);
            }
        };
    }
}
