/*
 * Uploads the files of a list of UploadAction objects, with a bounded number running at once, and
 * reports to one UploadListener. start first skips files whose paths appear in a process-wide
 * path-to-URL map, reporting them as done, and then launches the first batch. Each successful
 * finish records the URL, starts the next action in list order and reports the item. The first
 * failure sets failed, after which later finishes are ignored. successCount counts up toward
 * totalCount, and reaching it fires onAllDone.
 */
package cn.brivovia.library.network.upload;

import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.util.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传管理器
 */
public final class UploadManager implements UploadAction.ActionListener {

    /**
     * 文件上传完成监听器
     */
    public interface UploadListener {

        /**
         * 进度回调
         *
         * @param success 成功个数
         * @param total   总数
         */
        void onProgress(int success, int total);

        /**
         * 单个上传结果通知
         *
         * @param status  状态
         * @param success 成功个数
         * @param total   总数
         */
        void onItemDone(boolean status, int success, int total, UploadResult uploadResult);

        /**
         * 全部上传完毕，通知结果
         *
         * @param failed  是否失败
         * @param results 上传结果列表
         */
        void onAllDone(boolean failed, List<UploadResult> results);
    }


    public UploadListener listener;
    public List<UploadAction> actions = new ArrayList<>();


    /**
     * Stays -1 until start runs, so finishes that arrive earlier are not counted.
     */
    private int successCount = -1;
    private int totalCount;
    private boolean failed = false;
    private boolean finished = false;
    private List<UploadResult> results = new ArrayList<>();
    /**
     * Index of the last action started; each success moves it on by one.
     */
    private int nextIndex;
    /**
     * Static, so it is shared by every manager in the process: a file uploaded by one manager is
     * skipped by any later one.
     */
    private static Map<String, String> uploadedUrls = new HashMap<>();    //存储已经上传的url

    public void addAction(UploadAction action) {
        Preconditions.checkNotNull(action, "Argument action == null");
        actions.add(action);
        // The action reports its completion back to this manager through onActionFinished.
        action.listener = this;
    }

    public void start(boolean resume, int concurrence) {
        totalCount = actions.size();
        //1.清除已经上传的文件
        List<UploadAction> delItems = new ArrayList<>();
        for (UploadAction ua : actions) {
            //是否已经上传过
            if (uploadedUrls.containsKey(ua.getFilePath())) {
                delItems.add(ua);
                UploadResult ur = new UploadResult();
                ur.url = uploadedUrls.get(ua.getFilePath());
                ur.index = ua.index;
                results.add(ur);
                if (listener != null) {
                    listener.onItemDone(true, results.size(), actions.size(), ur);
                }
            }
        }
        // Example: five actions with two already uploaded give two onItemDone calls, successCount
        // 2 and onProgress(2, 5), and three actions remain to run.
        successCount = results.size();
        //2.全部已经上传
        if (successCount == actions.size()) {
            //成功
            finished = true;
            // An empty action list also ends here, calling onAllDone with an empty result list.
            if (listener != null) {
                listener.onAllDone(failed, results);
            }
            return;
        }
        //3.移除已经成功上传的，准备上传
        actions.removeAll(delItems);
        //4.上传进度
        if (listener != null) {
            listener.onProgress(delItems.size(), totalCount);
        }
        // Zero selects three parallel uploads, and the next check caps the value at the number of
        // remaining actions.
        if (concurrence == 0) {
            concurrence = 3;
        }
        int pos = 0;
        if (actions.size() < concurrence) {
            //避免 array out of bounds
            concurrence = actions.size();
        }
        failed = false;
        while (pos < concurrence) {
            startAction(pos, true);
            pos++;
        }
        // Example: ten actions with concurrence 3 start indices 0 to 2 and leave nextIndex at 2.
        // Each success then starts index 3, 4 and so on, keeping up to three running.
        nextIndex = pos - 1;
    }

    @Override
    public void onActionFinished(UploadAction sender, boolean status, UploadResult uploadResult) {
        // After the first failure, every later completion, successful or not, is dropped, and
        // onAllDone is never reached.
        if (failed) {
            return;
        }
        if (successCount >= 0) {
            successCount++;
        }

        if (!status) {
            failed = true;
            if (listener != null) {
                listener.onItemDone(status, results.size(), totalCount, uploadResult);
            }
        } else {
            //记录已经上传的文件
            uploadedUrls.put(sender.getFilePath(), uploadResult.url);
            results.add(uploadResult);
            nextIndex++;
            // The bounds check stops launching once the last remaining action has been started.
            if (nextIndex >= 0 && nextIndex < actions.size()) {
                startAction(nextIndex, true);
            }
            if (listener != null && !failed) {
                listener.onItemDone(status, results.size(), totalCount, uploadResult);
            }

            // totalCount is the action count before skipping, and successCount started from the
            // skipped files, so both cover the full original list.
            if (successCount == totalCount) {
                finished = true;
                if (listener != null) {
                    listener.onAllDone(failed, results);
                }
            }
        }
    }

    private void startAction(int position, boolean resume) {
        UploadAction action = actions.get(position);
        action.start(resume);
    }

}
