package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.core.StatManager;

class UserInfoEditTagFragment$5 extends IResultListener {
    final UserInfoEditTagFragment fragment;

    UserInfoEditTagFragment$5(UserInfoEditTagFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        // A result of 1 means save and the page stays until the save finishes; any other value
        // discards the edits and goes back.
        if (bundle.getInt("bundle_data") == 1) {
            UserInfoEditTagFragment.access$5700(this.fragment);
            StatManager.getInstance().track("btn_cfmsave", "all_wdxq");
            return;
        }
        // Restores the original tags in place, since selectedTags is the list that came in with
        // the arguments.
        this.fragment.selectedTags.clear();
        this.fragment.selectedTags.addAll(this.fragment.originalTags);
        this.fragment.goBack();
    }
}
