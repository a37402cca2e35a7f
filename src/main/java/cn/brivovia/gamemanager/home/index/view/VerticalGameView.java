/*
 * Relative layout that inflates the vertical game layout into itself when it is constructed. It
 * exposes the gift icon, the corner-title app icon, the name and type text views and the game-icon
 * display options as public fields for callers to fill. Every constructor runs the same setup, so
 * all five fields are set once any constructor returns.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;

import elritia.wk.R;

public class VerticalGameView extends RelativeLayout {
    public View giftIcon;
    public CornerTitleImageView appIcon;
    public TextView appNameView;
    public TextView gameTypeView;
    public DisplayOptions imageLoader;

    public VerticalGameView(Context context) {
        super(context);
        initViews(context);
    }

    public VerticalGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VerticalGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * The four-argument superclass constructor exists only from Lollipop, so this form can only be
     * used there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerticalGameView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // With this as root the layout is attached and this view is returned, so view.findViewById
        // searches this view's own children.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_vertical_game_view, this);
        giftIcon = view.findViewById(R.id.ivGiftIcon);
        appIcon = (CornerTitleImageView) view.findViewById(R.id.appIcon);
        appNameView = (TextView) view.findViewById(R.id.tvAppName);
        gameTypeView = (TextView) view.findViewById(R.id.tvGameType);
        imageLoader = ImageOptions.getGameIconOptions(context);
    }
}
