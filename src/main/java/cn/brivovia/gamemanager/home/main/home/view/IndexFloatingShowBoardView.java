package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.core.StatManager;

public class IndexFloatingShowBoardView extends NGImageView {
    public Adm adm;

    public IndexFloatingShowBoardView(Context context) {
        super(context);
        this.setVisibility(GONE);
    }

    public IndexFloatingShowBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setVisibility(GONE);
    }

    /**
     * State machine for the floating board: 2 is the initial state, margins only move on the
     * transitions listed in setState.
     */
    public static final class BoardStateController {
        public IndexFloatingShowBoardView board;
        public final int baseMargin;
        public int bottomMargin;
        public int state;
        private int lastState = 0;

        public BoardStateController(IndexFloatingShowBoardView board, int baseBottomMargin) {
            this.board = board;
            this.baseMargin = baseBottomMargin;
            this.state = 2;
            this.bottomMargin = baseBottomMargin;
            applyLayout();
        }

        public final void setState(int newState) {
            boolean isNeedChange = true;
            // From state 2, a request for -1 is always taken without touching the margin; every
            // other pair is checked below.
            if ((state != 2 || newState != -1)) {
                if (state == -1 && newState == -2) {
                    // Negative of the board's height pushes it fully below the bottom edge; a
                    // height of 0 before layout leaves it in place.
                    bottomMargin = -this.board.getHeight();
                } else if (state == -2 && newState == 1) {
                    // Entering state 1 from -2 reports the ad and block impressions once per
                    // transition, only when an Adm is attached.
                    if (board.adm != null) {
                        StatManager.getInstance()
                                .statEvent("ad_show",
                                        "sy_fcgg",
                                        String.valueOf(board.adm.gameId),
                                        "",
                                        String.valueOf(board.adm.admId),
                                        String.valueOf(board.adm.adpId));
                        StatManager.getInstance().statEvent("block_show", "sy_fcgg", String.valueOf(board.adm.gameId));
                    }
                } else if (state == 1 && newState == 2) {
                    bottomMargin = baseMargin;
                } else if ((state != 1 || newState != -1) && (state != -1 || newState != 1)) {
                    isNeedChange = false;
                }
            }

            if (isNeedChange) {
                state = newState;
                applyLayout();
            }
        }

        /**
         * Requires the board to already have FrameLayout.LayoutParams; otherwise the cast throws.
         */
        public final void applyLayout() {
            ((FrameLayout.LayoutParams)board.getLayoutParams()).bottomMargin = bottomMargin;
            board.requestLayout();
        }
    }
}
