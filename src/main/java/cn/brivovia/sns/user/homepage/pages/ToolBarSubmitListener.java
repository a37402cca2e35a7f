package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

// 标题栏: back and the submit action both hand the edits back and close the page
final class ToolBarSubmitListener extends ToolBarActionAdapter {
    final UserInfoEditFragment fragment;

    ToolBarSubmitListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {
        fragment.saveEdits();
    }

    @Override
    public void onOptionIconClick() {
        fragment.saveEdits();
    }
}
