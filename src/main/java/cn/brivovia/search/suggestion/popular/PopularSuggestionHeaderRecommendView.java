/*
 * Builds a horizontal row for the popular-suggestion header in which recommended items are laid
 * out side by side. Each item is a RecommendItemView, a vertical column with a rounded icon above
 * a single-line title. The outer view keeps the item views and their download data in parallel
 * lists, and it prepares one shared set of layout params that would give each item an equal share
 * of the row width.
 */
package cn.brivovia.search.suggestion.popular;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class PopularSuggestionHeaderRecommendView extends LinearLayout {

    /**
     * Zero width with weight 1 makes every child that uses these params take an equal share of the
     * row's width; for example, four items would each get a quarter.
     */
    LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Both lists start empty and are created with the view, so they are never null.
     */
    List<RecommendItemView> itemViews = new ArrayList<RecommendItemView>();
    List<DownLoadItemDataWrapper> downloadItems = new ArrayList<DownLoadItemDataWrapper>();

    public PopularSuggestionHeaderRecommendView(Context context) {
        super(context);
        initView();
    }

    public PopularSuggestionHeaderRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        itemLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

    }

    String extraText;

    /**
     * Stacks the icon and the title vertically and centres both within the item.
     */
    static final class RecommendItemView extends LinearLayout {
        CornerTitleImageView iconView;
        TextView titleView;
        DownLoadItemDataWrapper downloadItem;
        private LayoutParams iconParams;
        private LayoutParams titleParams;

        public RecommendItemView(Context context) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);
            // The icon is square, sized from the small home-page icon dimension, and sits 20dp
            // below the item's top.
            iconParams = new LayoutParams(
                    (int) getResources().getDimension(
                            R.dimen.home_page_icon_width_height_small), (int) getResources()
                    .getDimension(R.dimen.home_page_icon_width_height_small));
            iconParams.setMargins(0, ToastUtil.dpToPx(getContext(), 20f), 0, 0);
            iconView = new CornerTitleImageView(getContext());
            iconView.cornerEnabled = true;
            iconView.setLayoutParams(iconParams);

            titleParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Leaves a 4dp gap between the icon and the title.
            titleParams.setMargins(0, ToastUtil.dpToPx(getContext(), 4f), 0, 0);

            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            titleView.setTextColor(getResources().getColor(
                    R.color.color_333333));

            titleView.setLayoutParams(titleParams);
            titleView.setGravity(Gravity.CENTER);
            // Long titles stay on one line and are cut off with an ellipsis at the end, which
            // keeps items in the row the same height.
            titleView.setMaxLines(1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);

            // The order of adding puts the icon above the title in the vertical layout.
            addView(iconView);
            addView(titleView);
        }
    }

}
