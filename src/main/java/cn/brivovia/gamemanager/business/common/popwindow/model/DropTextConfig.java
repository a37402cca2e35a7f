/*
 * Mutable holder for a drop pop-up's settings: the message text, whether the close button shows,
 * the LocationType that places the arrow, and the arrow's margin. DropPopView reads these to build
 * its views and to estimate its width.
 */
package cn.brivovia.gamemanager.business.common.popwindow.model;

import cn.brivovia.gamemanager.business.common.popwindow.ViewDropPopWindow;

public class DropTextConfig {
    private String text;
    private boolean showClose;
    private ViewDropPopWindow.LocationType location;
    /**
     * Applied directly as a left or right layout margin in pixels. For the centered locations it
     * is always a left margin.
     */
    private int arrowOffset;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public ViewDropPopWindow.LocationType getLocation() {
        return location;
    }

    public void setLocation(ViewDropPopWindow.LocationType location) {
        this.location = location;
    }

    public int getArrowOffset() {
        return arrowOffset;
    }

    public void setArrowOffset(int arrowOffset) {
        this.arrowOffset = arrowOffset;
    }
}
