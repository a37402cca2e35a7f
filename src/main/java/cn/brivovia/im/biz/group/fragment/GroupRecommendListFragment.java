/*
 * Shows a list of recommended groups taken from a JSON array string in the fragment arguments,
 * with entry points to search for or create a group. onCreate tracks the page view using the stat
 * value passed under STAT_KEY. onFirstTimeInitialize sets the layout and title, then initViews
 * parses "key_bundle_result" into resultArray, which RecommendAdapter reads for its count and
 * rows. A row's join button either opens join verification or calls joinGroup. On success,
 * joinGroup closes this page and opens the group chat.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.pojo.ViewHolderEx;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.MessageBizConst;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群推荐列表
 */
public class GroupRecommendListFragment extends IMSubFragmentWrapper {

    /**
     * Argument key whose string value is attached to the page-view stat event in onCreate.
     */
    public static final String STAT_KEY = "stat_a1";
    private ListView listView;
    /**
     * Set once in initViews. It stays null when parsing fails, and getCount then reports zero
     * rows.
     */
    private JSONArray resultArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getBundleArguments();
        StatManager.getInstance().track("pg_joingrpguide", bundle.getString(STAT_KEY));
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setContentView(ImResourceIds.layout.im_group_recommend_list_fragment);
        setHeaderTitle(getString(ImResourceIds.string.game_group_recommend));
        initViews();
    }

    private void initViews() {
        listView = (ListView) getViewById(ImResourceIds.ResourceIds.lv_recommend_group_list);
        // Both entries are routed to this fragment's onClick override, which tells them apart by
        // view id.
        findViewById(ImResourceIds.ResourceIds.layout_search).setOnClickListener(this);
        findViewById(ImResourceIds.ResourceIds.layout_create).setOnClickListener(this);

        Bundle bundle = getBundleArguments();
        try {
            // A missing or malformed string makes the JSONArray constructor throw. The exception
            // is caught and printed, so the page still opens with an empty list.
            resultArray = new JSONArray(bundle.getString("key_bundle_result"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecommendAdapter adapter = new RecommendAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == ImResourceIds.ResourceIds.layout_search) { // 搜索
            startFragment(SearchGroupFragment.class);
            StatManager.getInstance().track("pg_searchgrp", "xyhjqyd_ssq");
        } else if (vId == ImResourceIds.ResourceIds.layout_create) { // 创建群
            // The create-group message receives is_pull_up false plus the two stat action strings
            // for the bind dialog and for a successful bind.
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_pull_up", false);
            bundle.putString("stat_bind_action", "dialog_bindshow`xyhjqyd-cjq``");
            bundle.putString("stat_ver_action", "bindsuccess`xyhjqyd-cjq``");
            sendMessage("im_chat_enter_create_group", bundle);
            StatManager.getInstance().track("btn_gotocreategrp", "xyhjqyd_all");
        }
    }

    /**
     * Shows a loading dialog, sends the join request with a null reason for the given group id,
     * and dismisses the dialog when the result comes back, whatever the outcome.
     */
    private void joinGroup(final long groupId) {
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        sendMessageForResult("im_group_request_apply_join_group",
                new BundleBuilder().put("reason", (String) null).put("group_id", groupId).create(), new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        loadingDialog.dismiss();
                        // A missing "result" counts as failure because the default is false. On
                        // failure the "msg" string is shown as a toast.
                        if (bundle.getBoolean("result", false)) {
                            StatManager.getInstance().track("joingrprs", "xyhjqyd", "cg");
                            // This page is popped first, so the group chat is opened in place of
                            // the recommendation list.
                            popCurrentFragment();
                            // The chat is started as a group chat, with the joined group's id as
                            // target_id.
                            getEnvironment().startFragmentWithMode("cn.brivovia.im.biz.chat.ChatFragment",
                                    new BundleBuilder().put("biz_type", MessageBizConst.MessageType.GroupChat).put("target_id", groupId).create(),
                                    false, 2);
                        } else {
                            // 操作失败
                            StatManager.getInstance().track("joingrprs", "xyhjqyd", "qt");
                            ToastUtil.showToast(bundle.getString("msg"));
                        }
                    }
                });
    }

    class RecommendAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getItemJson(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used here, and every row reports 0.
            return 0;
        }

        @Override
        public int getCount() {
            // A null resultArray, from missing or unparsable arguments, gives zero rows, so
            // getView is never called for it.
            return resultArray == null ? 0 : resultArray.length();
        }

        public JSONObject getItemJson(int position) {
            return resultArray.optJSONObject(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The row view and its holder come from ViewHolderEx, given convertView and the
            // recommend item layout; holder.getView() is the row returned below.
            ViewHolderEx holder = ViewHolderEx.newInstance(
                    getContext(), convertView, null, ImResourceIds.layout.adapter_recommend_group_item);

            final JSONObject item = getItemJson(position);

            holder.setText(ImResourceIds.ResourceIds.tv_name, item.optString("name"));
            // totalMember is formatted into the ren string; optInt gives 0 when the field is
            // absent.
            holder.setText(ImResourceIds.ResourceIds.tv_number, getString(ImResourceIds.string.ren, item.optInt("totalMember")));
            holder.setText(ImResourceIds.ResourceIds.tv_game, item.optString("gameName"));

            NGImageView imageView = (NGImageView) holder.getView(ImResourceIds.ResourceIds.iv_logo);
            imageView.setImageURL(item.optString("avatar"));

            // 加入按钮
            View joinBtn = holder.getView(ImResourceIds.ResourceIds.btn_join);
            // A fresh listener is set on each bind and captures this row's item, so a recycled row
            // acts on the group it currently shows.
            joinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatManager.getInstance().track("btn_joingrp", "xyhjqyd");
                    final long groupId = item.optLong("id");
                    // joinPermission 1 means verification is needed, so the verification fragment
                    // opens with groupId and type 1. Any other value joins directly through
                    // joinGroup.
                    if (item.optInt("joinPermission") == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("groupId", groupId);
                        bundle.putInt("type", 1);
                        startFragment(GroupJoinVerificationFragment.class, bundle);
                        StatManager.getInstance().track("joingrprs", "xyhjqyd", "ddyz");
                    } else {
                        joinGroup(groupId);
                    }
                }
            });
            return holder.getView();
        }
    }
}
