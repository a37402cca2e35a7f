/*
 * Contract for a notification-listening badge that can be started, stopped, given a count, or
 * hidden.
 */
package cn.brivovia.gamemanager.business.common.ui.toolbar;

import cn.brivovia.genericframework.basic.NotificationListener;

public interface BadgeController extends NotificationListener {

    void start();

    void setNum(int num, boolean showNumUI);

    void stop();

    void hide();
}
