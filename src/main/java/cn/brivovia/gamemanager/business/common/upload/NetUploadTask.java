/*
 * Sends an upload item to the server as a network request and reports the outcome through the base
 * task's completion path, which stamps the task's position on the result.
 */
package cn.brivovia.gamemanager.business.common.upload;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;

public class NetUploadTask extends UploadTask {
  public NetUploadTask(UploadItem uploadItem, int position) {
    super(uploadItem);
    this.position = position;
  }

  public NetUploadTask(UploadItem uploadItem) {
    super(uploadItem);
  }

  protected void doUpload(boolean zipFile) {
    NGRequest request = NGRequest.create().setApiName("api/user.file.upload").setParamData(this.item).addAttachment(this.item.getUri()).setNetType(2);
    request.execute(new DataCallback<UploadResult>() {
      public void onSuccess(UploadResult data) {
        NetUploadTask.this.onFinished(true, data);
      }

      // On failure the error code and message are dropped, and the listener gets success false
      // with a null result, so no index is stamped.
      public void onFailure(String errorCode, String errorMessage) {
        NetUploadTask.this.onFinished(false, null);
      }
    });
  }
}
