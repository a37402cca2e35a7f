/*
 * Plays a two-phase entry transition from a tapped item into full-screen content, then lets the
 * pulled content drive a dimming mask. startAnimation moves the given AnimInfo into local
 * coordinates, adds a shared NGImageView drawn at the source size, and starts collapseAnimator;
 * its end starts expandAnimator, whose end reveals the content and starts fadeAnimator, and a
 * no-image item with zero height starts straight at the expand phase. The animators share
 * contentTop/contentBottom, maskPaint and bgPaint, which dispatchDraw paints beneath the children
 * on each invalidate. isDragEnabled switches the content to normal layout, and the shared image is
 * hidden once both that call and the fade have happened, in either order.
 */
package cn.brivovia.gamemanager.business.common.ui.view.switchlayout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

/**
 * 支持一些{@link  NGImageView} 共享动画的切换布局
 */
@Deprecated
public class ExpandSwitchLayout extends AbsViewOffsetLayout {
    public static final String ANIM_INFO_KEY = "anim_info";
    public static final int TYPE_AUTO = 0;
    public static final int TYPE_IMAGE = 1;//差值图片动画
    public static final int TYPE_IMAGE_SCALE = 2;//图片缩放动画
    public static final int TYPE_NO_IMAGE = 3;//无图片
    private View contentView2;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    private ValueAnimator fadeAnimator;
    private SwitchAnimationListener animationListener;
    private Paint maskPaint;//遮罩画笔
    private Paint bgPaint;//内容区背景
    /**
     * Vertical bounds of the background rectangle dispatchDraw paints behind the content; the
     * animators set them and notifyPtrHandler shifts the top.
     */
    private int contentTop, contentBottom; // 内容区上下边界
    /**
     * Starting scale of the shared image, the reciprocals of AnimInfo's imgScaleX/imgScaleY, so
     * the enlarged view first appears at the source size; the first phase brings it to 1.
     */
    private float scaleX, scaleY; // 原始图片缩放系数

    //动画执行的补间类型
    private int animType = TYPE_AUTO;
    //动画是否播放结束
    private boolean animFinished = false;
    //标志内容区恢复
    private boolean contentRestored = false;
    //遮罩是否显示
    protected boolean maskVisible = true;
    /**
     * Corner radius for the top of the background; above zero, dispatchDraw draws a path with
     * rounded top corners instead of a plain rectangle.
     */
    private int topCorners;
    private boolean needExpandAlphaAnim = false;//入场动画是否需要做alpha动画

    /**
     * 动画执行信息
     */
    private AnimInfo animInfo;
    /**
     * Set when the fade phase ends; addMaskView reads it to decide whether the mask view starts
     * transparent, and isDragEnabled to decide whether the shared image can be hidden yet.
     */
    private boolean fadeFinished = false;
    private NGImageView sharedImageView;
    private View maskView;//内容区顶部的遮罩
    private int coverHeight;//遮罩高度

    @Override
    public View getContentView() {
        return contentView2;
    }

    public void setNeedExpandAlphaAnim(boolean needExpand) {
        this.needExpandAlphaAnim = needExpand;
    }

    public void setTopCorners(int topCorners) {
        this.topCorners = topCorners;
    }

    public ExpandSwitchLayout(Context context) {
        super(context);
        initViews(context, null);
    }

    public ExpandSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ExpandSwitchLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    @Override
    protected PtrIndicator getIndicator() {
        // Each call builds a new ThresholdIndicator, whose threshold is 100dp.
        return new ThresholdIndicator(getContext());
    }

    /**
     * 初始化画笔和动画
     *
     * @param context
     * @param attrs
     */
    private void initViews(Context context, AttributeSet attrs) {
        // Black mask that starts fully transparent; the animators and notifyPtrHandler raise its
        // alpha up to 178.5, which is 70% of 255.
        maskPaint = new Paint();
        maskPaint.setColor(0xff000000);
        maskPaint.setAlpha(0);

        // Opaque white background for the content area; the first phase fades its alpha in from 0
        // and the end of that phase pins it at 255.
        bgPaint = new Paint();
        bgPaint.setColor(0xffffffff);

        // Height of the mask view that addMaskView places at the top of the content.
        coverHeight = BackgroundHelper.dpToPx(getContext(), 80f);

        //第二阶段：内容区展开动画
        expandAnimator = ValueAnimator.ofFloat(0, 1).setDuration(250);
        expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curPercent = (Float) animation.getAnimatedValue();
                //指定了内容高度时从底部展开
                if (animInfo.contentHeight > 0) {
                    // With a fixed content height the panel rises from the bottom: at 0.5 with
                    // height 600 on a 2000px layout, contentTop is 1700 and contentBottom 2000.
                    contentTop = getHeight() - (int) (animInfo.contentHeight * curPercent);
                    contentBottom = getHeight();
                } else {
                    // Otherwise the top slides from the item's start top to its end top while the
                    // bottom grows from the item's start bottom to the full measured height.
                    contentTop = (int) (animInfo.itemStartTop + (animInfo.itemEndTop - animInfo.itemStartTop) * curPercent);
                    contentBottom = (int) (animInfo.itemStartBottom + (getMeasuredHeight() - animInfo.itemStartBottom) * curPercent);
                }

                if (sharedImageView != null) {
                    // The X offset already reached its destination in the first phase; the Y
                    // offset adds the content top's travel so the image rides along with the
                    // expanding panel.
                    sharedImageView.setTranslationX(animInfo.imgDstPos.x - animInfo.imgSrcPos.x);
                    sharedImageView.setTranslationY(animInfo.imgDstPos.y - animInfo.imgSrcPos.y +
                            (animInfo.itemEndTop - animInfo.itemStartTop) * curPercent);
                }
                if (needExpandAlphaAnim) {
                    // Fades the mask in from 0 to 178 across this phase.
                    maskPaint.setAlpha((int) (curPercent * 178.5f));
                }

                invalidate();
            }
        });
        expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // For TYPE_NO_IMAGE the start callback also fires when this phase begins, which
                // covers startAnimation skipping the first phase.
                if (animType == TYPE_NO_IMAGE && animationListener != null) {
                    animationListener.onAnimationStart2();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The content is shown only once the panel reaches full size; fadeAnimator then
                // drives its alpha from 0 to 1, and touch interception, turned off by
                // startAnimation, comes back on here.
                if (contentView2 != null) {
                    contentView2.setVisibility(View.VISIBLE);
                }
                animFinished = true;
                setInterceptTouch(true);
                if (animationListener != null) {
                    animationListener.onAnimationEnd2();
                }
                fadeAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        //第一阶段：图片过渡动画
        collapseAnimator = ValueAnimator.ofFloat(0, 1).setDuration(250);
        collapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curPercent = (Float) animation.getAnimatedValue();
                if (animType == TYPE_IMAGE_SCALE) {//放大动画需要特殊处理
                    // The scale type splits the phase: the mask fades in to 178 over the first
                    // 60%, and the image waits through the first 40% and then moves over the
                    // remaining 60%. At 0.3 the mask alpha is 89 and image progress 0; at 0.7 the
                    // mask is 178 and progress 0.5.
                    maskPaint.setAlpha((int) (curPercent <= 0.6f ? 178.5f * curPercent / 0.6f : 178.5f));
                    curPercent = curPercent >= 0.4f ? (curPercent - 0.4f) / 0.6f : 0;
                }

                // During this phase the background keeps the item's original bounds and only fades
                // in.
                contentTop = animInfo.itemStartTop;
                contentBottom = animInfo.itemStartBottom;
                bgPaint.setAlpha((int) (curPercent * 255));
                if (sharedImageView != null) {
                    sharedImageView.setTranslationX((animInfo.imgDstPos.x - animInfo.imgSrcPos.x) * curPercent);
                    sharedImageView.setTranslationY((animInfo.imgDstPos.y - animInfo.imgSrcPos.y) * curPercent);
                    // Scale goes linearly from the starting reciprocal to 1, for example from 0.5
                    // at 0 to 0.75 at halfway.
                    sharedImageView.setScaleX(scaleX + (1 - scaleX) * curPercent);
                    sharedImageView.setScaleY(scaleY + (1 - scaleY) * curPercent);
                }

                invalidate();
            }
        });
        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart2();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the expand phase and fixes the background at full opacity for it.
                expandAnimator.start();
                bgPaint.setAlpha(255);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
        fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curPercent = (float) animation.getAnimatedValue();
                // Fades the content and, if one was added, the top mask view from 0 to 1.
                getContentView().setAlpha(curPercent);
                if (maskView != null) {
                    maskView.setAlpha(curPercent);
                }
                invalidate();
            }
        });

        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fadeFinished = true;
                getContentView().setAlpha(1f);
                // Except for TYPE_IMAGE the full-screen mask paint is turned off after the fade;
                // for the scale type the mask view is left fully opaque.
                if (animType != TYPE_IMAGE) {
                    maskVisible = false;
                }
                //缩放动画，遮罩不透明
                if (animType == TYPE_IMAGE_SCALE) {
                    maskView.setAlpha(1f);
                }
                //内容区已恢复时设置共享视图不可见
                if (sharedImageView != null && contentRestored) {
                    // isDragEnabled makes the same check, so the image is removed by whichever of
                    // the two events comes last.
                    sharedImageView.setVisibility(View.GONE);
                }
                //更新内容区
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        // Takes the first child as the content and keeps it GONE until the expand phase ends;
        // views added later, such as the shared image, come after it.
        if (getChildCount() > 0) {
            contentView2 = getChildAt(0);
            contentView2.setVisibility(View.GONE);
        }
        super.onFinishInflate();
    }

    @Override
    protected void layoutChild(View child, int l, int t, int r, int b) {
    }

    @Override
    protected void layoutContent() {
        // After startAnimation has supplied animInfo and until isDragEnabled restores the content,
        // the content sits from the item's end top down, sized from the inherited contentView's
        // measured size, rather than at its normal position.
        if (contentRestored || animInfo == null) {
            super.layoutContent();
        } else if (contentView2 != null) {
            //先放在底部，后面做动画
            contentView2.layout(0, animInfo.itemEndTop, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask covers the whole canvas, but only while the layout is not scrolled
        // horizontally; the background is drawn next, then the children above both.
        if (maskVisible && getScrollX() == 0) {
            canvas.drawPaint(maskPaint);
        }
        //画内容区背景
        if (topCorners > 0) {
            // Paint settings are applied again on every frame; the path has rounded top corners
            // and square bottom corners.
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setAntiAlias(true);
            Path path = roundRectPath(0, contentTop, getMeasuredWidth(), contentBottom
                    , topCorners, topCorners, 0, 0);
            canvas.drawPath(path, bgPaint);
        } else {
            canvas.drawRect(0, contentTop, getMeasuredWidth(), contentBottom, bgPaint);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Builds a clockwise rectangle outline with a quarter-circle arc at each corner, each arc's
     * oval being a square twice the radius wide, set in that corner.
     */
    private Path roundRectPath(int left, int top, int right, int bottom, int topLeftR, int topRightR, int bottomLeftR, int bottomRightR) {
        Path path = new Path();
        Rect rect = new Rect(left, top, right, bottom);
        RectF topLeft = new RectF();
        RectF topRight = new RectF();
        RectF bottomLeft = new RectF();
        RectF bottomRight = new RectF();
        topRight.set(rect.right - topRightR * 2, rect.top, rect.right, rect.top + 2 * topRightR);
        bottomRight.set(rect.right - bottomRightR * 2, rect.bottom - 2 * bottomRightR, rect.right, rect.bottom);
        bottomLeft.set(rect.left, rect.bottom - 2 * bottomLeftR, rect.left + 2 * bottomLeftR, rect.bottom);
        topLeft.set(rect.left, rect.top, rect.left + 2 * topLeftR, rect.top + 2 * topLeftR);
        //方向为顺时针
        path.reset();
        path.moveTo(rect.left + topLeftR, rect.top);
        path.lineTo(rect.right - topRightR, rect.top);
        path.arcTo(topRight, -90, 90);
        path.lineTo(rect.right, rect.bottom - bottomRightR);
        path.arcTo(bottomRight, 0, 90);
        path.lineTo(rect.left - bottomLeftR, rect.bottom);
        path.arcTo(bottomLeft, 90, 90);
        path.lineTo(rect.left, rect.top + topLeftR);
        path.arcTo(topLeft, 180, 90);
        path.close();
        return path;
    }

    @Override
    protected void notifyPtrHandler(int moveY, PtrIndicator indicator) {
        // Moves the shared image and the background top by the same step as the pulled content so
        // they stay together.
        super.notifyPtrHandler(moveY, indicator);

        if (sharedImageView != null) {
            sharedImageView.offsetTopAndBottom(moveY);
        }

        contentTop += moveY;

        // Past the threshold the mask fades linearly, reaching 0 when the offset equals the full
        // height: height 2000, threshold 300 and offset 1150 give 850/1700 = 0.5, so alpha 89.
        if (!indicator.isBelowThreshold()) {
            float alpha = (getMeasuredHeight() - indicator.getCurrentOffset()) * 1.0f / (getMeasuredHeight() - indicator.getThreshold());
            maskPaint.setAlpha((int) (alpha * 178.5f));
        }
    }

    /**
     * 执行入场动画
     *
     * @param info
     */
    public void startAnimation(AnimInfo info) {
        // Touch interception stays off until the expand phase ends.
        setInterceptTouch(false);
        // The view is sized at the destination size, the source size times AnimInfo's scale,
        // rounded; the scale set below then makes it look like the source.
        int imgWidth = (int) (info.srcImgWidth * info.imgScaleX + 0.5);
        int imgHeight = (int) (info.srcImgHeight * info.imgScaleY + 0.5);
        animType = info.type;
        // Type resolution and view creation run only while no shared view exists; after that the
        // existing view is reused and animType keeps info.type as given, even TYPE_AUTO.
        if (sharedImageView == null) {
            // TYPE_AUTO becomes TYPE_IMAGE for a square source and TYPE_IMAGE_SCALE otherwise;
            // with no image URL it becomes TYPE_NO_IMAGE in both cases.
            if (info.srcImgWidth == info.srcImgHeight) {
                if (animType == ExpandSwitchLayout.TYPE_AUTO) {
                    animType = TextUtils.isEmpty(info.imgUrl) ? ExpandSwitchLayout.TYPE_NO_IMAGE : ExpandSwitchLayout.TYPE_IMAGE;
                }
            } else {
                if (animType == TYPE_AUTO) {
                    animType = TextUtils.isEmpty(info.imgUrl) ? ExpandSwitchLayout.TYPE_NO_IMAGE : ExpandSwitchLayout.TYPE_IMAGE_SCALE;
                }
            }

            // No view is made for TYPE_NO_IMAGE or an empty URL, so later steps skip every image
            // update.
            if (animType != ExpandSwitchLayout.TYPE_NO_IMAGE && !TextUtils.isEmpty(info.imgUrl)) {
                sharedImageView = new NGImageView(getContext());
                ImageLoader.display(sharedImageView, info.imgUrl);
            }

            if (sharedImageView != null) {
                LayoutParams lp = new LayoutParams(imgWidth, imgHeight);
                addView(sharedImageView, lp);
            }
        }

        //根据动画类型设置对应的动画时长
        applyDurations();

        // 将共享图片的原始坐标转换成相对于本布局
        int[] location = new int[2];
        // Only Y is shifted by the layout's window position; X positions are used as given.
        getLocationInWindow(location);
        animInfo = new AnimInfo(info);
        animInfo.imgSrcPos.y -= location[1];
        animInfo.imgDstPos.y -= location[1];
        animInfo.itemStartTop -= location[1];
        animInfo.itemStartBottom -= location[1];
        animInfo.itemEndTop -= location[1];
        animInfo.itemEndBottom -= location[1];
        //计算出当前图片的缩放因子
        scaleX = 1f / animInfo.imgScaleX;
        scaleY = 1f / animInfo.imgScaleY;

        // Shifts left/top to allow for the centre pivot, since the view is laid out at full size
        // but drawn at scaleX. With a 100px source and imgScaleX 2, imgWidth is 200, scaleX 0.5
        // and left is imgSrcPos.x - 50, so the visible 100px starts at imgSrcPos.x.
        int srcImgLeft = (int) (animInfo.imgSrcPos.x - (imgWidth * (1 - scaleX)) / 2f);
        int srcImgTop = (int) (animInfo.imgSrcPos.y - (imgHeight * (1 - scaleY)) / 2f);
        animInfo.imgSrcPos.x = srcImgLeft;
        animInfo.imgSrcPos.y = srcImgTop;

        if (sharedImageView != null) {
            //布局共享图片到指定的坐标位置
            sharedImageView.layout(srcImgLeft, srcImgTop, srcImgLeft + imgWidth, srcImgTop + imgHeight);
            sharedImageView.setScaleX(scaleX);
            sharedImageView.setScaleY(scaleY);
        }

        // A no-image item with no height has nothing to show in the first phase, so the expand
        // phase runs directly with the mask fading in.
        if (this.animType == ExpandSwitchLayout.TYPE_NO_IMAGE && animInfo.itemStartTop == animInfo.itemStartBottom) {
            //差值动画，且item没有高度，用expand动画替换collapse
            needExpandAlphaAnim = true;
            expandAnimator.start();
        } else {
            collapseAnimator.start();
        }
        animFinished = false;
    }

    /**
     * 根据动画类型设置时长
     */
    private void applyDurations() {
        // TYPE_IMAGE: a 50ms move, then a 350ms expand. Scale type: a 500ms first phase, with the
        // expand duration left as it was (250 at first). Any other type: a 350ms expand.
        if (animType == TYPE_IMAGE) {
            collapseAnimator.setDuration(50);
            expandAnimator.setDuration(350);
        } else if (animType == TYPE_IMAGE_SCALE) {
            collapseAnimator.setDuration(500);
        } else {
            expandAnimator.setDuration(350);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int w, int h) {
        super.onSizeChanged(width, height, w, h);
    }

    public void setAnimationListener(SwitchAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * 动画是否完成
     *
     * @return
     */
    public boolean settleToTarget() {
        // True from the end of the expand phase until the next startAnimation.
        return animFinished;
    }

    public void isDragEnabled() {
        // Runs only once: it puts layoutContent on its normal path, shows the content and requests
        // layout; the shared image is hidden now only if the fade has already ended.
        if (!contentRestored) {
            contentRestored = true;
            if (sharedImageView != null && fadeFinished) {
                sharedImageView.setVisibility(View.GONE);
            }
            this.contentView2.setVisibility(View.VISIBLE);
            requestLayout();
        }
    }

    public void sendCancelEvent() {
        // Stops drawing the full-screen mask paint.
        maskVisible = false;
        invalidate();
    }

    public void addMaskView(View header) {
        //加遮罩
        if (maskView == null) {
            // Created once and added to the top of the content, which must be a ViewGroup for the
            // cast, with height coverHeight; a given header is brought to the front so the mask
            // does not cover it.
            maskView = new View(getContext());
            maskView.setBackgroundColor(Color.parseColor("#40000000"));
            ((ViewGroup) getContentView()).addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
            if (header != null) {
                header.bringToFront();
            }
        }
        // Before the fade ends the mask starts transparent so fadeAnimator can raise it.
        if (!fadeFinished) {
            maskView.setAlpha(0);
        }
    }

    public void setTopBgAlpha(float alpha) {
        // Ignored while the fade runs, so it does not override the animator.
        if (!fadeAnimator.isRunning() && maskView != null) {
            maskView.setAlpha(alpha);
        }
    }

    public void sendDownEvent() {
        // Runs the inflate step again: it reads child 0 as the content again and hides it.
        this.onFinishInflate();
    }

    /**
     * 内容区入场动画监听器
     */
    public interface SwitchAnimationListener {
        /**
         * onAnimationStart2 fires when the first phase starts, and also when the expand phase
         * starts for TYPE_NO_IMAGE; onAnimationEnd2 fires when the expand phase ends.
         */
        void onAnimationStart2();

        void onAnimationEnd2();
    }

}
