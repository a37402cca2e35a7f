/*
 * Takes the add-tag page's result, reads a non-empty tag string under "bundle_data", and hands it
 * to the layout, which either adds a new tag or reselects the existing view for that tag.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;

class AddTagResultListener extends IResultListener {

    final EditTagLayout layout;

    AddTagResultListener(EditTagLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(Bundle bundle) {
        String tag = bundle.getString("bundle_data");
        if (!TextUtils.isEmpty(tag)) {
            int index = this.layout.indexOfTag(tag);
            this.layout.addOrSelectTag(index, tag);
        }
    }

}
