/*
 * Draws a circular memory gauge of fixed size with a wavy liquid fill. The fill height follows the
 * percent given to setMemPercent, and its colour comes from MemPercentUtil. dispatchDraw paints a
 * background disc, then the fill clipped to a circular mask through an offscreen layer, then an
 * outline ring, with the child ring images and text drawn on top. A Handler tick every 500ms moves
 * the wave's Bezier control points and redraws. The constructor also builds three animator sets
 * (intro rings, spinning rings, main fill) whose listener classes receive this view.
 */
package cn.brivovia.gamemanager.game.folder.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.library.util.color.ColorInterpolator;

import elritia.wk.R;

public class CleanMasterDisplayView extends FrameLayout {

    ValueAnimator fillAnimator;
    ValueAnimator rotateAnimator;
    ImageView circle1View;
    ImageView circle2View;
    ImageView circle3View;

    TextView memText;
    // 进行内存光球扫描的动画
    AnimatorSet spinSet;
    // 进行内存光球展开的动画
    AnimatorSet introSet;
    // 进行完展开动画后，开始进行中央圆球的填充动画（合并水纹扫动动画和进度隐藏）
    AnimatorSet mainSet;

    /**
     * Read as 0 to 100: it sets both the fill colour and how far the wave is pushed down.
     */
    int memPercent;
    OnAnimEndListener animEndListener;
    private ValueAnimator expandAnimator;
    boolean animating = false;
    /**
     * Set by the handler to 0 on ticks that move the wave and to 1 on the tick that resets it.
     */
    int waveStep = 0;
    boolean finished = false;
    /**
     * Until setMemPercent is first called, dispatchDraw skips the fill layer and draws only the
     * disc and outline.
     */
    boolean hasMemData = false;
    boolean visible = true;

    private Paint circlePaint;
    protected float diameter;
    protected float radius;
    private Paint fillPaint;
    // 水纹控制用
    private float startX , startY , endX , endY , ctrl1X , ctrl2X;
    float ctrl1Y , ctrl2Y;
    /**
     * Height of the wave crest at 100%, just below the top of the disc; waveAmplitude is the
     * control points' swing in pixels around it.
     */
    float waveBaseY;
    float waveAmplitude;
    private Path clipPath;
    /**
     * Reused on every frame as the surface for the translated wave fill, so a new bitmap is not
     * made per draw.
     */
    private Bitmap offscreenBitmap;
    /**
     * An opaque black disc that defines where the fill may show.
     */
    private Bitmap circleMask;
    private Paint maskPaint;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x1003) {
                // ctrl1Y moves down and ctrl2Y up by 8px per tick until ctrl1Y reaches waveBaseY +
                // 30. Starting from -30 it passes -22, -14, -6, +2, +10, +18, +26 and +34. The
                // next tick snaps both back, so one sweep lasts 9 ticks, about 4.5s.
                if (ctrl1Y < waveBaseY + waveAmplitude) {
                    waveStep = 0;
                    ctrl1Y += 8;
                    ctrl2Y -= 8;
                }
                else {
                    waveStep = 1;
                    ctrl1Y = waveBaseY - waveAmplitude;
                    ctrl2Y = waveBaseY + waveAmplitude;
                }
                invalidate();
                // 4099 equals 0x1003, so the tick keeps itself going every 500ms until the message
                // is removed in onDetachedFromWindow.
                handler.sendEmptyMessageDelayed(4099, 500);
            }
        }
    };

    public CleanMasterDisplayView(Context context) {
        super(context);
        initViews(context);
    }

    public CleanMasterDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CleanMasterDisplayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CleanMasterDisplayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @SuppressWarnings("deprecation")
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.clean_master_display_view, this, true);
        this.circle3View = (ImageView) findViewById(R.id.circle_3_v);
        this.circle2View = (ImageView) findViewById(R.id.circle_2_v);
        this.circle1View = (ImageView) findViewById(R.id.circle_1_v);
        this.memText = (TextView) findViewById(R.id.mem_tv);

        circle3View.setImageResource(R.drawable.clean_cirlce_3);
        circle2View.setImageResource(R.drawable.clean_cirlce_2);
        circle1View.setImageResource(R.drawable.clean_cirlce_1);

        // The ring images start fully transparent, and the text stays transparent until
        // setMemPercent makes it opaque.
        hideView(this.circle3View);
        hideView(this.circle2View);
        hideView(this.circle1View);
        android.support.v4.view.ViewCompat.setAlpha(memText, 0f);

        this.expandAnimator = ValueAnimator.ofFloat(0, 1);
        this.expandAnimator.addUpdateListener(new AlphaUpdateListener(this));
        this.expandAnimator.setDuration(600);

        // Counts down from 100 to 0 over 600ms and feeds ScoreUpdateListener;
        // StartAnimationListener gets its lifecycle events.
        this.fillAnimator = ValueAnimator.ofInt(100, 0);
        this.fillAnimator.addUpdateListener(new ScoreUpdateListener(this));
        this.fillAnimator.addListener(new StartAnimationListener(this));
        this.fillAnimator.setDuration(600);

        ValueAnimator ringAnimator = ValueAnimator.ofFloat(0, 1);
        ringAnimator.setInterpolator(new AccelerateInterpolator());
        ringAnimator.addUpdateListener(new RingScaleUpdateListener(this));
        ringAnimator.setDuration(600);

        ValueAnimator ring2Animator = ValueAnimator.ofFloat(0, 1);
        ring2Animator.setInterpolator(new AccelerateInterpolator());
        ring2Animator.addUpdateListener(new OuterRingAlphaListener(this));
        // Both ring alpha fades wait 400ms and run for 200ms, so they end together with the 600ms
        // scale animation.
        ring2Animator.setDuration(200);
        ring2Animator.setStartDelay(400);

        ValueAnimator ring3Animator = ValueAnimator.ofFloat(0, 1);
        ring3Animator.setInterpolator(new AccelerateInterpolator());
        ring3Animator.addUpdateListener(new InnerRingAlphaListener(this));
        ring3Animator.setDuration(200);
        ring3Animator.setStartDelay(400);

        this.introSet = new AnimatorSet();
        this.introSet.playTogether(ringAnimator, ring2Animator, ring3Animator);
        this.introSet.addListener(new AnimationEndListener(this));

        // The first spinner turns every 300ms and the other two every 4000ms. All three repeat
        // forever from 0 to 358, so only cancelling them stops the spin.
        this.rotateAnimator = ValueAnimator.ofFloat(0, 358);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        this.rotateAnimator.addUpdateListener(new NegativeRotationListener(this));
        this.rotateAnimator.setDuration(300);
        this.rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.rotateAnimator.setRepeatMode(ValueAnimator.RESTART);

        ValueAnimator rotateAnimator2 = ValueAnimator.ofFloat(0, 358);
        rotateAnimator2.addUpdateListener(new MiddleRotationListener(this));
        rotateAnimator2.setDuration(4000);
        rotateAnimator2.setInterpolator(new LinearInterpolator());
        rotateAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator2.setRepeatMode(ValueAnimator.RESTART);

        ValueAnimator rotateAnimator3 = ValueAnimator.ofFloat(0, 358);
        rotateAnimator3.addUpdateListener(new InnerRotationListener(this));
        rotateAnimator3.setDuration(4000);
        rotateAnimator3.setInterpolator(new LinearInterpolator());
        rotateAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator3.setRepeatMode(ValueAnimator.RESTART);

        // The fast spinner's listener also holds the two slow spinners, so its repeat events can
        // act on them.
        this.rotateAnimator.addListener(new RepeatCounterListener(this, rotateAnimator2, rotateAnimator3));

        this.spinSet = new AnimatorSet();
        this.spinSet.playTogether(rotateAnimator, rotateAnimator2, rotateAnimator3);


        ValueAnimator circleAnimator = ValueAnimator.ofFloat(0, 1);
        circleAnimator.setInterpolator(new DecelerateInterpolator());
        circleAnimator.addUpdateListener(new ZoomUpdateListener(this));
        circleAnimator.setDuration(300);

        ValueAnimator waveAnimator = ValueAnimator.ofFloat(0, 1);
        waveAnimator.addUpdateListener(new RingTransformUpdateListener(this));
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.setDuration(600);

        AnimatorSet middleSet = new AnimatorSet();
        middleSet.playTogether(expandAnimator, fillAnimator);
        AnimatorSet waveSet = new AnimatorSet();
        waveSet.playTogether(middleSet, waveAnimator);

        this.mainSet = new AnimatorSet();
        // The 300ms zoom runs first, then expansion, fill countdown and wave run together for
        // 600ms, about 900ms in total.
        this.mainSet.playSequentially(circleAnimator, waveSet);

        // At density 3 this gives a 237px square view and an 82.5px disc radius.
        this.diameter = DisplayUtil.dipToPx(context, 79f);
        this.radius = DisplayUtil.dipToPx(context, 55 / 2f);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStrokeWidth(3);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Style.FILL);

        // With those numbers: 118.5 - 74.25 = 44.25px, just under the disc top at 36px.
        waveBaseY = diameter / 2 - radius * 0.9f;
        waveAmplitude = 30;
        clipPath = new Path();
        startX = 0;
        startY = waveBaseY;
        endX = diameter;
        endY = waveBaseY;
        // The control points sit at 30% and 60% of the width, one above and one below the base
        // line, which gives an S-shaped crest.
        ctrl1X = (endX - startX) * 0.3f;
        ctrl1Y = waveBaseY - waveAmplitude;
        // 定义第二个控制点坐标
        ctrl2X = (endX - startX) * 0.6f;
        ctrl2Y = waveBaseY + waveAmplitude;

        // The wave tick starts at construction, not on attach.
        handler.sendEmptyMessage(4099);

        maskPaint = new Paint();
        offscreenBitmap = Bitmap.createBitmap((int) diameter, (int) diameter, Bitmap.Config.ARGB_8888);

        Bitmap tempBitmap = Bitmap.createBitmap((int) diameter, (int) diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempBitmap);

        circlePaint.setStyle(Style.FILL);
        circlePaint.setColor(Color.BLACK);
        // The mask is 3px smaller than the disc, so the fill stays inside the 3px outline drawn
        // later.
        canvas.drawCircle(diameter / 2, diameter / 2, radius - 3, circlePaint);

        this.circleMask = tempBitmap;
    }

    private static void hideView(View view) {
        if (null != view) {
            view.setAlpha(0f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the wave tick loop and the spinning rings once the view leaves the window; the
        // other animator sets are not touched here.
        handler.removeMessages(0x1003);
        spinSet.cancel();
        for (Animator anim : spinSet.getChildAnimations()) {
            anim.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured by super first; the view itself always reports a
        // diameter-by-diameter square whatever the parent asks.
        setMeasuredDimension((int) diameter, (int) diameter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        circlePaint.setColor(ColorInterpolator.getColor(0.5f, true));
        circlePaint.setStyle(Style.FILL);
        canvas.drawCircle(diameter / 2, diameter / 2, radius, circlePaint);

        if(hasMemData) {

            // An offscreen layer, so SRC_IN below composites only against the mask drawn into it,
            // not against the disc underneath.
            int count = canvas.saveLayer(0, 0, diameter, diameter, null , Canvas.ALL_SAVE_FLAG);

            canvas.drawBitmap(circleMask, 0, 0, null);

            clipPath.reset();
            clipPath.moveTo(startX, startY);
            clipPath.cubicTo(ctrl1X, ctrl1Y, ctrl2X, ctrl2Y, endX, endY);
            clipPath.lineTo(diameter, diameter);
            clipPath.lineTo(0, diameter);
            clipPath.close();

            MemPercentUtil.applyFillColor(memPercent, fillPaint);

            Canvas cvs = new Canvas(offscreenBitmap);

            cvs.save();
            // Clears the shared bitmap each frame so the previous wave position does not remain.
            cvs.drawColor(0, PorterDuff.Mode.CLEAR);
            // Shifts the wave down by 0.9 of the diameter times the unused share. Example: 40%
            // gives 165 × 0.9 × 0.6 = 89.1px; 100% gives no shift, and 0% moves the crest to
            // 192.75px, near the disc bottom at 201px.
            cvs.translate(0, radius * 2 * 0.9f * (1 - memPercent / 100f));
            cvs.drawPath(clipPath, fillPaint);
            cvs.restore();

            // SRC_IN keeps fill pixels only where the mask is opaque, which rounds off the fill's
            // square bottom.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            canvas.drawBitmap(offscreenBitmap, 0, 0, maskPaint);

            // Cleared so that later draws with this paint are not composited.
            maskPaint.setXfermode(null);

            // Restoring the layer blends the masked fill onto the real canvas.
            canvas.restoreToCount(count);
        }
        canvas.save();

        // The outline is stroked after the fill so it covers the fill's edge.
        circlePaint.setColor(ColorInterpolator.getColor(0.6f, false));
        circlePaint.setStyle(Style.STROKE);
        canvas.drawCircle(diameter / 2, diameter / 2, radius, circlePaint);
        canvas.restore();
        // Children such as the ring images and percent text are drawn last, above the gauge.
        super.dispatchDraw(canvas);
    }

    /**
     * Turns on fill drawing and shows the text; the percent is not range-checked here.
     */
    public void setMemPercent(int percent) {
        this.memPercent = percent;
        this.hasMemData = true;
        android.support.v4.view.ViewCompat.setAlpha(memText, 1.0f);
        this.memText.setText(MemPercentUtil.formatMemText(memPercent, 3.3f));
        invalidate();
    }

    public void setOnAnimEndListener(OnAnimEndListener listener) {
        this.animEndListener = listener;
    }

    public interface OnAnimEndListener {
        void onAnimEnd();
    }
}
