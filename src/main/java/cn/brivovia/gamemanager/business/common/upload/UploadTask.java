/*
 * Runs one upload and reports it to a listener. start marks the task busy and calls doUpload,
 * whose subclass must end by calling onFinished. onFinished clears the busy flag and stamps the
 * task's position into the result.
 */
package cn.brivovia.gamemanager.business.common.upload;

public abstract class UploadTask {
  protected final UploadItem item;
  protected int position;
  private UploadTaskListener listener;
  protected String key;
  private boolean uploading = false;

  public String getKey() {
    return key;
  }

  public boolean isUploading() {
    return this.uploading;
  }

  public UploadTask(UploadItem item) {
    this.item = item;
  }

  public void setListener(UploadTaskListener listener) {
    this.listener = listener;
  }

  public void start(boolean zipFile) {
    if (canStart()) {
      this.uploading = true;
      doUpload(zipFile);
    } else {
      // When canStart refuses, the task still reports success with an empty result, so the
      // listener sees index set to the position and null URLs.
      this.onFinished(true, new UploadResult());
    }
  }

  protected void onFinished(boolean success, UploadResult result) {
    this.uploading = false;

    if (this.listener != null) {
      if (result != null) {
        result.index = this.position;
      }

      this.listener.onResult(this, success, result);
    }
  }

  protected void doUpload(boolean zipFile) {
  }

  protected boolean canStart() {
    return true;
  }

  public interface UploadTaskListener {
    void onResult(UploadTask task, boolean success, UploadResult result);
  }
}
