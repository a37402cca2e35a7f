/*
 * Title bar listener for the tag editor. Back calls goBack. The save option logs a "btn_save"
 * event, then saves the tags if they changed and otherwise just pops the page.
 */
package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;

// 标题栏"保存": saves only when the tags changed, else just goes back
class SaveActionClickListener extends SubFragmentWrapper.ActionListener {
    final UserInfoEditTagFragment fragment;

    SaveActionClickListener(UserInfoEditTagFragment fragment) {
        // ActionListener is an inner class of SubFragmentWrapper, so it is built with the fragment
        // as its enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {
        fragment.goBack();
    }

    @Override
    public void onOptionClick() {
        StatManager.getInstance().track("btn_save", "all_wdxq");
        if (fragment.isTagsChanged()) {
            UserInfoEditTagFragment.saveTags(fragment);
        } else {
            fragment.popCurrentFragment();
        }
    }
}
