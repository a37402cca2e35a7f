/*
 * A content-flow item that shows a horizontal list of active users for a board, with a refresh
 * button and a help icon. The constructor sets up the list, seeds ActiveUserListModel's paging,
 * wires both clicks and builds the adapter. bindContent records the board id in both the field and
 * the model, so a refresh asks for users of the board last bound. A refresh loads the next page
 * and, when it returns users, rebinds this same holder through bindContent with a fresh
 * ContentFlowVO. Each refresh spins the change icon, and the spin is stopped on failure, when
 * there are no more pages, or after a non-empty result is bound.
 */
package cn.brivovia.gamemanager.modules.community.home.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.model.content.ContentFlowVO;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.model.ActiveUserListModel;
import cn.brivovia.gamemanager.modules.community.home.model.pojo.ActiveUserListDTO;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.generic.AnimationHelper;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;
import cn.brivovia.library.uikit.recyclerview.decoration.SpacingItemDecoration;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子流的活跃用户
 */
public class ActiveUsersItemViewHolder extends BizLogItemViewHolder<Object> {

    public static final int LAYOUT = CommunityResources.LayoutIds.layout_active_users_item_vh;
    public static final int MAX_USERS = 8;

    private TextView titleText;
    private HorizontalRecyclerView recommendList;
    /**
     * Raw adapter whose items are ItemWrapper objects built from the active user list.
     */
    private HeaderFooterAdapter recommendAdapter;

    /**
     * Holds the paging state and board id between refreshes; created in resolveFragment, which
     * must run before any click can reach it.
     */
    private ActiveUserListModel model;
    /** 圈子ID */
    private int boardId;

    private View changeIconView;
    private View changeButton;
    private SVGImageView qaIcon;

    public ActiveUsersItemViewHolder(View itemView) {
        super(itemView);

        titleText = findView(CommunityResources.ViewIds.tv_title);
        recommendList = findView(CommunityResources.ViewIds.list_recommend_user);

        // With no item animator, replacing the list on refresh swaps the users in place without
        // change animations.
        recommendList.setItemAnimator(null);
        recommendList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recommendList.setHandleTouchEvent(true);
        // Spacing of 4dp and 2dp, converted to pixels for the current display.
        recommendList.addItemDecoration(new SpacingItemDecoration(KeyboardUtil.dpToPx(getContext(), 4f), KeyboardUtil.dpToPx(getContext(), 2f)));

        resolveFragment();

        changeIconView = findView(CommunityResources.ViewIds.svg_change);
        changeButton = findView(CommunityResources.ViewIds.btn_change);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rotate animation is set on the icon and started before the load, so it keeps
                // spinning while the request is in flight.
                RotateAnimation animation = AnimationHelper.createRotateAnimation();
                changeIconView.setAnimation(animation);
                changeIconView.startAnimation(animation);
                // When the model reports no more pages, no request is made; a toast is shown and
                // the spin stopped right away.
                if (model.hasMore()) {
                    model.loadData(new ListDataCallback<ActiveUserListDTO, PageInfo>() {
                        @Override
                        public void onSuccess(ActiveUserListDTO activeUserListDTO, PageInfo o) {
                            handleUsers(activeUserListDTO, (PageInfo) o);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            // Any failure is reported to the user as having no more active users,
                            // and the spin is stopped.
                            ToastUtil.showToast("没有更多活跃用户");
                            changeIconView.clearAnimation();
                        }

                        // Builds a new ContentFlowVO with the new users, the tab description and
                        // the current board id, and binds it, which also replaces this holder's
                        // data.
                        public void handleUsers(ActiveUserListDTO data, PageInfo pageInfo) {
                            // A null or empty result returns here before clearAnimation, so in
                            // that case the icon keeps spinning.
                            if (data == null || data.list == null || data.list.isEmpty()) {
                                return;
                            }
                            ContentFlowVO vo = new ContentFlowVO();
                            vo.activeUserList = data.list;
                            vo.recommendDesc = data.tabDesc;
                            vo.boardId = boardId;
                            bindContent(vo);
                            changeIconView.clearAnimation();
                        }

                    });
                } else {
                    ToastUtil.showToast("没有更多活跃用户了");
                    changeIconView.clearAnimation();
                }
                // Logged on every click, whether or not a load starts; since the load runs through
                // a callback, this is committed before any result arrives.
                BizLogBuilder.ofStat("block_click").put("column_name", "qzhyyh").put("column_element_name", "hyh").put("forum_id", boardId).commit();
            }
        });
        qaIcon = findView(CommunityResources.ViewIds.svg_qa);
        qaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog ignores back-cancel but closes when touched outside, and has only a
                // positive button.
                new ConfirmDialog.Builder()
                        .setTitle("活跃玩家推荐说明")
                        .setCancelable(false)
                        .setMessage("1、优先推荐本圈子更受欢迎的玩家；\n" +
                                "2、分享游戏心得、与朋友互动，可以提升你的受欢迎程度；\n" +
                                "3、每周一为大家推荐新一批活跃玩家。")
                        .setPositiveText("知道了")
                        .setCanceledOnTouchOutside(true)
                        .show();
            }
        });

        // The view type comes from each ItemWrapper, so wrapped users must report
        // ActiveUsersSubItemViewHolder.VIEW_TYPE to get a holder.
        MultiTypeAdapter multiAdapter = new MultiTypeAdapter(new MultiTypeAdapter.ViewTypeResolver() {
            @Override
            public int resolveType(List list, int position) {
                return ((ItemWrapper) list.get(position)).getItemType();
            }
        });
        multiAdapter.register(ActiveUsersSubItemViewHolder.VIEW_TYPE, ActiveUsersSubItemViewHolder.LAYOUT, ActiveUsersSubItemViewHolder.class);
        recommendAdapter = new HeaderFooterAdapter(getContext(), new ArrayList(), multiAdapter);
        recommendList.setAdapter(recommendAdapter);
    }

    /**
     * Seeds the model as if page 1 had already been shown, with page size 3 and next page 2, so
     * the first refresh asks past the users already in the flow.
     */
    private void resolveFragment() {
        model = new ActiveUserListModel();
        PageInfo pageInfo = new PageInfo();
        pageInfo.nextPage = 2;
        pageInfo.size = 3;
        pageInfo.currPage = 1;
        model.updatePage(pageInfo);
    }

    /**
     * The flow item must be a ContentFlowVO; any other type fails the cast with a
     * ClassCastException.
     */
    @Override
    public void bindData(Object data) {
        bindContent((ContentFlowVO) data);
    }

    public void bindContent(ContentFlowVO data) {
        // The base class stores the data first, null included, so getData below returns this same
        // object.
        super.bindData(data);
        if (data == null) {
            return;
        }

        boardId = ((ContentFlowVO) getData()).boardId;
        model.setBoardId(boardId);
        titleText.setText(data.recommendDesc);
        // With a null or empty user list, the adapter keeps the users already shown and the touch
        // area is left as it was.
        if(data.activeUserList != null && !data.activeUserList.isEmpty()) {
            List list = ItemWrapper.ofList(data.activeUserList);
            recommendAdapter.setData(list);
            // Enlarges the change button's touch area by the given amounts around its bounds.
            BackgroundHelper.expandTouchArea(changeButton, 30, 30, 100, 30);
        }
    }

    /**
     * Hands the inner user list to the base class.
     */
    @Override
    protected RecyclerView getRecyclerView() {
        return recommendList;
    }
}
