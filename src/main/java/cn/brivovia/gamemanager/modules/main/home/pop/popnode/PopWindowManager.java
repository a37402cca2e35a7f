/*
 * Singleton that runs the home-page popups in a fixed order: big ad, floating ad, then
 * notification-permission guide. showFirstAvailable walks the list and calls show on the first
 * node whose canShow passes; nodes that fail to load remove themselves from the shared list and
 * call back into it, so later nodes get a turn. finishNodes ends a run, broadcasts that popups are
 * over and stops listening; a node's dismiss, a back-press hide, the guide's own canShow or
 * another window's finish notice can trigger it.
 */
package cn.brivovia.gamemanager.modules.main.home.pop.popnode;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;

import java.util.ArrayList;

/**
 * 此类负责按顺序管理游戏首页的弹窗:大弹窗、小弹窗、通知权限引导弹窗
 */
public class PopWindowManager implements NotificationListener {
    /**
     * Returned live by getNodes; nodes remove themselves from it, and it is refilled only in the
     * constructor.
     */
    private ArrayList<PopNode> nodes = new ArrayList<>();
    private PopNode bigAdNode = new BigAdPopNode(this);
    private PopNode adNode = new FloatingAdPopNode(this);
    private PopNode permissionGuildNode = new PermissionGuildPopNode(this);
    /**
     * True from the first showFirstAvailable until finishNodes; it keeps the notification from
     * being registered twice.
     */
    private boolean running = false;

    private PopWindowManager() {
        initNodes();
    }

    public ArrayList<PopNode> getNodes() {
        return nodes;
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("upgrade_pop_window_node_over".equals(notification.messageName)) {
            // 其他窗口结束通知
            finishNodes();
        }
    }

    /**
     * The holder class builds the singleton on first getInstance, under class-initialization
     * locking.
     */
    private static class InstanceHolder {
        private static final PopWindowManager INSTANCE = new PopWindowManager();
    }

    public static PopWindowManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void initNodes() {
        nodes.clear();
        nodes.add(bigAdNode);
        nodes.add(adNode);
        nodes.add(permissionGuildNode);
    }

    /**
     * 展示第一个可以展示的弹窗
     *
     * @param fragment 弹窗要添加到的fragment
     */
    public void showFirstAvailable(BaseBizFragment fragment) {
        // Registers only at the start of a run, not when a node calls back in after removing
        // itself.
        if (!running) {
            // 注册其他窗口结束通知
            Framework.getInstance().getEnvironment().registerNotification("upgrade_pop_window_node_over", this);
        }
        running = true;
        // Stops at the first node that can show; if none can, running stays true until someone
        // calls finishNodes.
        for (PopNode node : nodes) {
            if (node.canShow(fragment)) {
                node.show(fragment);
                return;
            }
        }
    }

    /**
     * @return 如果找到了个可见的弹框，就隐藏他，并且返回true
     */
    public boolean handleBackPressed() {
        // Checks the floating ad first and stops at the first node that hid something, so a press
        // hides at most one popup.
        return adNode.hide()
                || bigAdNode.hide()
                || permissionGuildNode.hide();
    }

    /**
     * Safe to call when no run is active; the broadcast is still sent.
     */
    public void finishNodes() {
        running = false;
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("pop_window_nodes_over"));
        // 解除其他窗口结束通知
        Framework.getInstance().getEnvironment().unregisterNotification("upgrade_pop_window_node_over", this);
    }

    public boolean isRunning() {
        return running;
    }
}
