/*
 * Shows the strip of followed users in the content flow: a horizontal list of users, each with
 * avatar, name and update badge, plus a more button that opens the current account's follows page.
 * The holder owns a HeaderFooterAdapter around a MultiTypeAdapter whose row type comes from each
 * ItemWrapper; the nested sub holder binds type 0. bindFollowedUsers checks whether any user has
 * updates and stamps that on every user. It rebuilds the list only when the adapter is empty, the
 * user ids changed or the any-updates state flipped. A row tap logs a stat, opens that user's
 * home, zeroes their count and calls back through SubItemClickListener.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder.index;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.model.user.RecommendUser;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;
import cn.brivovia.library.uikit.recyclerview.decoration.SpaceItemDecoration;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentFollowedUserViewHolder extends BizLogItemViewHolder {

    public static final int LAYOUT = CommunityResources.Layouts.layout_content_flow_followed_user;

    private HorizontalRecyclerView followedList;
    private View moreButton;

    private boolean hasUpdate;

    private HeaderFooterAdapter adapter;

    public ContentFollowedUserViewHolder(View itemView) {
        super(itemView);
        followedList = (HorizontalRecyclerView) findViewById(CommunityResources.ViewIds.list_followed_user);
        // With no item animator, notifyItemChanged on a row redraws it without the default change
        // animation.
        followedList.setItemAnimator(null);
        followedList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        followedList.setHandleTouchEvent(true);

        // Both spacing values are given in dp and converted to pixels.
        followedList.addItemDecoration(new SpaceItemDecoration(KeyboardUtil.dpToPx(getContext(), 4), KeyboardUtil.dpToPx(getContext(), 2)));

        moreButton = findViewById(CommunityResources.ViewIds.btn_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BizLogBuilder.ofStat("block_click")
                        .put("column_name", "wgzdr")
                        .put("column_element_name", "gd")
                        .commit();

                PageType.USER_FOLLOWS.jumpTo(new BundleBuilder()
                        .putLong("ucid", AccountFacade.getService().getUcid())
                        .putInt("tab_index", 0)
                        .create());
            }
        });

        // The type is read from each wrapper, so a row binds through the sub holder only when its
        // wrapper carries type 0, the one type registered below.
        MultiTypeAdapter.ViewTypeResolver<ItemWrapper> typeResolver = new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> dataList, int position) {
                return dataList.get(position).getItemType();
            }
        };
        MultiTypeAdapter innerAdapter = new MultiTypeAdapter(typeResolver);
        innerAdapter.registerWithListener(0, CommunityResources.Layouts.layout_content_flow_followed_user_sub, ContentFollowedUserSubViewHolder.class,
                new SubItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if(adapter != null) {
                            // Redraws the tapped row so its badge reflects the count that
                            // bindClick just zeroed. When no user has updates left, the whole
                            // strip is rebound so the all-users flag flips. Example: counts 3 and
                            // 0, tap the first; resolveFragment is now false, so bindFollowedUsers
                            // sees the state flip and rebuilds, and the empty badges change from
                            // INVISIBLE to GONE.
                            adapter.notifyItemChanged(position);
                            if(!resolveFragment()) {
                                bindFollowedUsers((ContentFlowVO) getData());
                            }
                        }
                    }
                });

        adapter = new HeaderFooterAdapter(getContext(), new ArrayList(), innerAdapter);
        followedList.setAdapter(adapter);
    }

    @Override
    public void bindData(Object data) {
        bindFollowedUsers((ContentFlowVO) data);
    }

    /**
     * 判断更新信息
     */
    private boolean resolveFragment() {
        // Returns true as soon as any followed user has an updateCount above zero. A null
        // followedUserList counts as no updates.
        if (((ContentFlowVO) getData()).followedUserList == null) {
            return false;
        }
        for(RecommendUser rowData : ((ContentFlowVO) getData()).followedUserList) {
            if(rowData.updateCount > 0) {
                return true;
            }
        }
        return false;
    }

    public void bindFollowedUsers(ContentFlowVO contentFlowVO) {
        super.bindData(contentFlowVO);
        // A null or empty list returns before hasUpdate or the adapter change, so the earlier rows
        // stay; the new item is still stored by super.bindData.
        if (contentFlowVO.followedUserList == null || contentFlowVO.followedUserList.isEmpty()) {
            return;
        }
        // Keeps the state from the previous bind so a change can be detected in the check below.
        boolean flag = hasUpdate;
        hasUpdate = resolveFragment();
        for(RecommendUser recommendUser : ((ContentFlowVO) getData()).followedUserList) {
            // Every user gets the same flag, which the sub holder uses to decide whether an empty
            // badge keeps its space.
            recommendUser.hasAnyUpdateCount = hasUpdate;
        }
        // The last two terms together mean the any-updates state changed. An unchanged list with
        // an unchanged state leaves the adapter as it is, so rows are not rebuilt on every rebind.
        if(adapter.getDataList().isEmpty() || isListChanged(contentFlowVO.followedUserList) || (!flag && hasUpdate) || (flag && !hasUpdate)) {
            List<ItemWrapper<RecommendUser>> itemWrappers = ItemWrapper.ofList(contentFlowVO.followedUserList);
            // Clears before setting so the old rows are fully replaced, not added to.
            adapter.clearItems();
            adapter.setData(itemWrappers);
        }
        // Widens the more button's touch area again on each bind with non-empty data.
        BackgroundHelper.expandTouchAreaEdges(moreButton, 30, 30, 100, 30);
    }

    /**
     * A change in size, or a different ucid at any index, counts as changed; the same users in a
     * new order count as changed too. Differences in updateCount alone are not detected here.
     */
    private boolean isListChanged(List<RecommendUser> followList) {
        List<ItemWrapper> current = adapter.getDataList();
        if (current.size() != followList.size()) {
            return true;
        }
        for (int i = 0; i < current.size(); i++) {
            if (((RecommendUser) current.get(i).getEntry()).getUcid() != followList.get(i).getUcid()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Hands the inner horizontal list to the base holder.
        return followedList;
    }

    /**
     * Implemented by the anonymous listener registered in the constructor; the sub holder calls it
     * only if its listener is of this type.
     */
    public interface SubItemClickListener {
        /**
         * 刷新数据
         */
        void onItemClick(int position);
    }

    public static final class ContentFollowedUserSubViewHolder extends BizLogItemViewHolder {

        private ImageLoadView avatarView;
        private TextView nameView;
        private TextView updateCountView;

        public ContentFollowedUserSubViewHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageLoadView) findViewById(CommunityResources.ViewIds.iv_user_icon);
            this.nameView = (TextView) findViewById(CommunityResources.ViewIds.tv_user_name);
            this.updateCountView = (TextView) findViewById(CommunityResources.ViewIds.tv_user_update_count);
        }

        @Override
        public void onBindEntryWithArgs(Object data, Object payload) {
            bindClick((RecommendUser) data, payload);
        }

        @Override
        public void bindData(Object data) {
            bindUser((RecommendUser) data);
        }

        public void bindUser(RecommendUser user) {
            super.bindData(user);
            ImageLoader.display(avatarView, user.getUserAvatar());
            this.nameView.setText(user.getUserName());

            // A positive count shows as "N更新". Otherwise the badge is INVISIBLE, keeping its
            // space, while any user in the strip has updates, and GONE when none do, so rows stay
            // aligned.
            if(user.updateCount > 0) {
                updateCountView.setText(user.updateCount + "更新");
                updateCountView.setVisibility(View.VISIBLE);
            } else {
                updateCountView.setVisibility(user.hasAnyUpdateCount ? View.INVISIBLE : View.GONE);
            }
        }

        public void bindClick(RecommendUser user, Object payload) {
            super.onBindEntryWithArgs(user, payload);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // column_position is 1-based: the row at position 0 is logged as 1.
                    BizLogBuilder.ofStat("btn_user")
                            .put("column_name", "wgzdr")
                            .put("attention_ucid", ((RecommendUser) getData()).getUcid())
                            .put("column_position", getItemPosition()+1)
                            .commit();

                    Navigation.navigate(PageType.USER_HOME, new BundleBuilder()
                            .putLong("ucid", ((RecommendUser) getData()).getUcid())
                            .putString("from_column", "wgzdr")
                            .putInt("from_column_position", getItemPosition()+1)
                            .create());

                    ((RecommendUser) getData()).updateCount = 0;
                    // The count is zeroed before this callback, so the parent's resolveFragment
                    // already sees the new value.
                    if(getListener() instanceof SubItemClickListener) {
                        ((SubItemClickListener) getListener()).onItemClick(getItemPosition());
                    }
                }
            });
        }

        @Override
        protected void onStayVisible() {
            super.onStayVisible();

            // The show stat is skipped until a user has been bound.
            if (getData() != null) {
                BizLogBuilder.ofStat("block_show")
                        .put("column_name", "wgzdr")
                        .put("attention_ucid", ((RecommendUser) getData()).getUcid())
                        .put("column_position", getItemPosition()+1)
                        .commit();
            }

        }

    }

}
