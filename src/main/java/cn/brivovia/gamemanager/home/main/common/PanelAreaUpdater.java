/*
 * A Runnable that records the top and bottom pixel edges of each ViewPanel in PanelScrollView's
 * panel container into a count-by-2 array and stores it with setPanelAreas. When notifyAfter is
 * set, it then posts a ScrollCheckTask for the view's current scrollOffset.
 */
package cn.brivovia.gamemanager.home.main.common;

final class PanelAreaUpdater implements Runnable {
    final PanelScrollView panelView;
    final boolean notifyAfter;

    PanelAreaUpdater(PanelScrollView view, boolean notify) {
        panelView = view;
        notifyAfter = notify;
    }

    @Override
    public final void run() {
        int count = PanelScrollView.getPanelContainer().getChildCount();
        int[][] areaMatrix = new int[count][2];
        int index = 0;
        while (index < count) {
            // Each child is cast to ViewPanel, so the container must hold only ViewPanels.
            // Example: panels spanning 0 to 300 and 300 to 500 give {{0,300},{300,500}}.
            ViewPanel child = (ViewPanel) PanelScrollView.getPanelContainer().getChildAt(index);
            areaMatrix[index][0] = child.getTop();
            areaMatrix[index][1] = child.getBottom();
            index++;
        }

        panelView.setPanelAreas(areaMatrix);
        if (notifyAfter) {
            panelView.postTask(panelView.new ScrollCheckTask(panelView.scrollOffset));
        }
    }
}
