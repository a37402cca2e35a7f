/*
 * Opens the category detail page when the block's "more" link is tapped. It passes a fixed
 * category tag, a source marker and a one-element option array in the Bundle, with the array
 * serialized as a JSON string.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.home.category.detail.view.CategoryDetailFragment;
import cn.brivovia.genericframework.basic.GenericFramework;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CategoryMoreClickListener implements View.OnClickListener {
    final CategoryBlockViewHolder holder;

    CategoryMoreClickListener(CategoryBlockViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("cateTag", "djfl");
        JSONArray options = new JSONArray();
        JSONObject option = new JSONObject();
        try {
            option.put("conditionFlag", "network_type");
            option.put("optionFlag", "3");
            options.put(option);
        } catch (JSONException e) {
        }
        // The array is stored as its JSON text, a one-element array such as
        // [{"conditionFlag":"network_type","optionFlag":"3"}], not as a structured value.
        bundle.putString("option", options.toString());
        bundle.putString("from", "dj");
        GenericFramework.getInstance().getEnvironment().startFragment(CategoryDetailFragment.class.getName(), bundle);
    }
}
