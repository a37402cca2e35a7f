/*
 * Ends a PagingController page request: it clears the controller's loading flag, keeps the new
 * page info, and hands the parsed page or the error to the controller's callback, if one is set.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

/**
 * Answer of a {@link PagingController} page: its page info is kept and the parsed page goes to
 * the controller's callback.
 */
final class ControllerCallback implements RequestManager.RequestListener2 {
    final PagingController controller;

    ControllerCallback(PagingController controller) {
        this.controller = controller;
    }

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // Cleared before the callback runs, so the callback may start the next load at once.
        controller.loading = false;
        // Without the class loader the bundle cannot unmarshal the PageInfo parcelable.
        bundle.setClassLoader(PageInfo.class.getClassLoader());
        PageInfo pageInfo = bundle.getParcelable("key_page_info");
        // An answer without page info keeps the one from the previous page.
        if (pageInfo != null) {
            controller.pageInfo = pageInfo;
        }
        if (controller.callback != null) {
            controller.callback.onSuccess(controller.parseResult(bundle));
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int statusCode, int errorType, String message) {
        controller.loading = false;
        if (controller.callback != null) {
            controller.callback.onFailure(statusCode, message);
        }
    }
}
