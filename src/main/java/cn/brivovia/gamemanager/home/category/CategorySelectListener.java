package cn.brivovia.gamemanager.home.category;

import android.view.View;

/**
 * Told which category button was pressed (CategoryRankAdapter): first the category's mark, then
 * the raw click.
 */
public interface CategorySelectListener extends View.OnClickListener {

    void onCategorySelected(String mark);
}
