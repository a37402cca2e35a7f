/*
 * A view holder for a trailing "see more" item that switches its label between an idle text and a
 * release text and reshapes the left corners of its background as a drag grows. Bound data arrives
 * through onRecycle as a Boolean and goes to setReleased, which picks the label. The caller drives
 * updateCornerRadius with the current drag offset and its range. setLabels replaces both texts,
 * and they apply from the next setReleased call.
 */
package cn.brivovia.gamemanager.business.common.ui.recyclerview;

import android.animation.TimeInterpolator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 拖动查看更多的列表项
 */
public class DragMoreItemViewHolder extends BaseViewHolder {

    /**
     * 背景
     */
    private View background;

    /**
     * 文本内容
     */
    private TextView contentView;

    /**
     * 加减速插值器
     */
    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * 文本：状态：闲置
     */
    private String idleText = "查看更多";

    /**
     * 文本：状态：释放
     */
    private String releaseText = "释放查看";

    public DragMoreItemViewHolder(View itemView) {
        super(itemView);
        contentView = (TextView) findView(AppResources.IdRes.tv_content);
        background = findView(AppResources.IdRes.rl_bg_more);
    }

    @Override
    public void onRecycle(Object data) {
        // Bound data must be a Boolean or null; null reaches setReleased and shows the idle text.
        setReleased((Boolean) data);
    }

    /**
     * 释放
     *
     * @param isRelease
     */
    public void setReleased(Boolean isRelease) {
        super.onRecycle(isRelease);

        // Null counts as not released, so a holder bound with no data shows the idle label.
        if (isRelease != null && isRelease) {
            contentView.setText(releaseText);
        } else {
            contentView.setText(idleText);
        }
    }

    /**
     * 跟进滑动修改背景的圆角
     *
     * @param offset 当前的滑动距离
     * @param range  总滑动距离
     */
    public void updateCornerRadius(int offset, int range) {
        Drawable drawable = background.getBackground();

        if (drawable instanceof GradientDrawable) {
            GradientDrawable ld = (GradientDrawable) drawable;

            float dimen24 = BackgroundHelper.dpToPx(getContext(), 24.0f);
            // The corner starts at 24dp and grows by the eased fraction times range. With range
            // 100 and offset 0 the corner is 24dp; with offset 100 the eased value is 1, so the
            // corner is 24dp plus 100. The range must be non-zero for the fraction to be a number.
            float corner = dimen24 + interpolator.getInterpolation(offset * 1.0f / range) * range;

            // The radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the two left corners are rounded.
            ld.setCornerRadii(new float[]{corner,
                    corner,
                    0,
                    0,
                    0,
                    0,
                    corner,
                    corner,
            });

            background.setBackground(ld);
        }
    }


    /**
     * 设置文案
     *
     * @param idleText
     * @param releaseText
     */
    public void setLabels(String idleText, String releaseText) {
        // The current text stays as it is until setReleased runs again.
        this.idleText = idleText;
        this.releaseText = releaseText;
    }
}
