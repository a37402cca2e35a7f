/*
 * Opens the add-tag page from the tag layout, while more tags may still be added, and records the
 * button click.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.view.View;

import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.util.ToastUtil;

import elritia.wk.R;

// 添加标签按钮: opens the add-tag page while tags may still be added
class AddTagClickListener implements View.OnClickListener {
    final EditTagLayout layout;
    final Context context;

    AddTagClickListener(EditTagLayout layout, Context context) {
        this.layout = layout;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Once canAdd is false, only a toast is shown; the page is not opened and no click is
        // tracked.
        if (!layout.canAdd) {
            ToastUtil.showToast(context, R.string.text_add_no_more_tag);
            return;
        }
        EditTagLayout.startAddTagPage(layout);
        StatManager.getInstance().track("btn_addinterest", "all_wdxq");
    }
}
