/*
 * A frame layout that inflates the banner layout into itself and exposes its icon and three text
 * views as public fields for callers to fill. Every constructor runs the same setup. That setup
 * also reads the ad picture width, ad picture height and a corner radius from dimension resources,
 * and keeps the game icon display options in a package-visible field.
 */
package cn.brivovia.gamemanager.home.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;

import elritia.wk.R;

public class BannerView extends FrameLayout {

    public NGImageView icon;
    public TextView gameName;
    public TextView eventTime;
    public TextView eventType;
    ImageLoaderBase.DisplayOptions imageOptions;
    private int adWidth;
    private int adHeight;
    private int cornerRadius;

    public BannerView(Context context) {
        super(context);
        initViews(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to this
        // frame, which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.home_page_banner_view, this);

        icon = (NGImageView) findViewById(R.id.ivIcon);
        gameName = (TextView) findViewById(R.id.game_name);
        eventTime = (TextView) findViewById(R.id.event_time);
        eventType = (TextView) findViewById(R.id.event_type);

        // getDimensionPixelSize converts each dimension to whole pixels.
        adWidth = getResources().getDimensionPixelSize(R.dimen.ad_pic_width);
        adHeight = getResources().getDimensionPixelSize(R.dimen.ad_pic_height);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.mygame_draw_round_rect_2);

        imageOptions = ImageOptions.getGameIconOptions(getContext());
    }

}
