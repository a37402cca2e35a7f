/*
 * Screen that lists the groups under one topic. When its view is created it shows a loading view
 * and requests "im_get_find_subject_group_list" for the subject id taken from its arguments. On
 * the reply it hides loading, then either fills the adapter or shows the tips view. The create
 * button and the header action both send "im_create_find_subject_group". A row's join button opens
 * a chat redirect that joins the group automatically, and its logo opens the group's info page.
 */
package cn.brivovia.im.biz.find.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.find.adapter.SubjectGroupAdapter;
import cn.brivovia.im.biz.find.pojo.FindSubjectGroupInfo;
import cn.brivovia.im.biz.redirect.ChatRedirectFragment;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.modules.im.MessageBizConst;

import java.util.ArrayList;
import java.util.List;

/**
 * 找话题的主题群列表页
 *
 */
public class SubjectGroupListFragment extends IMSubFragmentWrapper implements View.OnClickListener {

    private SubjectGroupAdapter adapter;
    private ListView listView;
    private View loadingView;
    private View tipsView;
    private TextView createButton;
    private String subjectName, sourceTag;
    private long subjectId;
    /**
     * Replaced by the list from the result Bundle, which may be null.
     */
    private List<FindSubjectGroupInfo> groups = new ArrayList<>();

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatManager.getInstance().track("list_topicgrp", "imxx_zhao");
        setContentView(ImResourceIds.layout.im_group_game_player_group_list_fragment);
        // Views and the adapter are created here, and the result callback in onViewCreated then
        // uses them.
        initViews();

        // 设置标题
        subjectName = getBundleArguments().getString("im_subject_name");
        setHeaderTitle(subjectName);
    }

    private void initViews() {
        listView = (ListView) getViewById(ImResourceIds.id.lv_game_player_group_list);
        loadingView = (View)getViewById(ImResourceIds.id.loading);
        tipsView = (View) getViewById(ImResourceIds.id.layout_tips);
        createButton = (TextView) getViewById(ImResourceIds.id.tv_create);
        createButton.setOnClickListener(this);

        setHeaderBackVisible(true);
        showHeaderTitle(getString(ImResourceIds.string.im_create_group));
        // The fragment is the click listener for every row, so onClick must tell row buttons from
        // the create button by view id.
        adapter = new SubjectGroupAdapter(getContext(), this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        sourceTag = getBundleArguments().getString("a1");
        // Loading is shown before the request and hidden on any reply, success or error.
        NetErrorViewUtil.setNetErrorVisible(loadingView, true);
        // Tips start hidden, and nothing hides them again after they are shown.
        tipsView.setVisibility(View.GONE);
        subjectId = getBundleArguments().getLong("im_subject_id");
        Bundle arguments = new Bundle();
        arguments.putLong("im_subject_id", subjectId);
        sendMessageForResult("im_get_find_subject_group_list", arguments, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                if (bundle != null) {
                    // A controller error Bundle holds only "error_message", so this returns null
                    // and the tips view is shown instead of rows.
                    groups = bundle.getParcelableArrayList("im_find_subject_group_list");
                    if (groups != null) {
                        // An empty list skips setItems, so the adapter keeps whatever rows it had.
                        if (groups.size() == 0) {
                            tipsView.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setItems(groups);
                        }
                    } else {
                        tipsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    tipsView.setVisibility(View.VISIBLE);
                }
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ImResourceIds.id.tv_create) {
            // 统计-点击创建群
            StatManager.getInstance().track("btn_gotocreategrp", "ztqlb_all");
            Bundle arguments = new Bundle();
            arguments.putBoolean("is_pull_up", false);
            arguments.putLong("im_subject_id", subjectId);
            // 把统计的stat信息传递过去
            arguments.putString("stat_bind_action", "dialog_bindshow`ztqlb_all``");
            arguments.putString("stat_ver_action", "bindsuccess`ztqlb_all``");
            Framework.getInstance().getEnvironment().sendMessage("im_create_find_subject_group", arguments);
        } else if (id == ImResourceIds.id.btn_group_join) {
            // Follows the adapter's tag chain: the button's tag is the row's join-state TextView,
            // and that view's tag is the group id.
            long groupId = (int) ((TextView) v.getTag()).getTag();
            // 统计-点击加入群
            StatManager.getInstance().track("btn_joingrp", "ztqlb_all");
            Bundle bundle = new Bundle();
            bundle.putLong("target_id", groupId);
            bundle.putInt("biz_type", MessageBizConst.MessageType.GroupChat.value);
            bundle.putBoolean("back_to_home", false);
            // Together these tell ChatRedirectFragment to open the group chat and join it, rather
            // than return home.
            bundle.putBoolean("auto_join_group", true);
            // 只起跳转作用
            startFragment(ChatRedirectFragment.class, bundle);
        } else if (id == ImResourceIds.id.rl_logo) {
            // Uses the same tag chain as the join button, since the adapter tags the logo area
            // with the same TextView.
            long groupId = (int) ((TextView) v.getTag()).getTag();
            // 统计-点击logo
            StatManager.getInstance().track("pg_imgrpidx", "ztqlb_all");
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            bundle.putInt("group_type", 1);
            bundle.putLong("guild_id", 0L);
            getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment", bundle);
        }
    }

    @Override
    protected void onHeaderAction() {
        // 统计-点击创建群
        StatManager.getInstance().track("btn_gotocreategrp", "ztqlb_all");
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_pull_up", false);
        arguments.putLong("im_subject_id", subjectId);
        // Unlike the create button in onClick, this sends no stat_bind_action or stat_ver_action
        // entries.
        Framework.getInstance().getEnvironment().sendMessage("im_create_find_subject_group", arguments);
    }

    @Override
    protected void handleBackPressed() {
        // Only delegates to the parent's back handling.
        super.handleBackPressed();
    }

}
