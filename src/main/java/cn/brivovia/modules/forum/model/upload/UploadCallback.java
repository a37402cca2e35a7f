/*
 * Adapts the file upload handler's callbacks to an UploadTask, reporting both outcomes through its
 * notifyComplete.
 */
package cn.brivovia.modules.forum.model.upload;

import cn.brivovia.hybird.api.bridge.data.FileUploadHandler;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;

final class UploadCallback implements FileUploadHandler.UploadListener {

    final UploadTask owner;

    UploadCallback(UploadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onUploadSucceeded(UploadResult uploadResult) {
        this.owner.notifyComplete(true, uploadResult);
    }

    @Override
    public final void onUploadFailed(RequestResult requestResult) {
        // A failure brings only a RequestResult, so it is wrapped in a new UploadResult to give
        // both paths the same result type.
        UploadResult uploadResult = new UploadResult();
        uploadResult.requestResult = requestResult;
        this.owner.notifyComplete(false, uploadResult);
    }
}
