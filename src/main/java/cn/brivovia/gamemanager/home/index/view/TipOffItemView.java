/*
 * Horizontal row that inflates the tip-off item layout into itself and keeps its icon, title and
 * content views, along with the game-icon display options, for later binding. Every constructor
 * runs the same setup, so those fields are filled once any constructor returns. The title and
 * content sizes are stored as plain defaults of 30 and 24.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;

import elritia.wk.R;

public class TipOffItemView extends LinearLayout {
    /**
     * Public, static and not final, so a single value is shared by every instance and any code can
     * reassign it.
     */
    public static String picTag = "[pic]";
    NGImageView iconView;
    TextView titleView;
    TextView contentView;
    DisplayOptions imageLoader;
    int titleSize = 30;
    int contentSize = 24;

    public TipOffItemView(Context context) {
        super(context);
        initViews(context);
    }

    public TipOffItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TipOffItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views under this LinearLayout, which
        // is why the lookups below can search this view directly.
        mInflater.inflate(R.layout.index_home_page_game_tipoff_view, this);
        iconView = (NGImageView) findViewById(R.id.iv_tipoff_icon);
        titleView = (TextView) findViewById(R.id.tv_tipoff_title);
        contentView = (TextView) findViewById(R.id.tv_tipoff_content);
        imageLoader = ImageOptions.getGameIconOptions(context);
    }
}
