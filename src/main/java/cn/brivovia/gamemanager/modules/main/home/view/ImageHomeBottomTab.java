/*
 * Extends the bottom bar so each tab can show an image taken from a BottomTabInfo configuration.
 * setData stores the configuration, and refreshTabs overwrites label text and loads each tab's
 * selected or unselected image through ImageLoader. On a selection change, the old tab's image is
 * switched to unselected before the base class resets the tabs, and the new tab's image is then
 * switched to selected. When the new tab has a selected image, the base Lottie highlight is
 * skipped and only the label is highlighted.
 */
package cn.brivovia.gamemanager.modules.main.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.adapter.lottie.RTLottieAnimationView;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources.IdRes;
import cn.brivovia.gamemanager.modules.main.home.model.pojo.BottomTabInfo;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.util.ColorUtils;
import cn.elravo.svg.view.SVGImageView;

public class ImageHomeBottomTab extends HomeBottomTab {

    /**
     * Number of tabs that refreshTabs walks; it must match the four image, label and item slots
     * mapped below.
     */
    public static final int TAB_COUNT = 4;

    /**
     * Assigned in initViews, which runs inside the superclass constructor. These fields have no
     * initializers, so the assignments survive when this class's own field initialization runs
     * afterward; adding "= null" here would wipe them.
     */
    private ImageLoadView imageTab1;
    private ImageLoadView imageTab2;
    private ImageLoadView imageTab3;
    private ImageLoadView imageTab4;

    private BottomTabInfo tabInfo;

    public ImageHomeBottomTab(Context context) {
        super(context);
    }

    public ImageHomeBottomTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageHomeBottomTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        imageTab1 = (ImageLoadView) findViewById(IdRes.image_home_1);
        imageTab2 = (ImageLoadView) findViewById(IdRes.image_home_2);
        imageTab3 = (ImageLoadView) findViewById(IdRes.image_home_3);
        imageTab4 = (ImageLoadView) findViewById(IdRes.image_home_4);
    }

    /**
     * Accepts null, which leaves labels and images as they are.
     */
    public void setData(BottomTabInfo tabInfo) {
        this.tabInfo = tabInfo;
        refreshTabs();
    }

    private void refreshTabs() {
        if (tabInfo == null) {
            return;
        }
        for (int i = 0; i < TAB_COUNT; i++) {
            TextView tv = getTextTab(i);
            BottomTabInfo.BottomTabItemInfo item = getTabItemInfo(i);
            // Missing or empty text keeps the label's current text.
            if (item != null && !TextUtils.isEmpty(item.tabText)) {
                tv.setText(item.tabText);
            }
            // Only the current tab gets its selected image; the other three get their unselected
            // image.
            if (selectedIndex == i) {
                updateTabImage(true, i);
            } else {
                updateTabImage(false, i);
            }
        }
    }

    /**
     * Shows the tab's configured image, or hides the image view when none is set.
     */
    private void updateTabImage(boolean isSelected, int index) {
        if (tabInfo == null) {
            return;
        }
        BottomTabInfo.BottomTabItemInfo item = getTabItemInfo(index);
        // A tab with no item keeps its image view untouched. A tab with an item but no URL for
        // this state has its image view hidden.
        if (item != null) {
            ImageLoadView tabImage = getImageTab(index);
            String imageUrl = pickTabImage(isSelected, item);
            if (!TextUtils.isEmpty(imageUrl)) {
                tabImage.setVisibility(VISIBLE);
                ImageLoader.display(tabImage, imageUrl);
            } else {
                tabImage.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns the selected or unselected image of the item.
     */
    private String pickTabImage(boolean isSelected, BottomTabInfo.BottomTabItemInfo item) {
        if (item == null) {
            return "";
        }
        return isSelected ? item.selectImage : item.unSelectImage;
    }

    /**
     * The outgoing tab is switched to its unselected image before super changes selectedIndex,
     * because updateTabImage is passed the stored index. Both image updates do nothing while
     * tabInfo is null.
     */
    @Override
    public void setSelectIndex(int index) {
        updateTabImage(false, selectedIndex);
        super.setSelectIndex(index);
        if (tabInfo != null) {
            updateTabImage(true, selectedIndex);
        }
    }

    /**
     * Runs from super.setSelectIndex after selectedIndex already holds the new index. When a
     * selected image is configured, only the label is highlighted, and the Lottie animation and
     * SVG icon stay as the reset left them: the animation rewound and the icon visible.
     */
    @Override
    protected void updateSelectedTab(TextView tabLabel, RTLottieAnimationView animationView, SVGImageView image) {
        BottomTabInfo.BottomTabItemInfo tabItemInfo = getTabItemInfo(selectedIndex);
        if (tabItemInfo != null && !TextUtils.isEmpty(tabItemInfo.selectImage)) {
            tabLabel.setSelected(true);
            tabLabel.setTextColor(ColorUtils.colorOrange);
        } else {
            super.updateSelectedTab(tabLabel, animationView, image);
        }
    }

    /**
     * Any index other than 0, 1 and 2 falls through to the fourth image view.
     */
    private ImageLoadView getImageTab(int index) {
        switch (index) {
            case 0:
                return imageTab1;
            case 1:
                return imageTab2;
            case 2:
                return imageTab3;
            default:
                return imageTab4;
        }
    }

    /**
     * Any index other than 0, 1 and 2 falls through to the fourth label.
     */
    private TextView getTextTab(int index) {
        switch (index) {
            case 0:
                return tabLabel1;
            case 1:
                return tabLabel2;
            case 2:
                return tabLabel3;
            default:
                return tabLabel4;
        }
    }

    /**
     * Maps a tab index to its configuration item; index 2 maps to squareBottomTabItem. Returns
     * null when no data is set or the index is outside 0..3.
     */
    public BottomTabInfo.BottomTabItemInfo getTabItemInfo(int index) {
        if (tabInfo == null) {
            return null;
        }
        switch (index) {
            case 0:
                return tabInfo.homeBottomTabItem;
            case 1:
                return tabInfo.findGameBottomTabItem;
            case 2:
                return tabInfo.squareBottomTabItem;
            case 3:
                return tabInfo.mineBottomTabItem;
            default:
                return null;
        }
    }
}
