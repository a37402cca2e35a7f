/*
 * Horizontal row inflated from index_list_item_entrance_layout with an image, a title and a
 * content text, padded 10dp on the sides and 15dp top and bottom. The three setters only push
 * values into the child views found once in initView.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;

import elritia.wk.R;

public class EntranceItemView extends LinearLayout {

    private NGImageView imageView;
    private TextView titleView;
    private TextView contentView;

    public EntranceItemView(Context context) {
        super(context);
        initView();
    }

    public EntranceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EntranceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Passing this as root attaches the inflated children directly to this layout, so the ids
        // below are found inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.index_list_item_entrance_layout, this);
        int padding10 = getContext().getResources().getDimensionPixelSize(R.dimen.margin_10dp);
        int padding15 = getContext().getResources().getDimensionPixelSize(R.dimen.margin_15dp);
        setPadding(padding10, padding15, padding10, padding15);
        // init
        imageView = (NGImageView) findViewById(R.id.iv_image);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    public void setImageUrl(String imageUrl) {
        // Loads through the image loader with getPicOptions(4) as the display options.
        imageView.setImageURL(imageUrl, ImageOptions.getPicOptions(4));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
