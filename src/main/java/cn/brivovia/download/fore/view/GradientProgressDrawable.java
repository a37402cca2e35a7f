/*
 * Draws a horizontal progress bar: a light rounded track that an orange gradient band fills from
 * the left, with a slanted leading edge. On each size change it rebuilds both shaders and both
 * paths, then two offscreen bitmaps: a rounded-rectangle mask the size of the bounds, and a slant
 * bitmap that is slantWidth wider. draw composites the slant bitmap into the mask with SRC_IN,
 * shifted horizontally by offsetX, which setProgress derives from a 0–100 progress value. Bounds
 * must be set before draw, because the bitmaps are only created in onBoundsChange.
 */
package cn.brivovia.download.fore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.brivovia.gamemanager.res.R;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.KeyboardUtil;

public class GradientProgressDrawable extends Drawable {

    /**
     * The constructor replaces these pixel values with 2 dp and 3 dp, converted through the
     * application context. slantWidth is the horizontal run of the slanted edge.
     */
    private int cornerRadius = 2;
    private int slantWidth = 3;
    /**
     * These are static, so each new instance rewrites the values shared by all instances. Each
     * instance copies them into its own color fields.
     */
    private static int orangeStartColor;
    private static int orangeEndColor;
    private static int lightStartColor;
    private static int lightEndColor;

    /**
     * startColor and endColor feed frontPaint, which draws the light track. gradientStart and
     * gradientEnd feed backPaint, which draws the orange fill.
     */
    private int startColor;
    private int endColor;
    private int gradientStart;
    private int gradientEnd;

    /**
     * Horizontal translation of the slant bitmap in draw. It runs from -(width + slantWidth) at
     * progress 0 to 0 at progress 100.
     */
    private int offsetX;
    private int progress;
    int width;
    int height;

    private Path frontPath;
    private Path backPath;
    private Paint frontPaint;
    private Paint backPaint;
    private Paint maskPaint;
    private LinearGradient frontShader;
    private LinearGradient backShader;

    private Bitmap roundBitmap;
    private Bitmap slantBitmap;


    public GradientProgressDrawable() {
        cornerRadius = KeyboardUtil.dpToPx(getContext(), 2);
        slantWidth = KeyboardUtil.dpToPx(getContext(), 3);
        orangeStartColor = getContext().getResources().getColor(R.color.color_orange_gradient_start);
        orangeEndColor = getContext().getResources().getColor(R.color.color_orange_gradient_end);
        lightStartColor = Color.parseColor("#FFBF95");
        lightEndColor = Color.parseColor("#FFAAA1");
        startColor = lightStartColor;
        endColor = lightEndColor;
        gradientStart = orangeStartColor;
        gradientEnd = orangeEndColor;
        frontPath = new Path();
        backPath = new Path();
        frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Takes the application from GlobalContext, so the constructor needs no Context argument.
     */
    private Context getContext() {
        return GlobalContext.getInstance().getApplication();
    }

    private void updateShaders() {
        // The light gradient spans exactly the bounds width. The orange one spans width +
        // slantWidth, to cover the wider slant bitmap.
        frontShader = new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP);
        frontPaint.setShader(frontShader);
        backShader = new LinearGradient(0, 0, width + slantWidth, 0, gradientStart, gradientEnd, Shader.TileMode.CLAMP);
        backPaint.setShader(backShader);
    }

    private void updatePaths() {
        // Both outlines share the rounded left side (bottom-left arc, left edge, top-left arc) and
        // a top edge reaching width + slantWidth. frontPath then slants down to (width, height),
        // while backPath drops straight down.
        frontPath.reset();
        frontPath.moveTo(cornerRadius, height);
        frontPath.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90, 90, false);
        frontPath.lineTo(0, cornerRadius);
        frontPath.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), 180, 90, false);
        frontPath.lineTo(width + slantWidth, 0);
        frontPath.lineTo(width, height);
        frontPath.close();

        backPath.reset();
        backPath.moveTo(cornerRadius, height);
        backPath.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90, 90, false);
        backPath.lineTo(0, cornerRadius);
        backPath.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), 180, 90, false);
        backPath.lineTo(width + slantWidth, 0);
        backPath.lineTo(width + slantWidth, height);
        backPath.close();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // An unchanged size skips the rebuild. A first bounds of 0 x 0 also returns here, because
        // width and height start at 0, which leaves the bitmaps null.
        if (bounds.right - bounds.left == width && bounds.bottom - bounds.top == height) {
            return;
        }
        width = bounds.right - bounds.left;
        height = bounds.bottom - bounds.top;
        offsetX = -(width + slantWidth);
        updateShaders();
        updatePaths();

        // Shaders and paths must be rebuilt first, since both bitmaps are painted from them.
        // Bitmap.createBitmap rejects a zero height, so this step needs non-empty bounds.
        slantBitmap = createSlantBitmap(width, height);
        roundBitmap = createRoundBitmap(width, height);
        // Recomputed from the stored progress so a resize keeps the current fill ratio. It
        // replaces the value assigned a few steps above.
        offsetX = (int) (-(width + slantWidth) * (1.f - progress * 1.0f / 100));
        invalidateSelf();
    }

    private Bitmap createSlantBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width + slantWidth, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills the whole wider rectangle with the light gradient, then paints the slanted band
        // over it in orange. This leaves a light triangle of width slantWidth at the right.
        canvas.drawPath(backPath, frontPaint);
        canvas.drawPath(frontPath, backPaint);
        return bitmap;
    }

    private Bitmap createRoundBitmap(int width, int height) {
        // Used only as the destination mask in draw; its rounded corners clip the sliding fill.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, frontPaint);
        return bitmap;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The offscreen layer makes SRC_IN composite against the mask bitmap alone, not against
        // what the canvas already holds.
        int count = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(roundBitmap, 0, 0, maskPaint);
        // From here on, slant-bitmap pixels survive only where the rounded mask is opaque. Outside
        // the translated bitmap the light mask stays visible as the empty track.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int index = canvas.save();
        canvas.translate(offsetX, 0);
        canvas.drawBitmap(slantBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(index);
        // Clears the transfer mode so the next draw paints the mask normally again.
        maskPaint.setXfermode(null);
        canvas.restoreToCount(count);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Expects a value from 0 to 100. Example: width 200, slantWidth 9 and progress 50 give -(209)
     * × 0.5 = -104.5, truncated to -104. The band's slanted edge then runs from x 105 at the top
     * to x 96 at the bottom.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        offsetX = (int) (-(width + slantWidth) * (1.f - progress * 1.0f / 100));
        invalidateSelf();
    }
}
