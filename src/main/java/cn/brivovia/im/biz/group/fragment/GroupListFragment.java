/*
 * Shows the user's group list, with pull-to-refresh and a header menu to find or create groups.
 * GroupListPresenterImpl owns the data: it is bound to the ListView before the first load and
 * reports back through the ListCallback methods here, which end the refresh and switch between
 * error, empty and content states. Tapping a row opens that group's chat. A Stopwatch times the
 * page: lap T0 after the first setup, then lap T1 and finish when onItemRemoved reports.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.group.GroupListPresenterImpl;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.title.TitleMenuPopup;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.GroupListPresenter;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;
import cn.brivovia.modules.im.common.timing.Stopwatch;
import cn.brivovia.modules.im.common.timing.TimingManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameSetup;

/**
 *
 * 群列表页
 */
public class GroupListFragment extends IMSubFragmentWrapper implements AdapterView.OnItemClickListener, NotificationListener, TitleMenuPopup.OnMenuItemClickListener, GroupListPresenter.ListCallback {

    /**
     * Ids passed to addItem and matched again in onMenuItemClick.
     */
    private static final int MENU_CREATE_GROUP = 0;
    private static final int MENU_FIND_GROUP = 1;

    private ListView groupListView;
    private TitleMenuPopup titlePopupMenu;
    private GroupListPresenter presenter;

    private Stopwatch pageTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFragmentFeature(18);
        // The tracer and the presenter are created in onCreate because onFirstTimeInitialize uses
        // both.
        pageTracker = TimingManager.getInstance().getTracerFor(this);
        presenter = new GroupListPresenterImpl(getContext());
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_group_list);
        groupListView = (ListView) findViewById(ImResourceIds.id.lv_group_list);
        groupListView.setOnItemClickListener(this);
        // The presenter needs the list view before loadGroups runs below.
        presenter.setListView(groupListView, false);

        setHeaderTitle(getString(ImResourceIds.string.group));
        setHeaderTitleRes(ImResourceIds.mipmap.ng_toolbar_add_icon);
        setHeaderMenuVisible(true);

        pageTracker.lap("T0");

        // The first load and the retry button both force a reload; pull-to-refresh passes false.
        loadGroups(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources along with the fragment.
        presenter.onDestroy();
    }

    @Override
    protected void setupStateView(NGStateSwitcher ngStateSwitcher) {
        ngStateSwitcher.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGroups(true);
            }
        });
    }

    @Override
    protected void setupPtrFrameLayout(PtrFrameSetup config) {
        super.setupPtrFrameLayout(config);
        config.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A refresh may start only while the list itself, not the header's content view,
                // cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, groupListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadGroups(false);
            }
        });
    }

    @Override
    protected void onInterceptedExit() {
        // Scrolls the list back to the first row when the exit is intercepted.
        if (groupListView != null) {
            groupListView.setSelection(0);
        }
    }

    @Override
    protected void onHeaderAction() {
        super.onHeaderAction();

        // The popup is built once on first use and reused after that. Find is added before create.
        if (titlePopupMenu == null) {
            titlePopupMenu = new TitleMenuPopup(getContext());
            titlePopupMenu.addItem(MENU_FIND_GROUP, getString(ImResourceIds.string.find_game_group), ImResourceIds.drawable.more_icon_im_search_group);
            titlePopupMenu.addItem(MENU_CREATE_GROUP, getString(ImResourceIds.string.group_create), ImResourceIds.drawable.more_icon_im_create_group);
            titlePopupMenu.setItemClickListener(this);
        }
        // 右上角按钮
        titlePopupMenu.showAsDropDown(getHeaderView(), 0, 0);
        StatManager.getInstance().track("btn_plus`imq``");
    }

    @Override
    public void onMenuItemClick(TitleMenuPopup titlePopupMenu, TitleMenuPopup.MenuEntry item) {
        switch (item.id) {
            case MENU_FIND_GROUP:
                getEnvironment().openFragment("cn.brivovia.im.biz.group.fragment.SearchGroupFragment", Bundle.EMPTY);
                StatManager.getInstance().track("pg_searchgrp`imq_gd``");
                break;
            case MENU_CREATE_GROUP:
                sendMessage("im_chat_enter_create_group", Bundle.EMPTY);
                StatManager.getInstance().track("btn_gotocreategrp`imq_gd``");
                break;
        }
    }

    private void loadGroups(boolean force) {
        // Shows loading first; a callback below replaces it when the presenter reports back.
        getStateSwitcher().showLoading();
        presenter.loadDataList(force, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null row is ignored, so only real GroupInfo entries open a chat.
        GroupInfo info = (GroupInfo) parent.getItemAtPosition(position);
        if (info == null) {
            return;
        }
        //进入群聊窗口
        Bundle bundle = new Bundle();
        // The chat page gets the group chat type, the group id as target_id and qlb as the
        // referrer.
        bundle.putSerializable("biz_type", MessageBizConst.MessageType.GroupChat);
        bundle.putLong("target_id", info.groupId);
        bundle.putString("refer", "qlb");
        getEnvironment().openFragment("cn.brivovia.im.biz.chat.ChatFragment", bundle, false, 2);
    }

    /**
     * Ends any running pull-to-refresh, then always shows the error state, whatever size and msg
     * are.
     */
    @Override
    public void onItemLoaded(int size, String msg) {
        if (getPtrFrameLayout() != null) {
            getPtrFrameLayout().refreshComplete(true);
        }
        getStateSwitcher().showErrorState();// 显示加载错误
    }

    @Override
    public void onItemRemoved(int size) {
        if (getPtrFrameLayout() != null) {
            getPtrFrameLayout().refreshComplete(true);
        }

        // Zero rows shows the empty text, and any other count shows the list. The stopwatch is
        // then lapped and finished.
        if (size == 0) {
            getStateSwitcher().showEmpty(getContext().getString(ImResourceIds.string.group_list_empty));
        } else {
            getStateSwitcher().showContent();
        }

        pageTracker.lap("T1");
        pageTracker.finish();
    }

    /**
     * Empty on purpose: the state changes happen in the two callbacks above.
     */
    @Override
    public void onLoadFinished() {
    }
}
