/*
 * Hands a BaseNetRequest's Bundle reply to a PageListener and stores the reply's page info in the
 * owning loader's helper.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

final class TaskCallback implements BaseNetRequest.BundleCallback{
    final PageRequestLoader owner;
    final PageListener listener;
    TaskCallback(PageRequestLoader owner,PageListener listener){
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Bundle result) {

        ArrayList<Parcelable> list = result.getParcelableArrayList("key_bundle_result");
        PageInfo info = (PageInfo) result.getParcelable("key_page_info");
        // The page info is stored even when the Bundle lacks it, which sets the helper's info to
        // null.
        owner.getHelper().setPageInfo(info);
        listener.onSuccess(list, result);
    }

    @Override
    public final void onFailure(Request task, long code, int http, String msg) {
        // The HTTP status is dropped. The long code passes through its decimal string, so a value
        // outside the int range makes parseInt throw.
        listener.onFailure(Integer.parseInt(String.valueOf(code)), msg);
    }
}
