package cn.brivovia.videouploader;

/**
 * Every callback is posted to the UI thread by VideoUploader, once per registered listener, so a
 * listener may assume main-thread delivery; cost times are measured from the task's start on the
 * uptime clock.
 */
public interface UploadListener {
    /**
     * 视频上传开始
     * @param filePath 本地文件路径
     * @param fileSize 本地文件大小
     */
    void onUploadStarted(String filePath, long fileSize);

    /**
     * 视频上传进度回调
     * @param filePath 本地文件路径
     * @param current 当前的上传进度大小
     * @param total 总进度
     * @param costMills 上传耗时
     */
    void onUploadProgress(String filePath, long current, long total, long costMills);

    /**
     * 视频上传成功
     * @param filePath 本地文件路径
     * @param videoId 视频ID
     * @param fileSize 本地文件大小
     * @param costMills 上传耗时
     */
    void onUploadSucceeded(String filePath, String videoId, long fileSize, long costMills);

    /**
     * 视频上传失败
     * @param filePath 本地文件路径
     * @param code 失败错误码
     * @param message 失败错误信息
     */
    void onUploadFailed(String filePath, String code, String message);

    /**
     * 视频上传取消
     * @param filePath 本地文件路径
     */
    void onUploadCanceled(String filePath);
}
