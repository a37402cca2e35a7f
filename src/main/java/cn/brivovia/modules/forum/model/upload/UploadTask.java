/*
 * Runs one image upload described by an UploadRequest through a FileUploadHandler, and passes the
 * outcome to the inherited onComplete by way of UploadCallback.
 */
package cn.brivovia.modules.forum.model.upload;

import cn.brivovia.hybird.api.bridge.data.FileUploadHandler;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.network.upload.UploadAction;
import cn.brivovia.library.network.upload.UploadRequest;

public final class UploadTask extends UploadAction {

    private UploadRequest request;

    // Lets the callback reach the inherited result hook from outside its package
    void notifyComplete(boolean success, UploadResult result) {
        onComplete(success, result);
    }

    public UploadTask(UploadRequest request, int requestHashcode) {
        this.request = request;
        requestHash = requestHashcode;
        // The task is keyed by the request id as a string, so request.id must not be null or
        // construction throws.
        this.requestKey = request.id.toString();
    }

    @Override
    public final void execute() {
        FileUploadHandler uploadHandler = new FileUploadHandler(new UploadCallback(this));
        uploadHandler.uploadImage(this.request.uploadUrl, this.request.filePath, this.request.fileField, this.request.params, this.request.headers, this.request.extra);
    }
}
