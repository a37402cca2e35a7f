/*
 * Shows one ad image over a list. setAd stores the ad, loads its image asynchronously and makes
 * the board visible only when the load succeeds, logging block_show and ad_show at that moment. A
 * tap logs block_click and ad_click, then navigates with the game, ad material, ad position and
 * column name in a bundle. FloatingBoardHelper is driven by the list's scroll state and slides the
 * visible board aside while the list scrolls.
 */
package cn.brivovia.gamemanager.modules.main.home.pop.ad.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageUtils;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

/**
 * Floating ad image over the new-game feed. It stays GONE until an ad image has loaded; a tap
 * opens the ad url, or the game detail page when the ad has none.
 */
public class IndexFloatingShowBoardView extends ImageLoadView {

    /**
     * Column name used both in every log record and in the navigation bundle.
     */
    public static final String COLUMN_NAME = "sy_fcgg";

    private Adm adm;

    public IndexFloatingShowBoardView(Context context) {
        super(context);
        // The board starts hidden, so nothing shows until an image has loaded.
        setVisibility(GONE);
    }

    public IndexFloatingShowBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public Adm getAd() {
        return adm;
    }

    public void setAd(@NonNull final Adm adm) {
        this.adm = adm;
        // An ad without an image hides the board and returns before this call attaches a click
        // listener.
        if (TextUtils.isEmpty(adm.imageUrl)) {
            setVisibility(GONE);
            return;
        }
        // Show logging sits in the success callback, so a failed load hides the board and is never
        // counted as shown.
        ImageUtils.loadImage(adm.imageUrl, new ImageLoader.LoadCallback() {
            @Override
            public void onFailure(String id, Exception e) {
                setVisibility(GONE);
            }

            @Override
            public void onSuccess(String id, Drawable drawable) {
                setImageDrawable(drawable);
                setVisibility(VISIBLE);
                track(adm, "block_show");
                track(adm, "ad_show");
            }
        });
        // Each setAd replaces the click listener, and the listener uses the ad passed to this call
        // rather than the field.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                track(adm, "block_click");
                track(adm, "ad_click");
                Bundle bundle = new Bundle();
                bundle.putInt("gameId", adm.gameId);
                bundle.putString("ad_material", String.valueOf(adm.admId));
                bundle.putString("ad_position", String.valueOf(adm.adpId));
                bundle.putString("column_name", COLUMN_NAME);
                // A non-empty ad url wins; otherwise a non-zero gameId opens the game detail page;
                // with neither, the tap is logged but goes nowhere.
                if (!TextUtils.isEmpty(adm.url)) {
                    Navigation.navigate(adm.url, bundle);
                } else if (adm.gameId != 0) {
                    Navigation.navigate(PageType.GAME_DETAIL, bundle);
                }
            }
        });
    }

    private static void track(Adm adm, String action) {
        BizLogBuilder.ofStat(action)
                .put("column_name", COLUMN_NAME)
                .put("game_id", adm.gameId)
                .put("ad_position", adm.adpId)
                .put("ad_material", adm.admId)
                .commit();
    }

    /**
     * Moves the board aside while the list scrolls (by offsetDp towards the right edge, half
     * transparent) and brings it back when the list comes to rest.
     */
    public static class FloatingBoardHelper {
        private final IndexFloatingShowBoardView board;
        private final int offsetDp;

        public FloatingBoardHelper(IndexFloatingShowBoardView board, int offsetDp) {
            this.board = board;
            this.offsetDp = offsetDp;
        }

        public void onScrollStateChanged(int newState) {
            // A hidden board is left alone, so an ad that never loaded is not animated.
            if (board == null || board.getVisibility() != VISIBLE) {
                return;
            }
            // At rest the board returns to its place at full opacity. Any other state, dragging or
            // settling, shifts it right by offsetDp converted to pixels and halves its opacity,
            // both over 200 ms.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                board.animate().translationX(0).alpha(1f).setDuration(200).start();
            } else {
                float offset = BackgroundHelper.dpToPx(board.getContext(), offsetDp);
                board.animate().translationX(offset).alpha(0.5f).setDuration(200).start();
            }
        }
    }
}
