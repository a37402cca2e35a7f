/*
 * Shows a paged list of guest entries that loads more rows at the bottom, fetched through
 * VisitorListTask. reload resets the paging fields and asks for page 1. PageLoadCallback appends
 * each response to guests, copies the server's page numbers and calls updateLoadState.
 * LoadMoreClickListener asks for nextPage while currentPage is below totalPage. GuestAdapter holds
 * the same guests list, so appending and then notifyDataSetChanged is enough to show new rows. A
 * remark-change event renames a matching guest in place.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.RegisteredEvents;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.uilib.adapter.template.subfragment.StateSwitcher;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.BottomLoadListView;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.modules.navigation.ModuleStatSender;
import cn.brivovia.sns.user.homepage.task.VisitorListTask;
import cn.brivovia.sns.user.info.model.pojo.UserGuest;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

/**
 * The registered event name is the one onNotify compares against.
 */
@RegisteredEvents(value = "base_biz_user_remark_changed")
public class GuestListFragment extends cn.brivovia.gamemanager.BizSubFragmentWraper implements View.OnClickListener, AdapterView.OnItemClickListener {

    private BottomLoadListView listView;

    StateSwitcher pageStateView;

    GuestAdapter adapter;

    private DisplayOptions imageOptions;// 下载头像的选项

    int currentPage;// 当前页数

    int totalPage;

    int nextPage;

    ArrayList<UserGuest> guests = new ArrayList<UserGuest>();

    @Override
    protected final void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentLayout(R.layout.guest_list_layout);
        pageStateView = getStateSwitcher();

        // reload runs before the list view and adapter are created. It directly touches only
        // pageStateView, which is already assigned, and later steps go through PageLoadCallback.
        reload();

        imageOptions = ImageOptions.getPicOptions(4);
        listView = (BottomLoadListView) findViewById(R.id.lv_guest_list);
        // The bottom listener is LoadMoreClickListener. It either fetches the next page or only
        // refreshes the footer.
        listView.setOnBottomStyle(true);
        listView.setAutoLoadOnBottom(true);
        listView.setOnBottomListener(new LoadMoreClickListener(this));
        listView.setOnItemClickListener(this);
        adapter = new GuestAdapter(getActivity(), guests);
        listView.setAdapter(adapter);
        // Retry runs reload, which restarts paging from page 1.
        pageStateView.setOnRetryClickListener(new ReloadClickListener(this));
    }

    /* (non-Javadoc)
     * @see cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper#setupToolBar(cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView)
     */
    @Override
    protected final void setupToolBar(ToolBarView toolBar) {
        toolBar.setTitle(getString(R.string.history_visitor));
    }

    @Override
    public void onNotify(BizMessage message) {
        // The event bundle carries targetUcid and remark. The first guest whose ucid parses to
        // targetUcid gets remark as its displayed name, and the method returns there, so at most
        // one row changes. Long.parseLong throws NumberFormatException if a ucid is not numeric.
        if (message.name.equals("base_biz_user_remark_changed")) {
            Bundle bdl = message.data;
            long targetUcid = bdl.getLong("targetUcid");
            String remark = bdl.getString("remark");
            if (guests != null && adapter != null) {
                for (UserGuest guest : guests) {
                    if (Long.parseLong(guest.ucid) == targetUcid) {
                        guest.userName = remark;
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }


    /**
     * totalPage starts at Integer.MAX_VALUE. Until the first response supplies the real total,
     * currentPage < totalPage holds and load-more will send a request.
     */
    final void reload() {
        currentPage = 1;

        nextPage = 1;

        totalPage = Integer.MAX_VALUE;

        loadPage(nextPage);
    }

    public final class GuestViewHolder {
        public NGImageView avatarView;

        public TextView nameView;

        public TextView timeView;

        public SVGImageView biggieView;

        public View dividerView;
    }

    /**
     * 加载访客数据
     */
    void loadPage(int pageType) {
        // loadPage receives a page number. Only page 1 switches the whole page to the loading
        // state, and later pages load behind the footer.
        if (pageType == 1) {
            pageStateView.showLoading();
        }
        // The page number is also given to PageLoadCallback, so its response handling can tell
        // first-page results from later ones.
        NetworkRequestManager.getInstance().execute(new VisitorListTask(pageType, VisitorListTask.pageSize), new PageLoadCallback(this, pageType));
    }


    /**
     * 更新加载更多状态
     */
    final void updateLoadState() {
        // hasNext is true once currentPage reaches totalPage. For example, currPage 3 with
        // totalPage 3 turns off further loading and shows the footer with the no-more text.
        // Otherwise the list keeps loading more.
        boolean hasNext = currentPage >= totalPage;
        // 查看更多按钮的设定
        if (hasNext) {
            listView.setHasMore(false);
            listView.setShowFooterWhenNoMore(true);
            listView.setFooterNoMoreText(context.getString(R.string.add_settled_game_search_no_more));
        } else {
            listView.setHasMore(true);
        }
        listView.updateFooter();
    }

    /**
     * 头像点击的行为
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside 0 to count-1 are ignored. For a valid row, a stat is sent with the
        // guest's ucid parsed as a long.
        if (position >= 0 && position < adapter.getCount()) {
            final UserGuest entry = adapter.getGuest(position);
            ModuleStatSender.sendStat(Long.parseLong(entry.ucid), 6, null, null);
        }
    }

    /**
     * Adapter over the list given to it. A null list leaves it with its own empty list, separate
     * from the fragment's guests.
     */
    final class GuestAdapter extends BaseAdapter {
        private List<UserGuest> guests = new ArrayList<UserGuest>();
        private Context context;
        @Override
        public final Object getItem(int position) {
            return getGuest(position);
        }
        public GuestAdapter(Context context, List<UserGuest> guests) {
            if (guests != null) {
                this.guests = guests;
            }
            this.context = context;
        }
        @Override
        public final int getCount() {
            return guests.size();
        }
        public final UserGuest getGuest(int position) {
            return guests.get(position);
        }
        @Override
        public final long getItemId(int position) {
            return position;
        }
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            GuestViewHolder holder;

            // A new row inflates the item layout and caches its subviews in a GuestViewHolder
            // stored as the view tag. A recycled row reads that holder back instead of looking the
            // views up again.
            if (convertView == null) {
                holder = new GuestViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.more_guest_list_item, null);
                /** 头像 */
                holder.avatarView = (NGImageView) convertView.findViewById(R.id.iv_guest_icon);
                /** 姓名 */
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_guest_name);
                /** 日期 */
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_guest_time);
                /** 大咖认证 */
                holder.biggieView = (SVGImageView)convertView.findViewById(R.id.biggie_icon);

                holder.dividerView = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (GuestViewHolder) convertView.getTag();
            }

            if (getGuest(position) != null) {
                final UserGuest entry = getGuest(position);
                holder.nameView.setText(entry.userName);
                holder.timeView.setText(DateTimeUtil.formatParsedTime(entry.visitTime));
                holder.avatarView.setImageURL(entry.customAvatar, imageOptions);
                // Visibility is set in both branches so a recycled row does not keep the previous
                // row's verified-icon state.
                if (entry.isBiggie) {
                    holder.biggieView.setVisibility(View.VISIBLE);
                } else {
                    holder.biggieView.setVisibility(View.GONE);
                }
                // Gender 0 and 1 each put an icon to the right of the name. Any other value leaves
                // the name's compound drawables as they were.
                switch (entry.gender) {
                    case 0:
                        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgDrawables.createSvgDrawable(R.raw.ng_icon_women), null);
                        break;
                    case 1:
                        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgDrawables.createSvgDrawable(R.raw.ng_icon_men), null);
                        break;
                    default:
                        break;
                }
                if (position == guests.size()) {
                    holder.dividerView.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }
}
