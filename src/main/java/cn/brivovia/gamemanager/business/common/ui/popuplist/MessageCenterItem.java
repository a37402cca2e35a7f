/*
 * Popup row on the red-point layout, bound to the message-center route, so a click goes through
 * Navigation.navigateRoute. A MessageBadge drives the red-point view: it starts in notifyAttached
 * and stops in notifyDetached, so it runs only while the row is attached.
 */
package cn.brivovia.gamemanager.business.common.ui.popuplist;

import android.content.Context;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.toolbar.BadgeController;
import cn.brivovia.gamemanager.business.common.ui.toolbar.MessageBadge;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.uikit.generic.RedPointView;

/**
 * 消息中心
 */
public class MessageCenterItem extends BasePopListItem<Navigation.Route> {

    private BadgeController redPointController;

    public MessageCenterItem(Context context) {
        super(context, AppResources.LayoutRes.layout_pop_list_item_red_point);

        textView.setText("消息中心");

        bindData(PageType.MESSAGE_CENTER);

        // 小红点管理
        RedPointView redPointView = findView(AppResources.IdRes.uikit_red_point);
        // Built once per holder and reused across every attach and detach.
        redPointController = new MessageBadge(redPointView);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();

        if (redPointController != null) {
            redPointController.start();
        }
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();

        if (redPointController != null) {
            redPointController.stop();
        }
    }
}
