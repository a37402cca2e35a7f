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
     * State machine for the floating view: 2 is the initial state, margins only move on the
     * transitions listed in setState.
     */
    public static class ScrollController {
        public IndexFloatingShowBoardView view;
        public final int threshold;
        public int offset;
        public int state;
        private int lastState = 0;

        public ScrollController(IndexFloatingShowBoardView view, int baseBottomMargin) {
            this.view = view;
            this.threshold = baseBottomMargin;
            this.state = 2;
            this.offset = baseBottomMargin;
            update();
        }

        public final void setState(int newState) {
            boolean isNeedChange = true;
            // From state 2, a request for -1 is always taken without touching the margin; every
            // other pair is checked below.
            if ((state != 2 || newState != -1)) {
                if (state == -1 && newState == -2) {
                    // Negative of the view's height pushes it fully below the bottom edge; a
                    // height of 0 before layout leaves it in place.
                    offset = -this.view.getHeight();
                } else if (state == -2 && newState == 1) {
                    // Entering state 1 from -2 reports the ad and block impressions once per
                    // transition, only when an Adm is attached.
                    if (view.adm != null) {
                        StatManager.getInstance()
                                .statEvent("ad_show",
                                        "sy_fcgg",
                                        String.valueOf(view.adm.gameId),
                                        "",
                                        String.valueOf(view.adm.admId),
                                        String.valueOf(view.adm.adpId));
                        StatManager.getInstance().statEvent("block_show", "sy_fcgg", String.valueOf(view.adm.gameId));
                    }
                } else if (state == 1 && newState == 2) {
                    offset = threshold;
                } else if ((state != 1 || newState != -1) && (state != -1 || newState != 1)) {
                    isNeedChange = false;
                }
            }

            if (isNeedChange) {
                state = newState;
                update();
            }
        }

        /**
         * Requires the view to already have FrameLayout.LayoutParams; otherwise the cast throws.
         */
        public final void update() {
            ((FrameLayout.LayoutParams)view.getLayoutParams()).bottomMargin = offset;
            view.requestLayout();
        }
    }

    /**
     * The controller the home page keeps for its floating ad board.
     */
    public static final class FloatingAdShower extends ScrollController {
        public FloatingAdShower(IndexFloatingShowBoardView view, int baseBottomMargin) {
            super(view, baseBottomMargin);
        }
    }
}
