/*
 * Handles a tap on a discovery entrance. It logs the tap with its position, then, for items that
 * have a name, rewrites the forum entry's url and opens the item, going through login first when
 * the item asks for it.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.gamemanager.home.index.model.DiscoveryItemLoginCallback;
import cn.brivovia.gamemanager.home.index.model.DiscoveryItemOpener;
import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.library.stat.ExtendedStatTask;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterFragment fragment;

    DiscoveryItemClickListener(UserCenterFragment userCenterFragment) {
        this.fragment = userCenterFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        DiscoveryItemModel discoveryItemModel = (DiscoveryItemModel) this.fragment.entranceAdapter.getItem(position);
        Map<String, String> hashMap = new HashMap<>();
        // The position is recorded as a string, so a tap on the third row gives pos "2".
        hashMap.put("pos", String.valueOf(position));
        StatManager.getInstance().recordWithMap("wo", discoveryItemModel.getStat(), null, null, hashMap);
        String gameCode = discoveryItemModel.getCode();
        String str = "" + position;
        TaskExecutor.getInstance();
        // The extended stat runs on the task executor with the item code and the same position
        // string.
        TaskExecutor.execute(new ExtendedStatTask("discovery", gameCode, null, null, str, null));
        // Both stats are recorded even when the name is null, but such an item is then not opened.
        if (discoveryItemModel.getName() != null) {
            if ("yxlt".equals(discoveryItemModel.getCode())) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("a1", "fx_all");
                    jSONObject.put("pageType", "forum_index");
                } catch (Exception e) {
                    StatLogger.logException(e);
                }
                // For the code "yxlt", the stored url is replaced by the native forum page, built
                // from the two JSON parameters, before the item is opened.
                discoveryItemModel.setUrl(AppUtil.buildUrl(jSONObject, "native:///forum.html", true, false));
            }
            if (discoveryItemModel.getLoginFlag() == 1) {
                // A loginFlag of 1 defers opening to the login callback, which is given the item.
                AccountManagerProvider.getInstance().login(StatSource.create("me"), new DiscoveryItemLoginCallback(discoveryItemModel));
            } else {
                DiscoveryItemOpener.openDiscoveryItem(discoveryItemModel);
            }
        }
    }
}
