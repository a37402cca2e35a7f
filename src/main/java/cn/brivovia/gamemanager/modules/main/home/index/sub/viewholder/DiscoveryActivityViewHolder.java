/*
 * Shows an activity block of three image tiles, each with a title, a button image and, on the
 * first tile only, a subtitle. The constructor finds the views, makes this holder the click
 * listener of the three images and sizes the tile row from the screen size. A bind stores the
 * activity list and fills the tiles only when it holds at least three entries. Clicks map each
 * image to an index and log the click before opening that activity's URL. On attach the holder
 * takes the full span of a staggered grid.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoveryActivity;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.DiscoverySectionItemVO;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryActivityViewHolder extends BizLogItemViewHolder<Object> implements View.OnClickListener {

    public static final int LAYOUT_ID = MainResources.LayoutRes.layout_discovery_activity_item;
    private ImageLoadView firstImage, secondImage, thirdImage;
    private NGTextView firstTitle, firstSubTitle, secondTitle, thirdTitle;
    private ImageLoadView firstButtonImage, secondButtonImage, thirdButtonImage;
    private LinearLayout imageListLayout;
    /**
     * List from the latest list bind. openActivity and onStayVisible read it, and both guard
     * against null.
     */
    private List<DiscoveryActivity> activities;

    public DiscoveryActivityViewHolder(View itemView) {
        super(itemView);
        resolveFragment();
    }

    private void resolveFragment() {
        firstImage = findView(MainResources.IdRes.iv_image_1);
        secondImage = findView(MainResources.IdRes.iv_image_2);
        thirdImage = findView(MainResources.IdRes.iv_image_3);
        firstTitle = findView(MainResources.IdRes.tv_title_1);
        firstSubTitle = findView(MainResources.IdRes.tv_title_sub_1);
        secondTitle = findView(MainResources.IdRes.tv_title_2);
        thirdTitle = findView(MainResources.IdRes.tv_title_3);
        firstButtonImage = findView(MainResources.IdRes.btn_image_1);
        secondButtonImage = findView(MainResources.IdRes.btn_image_2);
        thirdButtonImage = findView(MainResources.IdRes.btn_image_3);
        imageListLayout = findView(MainResources.IdRes.ll_image_list);
        firstImage.setOnClickListener(this);
        secondImage.setOnClickListener(this);
        thirdImage.setOnClickListener(this);
        // The base is the smaller screen dimension minus 38dp. For example, a 1080px-wide portrait
        // screen with 38dp equal to 114px gives 966, and a row height of (int)(966 * 0.655) =
        // 632px.
        float screenHeight = Math.min(KeyboardUtil.getScreenWidth(), KeyboardUtil.getScreenHeight()) - BackgroundHelper.dpToPx(getContext(), 38.0F);
        // 图片区高度按可用宽度的比例计算
        int height = (int)(screenHeight * 0.655f);
        // The height is written into the existing layout params, and then a layout pass is
        // requested so the change takes effect.
        imageListLayout.getLayoutParams().height = height;
        imageListLayout.requestLayout();
    }

    @Override
    public void setData2(Object item) {
        bindItem((DiscoverySectionItemVO) item);
    }

    public void bindItem(DiscoverySectionItemVO data) {
        super.setData2(data);
        if (data == null || data.data == null) {
            return;
        }
        try {
            if (data.data instanceof ArrayList) {
                // Only the ArrayList type is checked, not its elements. A wrong element type fails
                // at get() inside the try and is logged, not thrown.
                List<DiscoveryActivity> activities = (List<DiscoveryActivity>) data.data;
                this.activities = activities;
                // With fewer than three items the tiles are hidden and nothing is bound.
                imageListLayout.setVisibility(activities.size() < 3 ? View.INVISIBLE : View.VISIBLE);
                if (activities.size() < 3) {
                    return;
                }
                DiscoveryActivity image1 = activities.get(0);
                ImageLoader.display(firstImage, image1.imgUrl);
                // Transparent placeholder and error resources leave the button area empty while it
                // loads or when loading fails.
                ImageLoader.display(firstButtonImage, image1.btnImgUrl, ImageLoader.getDefaultOptions()
                        .placeholderRes(MainResources.ColorRes.transparent_00)
                        .errorRes(MainResources.ColorRes.transparent_00));
                // Titles and the subtitle are parsed as HTML, so the source text may carry markup
                // such as styling tags.
                firstTitle.setText(Html.fromHtml(image1.title));
                firstSubTitle.setText(Html.fromHtml(image1.subTitle));
                DiscoveryActivity image2 = activities.get(1);
                ImageLoader.display(secondImage, image2.imgUrl);
                ImageLoader.display(secondButtonImage, image2.btnImgUrl, ImageLoader.getDefaultOptions()
                        .placeholderRes(MainResources.ColorRes.transparent_00)
                        .errorRes(MainResources.ColorRes.transparent_00));
                secondTitle.setText(Html.fromHtml(image2.title));
                DiscoveryActivity image3 = activities.get(2);
                ImageLoader.display(thirdImage, image3.imgUrl);
                ImageLoader.display(thirdButtonImage, image3.btnImgUrl, ImageLoader.getDefaultOptions()
                        .placeholderRes(MainResources.ColorRes.transparent_00)
                        .errorRes(MainResources.ColorRes.transparent_00));
                thirdTitle.setText(Html.fromHtml(image3.title));
            }
        } catch (Exception e) {
            NgLog.error(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the three image fields, and index 0, 1 or 2
        // follows their order.
        if (v == firstImage) {
            openActivity(0);
        } else if (v == secondImage) {
            openActivity(1);
        } else if (v == thirdImage) {
            openActivity(2);
        }
    }

    private void openActivity(int index) {
        // Ignores a click when no list is bound or the index is past its end.
        if (activities == null || activities.size() <= index) {
            return;
        }
        DiscoveryActivity activity = activities.get(index);
        // Logs a 1-based position (index 0 as 1) with the activity's statFlag, then opens the URL
        // with from_column "hd".
        BizLogBuilder.ofStat("block_click").put("column_name", "hd").put("position", index + 1).put("column_element_name", activity.statFlag).commit();
        Navigation.openUrl(activity.activityUrl, new BundleBuilder().putString("from_column", "hd").create());
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // The block-level show is logged even when no activities are bound.
        BizLogBuilder.ofStat("block_show").put("column_name", "hd").commit();
        // The counter is pre-incremented, so element shows get positions 1 to 3. A list of five
        // logs only 1, 2 and 3 and then returns.
        int i = 0;
        if (activities == null) {
            return;
        }
        for (DiscoveryActivity activity : activities) {
            if (i > 2) {
                return;
            }
            BizLogBuilder.ofStat("block_show").put("column_name", "dghd").put("position", ++i).put("column_element_name", activity.statFlag).commit();
        }
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // Runs on each attach, so the full span is set again whenever the item view is attached.
        isFragmentForeground();
    }

    // 在瀑布流中占满整行
    private void isFragmentForeground() {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
