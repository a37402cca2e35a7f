/*
 * Lists records of members who left the guild on top of the GuildListFragmentWrapperEx base. Once
 * GuildInfoManager supplies the guild id, it builds a GuildMemberHistory quit-record loader, hands
 * it to the base class with setDataLoader, and passes the guild id to the adapter. The base class
 * drives loading and empty and error handling, while this class supplies the layout, adapter,
 * empty-view texts and a header-title action that shows today's quit count from the loader.
 */
package cn.brivovia.guild.biz.management.member;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildListFragmentWrapperEx;
import cn.brivovia.guild.biz.management.member.adapter.OutRecordAdapter;
import cn.brivovia.guild.biz.management.member.model.GuildMemberHistory;
import cn.brivovia.guild.biz.management.member.model.OutRecordInfo;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;

/**
 * 退帮名单
 *
 */
public class OutRecordListFragment extends GuildListFragmentWrapperEx<OutRecordInfo> {

    private TextView countText;
    private OutRecordAdapter<OutRecordInfo> outRecordAdapter;
    private GuildMemberHistory.QuitRecordLoader quitRecordLoader;

    @Override
    public void initContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initContent(inflater, container, savedInstanceState);

        countText = (TextView) mRootView.findViewById(GuildResources.IdRes.tv_out_count);
        // createAdapter returns this same instance instead of building a new one.
        outRecordAdapter = new OutRecordAdapter<OutRecordInfo>(getContext());

        loadGuildInfo();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        // The base toolbar is hidden on this page.
        getToolbar().setVisibility(View.GONE);
    }

    @Override
    public int getContentLayoutId() {
        return GuildResources.LayoutRes.guild_out_record_fragment;
    }

    @Override
    protected BaseListAdapter<OutRecordInfo> createAdapter(Context context) {
        return outRecordAdapter;
    }

    @Override
    public void onRetry() {
        setViewState(NGStateView.ContentState.LOADING);
        loadGuildInfo();
    }

    private void loadGuildInfo() {
        setViewState(NGStateView.ContentState.LOADING);

        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {

            @Override
            public void onGuildId(long guildId) {
                // A new loader is made on every guild-id callback and replaces the previous one in
                // both the field and the base class.
                quitRecordLoader = GuildMemberHistory.quitRecordLoader(guildId);
                setDataLoader(quitRecordLoader);

                outRecordAdapter.setGuildId(guildId);
            }
        });
    }

    private void showOutCount(Context context, int outCount) {
        // Builds the out_guild_today label in one color, the count in another, then "人". For a
        // count of 3, that is the label, then "3", then "人".
        TouchSpanBuilder builder = new TouchSpanBuilder(context);
        builder.append(GuildResources.StringRes.out_guild_today)
                .setColor(GuildResources.ColorRes.in_out_record_name_color)
                .append(String.valueOf(outCount))
                .setColor(GuildResources.ColorRes.im_chat_minor_color)
                .append("人");

        countText.setText(builder.build());
    }

    @Override
    protected void onEmpty() {
        ViewStub emptyViewStub = (ViewStub) findViewById(GuildResources.IdRes.empty_view_stub);
        // After its first inflate, a ViewStub removes itself from the layout, so findViewById
        // returns null. Later empty calls then return here and keep the texts already set.
        if (emptyViewStub == null) {
            return;
        }

        View rootView = emptyViewStub.inflate();
        rootView.setVisibility(View.VISIBLE);

        ((TextView) rootView.findViewById(GuildResources.IdRes.tv_empty_prompt))
                .setText(GuildResources.StringRes.out_record_empty_text1);

        ((TextView) rootView.findViewById(GuildResources.IdRes.tv_empty_prom_descr))
                .setText(GuildResources.StringRes.out_record_empty_text2);
    }

    @Override
    protected void onHeaderTitleClick() {
        if (!isAdded()) {
            return;
        }
        super.onHeaderTitleClick();

        // The loader exists only after the guild id has arrived; before that, the click shows no
        // count.
        if (quitRecordLoader == null) {
            return;
        }
        showOutCount(getContext(), quitRecordLoader.getTodayCount());
    }

    @Override
    protected void onLoadError(int errCode, String msg, String originalMsg) {
        super.onLoadError(errCode, msg, originalMsg);
    }
}
