/*
 * Fills a row of two ad entries from a RecommendCategoryItem. Sub-category 0 goes to the left view
 * with position 0 and sub-category 1 goes to the right view with position 1, and both share the
 * item's statAdpId.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.view.View;

import cn.brivovia.gamemanager.home.category.surface.model.pojo.RecommendCategoryItem;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class RecommendCategoryNormalViewHolder extends ItemViewHolder {

    /**
     * Field initializers run after super(itemView), so itemView is already set when these lookups
     * happen.
     */
    private RecommendCategoryAdView adViewLeft = (RecommendCategoryAdView) this.itemView.findViewById(R.id.item1);
    private RecommendCategoryAdView adViewRight = (RecommendCategoryAdView) this.itemView.findViewById(R.id.item2);

    @Override
    public final void bindData(Object data) {
        RecommendCategoryItem item = (RecommendCategoryItem) data;
        super.bindData(item);
        // With fewer than two sub-categories, both views are left unchanged; entries past the
        // second are not shown.
        if (item != null && item.subCategorys.size() >= 2) {
            this.adViewLeft.setData(item.subCategorys.get(0), 0, item.statAdpId);
            this.adViewRight.setData(item.subCategorys.get(1), 1, item.statAdpId);
        }
    }

    public RecommendCategoryNormalViewHolder(View itemView) {
        super(itemView);
    }
}
