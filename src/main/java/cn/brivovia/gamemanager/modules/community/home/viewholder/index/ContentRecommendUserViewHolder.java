/*
 * Shows a horizontally scrolling row of recommended users in the home content flow, with each item
 * showing a user and a preview of one of their posts. The outer holder fills its
 * HeaderFooterAdapter from the bound ContentFlowVO. It replaces the adapter's list only when that
 * list is empty or its ucids differ from the incoming ones. The "change" button asks
 * RecommendUserProvider for a fresh batch, and the attach/detach flag decides whether that batch
 * is applied. The nested holder binds avatar, honor badge, post preview and follow button, wires
 * clicks to navigation and stat logging, and reports impressions. The static exposeCount is bumped
 * each time the outer row stays visible and is sent as "k5" with the item events.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder.index;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.user.NormalFollowButton;
import cn.brivovia.gamemanager.business.common.user.RecommendUserProvider;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.model.user.RecommendUser;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;
import cn.brivovia.library.uikit.recyclerview.decoration.SpacingDecoration;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页-内容流-推荐
 */
public class ContentRecommendUserViewHolder extends BizLogItemViewHolder {
    public final static int LAYOUT_ID = CommunityResources.layout.layout_content_flow_recommend_user;

    private LinearLayout refreshView;
    private HorizontalRecyclerView userList;
    private HeaderFooterAdapter adapter;

    /**
     * True between notifyDetached and notifyAttached. The refresh callback checks it so that a
     * batch arriving after the row has left the screen is dropped instead of being applied.
     */
    private boolean hidden = false;

    /**
     * Used only by the refresh button. The initial users come from the bound ContentFlowVO, not
     * from this provider.
     */
    private RecommendUserProvider loader;

    public ContentRecommendUserViewHolder(View itemView) {
        super(itemView);
        refreshView = (LinearLayout) findViewById(CommunityResources.id.ll_change);
        userList = (HorizontalRecyclerView) findViewById(CommunityResources.id.list_recommend_user);
        userList.setHandleTouchEvent(true);
        loader = new RecommendUserProvider();

        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizLogBuilder.ofStat("btn_click")
                    .put("column_element_name", "hyh").commit();
                // The button stays disabled until one of the two callbacks runs, so repeated taps
                // cannot start overlapping loads.
                refreshView.setEnabled(false);
                loader.loadData(new ListDataCallback<List<RecommendUser>, Object>() {
                    @Override
                    public void onSuccess(List<RecommendUser> data, Object extra) {
                        // The button is re-enabled before the hidden check, so it works again once
                        // the row is reattached, even if this batch was discarded.
                        refreshView.setEnabled(true);
                        if (hidden) return;
                        // An empty batch gets the same toast as onFailure and leaves the currently
                        // shown users untouched.
                        if (data.isEmpty()) {
                            ToastUtil.showToast(getContext(), "获取推荐用户失败");
                        } else {
                            List<ItemWrapper<RecommendUser>> items = ItemWrapper.ofList(data);
                            // The change is posted to the view's message queue so the adapter is
                            // modified on the UI thread, whatever thread the callback runs on. The
                            // old items are cleared and the new batch replaces them entirely.
                            refreshView.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.clearItems();
                                    adapter.setData(items);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        refreshView.setEnabled(true);
                        ToastUtil.showToast(getContext(), "获取推荐用户失败");
                    }
                });
            }
        });
        // No item animator, so swapping the whole list does not play change animations.
        userList.setItemAnimator(null);
        userList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        userList.addItemDecoration(new SpacingDecoration(
            KeyboardUtil.dpToPx(getContext(), 2.0F),
            KeyboardUtil.dpToPx(getContext(), 2.0F)));
        // The view type comes from each wrapper's getItemType. Only
        // ContentRecommendUserSubViewHolder.VIEW_TYPE is registered, so items are expected to
        // report that type.
        MultiTypeAdapter innerAdapter = new MultiTypeAdapter<ItemWrapper>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> dataSource, int position) {
                return dataSource.get(position).getItemType();
            }
        });
        innerAdapter.register(ContentRecommendUserSubViewHolder.VIEW_TYPE, ContentRecommendUserSubViewHolder.LAYOUT_ID, ContentRecommendUserSubViewHolder.class);
        // The adapter starts with an empty list; bindContentFlow treats an empty adapter as "not
        // filled yet".
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<ItemWrapper>(), innerAdapter);
        userList.setAdapter(adapter);


    }


    /**
     * A null or empty recommendUserList leaves whatever is shown in place. Otherwise the list is
     * replaced when the adapter is empty or isUserListChanged reports a difference. For example,
     * if the adapter shows ucids [3,5] and the flow brings [3,5], nothing is reset and the scroll
     * state is kept.
     */
    public void bindContentFlow(ContentFlowVO contentFlowVO) {
        super.bindData(contentFlowVO);
        if (contentFlowVO.recommendUserList != null && !contentFlowVO.recommendUserList.isEmpty() &&
            (adapter.getDataList().isEmpty() ||
                isUserListChanged(contentFlowVO.recommendUserList))
            ) {
            List<ItemWrapper<RecommendUser>> items = ItemWrapper.ofList(contentFlowVO.recommendUserList);
            adapter.setData(items);
        }
    }

    /**
     * Compares sizes first, then ucids position by position, so the same users in a new order
     * count as changed. For example, [7,9] against [9,7] returns true at i = 0.
     */
    private boolean isUserListChanged(List<RecommendUser> recommendUserList) {
        List<ItemWrapper<RecommendUser>> currList = adapter.getDataList();
        if (currList.size() != recommendUserList.size()) {
            return true;
        }
        for (int i = 0; i < currList.size(); i++) {
            if (currList.get(i).getEntry().getUcid() != recommendUserList.get(i).getUcid()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        hidden = false;
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        hidden = true;
    }

    /**
     * Gives the base class the inner horizontal list rather than an outer one.
     */
    @Override
    protected RecyclerView getRecyclerView() {
        return userList;
    }

    @Override
    public void bindData(Object data) {
        // Casts without a check; data of any other type throws ClassCastException.
        bindContentFlow((ContentFlowVO) data);
    }

    @Override
    protected void onStayVisible() {
        // The shared counter is incremented before the base handling runs. Sub-items that bind or
        // report after this read the new value as "k5".
        ContentRecommendUserSubViewHolder.exposeCount++;
        super.onStayVisible();
    }

    /**
     * 横向推荐用户
     */
    public final static class ContentRecommendUserSubViewHolder extends BizLogItemViewHolder<RecommendUser> {
        public final static int LAYOUT_ID = CommunityResources.layout.layout_content_flow_recommend_user_sub;
        public final static int VIEW_TYPE = 0;
        /**
         * One counter for the whole process, starting at 1. Only the outer holder's onStayVisible
         * increments it. It is read into the follow-button extras and into every stat event the
         * sub-item sends.
         */
        public static int exposeCount = 1;

        private ImageLoadView userIcon;
        private TextView userName;
        private TextView userTitle;
        private View userButton;
        private TextView recommendInfo;

        private TextView contentTitle;
        private TextView contentDesc;
        private ImageLoadView contentImage;
        private SVGImageView contentIcon;
        private NormalFollowButton followButton;


        public ContentRecommendUserSubViewHolder(View itemView) {
            super(itemView);
            userIcon = (ImageLoadView) findViewById(CommunityResources.id.iv_user_icon);
            userName = (TextView) findViewById(CommunityResources.id.tv_user_name);
            userTitle = (TextView) findViewById(CommunityResources.id.tv_user_title);
            recommendInfo = (TextView) findViewById(CommunityResources.id.tv_user_recommend_info);
            userButton = findViewById(CommunityResources.id.btn_user);

            contentTitle = (TextView) findViewById(CommunityResources.id.tv_content_title);
            contentDesc = (TextView) findViewById(CommunityResources.id.tv_content_desc);
            contentImage = (ImageLoadView) findViewById(CommunityResources.id.tv_content_img);
            contentIcon = (SVGImageView) findViewById(CommunityResources.id.tv_content_icon);
            followButton = (NormalFollowButton) findViewById(CommunityResources.id.btn_follow);
        }

        @Override
        public void bindData(RecommendUser recommendUser) {
            bindUser(recommendUser);
        }

        /**
         * Avatar, name, badge and recommendation text are set every time. The post preview then
         * decides image visibility and how many lines the title and description get.
         */
        public void bindUser(RecommendUser user) {
            super.bindData(user);
            ImageLoader.display(userIcon, user.getUserAvatar(),
                ImageLoader.getDefaultOptions()
                    .setBorder(true, Color.parseColor("#08000000"), 50.0F));
            userName.setText(user.getUserName());

            UserHonorDisplay.bindHonorBadge(user.contentDTO.user, userTitle, 10, true, true);

            recommendInfo.setText(user.recommendDesc);

            String imageBg = user.getImageBg();
            // With no background image, the image is hidden and the description gets 7 lines to
            // fill the space.
            if (TextUtils.isEmpty(imageBg)) {
                contentImage.setVisibility(View.GONE);
            } else {
                ImageLoader.displayRounded(contentImage, imageBg);
                contentImage.setVisibility(View.VISIBLE);
            }

            // Short posts show no title.
            contentTitle.setVisibility(user.isPostShort() ? View.GONE : View.VISIBLE);

            // Line allocation: a hidden title gives the description 2 lines. A visible
            // 20-character title takes 2 lines and leaves the description 0. A 10-character title
            // takes 1 line and the description gets 1. A missing title gives the description 2
            // lines.
            if (TextUtils.isEmpty(imageBg)) contentDesc.setLines(7);
            else if (contentTitle.getVisibility() == View.GONE) contentDesc.setLines(2);
            else if (!TextUtils.isEmpty(user.getContentTitle())) {
                int len = user.getContentTitle().length();
                if (len > 15) {
                    contentTitle.setLines(2);
                    contentDesc.setLines(0);
                } else if (len > 0) {
                    contentTitle.setLines(1);
                    contentDesc.setLines(1);
                } else contentDesc.setLines(2);
            } else contentDesc.setLines(2);

            contentTitle.setText(user.getContentTitle());
            contentDesc.setText(user.getContentDesc());
            // Content type 1 shows the extra icon. The same type makes image clicks log "sp"
            // instead of "tp".
            contentIcon.setVisibility(user.contentDTO.type == 1 ? View.VISIBLE : View.GONE);


            // Stat extras for the follow button. The column position is the adapter position plus
            // one, so the first item reports 1.
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("attention_ucid", user.getUcid());
            extra.put("column_position", getItemPosition() + 1);
            extra.put("column_name", "gxq");
            extra.put("k5", exposeCount);
            followButton.setData(user.contentDTO.user, extra);
        }

        @Override
        public void onBindEntryWithArgs(RecommendUser data, Object payloads) {
            super.onBindEntryWithArgs(data, payloads);
            userButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigation.navigate(PageType.USER_HOME,
                        new BundleBuilder()
                            .putLong("ucid", getData().getUcid())
                            .putString("from_column", "gxq")
                            .putInt("from_column_position", getItemPosition() + 1)
                            .create());
                    reportEvent("btn_user", getData());
                }
            });

            View.OnClickListener contentClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String elementName;
                    // Clicks on the title or description log "wb". A click on the image logs "sp"
                    // for type 1 content and "tp" otherwise.
                    if (v == contentTitle || v == contentDesc) {
                        elementName = "wb";
                    } else {
                        elementName = getData().contentDTO.type == 1 ? "sp" : "tp";
                    }
                    BizLogBuilder.ofStat("content_click")
                        .put("column_name", "gxq")
                        .put("attention_ucid", getData().getUcid())
                        .put("column_position", getItemPosition() + 1)
                        .put("column_element_name", elementName)
                        .put("content_id", getData().getContentId())
                        .put("recid", getData().getRecId())
                        .put("k5", exposeCount)
                        .commit();
                    reportEvent("content_click", getData());

                    Bundle bundle = new BundleBuilder()
                        .putString("content_id", data.getContentId())
                        .putString("from_column", "gxq")
                        .putInt("from_column_position", getItemPosition() + 1)
                        .create();
                    // Opens the post's jump URL with the content id and the 1-based column
                    // position.
                    Navigation.navigateByUrl(data.getJumpUrl(), bundle);
                }
            };

            contentTitle.setOnClickListener(contentClickListener);
            contentDesc.setOnClickListener(contentClickListener);
            contentImage.setOnClickListener(contentClickListener);


        }

        @Override
        protected void onStayVisible() {
            super.onStayVisible();
            // Both the block and the content impression are reported, but only once an entry has
            // been bound.
            if (getData() != null) {
                reportEvent("block_show", getData());
                reportEvent("content_show", getData());
            }
        }

        /**
         * Common stat fields shared by impression and click reports. Position is 1-based, and "k5"
         * carries the current exposeCount.
         */
        private void reportEvent(String element_name, RecommendUser data) {
            BizLogBuilder.ofStat(element_name)
                .put("column_name", "gxq")
                .put("attention_ucid", data.getUcid())
                .put("column_position", getItemPosition() + 1)
                .put("content_id", data.getContentId())
                .put("recid", data.getRecId())
                .put("k5", exposeCount)
                .commit();

        }
    }

}
