/*
 * Shows and toggles whether the user has joined a board, as a text button. setBoardInfo must come
 * before any click, notification or setFollowStatus call, since each of them reads boardInfo. A
 * click when not joined starts a follow request; when joined, it asks for confirmation and then
 * unfollows. For a logged-in user the label changes at once, and a failure callback puts it back.
 * While attached to a window it listens for the forum_subscribe_state_change notification and
 * redraws when the board id matches.
 */
package cn.brivovia.gamemanager.modules.community.home.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.content.BoardFollowHelper;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.stat.AcStat;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.NGTextView;

/**
 * 加入俱乐部按钮
 */
public class BoardFollowBtn extends NGTextView implements NotificationListener {
    /**
     * Values for setType; TYPE_TOOLBAR selects smaller text and the toolbar look for the joined
     * state.
     */
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_TOOLBAR = 1;

    private BoardInfo boardInfo;
    /**
     * Tracks the state the label shows; setFollowStatus and the success callbacks set it, and it
     * decides which branch a click takes.
     */
    private boolean joined = false;
    private AcStat acStat = new AcStat();

    /**
     * Starts at 0, the value of TYPE_DEFAULT.
     */
    private int type = 0;

    public BoardFollowBtn(Context context) {
        super(context);
        initClickListener();
    }

    public BoardFollowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickListener();
    }

    public BoardFollowBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClickListener();
    }

    /**
     * boardInfo must not be null; the label and visibility are drawn at once from its followed and
     * showBoardJoinButton fields.
     */
    public void setBoardInfo(BoardInfo boardInfo) {
        this.boardInfo = boardInfo;
        setFollowStatus(boardInfo.followed);
    }

    /**
     * A value of 1 makes setFollowStatus hide the button.
     */
    public int getShowBoardJoinButton(){
        return boardInfo.showBoardJoinButton;
    }

    /**
     * Only the text size changes here; colors and background follow type at the next
     * setFollowStatus, so calling this before setBoardInfo lets the first drawing use the toolbar
     * look.
     */
    public void setType(int type) {
        this.type = type;
        if (BoardFollowBtn.TYPE_TOOLBAR == type) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        }
    }

    /**
     * Lets a caller stop listening before detach; onDetachedFromWindow removes the same listener
     * anyway.
     */
    public void unregisterStateListener() {
        Framework.getInstance().getEnvironment().unregisterNotification("forum_subscribe_state_change", this);
    }

    /**
     * Registration on attach is paired with removal on detach, so only a button in a window reacts
     * to subscription changes.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Framework.getInstance().getEnvironment().registerNotification("forum_subscribe_state_change", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Framework.getInstance().getEnvironment().unregisterNotification("forum_subscribe_state_change", this);
    }

    private void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!joined) {
                    // The joined label is shown before the request returns only for a logged-in
                    // user; onSuccess itself only sets joined and logs.
                    if (AccountFacade.getInstance().isLogin()) {
                        setFollowStatus(true);
                    }
                    BoardFollowHelper.followBoard(boardInfo.boardId, acStat, new BoardFollowHelper.Callback() {
                        @Override
                        public void onSuccess(int boardId) {
                            joined = true;
                            BizLogBuilder.ofStat("btn_join_circle_success")
                                    .put("forum_id", boardInfo.boardId)
                                    .put("recid", "recid")
                                    .put("success", "1")
                                    .commit();
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            // Puts back the not-joined label and, through setFollowStatus, resets
                            // joined.
                            setFollowStatus(false);
                            BizLogBuilder.ofStat("btn_join_circle_success")
                                    .put("forum_id", boardInfo.boardId)
                                    .put("recid", "recid")
                                    .put("success", "0")
                                    .commit();
                        }
                    }, true);
                    // Sent as soon as the request starts, before its result is known.
                    sendClickStat("btn_join_circle", null);
                } else {
                    // Leaving needs confirmation; onNegative is empty, so dismissing the dialog
                    // keeps the current state.
                    new ConfirmDialog.Builder()
                            .setTitle("提示")
                            .setMessage("你真的忍心离开我们吗？")
                            .showWithListener(new ConfirmDialog.ActionListener() {
                                @Override
                                public void onPositive() {
                                    if (AccountFacade.getInstance().isLogin()) {
                                        setFollowStatus(false);
                                    }
                                    BoardFollowHelper.unfollowBoard(boardInfo.boardId, acStat, new BoardFollowHelper.Callback() {
                                        @Override
                                        public void onSuccess(
                                                int boardId) {
                                            joined = false;
                                            BizLogBuilder.ofStat("btn_cancel_circle")
                                                    .put("forum_id", boardInfo.boardId)
                                                    .put("recid", "recid")
                                                    .put("success", "1")
                                                    .commit();
                                        }

                                        @Override
                                        public void onFailure(String errorCode, String errorMsg) {
                                            // Puts back the joined label and the joined flag after
                                            // a failed unfollow.
                                            setFollowStatus(true);
                                            BizLogBuilder.ofStat("btn_cancel_circle_success")
                                                    .put("forum_id", boardInfo.boardId)
                                                    .put("recid", "recid")
                                                    .put("success", "1")
                                                    .commit();
                                        }
                                    }, true);
                                    sendClickStat("btn_cancel_circle", null);
                                }

                                @Override
                                public void onNegative() {

                                }
                            });

                }
            }
        });
    }

    /**
     * When showBoardJoinButton is 1, the view is hidden and the method returns without touching
     * the text or joined, so joined keeps its earlier value. Otherwise it sets text and colors,
     * with the toolbar type changing only the joined look, and then stores follow in joined.
     */
    public void setFollowStatus(boolean follow) {
        if(getShowBoardJoinButton() == 1){
            this.setVisibility(GONE);
        } else {
            if (follow) {
                setText("已加入");
                if (BoardFollowBtn.TYPE_TOOLBAR == type) {
                    setBackground(getResources().getDrawable(CommunityResources.BackgroundIds.bg_follow_board_toolbar_added));
                    setTextColor(getResources().getColor(CommunityResources.ColorIds.weak_stroke_color));
                } else {
                    setBackground(getResources().getDrawable(CommunityResources.BackgroundIds.bg_follow_board_added));
                    setTextColor(getResources().getColor(CommunityResources.ColorIds.white));
                }
            } else {
                setText("加入");
                setTextColor(getResources().getColor(CommunityResources.ColorIds.white));
                setBackground(getResources().getDrawable(CommunityResources.BackgroundIds.bg_follow_board));
            }
            joined = follow;
        }
    }

    @Override
    public void onNotify(Notification notification) {
        // The label is set to the opposite of the bundle's state flag: state true draws 加入, and
        // false draws 已加入. Missing keys read as board id 0 and false, and any exception, such as
        // boardInfo still being null, is only printed.
        if ("forum_subscribe_state_change".equals(notification.messageId)) {
            Bundle data = null;
            try {
                if ((data = notification.bundleData) != null) {
                    int boardId = data.getInt("board_id");
                    boolean state = data.getBoolean("state");
                    if (boardId == boardInfo.boardId) {
                        setFollowStatus(!state);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both callers here pass columnElementName as null, and recid is a fixed placeholder string.
     */
    private void sendClickStat(String statText, String columnElementName) {
        BizLogBuilder.ofStat(statText)
                .put("column_element_name", columnElementName)
                .put("forum_id", boardInfo.boardId)
                .put("recid", "recid")
                .commit();
    }
}
