/*
 * Holds the discovery page's item list and keeps its red-point counters in step with forum, feed
 * and click events. Loaded data arrives through applyBundleData, either from DiscoveryDataTask
 * with the type flag true or from the network request with false. Each apply broadcasts the item
 * list and the recomputed tab counts. Flag changes go through updateItemFlag, which edits the
 * in-memory items and broadcasts both an item change and a tab change. Item clicks also rewrite
 * the stored list JSON, so the cleared flags survive a reload.
 */
package cn.brivovia.gamemanager.home.index.controller;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.gamemanager.home.index.model.request.DiscoveryListRequest;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.genericframework.basic.RegisteredMessages;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

import java.util.ArrayList;

import org.json.JSONArray;

@RegisteredMessages(value = {"base_msg_discovery_item_click", "base_msg_discovery_data_request", "base_msg_discovery_data_pre_request", "base_msg_get_discovery_tab_count"})
@RegisteredEvents(value = {"forum_message_count_changed", "base_biz_account_status_change", "base_biz_network_state_changed", "sns_get_feed_all_notification"})
public class DiscoveryFragmentController extends BaseController implements RequestManager.b {
    // Latest list JSON. It is shared with DiscoveryDataTask, replaced by non-empty network
    // results, and rewritten after each matched click.
    String discoveryListJson;
    // Last non-empty item list. An empty or missing list in a later bundle leaves it unchanged.
    private ArrayList<DiscoveryItemModel> items;
    // Set while a list request is in flight, so duplicate requests are ignored. It is cleared by
    // both the finish callback and the error callback.
    private boolean loading = false;

    @Override
    public final void initialize() {
        super.initialize();
    }

    @Override
    public void onNotify(BizMessage msg) {
        // Forum and feed counts update the flag number with type -1. That leaves each item's
        // flagType as it was, so the count only adds to the tab total if the item already has type
        // 1.
        if (msg != null) {
            if ("forum_message_count_changed".equals(msg.name)) {
                if (msg.data != null) {
                    updateItemFlag("yxlt", msg.data.getInt("forum_msg_count"), -1);
                }
            } else if (msg.name.equals("sns_get_feed_all_notification") && msg.data != null) {
                updateItemFlag("feed", msg.data.getInt("count"), -1);
            }
        }
    }

    @Override
    public final void handleMessage(String msgName, Bundle bundle, IResultListener listener) {
        // A click clears the item's red point in memory and in the stored list. Nothing happens
        // without a bundle or a code.
        if ("base_msg_discovery_item_click".equals(msgName) && bundle != null) {
            String code = bundle.getString("code");
            if (TextUtils.isEmpty(code)) {
                return;
            }
            // Forum, feed and "mxlm" items keep their in-memory count on click. For any other
            // code, type 0 zeroes both flagNum and flagType.
            if (!"yxlt".equals(code) && !"feed".equals(code) && !"mxlm".equals(code)) {
                updateItemFlag(code, 0, 0);
            }
            if (TextUtils.isEmpty(code)) {
                return;
            }
            // With no stored list there is nothing to persist, even though the in-memory flags may
            // already be cleared.
            String json = AppVersionStep.getInstance().getStorage().getString("pref_key_discovery_list", null);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            try {
                JSONArray array = new JSONArray(json);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    // Only the first entry whose code matches is updated before returning. Its
                    // "lasttime" is copied from the stored last-time preference.
                    if (array.getJSONObject(i).get("code").toString().equals(code)) {
                        String lastTime = AppVersionStep.getInstance().getStorage().getString("pref_key_discovery_last_time", null);
                        array.getJSONObject(i).put("lasttime", lastTime);
                        // "mxlm" is zeroed here in storage, though its in-memory flag was kept
                        // above.
                        if (!"yxlt".equals(code) && !"feed".equals(code)) {
                            array.getJSONObject(i).put("flagNum", 0);
                            array.getJSONObject(i).put("flagType", 0);
                        }
                        // The field and the preference get the same text, so a later
                        // DiscoveryDataTask run sees the cleared flags.
                        this.discoveryListJson = array.toString();
                        AppVersionStep.getInstance().getStorage().putString("pref_key_discovery_list", array.toString());
                        return;
                    }
                }

            } catch (Exception e) {
                StatLogger.error(e);
            }

            return;
        }
        if ("base_msg_discovery_data_request".equals(msgName)) {
            // The full load starts from local data on a network-type thread. The network request
            // follows once that data is applied.
            TaskExecutor.execute(new DiscoveryDataTask(this, ThreadType.NETWORK, TaskPriority.HIGHER));
        } else if ("base_msg_discovery_data_pre_request".equals(msgName)) {
            // The pre-request skips local data and only starts the network request.
            requestDiscoveryList();
        }
    }

    @Override
    public final Bundle handleMessageSync(String msgName, Bundle bundle) {
        // Returns the same two counts that notifyTabRedPoint broadcasts, so callers can poll them
        // synchronously.
        if ("base_msg_get_discovery_tab_count".equals(msgName)) {
            Bundle rtn = new Bundle();
            rtn.putInt("discovery_tab_count", getTabRedPointCount());
            rtn.putInt("discovery_mxlm_count", hasMxlmRedPoint());
            return rtn;
        }
        return null;
    }

    // Sets the matching item's flag number. Only type 0 also resets its flagType; any other type,
    // such as -1, keeps it. The change is broadcast even when no item matches or the list is
    // empty.
    private void updateItemFlag(String code, int num, int type) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (this.items != null && this.items.size() > 0) {
            int len = this.items.size();
            for (int i = 0; i < len; i++) {
                DiscoveryItemModel item = this.items.get(i);
                if (item != null && code.equals(item.getCode())) {
                    item.setFlagNum(num);
                    if (type != 0) {
                        break;
                    }
                    item.setFlagType(0);
                    break;
                }
            }
        }
        notifyTabRedPoint();
        Bundle data = new Bundle();
        data.putString("code", code);
        data.putInt("flagType", type);
        data.putInt("flagNum", num);
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_discovery_item_red_point_change", data));
    }

    private void notifyTabRedPoint() {
        int count = getTabRedPointCount();
        int mxlm = hasMxlmRedPoint();
        Bundle b = new Bundle();
        b.putInt("discovery_tab_count", count);
        b.putInt("discovery_mxlm_count", mxlm);
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_discovery_tab_red_point_change", b));
    }

    // Sums flagNum over type-1 items. For example, items (type 1, 2), (type 1, 3) and (type 2, 5)
    // give 5.
    private int getTabRedPointCount() {
        int count = 0;
        if (this.items != null && this.items.size() > 0) {
            int len = this.items.size();
            for (int i = 0; i < len; i++) {
                DiscoveryItemModel item = this.items.get(i);
                if (item != null && 1 == item.getFlagType()) {
                    count += item.getFlagNum();
                }
            }
        }
        return count;
    }

    // Reports whether type-2 items have a positive total, as 1 or 0. In the example above, the sum
    // 5 gives 1; a total of zero or below gives 0.
    private int hasMxlmRedPoint() {
        int count = 0;
        if (this.items != null && this.items.size() > 0) {
            int len = this.items.size();
            for (int i = 0; i < len; i++) {
                DiscoveryItemModel item = this.items.get(i);
                if (item != null && 2 == item.getFlagType()) {
                    count += item.getFlagNum();
                }
            }
        }
        return count > 0 ? 1 : 0;
    }

    // Guarded by the loading flag, so repeated calls while a request is pending start nothing.
    final void requestDiscoveryList() {
        if (!this.loading) {
            this.loading = true;
            DiscoveryListRequest request = new DiscoveryListRequest();
            request.startRequest(this);
        }
    }

    // The flag is broadcast as "discovery_data_type" alongside the item list. The broadcast and
    // the tab recount happen even when the bundle carries no items, in which case the previous
    // list is sent again.
    void applyBundleData(Bundle b, boolean check) {
        if (b != null) {
            ArrayList<DiscoveryItemModel> data = b.getParcelableArrayList("discovery_body_data");
            if (data != null && data.size() > 0) {
                this.items = data;
            }
            Bundle resultBundle = new Bundle();
            resultBundle.putParcelableArrayList("discovery_body_data", this.items);
            resultBundle.putBoolean("discovery_data_type", check);
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_discovery_data_change", resultBundle));
            notifyTabRedPoint();
        }
    }

    @Override
    public synchronized void onRequestFinished(Request request, Bundle b) {
        if (b != null) {
            String listJson = b.getString("discovery_list");
            // An empty JSON string does not overwrite the last good copy.
            if (!TextUtils.isEmpty(listJson)) {
                this.discoveryListJson = listJson;
            }
            // Network results are applied with the flag false, unlike local loads.
            applyBundleData(b, false);
        }
        this.loading = false;
    }

    @Override
    public synchronized void onRequestError(Request request, Bundle b, int errCode, int errSubCode, String errDesc) {
        // Errors only release the loading guard; the current items and JSON stay as they are.
        this.loading = false;
    }
}
