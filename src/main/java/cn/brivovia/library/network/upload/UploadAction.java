package cn.brivovia.library.network.upload;

import cn.brivovia.gamemanager.business.common.upload.UploadResult;

/**
 * 一个上传动作：UploadManager 启动它（start），子类在 execute 里上传，完成后调用 onComplete，
 * 结果交给 UploadManager（ActionListener）。
 */
public abstract class UploadAction {

    /**
     * 上传动作完成监听器
     */
    public interface ActionListener {
        void onActionFinished(UploadAction sender, boolean status, UploadResult uploadResult);
    }

    public ActionListener listener;
    /**
     * Position of the file in the caller's list, copied into its UploadResult.
     */
    public int index;
    protected int requestHash;
    /**
     * Key of the uploaded file (its path or the request id); UploadManager skips keys it has
     * already uploaded.
     */
    protected String requestKey;
    /**
     * Whether this run continues an earlier, unfinished upload.
     */
    protected boolean resume;

    public String getFilePath() {
        return requestKey;
    }

    public void start(boolean resume) {
        this.resume = resume;
        execute();
    }

    public abstract void execute();

    protected void onComplete(boolean success, UploadResult result) {
        if (result == null) {
            result = new UploadResult();
        }
        result.index = index;
        if (listener != null) {
            listener.onActionFinished(this, success, result);
        }
    }
}
