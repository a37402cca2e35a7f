/*
 * Inflates the loading mask for the game detail page, exposes its loading indicator as a public
 * field, and sizes the mask to the same screen width * 9 / 16 height that the head view uses for
 * its video area.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import elritia.wk.R;

public class GameDetailMaskLoadingView extends RelativeLayout {

    public View loadingView;

    public GameDetailMaskLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public GameDetailMaskLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameDetailMaskLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.game_detail_mask_loadingview, this);
        loadingView = findViewById(R.id.iv_mask_loading);
        View maskView = findViewById(R.id.game_detail_video_mask);
        LayoutParams layoutParams = (LayoutParams) maskView.getLayoutParams();
        // e.g. a 720 px wide screen gives 6480 / 16 = 405 px; the params are applied only when the
        // result is positive.
        layoutParams.height = getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16;
        if (layoutParams.height > 0) {
            maskView.setLayoutParams(layoutParams);
        }
    }
}
