/*
 * Builds a full-screen, half-transparent overlay that shows an ad image with an action button
 * under it and a close icon near the bottom edge. The overlay starts hidden, so a caller has to
 * make it visible. The two static helpers wire the image and button clicks to listeners that
 * receive this view and an Adm. Tapping the close icon removes the overlay from its parent, and
 * the overlay consumes every touch that reaches it, so the screen beneath cannot be tapped while
 * it shows.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class IndexPopupShowBoardView extends RelativeLayout implements View.OnClickListener {
    /**
     * Public so the static helpers and outside callers can load the image and attach listeners;
     * both views are created in initLayout, which every constructor runs.
     */
    public NGAnimatedImageView animatedImage;
    public NGImageView actionButton;
    private TextView closeIcon;

    /**
     * Replaces any click listener already on the action button with one built from this view and
     * the given ad.
     */
    static void setActionButtonClick(IndexPopupShowBoardView view, Adm adm) {
        view.actionButton.setOnClickListener(new PopupAdClickListener(view, adm));
    }

    static void setImageClick(IndexPopupShowBoardView view, Adm adm) {
        view.animatedImage.setOnClickListener(new PopupAdLinkClickListener(view, adm));
    }

    public IndexPopupShowBoardView(Context context) {
        super(context);
        initLayout();
    }

    public IndexPopupShowBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        // Starts GONE, so nothing shows until a caller sets the overlay visible.
        setBackgroundColor(getResources().getColor(R.color.transparent_7f));
        setVisibility(GONE);

        //region 图片
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 270.0f)
                , DensityUtil.dip2px(getContext(), 270.0f));
        // This gravity places the child inside the vertical LinearLayout below, which is why these
        // children take LinearLayout params rather than this RelativeLayout's.
        imageParams.gravity = Gravity.CENTER;
        animatedImage = new NGAnimatedImageView(getContext());
        animatedImage.setLayoutParams(imageParams);
        //endregion

        //region 按钮
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(), 140.0f)
                , DensityUtil.dip2px(getContext(), 50.0f));
        // A 15dp top margin separates the 140x50dp button from the 270dp square image above it.
        buttonParams.setMargins(0, DensityUtil.dip2px(getContext(), 15.0f), 0, 0);
        actionButton = new NGImageView(getContext());
        buttonParams.gravity = Gravity.CENTER;
        actionButton.setLayoutParams(buttonParams);
        //endregion

        //region 关闭按钮
        LayoutParams closeParams
                = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The close icon is added directly to this RelativeLayout, centred horizontally and lifted
        // 60dp from the bottom, so it does not move with the centred content column.
        closeParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        closeParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        closeParams.setMargins(0, 0, 0, DensityUtil.dip2px(getContext(), 60.0f));

        closeIcon = new TextView(getContext());
        closeIcon.setLayoutParams(closeParams);
        closeIcon.setBackgroundDrawable(getResources().getDrawable
                (R.drawable.ng_popup_close_icon));

        // This view is the close icon's click listener, so onClick below runs only for that icon.
        closeIcon.setOnClickListener(this);
        //endregion

        //region 容器附加
        RelativeLayout.LayoutParams containerParams
                = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout contentContainer = new LinearLayout(getContext());
        contentContainer.setLayoutParams(containerParams);
        contentContainer.setBackgroundColor(0x00000000);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setGravity(Gravity.CENTER);

        contentContainer.addView(animatedImage);
        contentContainer.addView(actionButton);
        addView(contentContainer);
        addView(closeIcon);
        //endregion
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, including taps on the dimmed area, so views under
        // the overlay receive none.
        return true;
    }

    /**
     * Removes the overlay from its parent instead of setting it GONE, so showing it again means
     * adding it back to a parent.
     */
    @Override
    public void onClick(View v) {
        ((ViewGroup) this.getParent()).removeView(this);
    }
}
