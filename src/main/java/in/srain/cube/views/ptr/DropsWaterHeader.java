/*
 * Draws a pull-to-refresh header as a stretching water drop: a shrinking top circle carrying a
 * logo, joined by a curved body to a bottom circle anchored at the view's base. The refresh frame
 * drives it through the PtrUIHandler callbacks. Position changes update pullPercent and redraw,
 * refresh begin sets preload, and onDraw itself turns preload into loading once the header has
 * retracted to fit the drop, posting a message to handler. Loading draws loadingBitmap through
 * drawMatrix, loaded draws a tip line, and reset or detach return to notload. The drop geometry is
 * recomputed on every draw from the view's current top and bottom in its parent.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.util.DisplayUtil;

import elritia.wk.R;

public class DropsWaterHeader extends View implements PtrUIHandler {
    /**
     * Chooses the branch onDraw takes; resetSizes sets it to notload during construction.
     */
    RefreshState state;
    /**
     * Receives message 0 when onDraw switches to loading.
     */
    Handler handler = new WaterDropHandler(this);

    public enum RefreshState {
        /**
         * 表示下拉刷新一次都未加载或正处于loaded状态
         */
        notload,
        /**
         * 表示pull down进入preloading状态
         */
        preload,
        /**
         * 表示进入加载状态
         */
        loading,
        /**
         * 表示加载完成
         */
        loaded
    }

    // 下拉后的波滴中点x坐标
    private int centerX;
    // 下拉后的波滴中点y坐标
    private int centerY;
    // 波滴上半部分圆形的半径
    private int dropRadius;
    // 波滴下半部分水滴形状的中点x坐标
    private int midX;
    // 波滴下半部分水滴形状的bottom y坐标
    private int bottomY;
    // 波滴下半部分水滴形状的半径
    private int bottomRadius;
    // 基本量，圆形半径
    private static int baseRadius;
    // 基本量，下半部分水滴形状的半径
    private static int baseSize;
    // 本控件高度
    private int headerHeight;
    private float scale = 1.0f;

    // 下拉的百分比，取值范围为0.0到1.0
    private float pullPercent = 0.0f;

    private Context context;
    /**
     * Shared by the drop and logo paints; resetSizes restores it to 255.
     */
    private int alpha = 255;
    private String tipWords;
    private Bitmap logoBitmap;
    /**
     * Starts as the identity matrix; applied to loadingBitmap in the loading state.
     */
    Bitmap loadingBitmap;
    Matrix drawMatrix;

    /**
     * The 10dp top and bottom padding shape the drop: the top circle is kept paddingTop below the
     * visible edge, and the bottom circle sits paddingBottom above the view's bottom.
     */
    public DropsWaterHeader(Context context) {
        super(context);
        this.context = context;
        drawMatrix = new Matrix();
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_logo);
        loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.recommend_loading);
        int padding = DisplayUtil.dipToPx(this.context, 10);
        setPadding(0, padding, 0, padding);
        setBackgroundColor(getResources().getColor(R.color.light_gray));
        resetSizes();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always headerHeight (102dp after resetSizes); the parent's height spec is
        // ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * A null tip falls back to the refresh_success string when the loaded text is drawn.
     */
    public void setTipWords(String words) {
        this.tipWords = words;
    }

    // 重写onDraw方法，实现波滴下落形状以及百分比效果的绘画
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Loading: paint the background colour, move the origin to the top-left of a baseRadius
        // square around the last drop centre, and draw the loading bitmap there.
        if (state == RefreshState.loading) {
            Paint backPaint = new Paint();
            backPaint.setColor(BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.light_gray));
            canvas.drawPaint(backPaint);
            canvas.translate(centerX - baseRadius, centerY - baseRadius);
            canvas.drawBitmap(loadingBitmap, drawMatrix, null);
        } else if (state == RefreshState.loaded) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            paint.setTextSize(DisplayUtil.dipToPx(context, 15));
            paint.setColor(BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.drop_water_tip_color));
            paint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            String tip = tipWords;
            if (tip == null) {
                tip = String.valueOf(BrivoViaClientApplication.getUpgradedApplication().getResources().getText(R.string.refresh_success));
            }
            paint.getTextBounds(tip, 0, tip.length(), bounds);
            int textHeight = bounds.bottom - bounds.top;
            float x = centerX;
            // drawText treats y as the baseline, so adding half the text height centres the text
            // near centerY; a 30px-high tip at centerY 80 gets baseline 95.
            float y = centerY + textHeight / 2;
            canvas.drawText(tip, x, y, paint);
        } else {
            // When the header is nearly hidden and sits above its parent's top, keep the full-size
            // drop; centerY uses the previous draw's radius before the reset. Otherwise the top
            // radius shrinks by p*max(p-0.7, 0.1) of baseRadius and the bottom by p*(p-0.3) of
            // baseSize. With both at 48px, p 0.5 gives 46 and 44, and p 1.0 gives 34 and 15, with
            // the int cast truncating.
            if (getBottom() < (dropRadius * 2 + getPaddingTop() + getPaddingBottom()) && getTop() < 0) {
                centerY = getMeasuredHeight() - dropRadius - getPaddingTop();
                dropRadius = baseRadius;
                bottomRadius = baseSize;
            } else {
                // 根据逻辑计算波滴上半部分圆形的半径所占percent大小
                dropRadius = baseRadius - (int) (pullPercent *
                        (pullPercent - 0.7f > 0.1f ? pullPercent - 0.7f : 0.1f) * baseRadius);
                // 根据逻辑计算波滴下半部分水滴形状的半径所占percent大小
                bottomRadius = baseSize - (int) (pullPercent * (pullPercent - 0.3f) * baseSize);
                // 根据逻辑计算波滴下Y坐标
                if ((getMeasuredHeight() - getBottom() + dropRadius + getPaddingTop()) >= dropRadius) {
                    // measuredHeight-getBottom() is how much of the view is hidden above, so the
                    // top circle sits paddingTop plus one radius below the visible edge; once the
                    // bottom passes measuredHeight+paddingTop, the else pins it at
                    // dropRadius+paddingTop.
                    centerY = getMeasuredHeight() - getBottom() + dropRadius + getPaddingTop();
                } else {
                    centerY = dropRadius + getPaddingTop();
                }
            }
            // The bottom circle stays anchored paddingBottom above the view's bottom, so only the
            // top circle moves and the body between them stretches.
            bottomY = getMeasuredHeight() - bottomRadius - getPaddingBottom();
            centerX = getWidth() / 2;
            midX = centerX;

            Paint paint = new Paint();
            paint.setColor(BrivoViaClientApplication.getUpgradedApplication().getResources().getColor(R.color.drop_water_drawcolor));
            paint.setAntiAlias(true);
            if (state == RefreshState.preload) {
                // alpha-alpha*(1-p) equals alpha*p and is stored back, so in preload it compounds
                // each frame: 255 at p 0.5 becomes 127, then 63 on the next draw.
                alpha = (int) (alpha - alpha * (1 - pullPercent));
            }
            paint.setAlpha(alpha);
            // 绘制连接上下两部分的水滴形状
            if (getBottom() > dropRadius * 2) {
                Path path = new Path();
                path.moveTo(centerX - dropRadius, centerY);
                path.quadTo(midX - bottomRadius, (bottomY + centerY) /
                        2, midX - bottomRadius, bottomY);
                path.lineTo(midX + bottomRadius, bottomY);
                path.quadTo(midX + bottomRadius, (bottomY + centerY) /
                        2, centerX + dropRadius, centerY);
                path.lineTo(centerX - dropRadius, centerY);
                path.close();
                canvas.drawPath(path, paint);
            }
            // 绘制波滴上半部分圆形
            canvas.drawArc(new RectF(centerX - dropRadius, centerY - dropRadius,
                            centerX + dropRadius, centerY + dropRadius), 0, -180,
                    true, paint);
            // 绘制波滴下半部分水滴形状
            canvas.drawArc(new RectF(midX - bottomRadius, bottomY - bottomRadius,
                            midX + bottomRadius, bottomY + bottomRadius), 0,
                    180, true, paint);
            // 按下拉百分比绘制上方logo

            PaintFlagsDrawFilter setfil = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(setfil);
            if (logoBitmap != null) {
                Bitmap bitmap = logoBitmap;
                // The logo shrinks by the top circle's factor and stays centred on it; the height
                // is also taken from the bitmap width, so the rect is square. Example: a 60px logo
                // at p 1.0 gets half size 30-9 = 21, a 42px square.
                int bitX = centerX - (logoBitmap.getWidth() / 2 - (int) (pullPercent *
                        (pullPercent - 0.7f > 0.1f ? pullPercent - 0.7f : 0.1f) * (logoBitmap.getWidth() / 2)));
                int bitY = centerY - (logoBitmap.getHeight() / 2 - (int) (pullPercent *
                        (pullPercent - 0.7f > 0.1f ? pullPercent - 0.7f : 0.1f) * (logoBitmap.getHeight() / 2)));
                int width = (logoBitmap.getWidth() / 2 - (int) (pullPercent *
                        (pullPercent - 0.7f > 0.1f ? pullPercent - 0.7f : 0.1f) * (logoBitmap.getWidth() / 2))) * 2;
                int height = (logoBitmap.getWidth() / 2 - (int) (pullPercent *
                        (pullPercent - 0.7f > 0.1f ? pullPercent - 0.7f : 0.1f) * (logoBitmap.getWidth() / 2))) * 2;
                Paint bitmapPaint = new Paint();
                bitmapPaint.setAlpha(alpha);
                bitmapPaint.setAntiAlias(true);
                Rect rect = new Rect();
                rect.left = bitX;
                rect.top = bitY;
                rect.right = bitX + width;
                rect.bottom = bitY + height;
                canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
            }
            // The released header has retracted until it only fits the drop and its padding:
            // switch to loading, notify handler and redraw into the loading branch.
            if (state == RefreshState.preload && getBottom() <= dropRadius * 2 + getPaddingTop() + getPaddingBottom()) {
                state = RefreshState.loading;
                handler.sendEmptyMessage(0);
                invalidate();
            }
        }
    }

    @Override
    public final void onUIReset(PtrFrameLayout frame) {
        resetSizes();
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout frame, PtrFrameIndicator ptrIndicator) {
        // Only sets preload; the switch to loading happens in onDraw once the header has
        // retracted.
        state = RefreshState.preload;
        invalidate();
    }

    @Override
    public final void onUIRefreshFinished(PtrFrameLayout frame) {
        // A finish counts only from loading; during notload or preload the state stays unchanged.
        if (state == RefreshState.loading) {
            state = RefreshState.loaded;
        }
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrFrameIndicator ptrIndicator) {
        // Capped at 1 but not floored, so the drawing formulas receive whatever lower value the
        // indicator reports.
        pullPercent = Math.min(1f, ptrIndicator.getCurrentPercent());
        invalidate();
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout frame, boolean flag) {
    }

    private void resetSizes() {
        // Resting geometry in dp plus headerHeight 102dp; also restores full alpha and the notload
        // state, and runs on construction and on every UI reset.
        centerX = DisplayUtil.dipToPx(context, 60);
        centerY = DisplayUtil.dipToPx(context, 10);
        dropRadius = DisplayUtil.dipToPx(context, 16);
        midX = DisplayUtil.dipToPx(context, 60);
        bottomY = DisplayUtil.dipToPx(context, 100);
        bottomRadius = DisplayUtil.dipToPx(context, 16);
        baseRadius = DisplayUtil.dipToPx(context, 16);
        baseSize = DisplayUtil.dipToPx(context, 16);
        headerHeight = DisplayUtil.dipToPx(context, 102);
        alpha = 255;
        state = RefreshState.notload;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching clears any loading or loaded state so a reattached header draws the drop
        // again; sizes and alpha are not reset here.
        state = RefreshState.notload;
    }
}
