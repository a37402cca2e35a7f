/*
 * Pop window that, when built by LocationPopWindowBuilder with a location type, replaces the
 * caller's gravity and offsets to pin itself to the top, bottom or center of the parent before the
 * base animated show.
 */
package cn.brivovia.gamemanager.business.common.popwindow;

import android.view.Gravity;
import android.view.View;

import cn.brivovia.gamemanager.business.common.popwindow.view.PopView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

public class LocationPopWindow extends BasePopWindow {


    public LocationPopWindow(PopWindowBuilder config, PopView contentHolder) {
        super(config, contentHolder);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        LocationPopWindowBuilder lConfig = null;
        // With a plain PopWindowBuilder, lConfig stays null and the caller's gravity, x and y pass
        // through unchanged.
        if (config instanceof LocationPopWindowBuilder) {
            lConfig = (LocationPopWindowBuilder) config;
        }
        if (lConfig != null && lConfig.locationType != null) {
            switch (lConfig.locationType) {
                case TOP:
                    gravity = Gravity.TOP;
                    // TOP sits 22 dp from the top edge and BOTTOM sits 74 dp from the bottom edge,
                    // both converted to pixels for the parent's context.
                    y = BackgroundHelper.dpToPx(parent.getContext(), 22.0F);
                    break;
                case BOTTOM:
                    gravity = Gravity.BOTTOM;
                    y = BackgroundHelper.dpToPx(parent.getContext(), 74.0F);
                    break;
                case CENTER:
                    gravity = Gravity.CENTER;
                    y = 0;
                    break;
            }
            // The horizontal offset is reset to 0 for every location type.
            x=0;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    public static class LocationPopWindowBuilder extends PopWindowBuilder {
        private LocationType locationType;

        /**
         * Returns the base builder type, so calls chained after this one only see the base
         * setters.
         */
        public PopWindowBuilder setLocationType(LocationType locationType) {
            this.locationType = locationType;
            return this;
        }

        /**
         * Delegates to createPopWindow, which callers can use when they need the concrete
         * LocationPopWindow type.
         */
        @Override
        public BasePopWindow build(PopView contentHolder) {
            return createPopWindow(contentHolder);
        }

        public LocationPopWindow createPopWindow(PopView contentHolder) {
            return new LocationPopWindow(this, contentHolder);
        }
    }

    public enum LocationType {
        TOP, CENTER, BOTTOM
    }
}
