package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.modules.person.edit.dlg.ContextMenuDialog;
import cn.brivovia.modules.person.edit.model.pojo.MenuInfo;

// 选择“男”: asks for confirmation, since the gender can be set only once
final class GenderBoySelectListener implements ContextMenuDialog.MenuCallback {
    final UserInfoEditFragment fragment;
    final MenuInfo item;

    GenderBoySelectListener(UserInfoEditFragment fragment, MenuInfo item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onSelected() {
        fragment.showGenderConfirmDialog(item.title);
    }
}
