/*
 * Shows the recommended groups for one game and lets a logged-in user create a group, join a
 * listed group or open a group's info page. onFirstTimeInitialize sets the layout and calls
 * initViews, which binds the views and adapter and then calls loadData. loadData reads the game
 * and source arguments and calls requestGroups, and the callback either hands the response's
 * "list" to the adapter or shows the empty-tips layout. Taps on the create button, the header
 * action and adapter rows each check login first and ask for login if the user is not signed in.
 * The gameId, gameName and sourceTag fields set in loadData are reused later by the click handlers
 * for stats and navigation.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.group.model.recommend.RecommendGameGroupRequestTask;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.group.adapter.RecommendGroupAdapter;
import cn.brivovia.im.biz.redirect.ChatRedirectFragment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.util.NetErrorViewUtil;
import cn.brivovia.library.util.ResultCallback2;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.RecommendGameGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is the click listener for its own create button and also for views inside adapter
 * rows, because the adapter is built with this fragment as its listener.
 */
public class GamePlayerGroupListFragment extends IMSubFragmentWrapper implements View.OnClickListener {
    private View loadingView;
    private TextView createButton;
    private View tipsLayout;
    private RecommendGroupAdapter groupAdapter;
    /**
     * Replaced as a whole by the list from the response, which can be null or empty.
     */
    private List<RecommendGameGroupInfo> groupInfos = new ArrayList<>();
    private ListView listView;
    private String sourceTag;
    private String gameName;
    private int gameId;
    private int groupType;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be set before initViews looks up views by id.
        setContentView(ImResourceIds.layout.im_group_game_player_group_list_fragment);
        this.setHeaderTitle(this.getString(ImResourceIds.string.im_game_player_group));
        initViews();
    }

    private void initViews() {
        listView = (ListView) getViewById(ImResourceIds.id.lv_game_player_group_list);
        loadingView = (View) getViewById(ImResourceIds.id.loading);
        tipsLayout = (View) getViewById(ImResourceIds.id.layout_tips);
        createButton = (TextView) getViewById(ImResourceIds.id.tv_create);
        createButton.setOnClickListener(this);
        // Shows the header action labelled "create group"; tapping it runs onHeaderAction, which
        // does the same thing as the create button.
        this.showHeaderTitle(this.getString(ImResourceIds.string.im_create_group));
        groupAdapter = new RecommendGroupAdapter(this.getContext(),this);
        listView.setAdapter(groupAdapter);
        // loadData is called only from here, after loadingView and tipsLayout exist, because it
        // toggles both of them.
        loadData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void loadData() {
        Bundle bundle = getBundleArguments();
        // The "a1" value becomes the source tag that is passed with every stat event in onClick
        // and onHeaderAction.
        this.sourceTag = bundle.getString("a1");
        NetErrorViewUtil.setNetErrorVisible(loadingView, true);
        tipsLayout.setVisibility(View.GONE);
        // "game_id" is read first and "gameId" replaces it when present. For example, game_id=5
        // plus gameId=7 gives 7, and if neither key exists getInt gives 0.
        gameId = bundle.getInt("game_id");
        if(bundle.containsKey("gameId")){
            gameId = bundle.getInt("gameId");
        }
        gameName = bundle.getString("game_name");
        if(bundle.containsKey("gameName")){
            gameName = bundle.getString("gameName");
        }
        // A missing "type" key gives 0, which is sent as the request type.
        groupType = bundle.getInt("type");
        requestGroups(gameId,groupType,true, new ResultCallback2<Bundle>() {
            @Override
            public void onResult(Bundle bundle) {
                // The loading view is hidden on every outcome, including errors, where
                // requestGroups passes a null bundle.
                NetErrorViewUtil.setNetErrorVisible(loadingView, false);
                if (null != bundle) {
                    groupInfos = bundle.getParcelableArrayList("list");
                    if (null != groupInfos) {
                        // The tips layout appears for a null bundle, a null list or an empty list,
                        // and only a non-empty list reaches the adapter.
                        if (groupInfos.size() == 0) {
                            tipsLayout.setVisibility(View.VISIBLE);
                        } else {
                            groupAdapter.setGroups(groupInfos);
                        }
                    } else {
                        tipsLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    tipsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ImResourceIds.id.tv_create) {
            if(!isLoggedIn()){
                requireLogin();
                return;
            }
            // The create branch repeats onHeaderAction: it sends the same stat and the same
            // notification.
            StatManager.getInstance().track("btn_gotocreategrp",sourceTag,""+gameId);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_pull_up", false);
            bundle.putInt("game_id",gameId);
            bundle.putString("game_name",gameName);
            // The create screen is opened by a notification instead of being started directly; it
            // carries the game id and name, with is_pull_up set to false.
            Framework.getInstance().getEnvironment().sendNotification("im_chat_enter_create_group", bundle);
        } else if (viewId == ImResourceIds.id.btn_group_join) {
            if(!isLoggedIn()){
                requireLogin();
                return;
            }
            // the clicked view's tag is a TextView whose own tag holds the group id
            int groupId = (Integer) ((TextView)v.getTag()).getTag();
            // The join stat records both the game id and the tapped group id.
            StatManager.getInstance().track("btn_joingrp",sourceTag,""+gameId,""+groupId);
            Bundle bundle = new Bundle();
            // The int group id is widened to long for target_id. With auto_join_group true, the
            // redirect is asked to join the group, and back_to_home is false.
            bundle.putLong("target_id", groupId);
            bundle.putInt("biz_type", MessageBizConst.MessageType.GroupChat.value);
            bundle.putBoolean("back_to_home", false);
            bundle.putBoolean("auto_join_group", true);
            startFragment(ChatRedirectFragment.class,bundle);
        } else if(viewId == ImResourceIds.id.rl_logo){
            if(!isLoggedIn()){
                requireLogin();
                return;
            }
            int groupId = (Integer) ((TextView)v.getTag()).getTag();
            StatManager.getInstance().track("pg_imgrpidx",sourceTag,""+gameId,""+groupId);
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            // The info page gets a fixed group_type of 1 and guild_id 0, not the groupType field
            // read in loadData.
            bundle.putInt("group_type", 1);
            bundle.putLong("guild_id",0);
            // The info fragment is started by its class name string through the environment.
            getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment",bundle);
        }
    }


    @Override
    protected void onHeaderAction() {
        if(!isLoggedIn()){
            requireLogin();
            return;
        }
        StatManager.getInstance().track("btn_gotocreategrp",sourceTag,""+gameId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_pull_up", false);
        bundle.putInt("game_id",gameId);
        bundle.putString("game_name",gameName);
        Framework.getInstance().getEnvironment().sendNotification("im_chat_enter_create_group", bundle);
    }

    @Override
    protected void onInterceptedExit() {
        super.onInterceptedExit();
    }

    /**
     * The callback gets the response Bundle on success and null on any error, so the caller treats
     * an error the same as an empty result. forceRequest is passed through to the task.
     */
    private void requestGroups(int gameId, int type, boolean forceRequest, final ResultCallback2<Bundle> callback) {
        new RecommendGameGroupRequestTask(gameId,type).setForceRequest(forceRequest)
                    .execute(new BrivoViaRequestTask.ResponseCallback() {
            @Override
            public void onFinish(Request request, Parcelable parcelable) {
                // The response Parcelable is cast to Bundle before it is forwarded.
                onResponse(request, (Bundle) parcelable);
            }
            // This is a plain helper called from onFinish; it is not part of the callback
            // interface.
            public void onResponse(Request request, Bundle bundle) {
                if (null != callback) {
                    callback.onResult(bundle);
                }
            }

            @Override
            public void onError(Request request, long l, int i, String s) {
                if (null != callback) {
                    callback.onResult(null);
                }
            }

        });
    }

    private void requireLogin() {
        // The login prompt targets "im" and passes no callback, so nothing in this fragment reacts
        // when login finishes and the user has to tap again.
        AccountFacade.getService().ensureLogin(LoginTarget.create("im"),null);
    }

    private boolean isLoggedIn() {
        return AccountFacade.getService().isLoggedIn();
    }
}
