/*
 * Loading panel shown while a try-play session starts. At construction it inflates its layout and
 * starts a looping animation. It shows a data-network notice only when the connection is mobile,
 * sets the launcher icon from a drawable resource and shows one randomly chosen tip. The animation
 * is cancelled when the view leaves the window.
 */
package cn.brivovia.gamemanager.game.tryplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.imageloader.ImageScheme;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.lottie.adapter.RTLottieAnimationView;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.NetworkStateMonitor;

import java.util.ArrayList;
import java.util.Random;

import elritia.wk.R;

public class TryPlayLoadingView extends RelativeLayout {
    /**
     * Tip texts come from LoadingTipList, which is built with this view as its argument; initView
     * reads entries by index from it.
     */
    private ArrayList<String> tips = new LoadingTipList(this);

    public TryPlayLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public TryPlayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TryPlayLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TryPlayLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Kept as a field so onDetachedFromWindow can stop the animation that initView started.
     */
    RTLottieAnimationView lottieView;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.try_play_loading, this, true);

        // The network type is read once at construction. The notice is therefore not updated if
        // the connection changes while the panel is showing.
        NetworkType netType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        lottieView = (RTLottieAnimationView) findViewById(R.id.iv_loading);
        lottieView.loop(true);
        lottieView.playAnimation();

        if (netType.isMobileNetwork()) {
            findViewById(R.id.tv_data_network_tip).setVisibility(VISIBLE);
        }

        NGImageView launcherIconView = (NGImageView) findViewById(R.id.iv_icon);
        launcherIconView.setImageURL(ImageScheme.DRAWABLE.wrap("2130838283"));


        TextView tipView = (TextView) findViewById(R.id.tv_loading_tips);
        Random r = new Random();
        // nextInt(3) yields 0, 1 or 2, so the tip list must hold at least three entries or get
        // throws; each view uses a fresh Random.
        tipView.setText(tips.get(r.nextInt(3)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the looping animation so it does not keep running after the view is detached.
        lottieView.cancelAnimation();
    }
}
