package cn.brivovia.gamemanager.business.common.upload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs upload tasks with limited concurrency and stops on the first failure. A static url cache
 * shared by all queues lets tasks with a known key skip uploading.
 */
public class UploadQueue implements UploadTask.UploadTaskListener {
    private static final int MAX_CONCURRENT = 3;
    private UploadQueueListener listener;
    private List<UploadTask> tasks;
    private int totalCount;
    private int nextIndex;
    /**
     * A value of -1 means start has not run yet; onResult counts completions only after start has
     * set a real count.
     */
    private int doneCount = -1;
    private boolean failed = false;
    private boolean finished = false;
    private List<UploadResult> results;
    private static Map<String, String> urlCache = new HashMap();

    public UploadQueue() {
        this.tasks = new ArrayList<>();
        this.results = new ArrayList<>();
    }

    public int getTaskCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setListener(UploadQueueListener listener) {
        this.listener = listener;
    }

    public void addTask(UploadTask task) {
        this.tasks.add(task);
        task.setListener(this);
    }

    public void removeTask(UploadTask task) {
        this.tasks.remove(task);
    }

    public void clearTasks() {
        this.tasks.clear();
    }

    public void start(boolean zipFile, int maxConcurrent) {
        this.totalCount = this.tasks.size();
        List<UploadTask> skipList = new ArrayList<>();
        Iterator iterator = this.tasks.iterator();

        // Tasks whose key is already cached are reported as successes straight away and are not
        // uploaded again.
        while(iterator.hasNext()) {
            UploadTask task = (UploadTask)iterator.next();
            String url;
            if (urlCache.containsKey(task.getKey())) {
                skipList.add(task);
                UploadResult uploadResult = new UploadResult();
                url = urlCache.get(task.getKey());
                uploadResult.url = url;
                uploadResult.index = task.position;
                this.results.add(uploadResult);
                if (this.listener != null) {
                    this.listener.onItemResult(true, this.results.size(), this.tasks.size(), uploadResult);
                }
            }
        }

        this.doneCount = this.results.size();
        // When every task was cached, the queue finishes here without starting any upload.
        if (this.doneCount == this.tasks.size()) {
            this.finished = true;
            if (this.listener != null) {
                this.listener.onAllResults(this.failed, this.results);
            }

        } else {
            this.tasks.removeAll(skipList);
            if (this.listener != null) {
                this.listener.onSkipped(skipList.size(), this.totalCount);
            }

            // Zero means use the default of 3. The limit is then capped at the number of tasks
            // still left.
            if (maxConcurrent == 0) {
                maxConcurrent = 3;
            }

            if (this.tasks.size() < maxConcurrent) {
                maxConcurrent = this.tasks.size();
            }

            this.failed = false;

            for(int i = 0; i < maxConcurrent; ++i) {
                this.startTask(i, zipFile);
            }

            // nextIndex points at the last task started, so each success moves it on by one to
            // start the next task.
            this.nextIndex = maxConcurrent - 1;
        }
    }

    public void onResult(UploadTask task, boolean success, UploadResult result) {
        // After the first failure all later results are ignored, so onAllResults is never called
        // for a failed run.
        if (!this.failed) {
            if (this.doneCount >= 0) {
                this.doneCount++;
            }

            if (!success) {
                this.failed = true;
                if (this.listener != null) {
                    this.listener.onItemResult(success, this.results.size(), this.totalCount, result);
                }

            } else {
                urlCache.put(task.getKey(), result.url);
                this.results.add(result);
                ++this.nextIndex;
                this.startIfInRange(this.nextIndex, true);
                if (this.listener != null && !this.failed) {
                    this.listener.onItemResult(success, this.results.size(), this.totalCount, result);
                }

                // doneCount began at the number of cached results, so this compares against the
                // full count taken before skipped tasks were removed.
                if (this.doneCount == this.totalCount) {
                    this.finished = true;
                    if (this.listener != null) {
                        this.listener.onAllResults(this.failed, this.results);
                    }
                }

            }
        }
    }

    private void startIfInRange(int i, boolean zipFile) {
        if (i >= 0 && i < this.tasks.size()) {
            this.startTask(i, zipFile);
        }

    }

    private void startTask(int i, boolean zipFile) {
        UploadTask task = this.tasks.get(i);
        task.start(zipFile);
    }

    public interface UploadQueueListener {
        void onSkipped(int skippedCount, int totalCount);

        void onItemResult(boolean success, int doneCount, int totalCount, UploadResult result);

        void onAllResults(boolean failed, List<UploadResult> results);
    }
}
