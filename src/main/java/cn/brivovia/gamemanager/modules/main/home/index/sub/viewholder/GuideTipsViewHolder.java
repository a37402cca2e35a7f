/*
 * Shows a guide tip row with a description, an open button and a close control, and forwards taps
 * on them to an ActionListener. bindView looks up the views and routes all three clicks to
 * onClick, and onRecycle writes the GuideTipsInfo text. A close tap collapses the content with an
 * animation and reports onClose. setActionListener must be called before a content or open tap
 * arrives, since those two paths call the listener directly.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.viewholder;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.model.pojo.GuideTipsInfo;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GuideTipsViewHolder extends BaseViewHolder<GuideTipsInfo> implements View.OnClickListener {

    private TextView descView, openView;
    private View closeView;
    private LinearLayout contentLayout;
    private ActionListener listener;

    public static final int layoutResId = MainResources.LayoutRes.layout_tips_guide_view;


    public GuideTipsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        closeView = itemView.findViewById(MainResources.IdRes.close_view);
        descView = (TextView) itemView.findViewById(MainResources.IdRes.tv_desc);
        openView = (TextView) itemView.findViewById(MainResources.IdRes.tv_open);
        contentLayout = (LinearLayout) itemView.findViewById(MainResources.IdRes.ll_content);
        closeView.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        openView.setOnClickListener(this);

    }

    /**
     * The text is written here from desc and btnText; no other method in this class sets it.
     */
    @Override
    public void onRecycle(GuideTipsInfo data) {
        super.onRecycle(data);
        descView.setText(data.desc);
        openView.setText(data.btnText);
    }

    @Override
    public void onClick(View v) {
        // Without a listener a close tap does nothing: no animation and no callback.
        if (v == closeView) {
            if (listener != null) {
                // The animation only starts here, so onClose runs right away, before the collapse
                // has finished.
                hideWithAnimation();
                listener.onClose();
            }
        } else if (v == contentLayout) {
            listener.onContentClick();
        } else if (v == openView) {
            listener.onOpenClick();
        }
    }

    public void hideWithAnimation() {
        // The content height goes from 44 dp, converted to pixels, down to 0 over 200 ms.
        final int maxValue = BackgroundHelper.dpToPx(getContext(), 44.0f);

        ValueAnimator animator = ValueAnimator.ofInt(maxValue, 0).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();

                if (contentLayout != null) {
                    // Each frame installs fresh params with full width and the current animated
                    // height.
                    contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The content is hidden once the height reaches 0, so the row stays collapsed
                // after the animation.
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void onClose();

        void onOpenClick();

        void onContentClick();
    }
}
