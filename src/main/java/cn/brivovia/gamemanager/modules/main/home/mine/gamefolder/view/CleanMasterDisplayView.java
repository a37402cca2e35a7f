/*
 * Draws a memory gauge: a translucent disc, a wave of water clipped to a circle whose level
 * follows memPercent, and an outer ring, with three ring images and a percent label laid over
 * them. initViews inflates the children, builds every animator, and starts a Handler loop that
 * moves the wave's two Bézier control points and redraws, reposting itself every 150 ms.
 * startAnimation plays the scale-in set, and its end starts the endless spin. setFinalPercent
 * finishes at once if the spin has already repeated WAVE_REPEAT_LIMIT times; otherwise it marks a
 * pending finish that the spin's repeat listener starts later. The finish set shrinks and spins
 * the rings away while the label fades in and counts from 100 down to the final percent, and
 * AnimEndListener is called when that count starts.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.shortcut.ShortcutHelper;
import cn.brivovia.library.util.ColorUtils;
import cn.brivovia.library.util.DensityUtils;

/**
 * 内存清理动画展示控件
 * 基本流程:
 * 1. 三个圆圈缩放淡入，结束后开始旋转
 * 2. 每隔150ms更新一次水波
 * 3. 设置最终百分比后执行完成动画，同时数字淡入并变化
 */
public class CleanMasterDisplayView extends FrameLayout {

    /**
     * The three stacked ring images. After hideView gives them zero alpha, only the animators
     * below set their scale, alpha and rotation.
     */
    private ImageView circle3View;
    private ImageView circle2View;
    private ImageView circle1View;
    /**
     * Starts at alpha 0 and is made visible by textFadeAnimator or setMemPercent.
     */
    private TextView memTextView;

    /**
     * 动画结束监听
     */
    private AnimEndListener animEndListener;

    /**
     * Its end listener resets repeatCount and starts spinSet.
     */
    private AnimatorSet fadeInSet;// 淡入动画
    /**
     * Repeats endlessly until it is cancelled by setFinalPercent, by the rotateAnimator repeat
     * listener, or by onDetachedFromWindow.
     */
    private AnimatorSet spinSet;// 标尺转动动画
    /**
     * Plays spin1 first, then spin2 together with the two text animators, for 300 + 600 = 900 ms
     * in total.
     */
    private AnimatorSet finishSet;// 完成的动画
    private ValueAnimator rotateAnimator;
    private ValueAnimator textFadeAnimator; // 文本淡入动画
    private ValueAnimator textCountAnimator;// 文本数字动画

    /**
     * Makes startAnimation play only once per view, because nothing resets it.
     */
    private boolean started = false;

    /**
     * 当前内存的百分比
     */
    private int memPercent; // 内存百分比
    /**
     * 控件总大小
     */
    protected float size;
    /**
     * 半径
     */
    protected float radius;

    private Paint ringPaint;

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(MainResources.layout.clean_master_display_view, this, true);
        circle3View = (ImageView) findViewById(MainResources.id.circle_3_v);
        circle2View = (ImageView) findViewById(MainResources.id.circle_2_v);
        circle1View = (ImageView) findViewById(MainResources.id.circle_1_v);
        memTextView = (TextView) findViewById(MainResources.id.mem_tv);
        // 设置三个圆圈滚动的线
        circle3View.setImageResource(MainResources.drawable.clean_cirlce_3);
        circle2View.setImageResource(MainResources.drawable.clean_cirlce_2);
        circle1View.setImageResource(MainResources.drawable.clean_cirlce_1);

        hideView(circle3View);
        hideView(circle2View);
        hideView(circle1View);
        ViewCompat.setAlpha(memTextView, 0);

        initTextAnimators();
        initFadeInAnimators();
        initRotateAnimators();
        initSpinAnimators();

        // size and radius must be set before initWaveParams and both bitmap allocations below,
        // which read them. size also becomes this view's fixed measured width and height.
        size = DensityUtils.dipToPx(context, 79);//整个上面的view的大小
        radius = DensityUtils.dipToPx(context, 27.5f);//里面烧瓶内侧的半径
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This stroke width is used for the outer ring. createCircleBitmap shrinks its disc by the
        // same 3 px so the water stays inside the ring.
        ringPaint.setStrokeWidth(3);

        // 初始化波浪画笔
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL);
        initWaveParams();

        // The loop starts at construction, before any percent exists, and keeps reposting itself
        // until onDetachedFromWindow removes the message. dispatchDraw draws water only once
        // hasPercent is true.
        waveHandler.sendEmptyMessage(MSG_WAVE); // 开始波浪动画
        maskPaint = new Paint();// 用于形成一个mask区域，即显示一个饼子范围，里面一半装了水

        // An offscreen buffer reused on every frame for the wave. dispatchDraw clears it before
        // each draw.
        maskBitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);

        // Must come after ringPaint, size and radius are set, because createCircleBitmap uses all
        // three.
        circleBitmap = createCircleBitmap();
    }

    private Bitmap circleBitmap;

    //创建一个用作遮罩的圆形位图
    private Bitmap createCircleBitmap() {
        Bitmap bitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(Color.BLACK);

        c.drawCircle(size / 2, size / 2, radius - 3, ringPaint);

        return bitmap;
    }

    private void hideView(View v) {
        if (v == null) {
            return;
        }
        v.setAlpha(0);
    }

    // 缩放淡入动画
    private void initFadeInAnimators() {
        ValueAnimator fadeAnimator1 = ValueAnimator.ofFloat(0, 1);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        fadeAnimator1.setInterpolator(accelerateInterpolator);
        fadeAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewCompat.setScaleX(circle1View, value);
                ViewCompat.setScaleY(circle1View, value);
                ViewCompat.setAlpha(circle1View, value);// 透明度
                ViewCompat.setRotation(circle1View, -269 * value);
            }
        });
        fadeAnimator1.setDuration(600);

        ValueAnimator fadeAnimator2 = ValueAnimator.ofFloat(0, 1);
        fadeAnimator2.setInterpolator(new AccelerateInterpolator());
        fadeAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewCompat.setScaleX(circle2View, value);
                ViewCompat.setScaleY(circle2View, value);
                ViewCompat.setAlpha(circle2View, value);// 透明度
            }
        });
        fadeAnimator2.setDuration(200);
        fadeAnimator2.setStartDelay(400);

        ValueAnimator fadeAnimator3 = ValueAnimator.ofFloat(0, 1);
        fadeAnimator3.setInterpolator(new AccelerateInterpolator());
        fadeAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewCompat.setScaleX(circle3View, value);
                ViewCompat.setScaleY(circle3View, value);
                ViewCompat.setAlpha(circle3View, value);// 透明度
            }
        });
        fadeAnimator3.setDuration(200);
        fadeAnimator3.setStartDelay(400);

        fadeInSet = new AnimatorSet();
        fadeInSet.playTogether(fadeAnimator1, fadeAnimator2, fadeAnimator3);
        fadeInSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the repeat count that setFinalPercent and the repeat listener read, so a
                // finish request only counts spins made after the fade-in. A finish requested
                // before now stays pending.
                repeatCount = 0;
                spinSet.start();// 三个圆圈旋转
            }
        });

    }

    /**
     * circle1 turns 358° every 300 ms, and circles 2 and 3 turn 358° every 4000 ms in opposite
     * directions. Only rotateAnimator's restarts are counted, so a limit of 8 means about 8 × 300
     * = 2400 ms of spinning before the finish may start.
     */
    private void initRotateAnimators() {
        rotateAnimator = ValueAnimator.ofFloat(0, 358);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The rotation becomes 270 + value, so each cycle turns circle1 clockwise from
                // 270° to 628°.
                value = -270 - value;
                ViewCompat.setRotation(circle1View, -value);
            }
        });
        rotateAnimator.setDuration(300);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);

        final ValueAnimator circle2Animator = ValueAnimator.ofFloat(0, 358);
        circle2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewCompat.setRotation(circle2View, value);
            }
        });
        circle2Animator.setDuration(4000);
        circle2Animator.setInterpolator(new LinearInterpolator());
        circle2Animator.setRepeatCount(ValueAnimator.INFINITE);
        circle2Animator.setRepeatMode(ValueAnimator.RESTART);


        final ValueAnimator circle3Animator = ValueAnimator.ofFloat(0, 358);
        circle3Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                ViewCompat.setRotation(circle3View, -value);
            }
        });
        circle3Animator.setDuration(4000);
        circle3Animator.setInterpolator(new LinearInterpolator());
        circle3Animator.setRepeatCount(ValueAnimator.INFINITE);
        circle3Animator.setRepeatMode(ValueAnimator.RESTART);

        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                repeatCount++;
                // Runs on each restart of rotateAnimator. pendingFinish is cleared before posting,
                // so later repeats cannot queue the finish a second time. The stop-and-finish work
                // is posted, so it runs after this repeat callback returns rather than inside it.
                if (pendingFinish && repeatCount >= WAVE_REPEAT_LIMIT) {
                    pendingFinish = false;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            spinSet.removeAllListeners();
                            spinSet.end();
                            spinSet.cancel();
                            rotateAnimator.cancel();
                            circle2Animator.cancel();
                            circle3Animator.cancel();

                            startFinishAnimation();
                        }
                    });
                }
            }
        });
        spinSet = new AnimatorSet();
        spinSet.playTogether(rotateAnimator, circle2Animator, circle3Animator);
    }

    /**
     * initTextAnimators must run before this, because the finish set includes textFadeAnimator and
     * textCountAnimator. spin1 takes the rings from scale 1.0 to 0.7 over 300 ms while turning
     * them ±329°. spin2 then shrinks them from 0.7 to 0 over 600 ms while the text fades in and
     * counts.
     */
    private void initSpinAnimators() {
        ValueAnimator spin1 = ValueAnimator.ofFloat(0, 1);
        spin1.setInterpolator(new DecelerateInterpolator());
        spin1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float angle = 329 * value;
                // A value of 0 gives scale 1.0 and a value of 1 gives 0.7, and alpha is set to the
                // same number as the scale.
                float scale = 0.7f + (1 - value) * 0.3f;
                ViewCompat.setScaleX(circle1View, scale);
                ViewCompat.setScaleY(circle1View, scale);
                ViewCompat.setAlpha(circle1View, scale);
                ViewCompat.setRotation(circle1View, -angle);
                ViewCompat.setScaleX(circle2View, scale);
                ViewCompat.setScaleY(circle2View, scale);
                ViewCompat.setAlpha(circle2View, scale);
                ViewCompat.setRotation(circle2View, angle);
                ViewCompat.setScaleX(circle3View, scale);
                ViewCompat.setScaleY(circle3View, scale);
                ViewCompat.setAlpha(circle3View, scale);
                ViewCompat.setRotation(circle3View, -angle);
            }
        });
        spin1.setDuration(300);

        ValueAnimator spin2 = ValueAnimator.ofFloat(0, 1);
        spin2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Starts at 0.7, where spin1 ends, and reaches 0, so the rings finish fully
                // transparent and invisible.
                float scale = 0.7f * (1 - value);
                float angle = value * 360;

                ViewCompat.setScaleX(circle1View, scale);
                ViewCompat.setScaleY(circle1View, scale);
                ViewCompat.setAlpha(circle1View, scale);
                ViewCompat.setRotation(circle1View, -angle);
                ViewCompat.setScaleX(circle2View, scale);
                ViewCompat.setScaleY(circle2View, scale);
                ViewCompat.setAlpha(circle2View, scale);
                ViewCompat.setRotation(circle2View, angle);
                ViewCompat.setScaleX(circle3View, scale);
                ViewCompat.setScaleY(circle3View, scale);
                ViewCompat.setAlpha(circle3View, scale);
                ViewCompat.setRotation(circle3View, -angle);
            }
        });
        spin2.setInterpolator(new LinearInterpolator());
        spin2.setDuration(600);

        AnimatorSet countAnimator = new AnimatorSet();
        countAnimator.playTogether(textFadeAnimator, textCountAnimator);

        AnimatorSet seqSet = new AnimatorSet();
        seqSet.playTogether(countAnimator, spin2);

        finishSet = new AnimatorSet();
        finishSet.playSequentially(spin1, seqSet);
    }

    /**
     * textCountAnimator counts 100 down to 0 until setFinalPercent replaces its end value. For
     * example, with a final percent of 40 the label and the water level drop from 100 to 40 over
     * 600 ms. Each update sets hasPercent, so the water appears as soon as counting begins.
     */
    private void initTextAnimators() {
        textFadeAnimator = ValueAnimator.ofFloat(0, 1);
        textFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ViewCompat.setAlpha(memTextView, value);// 字体淡入
            }
        });
        textFadeAnimator.setDuration(600);

        textCountAnimator = ValueAnimator.ofInt(100, 0);
        textCountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                hasPercent = true;
                memPercent = (int) animation.getAnimatedValue();
                memTextView.setText(ShortcutHelper.formatPercent(memPercent, 3.3f));
                invalidate();
            }
        });
        // Fires when the count starts, not when it ends. That is 300 ms into finishSet, once spin1
        // has finished.
        textCountAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animEndListener != null) {
                    animEndListener.onAnimEnd();
                }
            }
        });
        textCountAnimator.setDuration(600);
    }

    /**
     * The least number of rotateAnimator repeats required before finishSet may start.
     */
    private static final int WAVE_REPEAT_LIMIT = 8;
    private static final int MSG_WAVE = 0x1003;
    private float waveBaseY; // 水位基线
    private float waveAmplitude; // 振幅

    /**
     * The start and end points and the two control points of the wave's cubic curve. After
     * initWaveParams, only controlY1 and controlY2 change.
     */
    private float startX, startY;
    private float endX, endY;
    private float controlX1, controlY1;
    private float controlX2, controlY2;

    private Path wavePath;
    private Paint wavePaint;
    private Paint maskPaint;
    private Bitmap maskBitmap;

    private boolean waveGoingDown = true;// 水波是向下运动，还是向上运动？
    private int repeatCount = 0;// 旋转动画重复的次数
    /**
     * Set by setFinalPercent when the spin has not yet repeated enough times, and cleared when the
     * repeat listener starts the finish.
     */
    private boolean pendingFinish = false;

    /**
     * The baseline sits at size / 2 - 0.9 × radius, which is 39.5 - 24.75 = 14.75 dp from the top.
     * That places the untranslated wave near the top of the disc. The control points at 30% and
     * 60% of the width start 30 px above and 30 px below the baseline, which gives an S-shaped
     * curve.
     */
    private void initWaveParams() {
        waveBaseY = size / 2 - radius * 0.9f;
        waveAmplitude = 30;
        wavePath = new Path();
        startX = 0;
        startY = waveBaseY;
        endX = size;
        endY = waveBaseY;
        controlX1 = (endX - startX) * 0.3f;
        controlY1 = waveBaseY - waveAmplitude;
        controlX2 = (endX - startX) * 0.6f;
        controlY2 = waveBaseY + waveAmplitude;
    }

    /**
     * Closes the curve down through the bottom corners, so the fill covers everything below the
     * wave.
     */
    private void updateWavePath() {
        wavePath.reset();
        wavePath.moveTo(startX, startY);
        wavePath.cubicTo(controlX1, controlY1, controlX2, controlY2, endX, endY);
        wavePath.lineTo(size, size); // 右下角
        wavePath.lineTo(0, size); // 左下角
        wavePath.close(); // 封闭
    }

    /**
     * Bound to the looper of the thread that builds the view. Each tick moves controlY1 and
     * controlY2 5 px in opposite directions and reverses at ±waveAmplitude around the baseline.
     * controlY1 starts at base - 30 and moving down, so it reaches base + 30 after 12 ticks (1800
     * ms) and then turns back up.
     */
    @SuppressLint("HandlerLeak")
    private Handler waveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int delay = 150;
            if (msg.what == MSG_WAVE) {
                if (controlY1 >= waveBaseY + waveAmplitude) {
                    waveGoingDown = false;
                }
                if (controlY1 <= waveBaseY - waveAmplitude) {
                    waveGoingDown = true;
                }

                controlY1 = waveGoingDown ? (controlY1 + 5) : (controlY1 - 5);
                controlY2 = waveGoingDown ? (controlY2 - 5) : (controlY2 + 5);
                invalidate();
                waveHandler.sendEmptyMessageDelayed(MSG_WAVE, delay);
            }
        }
    };


    class ArcAngles {
        float startAngle;
        float sweepAngle;

        public ArcAngles(float startAngle, float sweepAngle) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
        }

        @Override
        public String toString() {
            return "startAngle:" + startAngle + "  sweepAngle" + sweepAngle;
        }
    }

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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting wave loop and the endless spin. Nothing in this class restarts
        // them if the view is attached again.
        waveHandler.removeMessages(MSG_WAVE);
        spinSet.cancel();
    }

    /**
     * super still measures the children, but this view's own size is always size × size, whatever
     * the parent's constraints.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) size, (int) size);
    }

    /**
     * Drawing happens in dispatchDraw, before super, so that the disc, water and ring lie beneath
     * the child images and the label.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        ringPaint.setColor(ColorUtils.alphaOverlay(0.5f, true));
        ringPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(size / 2, size / 2, radius, ringPaint);

        // 显示百分比和浪
        if (hasPercent) {
            // 绘制Alpha图层
            int layerId = canvas.saveLayer(0, 0, size, size, null, Canvas.ALL_SAVE_FLAG);

            canvas.drawBitmap(circleBitmap, 0, 0, null);// 绘制圆形遮罩

            updateWavePath();
            // ShortcutHelper sets wavePaint's color from memPercent before every frame.
            ShortcutHelper.setScoreColor(memPercent, wavePaint);
            Canvas maskCanvas = new Canvas(maskBitmap);
            maskCanvas.save();
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // 为了清除所有的画布，并准备绘制
            // 平移量控制水位高度，百分比越低水位越低
            maskCanvas.translate(0, radius * 1.8f * (1f - ((float) memPercent / 100f)));
            // For example, with radius 27.5 dp and memPercent 40, the wave moves down 27.5 × 1.8 ×
            // 0.6 = 29.7 dp, taking its baseline from 14.75 to 44.45 dp. At 100 there is no shift.
            // At 0 the shift is 49.5 dp, which puts the baseline at 64.25 dp, near the disc bottom
            // at 67 dp.
            maskCanvas.drawPath(wavePath, wavePaint);

            maskCanvas.restore();

            //设置Alpha模式
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //绘制Bitmap的Alpha图层
            canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
            maskPaint.setXfermode(null);

            // Merges the clipped water back onto the canvas over the translucent disc.
            canvas.restoreToCount(layerId);
        }


        canvas.save();
        // ringPaint is shared with the fill above and with createCircleBitmap, so its color and
        // style are set again before each use.
        ringPaint.setColor(ColorUtils.alphaOverlay(0.6f, false));// 外圈颜色

        ringPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(size / 2, size / 2, radius, ringPaint);
        canvas.restore();

        super.dispatchDraw(canvas);
    }

    /**
     * False until setMemPercent runs or textCountAnimator first updates; no water is drawn before
     * then. Nothing in this class sets it back to false.
     */
    private boolean hasPercent;

    /**
     * Shows a percent at once without any animation: the water is drawn at this level and the
     * label is fully opaque.
     */
    public void setMemPercent(int percent) {
        memPercent = percent;
        hasPercent = true;
        ViewCompat.setAlpha(memTextView, 1f);
        memTextView.setText(ShortcutHelper.formatPercent(memPercent, 3.3f));
        invalidate();
    }

    /**
     * Only the first call has any effect. The label is hidden again, so a value shown by
     * setMemPercent disappears until the finish set fades it in.
     */
    public void startAnimation() {
        if (started) {
            return;
        }
        started = true;
        fadeInSet.start();

        ViewCompat.setAlpha(memTextView, 0);
    }

    /**
     * The count's end value is set first so that the finish, whenever it starts, counts down to
     * this percent. For example, if this is called after 5 repeats (about 1500 ms of spin), it
     * only sets pendingFinish, and the finish begins on the 8th repeat about 900 ms later.
     */
    public void setFinalPercent(int percent) {
        textCountAnimator.setIntValues(100, percent);
        if (repeatCount >= WAVE_REPEAT_LIMIT) {
            spinSet.removeAllListeners();
            spinSet.end();
            spinSet.cancel();
            startFinishAnimation();
        } else {
            pendingFinish = true;
        }
    }

    private void startFinishAnimation() {
        finishSet.start();
    }

    /**
     * Only one listener is kept. It is read when textCountAnimator starts, so it must be set
     * before that point.
     */
    public void setOnAnimEndListener(AnimEndListener listener) {
        animEndListener = listener;
    }

    /**
     * Called when the finishing count begins, not when finishSet ends.
     */
    public static interface AnimEndListener {
        public void onAnimEnd();
    }
}
