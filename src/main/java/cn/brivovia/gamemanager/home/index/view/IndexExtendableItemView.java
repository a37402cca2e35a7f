/*
 * Inflates one of two item layouts into this RelativeLayout and keeps public references to its
 * title, detail and image views. The choice is made by isSmall. Only the two-argument
 * Context/boolean constructor can set isSmall before inflation. The XML constructors leave it
 * false, so they always get the full-size layout with its ad background.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.util.UiUtils;

import elritia.wk.R;

public class IndexExtendableItemView extends RelativeLayout {
    public TextView titleView;
    public TextView detailView;
    public NGImageView imageView;
    //是否使用小尺寸布局
    private boolean isSmall;

    public IndexExtendableItemView(Context context, boolean isSmall) {
        super(context);
        this.isSmall = isSmall;
        initView(context);
    }

    public IndexExtendableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public IndexExtendableItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initView(Context context) {
        // isSmall must be assigned before this runs, since it picks both the layout and whether
        // the background is applied.
        if (isSmall) {
            // Inflating with this as root attaches the layout's children directly to this view, so
            // the findViewById calls below search them.
            LayoutInflater.from(context).inflate(R.layout.index_expandable_function_item_small, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.index_expandable_function_item, this);
            UiUtils.setBackground(this, getResources().getDrawable(R.drawable.ng_home_ad_two_bg));
        }
        titleView = (TextView) findViewById(R.id.index_expandable_title);
        detailView = (TextView) findViewById(R.id.index_expandable_detail);
        imageView = (NGImageView) findViewById(R.id.index_expandable_img);
    }
}
