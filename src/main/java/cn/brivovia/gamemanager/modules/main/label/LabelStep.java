/*
 * One step of label selection. Subclasses give the icon, header texts, content view and selection
 * counts, and the step drives its host LabelSelectView. showStep asks the host to refresh the
 * header, signal readiness, rebuild the content and play the entrance. finishStep asks it to play
 * the exit and passes the callback on.
 */
package cn.brivovia.gamemanager.modules.main.label;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.view.View;
import android.view.ViewGroup;

public abstract class LabelStep {

    protected final LabelSelectView host;
    protected final Context context;
    /**
     * Not assigned in this class; findView dereferences it, so a subclass must set it before
     * calling findView.
     */
    protected View rootView;

    public LabelStep(Context context, LabelSelectView host) {
        this.host = host;
        this.context = context;
    }

    public abstract int getIconResId();

    public abstract String getTitle();

    public abstract String getSubTitle();

    public abstract String getLabelName();

    public boolean isOptional() {
        return false;
    }

    protected <T extends View> T findView(int id) {
        View result = rootView.findViewById(id);
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return result == null ? null : (T) result;
    }

    /**
     * Initial Count.
     */
    public int getInitialCount() {
        return 0;
    }

    /**
     * The host's updateNextEnabled enables the next button once the selected count reaches this
     * value.
     */
    public int getRequiredCount() {
        return 1;
    }

    /**
     * Create content view.
     *
     * @param parent the container the view is added to.
     * @return child view
     */
    public abstract View createContentView(ViewGroup parent);

    protected void playFocusAnimation(final View text,final  View image, Runnable finish) {
        text.setAlpha(0);
        text.animate()
                .alpha(1)
                .setDuration(240)
                .start();
        // A centre pivot makes the image grow around its middle. It reads the current size, so
        // before layout both sizes are 0 and the image scales from its top-left corner.
        image.setPivotX(image.getWidth()/2f);
        image.setPivotY(image.getHeight()/2f);
        final BezierInterpolator enter = new BezierInterpolator(0.42f, 0, 1, 1);
        final BezierInterpolator exit = new BezierInterpolator(0f, 0, 0.58f, 1);
        image.setAlpha(0);
        // Timeline: the image fades in and grows to 1.25 over 240 ms with a slow start. Then
        // finish runs and the image shrinks back to 1 over 160 ms with a slow end, about 400 ms in
        // all.
        image.animate()
                .alpha(1)
                .scaleX(1.25f)
                .scaleY(1.25f)
                .setInterpolator(enter)
                .setDuration(240)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if(finish!=null){
                            finish.run();
                        }
                        image.animate()
                                .scaleY(1)
                                .scaleX(1)
                                .setDuration(160)
                                .setInterpolator(exit)
                                .start();
                    }
                })
                .start();

    }

    /**
     * 开始做step相关细事
     */
    @CallSuper
    public void showStep() {
        // The header is filled before the content is rebuilt, and the entrance plays last, so it
        // animates views that already hold this step's data.
        host.refreshHeader();
        host.onPageReady();
        host.refreshContent();
        host.playEnterAnimation();
    }

    /**
     * step到了最后的结尾
     */
    @CallSuper
    public void finishStep(Runnable finish) {
        host.playExitAnimation(finish);
    }
}
