/*
 * Opens the category detail page for one sub-category cell of CategoryBlockViewHolder. It uses
 * that sub-category's statFlag as the category tag, with the same option array and source marker
 * as the block's "more" link.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.category.detail.view.CategoryDetailFragment;
import cn.brivovia.genericframework.basic.GenericFramework;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SubCategoryClickListener implements View.OnClickListener {
    final CategoryBlockViewHolder.SubCategoryAdapter adapter;
    /**
     * Index into the holder's sub-category list, fixed when getView set this listener.
     */
    final int position;

    SubCategoryClickListener(CategoryBlockViewHolder.SubCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The list is read from the holder at click time, so the position applies to whatever
        // categoryData holds then.
        bundle.putString("cateTag", this.adapter.getViewHolder().categoryData.subCategories.get(this.position).statFlag);
        JSONArray options = new JSONArray();
        JSONObject option = new JSONObject();
        try {
            option.put("conditionFlag", "network_type");
            option.put("optionFlag", "3");
            options.put(option);
        } catch (JSONException e) {
        }
        bundle.putString("option", options.toString());
        bundle.putString("from", "dj");
        GenericFramework.getInstance().getEnvironment().startFragment(CategoryDetailFragment.class.getName(), bundle);
    }
}
