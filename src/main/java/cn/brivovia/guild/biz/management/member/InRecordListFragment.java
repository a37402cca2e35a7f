/*
 * Lists in records for the guild and shows a count for today in a header text view. initContent
 * finds that view, creates the adapter that createAdapter later returns, and calls loadData.
 * loadData shows the loading state and, once GuildInfoManager supplies the guild id, builds a join
 * record loader for that id and sets it as the data loader. The same loader, kept in summary,
 * gives the count shown when the header title is clicked. Retry runs loadData again, and an empty
 * result inflates a stub holding the empty prompts.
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
import cn.brivovia.guild.biz.management.member.adapter.InRecordAdapter;
import cn.brivovia.guild.biz.management.member.model.GuildMemberHistory;
import cn.brivovia.guild.biz.management.member.model.InRecordInfo;
import cn.brivovia.guild.biz.myguild.guildinfo.GuildInfoManager;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;

public class InRecordListFragment extends GuildListFragmentWrapperEx<InRecordInfo> {
    private InRecordAdapter<InRecordInfo> inRecordAdapter;
    private TextView countView;

    /**
     * Current loader, which stays null until the guild id callback runs; onHeaderTitleClick checks
     * for that.
     */
    private GuildMemberHistory.JoinRecordLoader summary;

    @Override
    public int getContentLayoutId() {
        return GuildResources.LayoutRes.guild_in_record_fragment;
    }

    @Override
    public void initContent(LayoutInflater inflater, ViewGroup content, Bundle savedInstanceState) {
        super.initContent(inflater, content, savedInstanceState);
        countView = (TextView) mRootView.findViewById(GuildResources.IdRes.tv_in_count);
        // Created here and returned by createAdapter, so the list uses the same instance that
        // loadData later gives the guild id.
        inRecordAdapter = new InRecordAdapter<>(getContext());
        loadData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        // The toolbar is hidden here; InOutRecordFragment, which hosts this list as a tab, sets
        // its own title.
        getToolbar().setVisibility(View.GONE);
    }

    @Override
    protected BaseListAdapter<InRecordInfo> createAdapter(Context cxt) {
        return inRecordAdapter;
    }

    private void loadData() {
        setViewState(NGStateView.ContentState.LOADING);
        GuildInfoManager.getInstance().requestGuildId(new GuildInfoManager.GuildIdCallback() {
            @Override
            public void onGuildId(long guildId) {
                summary = GuildMemberHistory.joinRecordLoader(guildId);
                // Each call builds a new loader for the given id, replacing the previous one both
                // in summary and as the data loader.
                setDataLoader(summary);
                inRecordAdapter.setGuildId(guildId);
            }
        });
    }


    private void showInCount(Context cxt, int count) {
        TouchSpanBuilder builder = new TouchSpanBuilder(cxt);
        // Appends the label, then the count, then a suffix, each with its own color; a count of 3
        // shows as the label text followed by 3 and the suffix.
        builder.appendRes(GuildResources.StringRes.in_guild_today).setColor(GuildResources.ColorRes.in_out_record_name_color)
                .append((CharSequence) String.valueOf(count)).setColor(GuildResources.ColorRes.im_chat_minor_color).append((CharSequence) "人");
        countView.setText(builder.build());
    }


    @Override
    public void onRetry() {
        setViewState(NGStateView.ContentState.LOADING);
        loadData();
    }

    @Override
    protected void onEmpty() {
        ViewStub stub = (ViewStub) findViewById(GuildResources.IdRes.empty_view_stub);
        // A ViewStub leaves the view hierarchy once it is inflated, so a null lookup means the
        // empty view is already in place and is not inflated a second time.
        if (stub == null) {
            return;
        }
        View vw = stub.inflate();
        vw.setVisibility(View.VISIBLE);
        ((TextView) vw.findViewById(GuildResources.IdRes.tv_empty_prompt)).setText(GuildResources.StringRes.in_record_empty_text1);
        ((TextView) vw.findViewById(GuildResources.IdRes.tv_empty_prom_descr)).setText(GuildResources.StringRes.in_record_empty_text2);
    }

    @Override
    protected void onHeaderTitleClick() {
        // Skips the update when the fragment is not attached, because getContext could then return
        // null.
        if (!isAdded()) {
            return;
        }
        super.onHeaderTitleClick();
        if (summary != null) {
            showInCount(getContext(), summary.getTodayCount());
        }
    }

    @Override
    protected void onLoadError(final int page, final String msgCode, final String msgInFo) {
        super.onLoadError(page, msgCode, msgInFo);
    }
}
