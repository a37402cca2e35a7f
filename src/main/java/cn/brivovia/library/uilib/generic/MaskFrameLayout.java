/*
 * Overlay layout that either dims its whole area with a translucent color while leaving a
 * transparent hole over an anchor view (mask mode), or places a guide image beside an anchor view
 * (float mode). setupMaskView and setupFloatView choose the mode, record the anchor and compute
 * maskRect in this layout's own coordinates. onLayout recomputes that rect on every pass unless
 * setRect fixed it, and in float mode it positions the image by hand around the rect. Touches that
 * reach the layout are routed by mode; the paths that end a guide call dismiss, which removes the
 * added children and sets STATE_NONE, and then call the DismissListener. MaskView paints the mask
 * color into an offscreen layer and clears maskRect out of it, reading the outer layout's color
 * and rect on each draw.
 */
package cn.brivovia.library.uilib.generic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.modules.base.R;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.imageloader.NGImageView;

/**
 *
 * 有一层Mask透明遮照的布局，主要用于引导条和某条目引导。
 *
 */
public class MaskFrameLayout extends FrameLayout {

    /**
     * Passed to DismissListener.onDismiss to tell which kind of guide went away; the same values
     * double as the mode states below.
     */
    public static final int TYPE_MASK = 1;
    public static final int TYPE_FLOAT = 2;

    /**
     * STATE_NONE is set by dismiss, after which onTouchEvent returns false so touches fall through
     * to views beneath.
     */
    protected static final int STATE_NONE = 0;
    protected static final int STATE_MASK = TYPE_MASK;
    protected static final int STATE_FLOAT = TYPE_FLOAT;

    public static final int FLAG_DEFAULT = 0x10000;

    /**
     * Starts in mask mode, so before any setup call a touch goes to onMaskTouch; with maskRect
     * still null that returns true and swallows the touch.
     */
    protected int mode = STATE_MASK;
    /**
     * Read by MaskView.onDraw on each draw, so a new value shows up at the next redraw.
     */
    private int maskColor;

    /**
     * Created lazily by setupMaskView and set back to null by dismiss; closeButton and floatImage
     * follow the same pattern, so a later setup rebuilds them.
     */
    protected MaskView maskView;
    protected View closeButton;

    protected NGImageView floatImage;

    protected DismissListener dismissListener;
    /**
     * Anchor bounds in this layout's coordinates: the hole in mask mode and the reference edge for
     * the image in float mode.
     */
    protected Rect maskRect;
    /**
     * True after setRect; setupMaskView and setupFloatView reset it to false, so setRect must be
     * called after them for the custom rect to stick.
     */
    private boolean customRect;

    protected View anchorView;
    /**
     * Direction and offsets are stored only by setupFloatView and read only by onLayout in float
     * mode.
     */
    private MaskEnum.FloatDirection floatDirection;
    private int offsetX;
    private int offsetY;

    /**
     * 用于重复使用
     */
    private Rect gravityRect;
    /**
     * Created only in setupFloatView and filled in place by onLayout in float mode, so float-mode
     * layout relies on setupFloatView having run first.
     */
    private Rect containerRect;

    public MaskFrameLayout(Context context) {
        super(context);
        loadMaskColor();
    }

    public MaskFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadMaskColor();
    }

    public MaskFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadMaskColor();
    }

    /**
     * Called from every constructor so the default dim color exists before MaskView first draws.
     */
    private void loadMaskColor() {
        maskColor = getContext().getResources().getColor(R.color.transparent_60);
    }

    /**
     * 指定悬浮图显示的位置
     *
     * @param view
     * @param floatDirection 相对于view悬浮的方向
     * @param offsetX        相对于赋予方向后的新坐标在X轴上的偏移量
     * @param offsetY        相对于赋予方向后的新坐标在Y轴上的偏移量
     */
    public void setupFloatView(View view, int resId, MaskEnum.FloatDirection floatDirection, int offsetX, int offsetY) {
        // Delegates with Gravity.NO_GRAVITY, which Gravity.apply in onLayout treats as top-left,
        // so the cross-axis position starts at 0 plus the offset.
        setupFloatView(view, resId, floatDirection, Gravity.NO_GRAVITY, offsetX, offsetY);
    }

    /**
     * 指定悬浮图显示的位置
     *
     * @param view
     * @param floatDirection 相对于view悬浮的方向
     * @param gravity        相对于方向的对齐方式，若方向相对于view为左或右，则gravity取值为Gravity.TOP、Gravity.CENTER_VERTICAL、Gravity.BOTTOM ；
     *                       若方向相对于view为上或下，则gravity取值为Gravity.LEFT、Gravity.CENTER_HORIZONTAL、Gravity.RIGHT
     *                       <p/>
     *                       使用该方法，则需要FloatImage的宽高为合适的值，不能使用match_parent
     */
    public void setupFloatView(View view, int resId, MaskEnum.FloatDirection floatDirection, int gravity) {
        setupFloatView(view, resId, floatDirection, gravity, 0, 0);
    }

    /**
     * 指定悬浮图显示的位置
     *
     * @param view
     * @param floatDirection 相对于view悬浮的方向
     * @param gravity        相对于方向的对齐方式，若方向相对于view为左或右，则gravity取值为Gravity.TOP、Gravity.CENTER_VERTICAL、Gravity.BOTTOM ；
     *                       若方向相对于view为上或下，则gravity取值为Gravity.LEFT、Gravity.CENTER_HORIZONTAL、Gravity.RIGHT
     * @param offsetX        相对于赋予方向后的新坐标在X轴上的偏移量
     * @param offsetY        相对于赋予方向后的新坐标在Y轴上的偏移量
     *                       <p/>
     *                       使用该方法，则需要FloatImage的宽高为合适的值，不能使用match_parent
     */
    public void setupFloatView(View view, int resId, MaskEnum.FloatDirection floatDirection, int gravity, int offsetX, int offsetY) {
        // A null anchor hides the layout and returns without changing the mode or any stored
        // state.
        if (view == null) {
            setVisibility(GONE);
            return;
        } else {
            mode = STATE_FLOAT;
            setVisibility(VISIBLE);
        }
        anchorView = view;
        customRect = false;
        // New Rects on each call; onLayout writes into them instead of allocating on every pass.
        gravityRect = new Rect();
        containerRect = new Rect();
        // initialize the view's location and size
        maskRect = getAnchorRect();
        this.floatDirection = floatDirection;
        this.offsetX = offsetX;
        this.offsetY = offsetY;

        // The width is the anchor's right minus left, which is zero when the anchor has not been
        // laid out yet; in that case the guide is dismissed at once instead of shown.
        if (maskRect.width() > 0) {
            loadFloatImage(resId, gravity);
        } else {
            dismiss();
        }

    }

    /**
     * 指定要mask的区域并显示mask
     *
     * @param view
     */
    public void setupMaskView(View view) {
        // A float image left from an earlier setup stays as a child here; onLayout hand-places it
        // only in float mode.
        mode = STATE_MASK;
        setVisibility(VISIBLE);
        anchorView = view;
        customRect = false;
        // initialize the view's location and size
        maskRect = getAnchorRect();
        // Added once at match_parent size and brought to front so the mask draws over the children
        // already present; later calls only redraw it.
        if (maskView == null) {
            maskView = new MaskView(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(maskView, layoutParams);
            maskView.bringToFront();
        }
        // 必须invalidate才会重新画一次区域
        maskView.invalidate();

        if (closeButton == null) {
            addCloseButton();
        }
    }

    /**
     * Converts the anchor's window position into this layout's coordinates by subtracting this
     * layout's window position. Example: an anchor at (100, 300) in the window and this layout at
     * (0, 50) give left 100 and top 250, with right and bottom adding the anchor's width and
     * measured height. A null anchor gives an empty rect at the origin, which contains no point.
     */
    private Rect getAnchorRect() {
        if (anchorView == null) {
            return new Rect(0, 0, 0, 0);
        } else {
            int[] locations = new int[2];
            anchorView.getLocationInWindow(locations);

            int[] layout = new int[2];
            getLocationInWindow(layout);

            return new Rect(
                    locations[0] - layout[0],
                    locations[1] - layout[1],
                    locations[0] - layout[0] + anchorView.getRight() - anchorView.getLeft(),
                    locations[1] - layout[1] + anchorView.getMeasuredHeight()
            );
        }
    }

    /**
     * Each reference is nulled after removal so the next setup call creates fresh views; the
     * layout hides itself only when no other children remain.
     */
    protected void dismiss() {
        if (maskView != null) {
            removeView(maskView);
            maskView = null;
        }
        if (closeButton != null) {
            removeView(closeButton);
            closeButton = null;
        }
        if (floatImage != null) {
            removeView(floatImage);
            floatImage = null;
        }
        if (getChildCount() == 0) {
            setVisibility(GONE);
        }
        mode = STATE_NONE;
    }

    /**
     * 设置mask层的底色
     *
     * @param color mask层的底色
     */
    public void setMaskColor(int color) {
        // Does not invalidate; the new color appears the next time MaskView redraws.
        this.maskColor = color;
    }

    /**
     * 自定义回调点击事件后的消失监听
     *
     * @param listener
     */
    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Builds a 30dp square pinned to the top-right corner whose click dismisses the guide and then
     * calls the listener.
     */
    protected void addCloseButton() {
        if (closeButton == null) {
            closeButton = new View(getContext());
            closeButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_close));
            closeButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    if (dismissListener != null) {
                        dismissListener.onDismiss(TYPE_FLOAT);
                    }
                }
            });

            int width = getContext().getResources().getDimensionPixelSize(R.dimen.margin_30dp);
            int height = width;
            LayoutParams layoutParams = new LayoutParams(width, height);
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;

            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_8dp);
            // 19以上增加状态栏高度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                margin += getStatusBarHeight(getContext().getResources());
            }
            layoutParams.topMargin = margin;

            // Reset to the plain 8dp so the status bar height is added to the top margin only.
            margin = getContext().getResources().getDimensionPixelSize(R.dimen.margin_8dp);
            layoutParams.rightMargin = margin;
            addView(closeButton, layoutParams);
        }
    }

    /**
     * Looks the platform dimension up by name; getIdentifier returns 0 when it is absent, and the
     * height then stays 0.
     */
    protected int getStatusBarHeight(Resources res) {
        int statusBarHeight = 0;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * The image is created and given its click listener only once; later calls swap the picture
     * and gravity on the same view. In float mode FrameLayout does not use this gravity directly;
     * onLayout feeds it to Gravity.apply to pick the coordinate across the float direction.
     */
    protected void loadFloatImage(int resId, int gravity) {
        // 如果已经load，则不再创建
        if (floatImage == null) {
            floatImage = new NGImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            floatImage.setLayoutParams(layoutParams);
            floatImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                    if (dismissListener != null) {
                        dismissListener.onDismiss(TYPE_MASK);
                    }
                }
            });
            addView(floatImage);
        }
        floatImage.setImageURL(ImageLoader.resIdToUri(resId));
        ((LayoutParams) floatImage.getLayoutParams()).gravity = gravity;
        // Forces onLayout to run so the new gravity and image size are applied.
        requestLayout();
    }

    /**
     * @param resId  要加载的图片资源id
     * @param gravity 对齐方式
     * @param left   左边界距屏幕边缘距离
     * @param top    顶边界距屏幕边缘距离
     * @param right  右边界距屏幕边缘距离
     * @param bottom 底边界距屏幕边缘距离
     *               <p/>
     *               使用该方法，则需要FloatImage的宽高为合适的值，不能使用match_parent
     */
    protected void loadFloatImageWithMargins(int resId, int gravity, int left, int top, int right, int
            bottom) {
        // 如果已经load，则不再创建
        if (floatImage == null) {
            // Margins are set only when the image is created; calling again with an existing image
            // keeps the old margins and changes only the picture and gravity. No click listener is
            // attached on this path.
            floatImage = new NGImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(left, top, right, bottom);
            floatImage.setLayoutParams(layoutParams);
            addView(floatImage);
        }
        floatImage.setImageURL(ImageLoader.resIdToUri(resId));
        ((LayoutParams) floatImage.getLayoutParams()).gravity = gravity;
        requestLayout();

    }

    /**
     * 对浮层的悬浮位置进行手动定位
     *
     * @param changed
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 重新设置Mask的尺寸、位置
        if (!customRect) {
            // Re-reading the anchor on every pass keeps the hole aligned if the anchor moved since
            // setup.
            maskRect = getAnchorRect();
        }
        // In float mode only the float image is placed and super.onLayout is skipped for this
        // pass; otherwise FrameLayout lays out all children as usual.
        if (floatImage != null && mode == STATE_FLOAT) {
            LayoutParams layoutParams = (LayoutParams) floatImage.getLayoutParams();
            // Gravity.apply places the image inside the whole layout, and only the axis across the
            // float direction is taken from gravityRect. Example: layout height 1000, image height
            // 200 and CENTER_VERTICAL give gravityRect.top 400.
            containerRect.set(0, 0, this.getWidth(), this.getHeight());
            Gravity.apply(layoutParams.gravity, floatImage.getMeasuredWidth(), floatImage.getMeasuredHeight(), containerRect, gravityRect);
            switch (floatDirection) {
                // The image's right edge sits on the anchor's left edge before offsetX; for
                // example, maskRect.left 300 and image width 120 give left 180 plus offsetX.
                case LEFT:
                    // 此时gravity只能为Top、Center_Vertical、Bottom
                    left = maskRect.left - floatImage.getMeasuredWidth() + offsetX;
                    top = gravityRect.top + offsetY;
                    right = left + floatImage.getMeasuredWidth();
                    bottom = top + floatImage.getMeasuredHeight();
                    break;
                case TOP:
                    // 此时gravity只能为Left、Center_Horizontal、Right
                    left = gravityRect.left + offsetX;
                    // The image's bottom edge sits on the anchor's top edge, shifted by offsetY.
                    top = maskRect.top - floatImage.getMeasuredHeight() + offsetY;
                    right = left + floatImage.getMeasuredWidth();
                    bottom = top + floatImage.getMeasuredHeight();
                    break;
                case RIGHT:
                    // 此时gravity只能为Top、Center_Vertical、Bottom
                    left = maskRect.right + offsetX;
                    top = gravityRect.top + offsetY;
                    right = left + floatImage.getMeasuredWidth();
                    bottom = top + floatImage.getMeasuredHeight();
                    break;
                case BOTTOM:
                    // 此时gravity只能为Left、Center_Horizontal、Right
                    left = gravityRect.left + offsetX;
                    // The image's top edge starts at the anchor's bottom edge.
                    top = maskRect.bottom + offsetY;
                    right = left + floatImage.getMeasuredWidth();
                    bottom = top + floatImage.getMeasuredHeight();
                    break;
                default:
                    break;
            }
            // The method parameters are reused here as the computed bounds, in this layout's
            // coordinates.
            floatImage.layout(left, top, right, bottom);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returning false for STATE_NONE lets touches on a dismissed layout pass to views below.
        switch (mode) {
            case STATE_MASK:
                return onMaskTouch(event);
            case STATE_FLOAT:
                return onFloatTouch(event);
            default:
                return false;
        }
    }

    /**
     * A touch inside the hole dismisses the guide and returns false, so this layout does not
     * consume it; a touch anywhere else returns true and is swallowed, blocking the views under
     * the mask.
     */
    protected boolean onMaskTouch(@NonNull MotionEvent event) {
        if (maskRect != null && maskRect.contains(((int) event.getX()), (int) event.getY())) {
            // 如果触摸到mask区域，消失；否则，拦截
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss(TYPE_MASK);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Any touch that reaches the layout in float mode dismisses it, wherever it lands.
     */
    protected boolean onFloatTouch(@NonNull MotionEvent event) {
        dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(TYPE_FLOAT);
        }
        return false;
    }

    /**
     * 设置MaskFrameLayout中挖空的矩形
     *
     * @param maskRect
     */
    public void setRect(@NonNull Rect maskRect) {
        // Stores the caller's Rect object itself, so later changes to that object move the hole;
        // no redraw is requested here.
        this.maskRect = maskRect;
        customRect = true;
    }

    public Rect getRect() {
        return maskRect;
    }

    /**
     * Runs inside MaskView's offscreen layer; subclasses can override it to clear other shapes
     * with the same paint.
     */
    protected void drawMask(Canvas canvas, Paint clearPaint) {
        if (maskRect != null) {
            canvas.drawRect(maskRect, clearPaint);
        }
    }

    /**
     * Called after the layer is restored, so anything drawn here sits on top of the finished mask
     * and is untouched by the clear paint.
     */
    protected void drawForeground(Canvas canvas) {
        // 允许子类自行在最上层绘制图层
    }

    /**
     * Inner class, so each draw reads the outer layout's current maskColor and maskRect.
     */
    public class MaskView extends View {
        private Paint maskPaint;
        private Paint clearPaint;
        private Paint layerPaint;

        public MaskView(Context context) {
            super(context);
            initPaints();
        }

        public MaskView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initPaints();
        }

        public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initPaints();
        }

        private void initPaints() {
            // CLEAR sets the pixels under the drawn shape to fully transparent, which is what cuts
            // the hole.
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            clearPaint = new Paint();
            layerPaint = new Paint();
            clearPaint.setColor(0x00FFFFFF);
            clearPaint.setAlpha(0);
            clearPaint.setAntiAlias(true);
            clearPaint.setXfermode(porterDuffXfermode);
            maskPaint = new Paint();
            maskPaint.setColor(maskColor);
            // Makes sure onDraw is called for this view.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The offscreen layer confines the CLEAR to the color painted into it; when
            // restoreToCount composites the layer back, the hole shows whatever is drawn beneath
            // this view.
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), layerPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(maskColor);
            drawMask(canvas, clearPaint);
            canvas.restoreToCount(saved);
            drawForeground(canvas);
        }

    }

    /**
     * type is TYPE_MASK or TYPE_FLOAT, chosen by the code path that dismissed the guide.
     */
    public interface DismissListener {
        /**
         * 消失回调
         *
         * @param type 回调类型
         */
        void onDismiss(int type);
    }

}
