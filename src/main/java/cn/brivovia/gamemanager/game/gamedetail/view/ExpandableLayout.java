/*
 * Shows a header with collapsible content beneath it. The layout inflates view_expandable, puts a
 * header view and a content view into its two frames, hides the content and attaches an
 * ExpandClickListener to the header. The static expand and collapse helpers animate the content's
 * scaleY from 0 to 1 or from 1 to 0 over animDuration using nineoldandroids, and each hands the
 * layout and the view to its own animation listener. Header and content are installed once through
 * setupHeaderAndContent, either from XML attributes or by hand after the one-argument constructor.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import elritia.wk.R;

public class ExpandableLayout extends RelativeLayout {
    /**
     * The state fields are package-visible; the click and animation listeners receive this layout
     * as a constructor argument.
     */
    ExpandListener expandListener;
    Integer animDuration;
    Boolean isExpanded = false;
    Boolean isAnimating = false;
    FrameLayout contentLayout;
    private FrameLayout headerLayout;
    boolean canExpand = true;

    public interface ExpandListener {
        void onCollapse();

        void onExpand();
    }

    static void collapse(ExpandableLayout layout, View view) {
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.0F});
        // The duration is read from the layout when the animation starts, so it must already be
        // set, as every constructor does.
        animator.setDuration(layout.animDuration.intValue());
        animator.addListener(new CollapseAnimationListener(layout, view));
        animator.start();
    }

    static void expand(ExpandableLayout layout, View view) {
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0F, 1.0F});
        animator.setDuration(layout.animDuration.intValue());
        animator.addListener(new ExpandAnimationListener(layout, view));
        animator.start();
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        View root = View.inflate(context, R.layout.view_expandable, this);
        this.headerLayout = (FrameLayout) root.findViewById(R.id.view_expandable_headerlayout);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ExpandableLayout);
        // Attribute indices 0, 1 and 2 are the header layout, the content layout and the duration,
        // in R.styleable.ExpandableLayout order. -1 is not a layout, so both layout attributes are
        // required.
        int headerResId = typedArray.getResourceId(0, -1);
        int contentResId = typedArray.getResourceId(1, -1);
        this.contentLayout = (FrameLayout) root.findViewById(R.id.view_expandable_contentLayout);
        // The duration defaults to the platform's short animation time.
        this.animDuration = Integer.valueOf(typedArray.getInt(2, getContext().getResources().getInteger(android.R.integer.config_shortAnimTime)));
        setupHeaderAndContent(View.inflate(context, headerResId, null), View.inflate(context, contentResId, null));
    }

    public ExpandableLayout(Context context) {
        super(context);
        // This constructor installs no header or content, so setupHeaderAndContent must be called
        // before the header can respond to clicks.
        View root = View.inflate(context, R.layout.view_expandable, this);
        this.headerLayout = (FrameLayout) root.findViewById(R.id.view_expandable_headerlayout);
        this.contentLayout = (FrameLayout) root.findViewById(R.id.view_expandable_contentLayout);
        this.animDuration = Integer.valueOf(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    public ExpandableLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public ExpandableLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    public void setupHeaderAndContent(View headerView, View contentView) {
        if (headerView == null || contentView == null) {
            throw new IllegalArgumentException("HeaderLayout and ContentLayout cannot be null!");
        } else if (!isInEditMode()) {
            this.headerLayout.addView(headerView);
            this.contentLayout.addView(contentView);
            // Scale is also set to 0 so the first expand animates from a collapsed
            // state.
            this.contentLayout.setVisibility(View.GONE);
            // A pivot at the top edge makes the scaleY animation shrink and grow the content from
            // its top.
            com.nineoldandroids.view.ViewHelper.setPivotY(this.contentLayout, 0.0f);
            this.headerLayout.setOnClickListener(new ExpandClickListener(this));
        }
    }

    public void setCanExpandable(boolean canExpand) {
        this.canExpand = canExpand;
    }

    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    public void setHeaderHeight(int height) {
        // Changes the existing layout params without requesting a layout, so the new height
        // applies at the next layout pass.
        this.headerLayout.getLayoutParams().height = height;
    }
}
