/*
 * Displays one advertised sub-category as a picture, name and description, and records an ad_show
 * statistic each time it is bound with data. Clicks are handled on the picture only.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.category.surface.model.pojo.SubCategory;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

/**
 * 分类tab的广告view
 */
public class RecommendCategoryAdView extends LinearLayout {
    private ImageLoaderBase.DisplayOptions imageOptions;
    private NGImageView iconView;
    private TextView nameView;
    private TextView descView;

    public RecommendCategoryAdView(Context context) {
        // The shorter constructors chain to the three-argument one, where inflation and image
        // options are set up.
        this(context, null);
    }

    public RecommendCategoryAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendCategoryAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_recommend_category_ad_item, this, true);

        iconView = (NGImageView) findViewById(R.id.iv_pic);
        nameView = (TextView) findViewById(R.id.tv_name);
        descView = (TextView) findViewById(R.id.tv_desc);


        // Built once per view: images are cached in memory and on disk, and the loading, empty and
        // failed states all show the same colour.
        ImageLoaderBase.DisplayOptions imageOptions = new ImageLoaderBase.DisplayOptions();
        imageOptions.cacheOnDisk = true;
        imageOptions.cacheInMemory = true;
        imageOptions.failedResId = R.color.color_f5f5f5;
        imageOptions.emptyResId = R.color.color_f5f5f5;
        imageOptions.loadingResId = R.color.color_f5f5f5;
        this.imageOptions = imageOptions;
    }

    public void setData(final SubCategory category, final int position, final String statAdpId) {
        // A null category leaves the previous content and logs nothing.
        if (category != null) {
            iconView.setImageURL(category.iconUrl, imageOptions);
            nameView.setText(category.name);
            descView.setText(category.desc);

            iconView.setOnClickListener(new AdClickListener(RecommendCategoryAdView.this, category, position, statAdpId));

            // Logged on every bind, so rebinding the same view logs again; statFlag x at position
            // 2 gives the tag fltab_tj_x and the value "2".
            StatManager.getInstance().addStat("ad_show", "fltab_tj_" + category.statFlag, position + "", null, category.statAdmId, statAdpId);
        }
    }

}
