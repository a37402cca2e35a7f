/*
 * Handles the reply to the add-favorite request sent by EmoticonManager.saveEmoticon. A non-null
 * emoticon from the server gets the local file names of the emoticon that was sent, then is stored
 * by EmoticonSaveTask on the IO thread. Failures go back to the caller's EmoticonCallback with
 * their own code.
 */
package cn.brivovia.library.emoticon.model;

import android.os.Parcelable;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;

final class AddEmoticonCallback implements BaseNetRequest.ResultCallback<Parcelable> {
    final EmoticonManager manager;
    final EmoticonInfo info;
    final EmoticonManager.EmoticonCallback callback;

    AddEmoticonCallback(EmoticonManager manager, EmoticonInfo emoticon, EmoticonManager.EmoticonCallback callback) {
        this.manager = manager;
        this.info = emoticon;
        this.callback = callback;
    }

    /**
     * The result is cast to EmoticonInfo, and fileName and thumbFileName are copied from the sent
     * emoticon so the stored record keeps its local files. EmoticonSaveTask then takes over the
     * callback. A null result reports 411.
     */
    @Override
    public final void onSuccess(Request request, Parcelable result) {
        EmoticonInfo emoticon = (EmoticonInfo) result;
        if (emoticon != null) {
            emoticon.setFileName(this.info.getFileName());
            emoticon.setThumbFileName(this.info.getThumbFileName());
            TaskExecutor.execute(new EmoticonSaveTask(this.manager, ThreadType.IO, TaskPriority.HIGHER, emoticon, this.callback));
            return;
        }
        this.callback.onFailure(411, "empty result");
    }

    /**
     * A failed request reports 410 with the server message, which keeps it apart from the 411
     * empty-reply case.
     */
    @Override
    public final void onFailure(Request request, long dataId, int errorCode, String message) {
        this.callback.onFailure(410, message);
    }
}
