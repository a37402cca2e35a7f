/*
 * Drop-down pop window that, when built by ViewDropPopWindowBuilder with a location type, shifts
 * the offsets passed to the four-argument showAsDropDown. This aligns the content with a chosen
 * edge or corner of the anchor, computed from the anchor and content sizes.
 */
package cn.brivovia.gamemanager.business.common.popwindow;

import android.view.View;

import cn.brivovia.gamemanager.business.common.popwindow.view.PopView;

public class ViewDropPopWindow extends BasePopWindow {


    public ViewDropPopWindow(ViewDropPopWindowBuilder config, PopView contentHolder) {
        super(config, contentHolder);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        ViewDropPopWindowBuilder viewConfig = null;
        if (config instanceof ViewDropPopWindowBuilder) {
            viewConfig = (ViewDropPopWindowBuilder) config;
        }
        // Without a location type, or for BOTTOM_LEFT (no case below), the offsets stay as given,
        // which is the default drop-down below the anchor's left edge.
        if (viewConfig != null && viewConfig.locationType != null) {
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();
            int contentWidth = contentHolder.getWidth();
            int contentHeight = contentHolder.getHeight();
            switch (viewConfig.locationType) {
                case BOTTOM_CENTER:
                    // Centers the content under the anchor: an anchor 100 wide and content 200
                    // wide gives xoff -50. Integer division drops an odd pixel.
                    xoff -= (contentWidth - anchorWidth) / 2;
                    break;
                case BOTTOM_RIGHT:
                    // Lines up the right edges: for the same sizes, xoff becomes -100.
                    xoff -= contentWidth - anchorWidth;
                    break;
                case TOP_LEFT:
                    // Moves the window from below the anchor to above it: an anchor 40 high and
                    // content 120 high gives yoff -160.
                    yoff -= (anchorHeight + contentHeight);
                    break;
                case TOP_RIGHT:
                    yoff -= (anchorHeight + contentHeight);
                    xoff -= contentWidth - anchorWidth;
                    break;
                case TOP_CENTER:
                    yoff -= (anchorHeight + contentHeight);
                    // Falls into default, which only breaks, so the result is the same as a break
                    // here.
                    xoff -= (contentWidth - anchorWidth) / 2;
                default:
                    break;
            }
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    public static class ViewDropPopWindowBuilder extends PopWindowBuilder {
        private LocationType locationType;

        /**
         * Returns its own type, so chained calls can reach build and this setter.
         */
        public ViewDropPopWindowBuilder setLocationType(LocationType locationType) {
            this.locationType = locationType;
            return this;
        }

        @Override
        public BasePopWindow build(PopView contentHolder) {
            return new ViewDropPopWindow(this, contentHolder);
        }
    }

    public enum LocationType {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT,
        BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
    }
}
