/*
 * Popup view that starts hidden, inflates its layout and sizes the background image from the
 * screen width. bindData loads the image URL of the wrapped game's adm into that image with a
 * fade-in, passing a listener that gets this view, the game id, the bind time, the adm and the
 * data, and wires the close button to its own listener. removeFromParent detaches the view from
 * whatever ViewGroup holds it.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGAnimatedImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.network.NetworkChecker;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.elravo.svg.view.SVGImageView;

import elritia.wk.R;

public class BigIndexPopupView extends RelativeLayout {

    NGAnimatedImageView bgImage;

    private SVGImageView closeButton;

    public BigIndexPopupView(Context context) {
        super(context);
        init();
    }

    public BigIndexPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BigIndexPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Starts GONE; nothing in this class makes it visible.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.index_big_popup_view, this, true);
        bgImage = (NGAnimatedImageView) findViewById(R.id.iv_bg);
        closeButton = (SVGImageView) findViewById(R.id.iv_close);
        int screenWidth = NetworkChecker.getScreenWidth(getContext());
        // Height is width times 55/36 in integer math; for example a 1080 px screen gives 1080 *
        // 55 / 36 = 1650 px.
        int imageWidth = screenWidth * 55 / 36;
        LayoutParams layoutParams = (LayoutParams) bgImage.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = imageWidth;
        bgImage.setLayoutParams(layoutParams);
    }

    /**
     * 从父布局中移除自身
     */
    void removeFromParent() {
        ViewParent parent = getParent();
        // Does nothing when the view has no parent or its parent is not a ViewGroup.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public final void bindData(DownLoadItemDataWrapper data) {
        // elapsedRealtime is taken as the show moment and handed to the ad listener, so later
        // timing is measured against device uptime rather than wall-clock time.
        long showTime = SystemClock.elapsedRealtime();
        String gameId = data.getGameIdStr();
        // The game must carry an adm, since its imageUrl is read straight away.
        Adm ad = data.getGame().adm;
        DisplayOptions option = ImageOptions.createFadeInOptions(0, 0, 0);
        bgImage.setImageURL(ad.imageUrl, option, new BigIndexPopupAdListener(this, gameId, showTime, ad, data));
        closeButton.setOnClickListener(new BigIndexPopupCloseListener(this, gameId));
    }
}
