/*
 * Gives label-selection screens their entrance and exit animations and one shared loading dialog.
 * The view getters look views up by LabelResource ids through findView, so the root view must
 * already exist. playEnterAnimation fades and slides those views in. playExitAnimation slides the
 * title, subtitle and content out and passes a callback to the last slide. Slides move along a
 * diagonal on one eased curve, and fades last 240 ms.
 */
package cn.brivovia.gamemanager.modules.main.label;

import android.view.View;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

/**
 * 导入title动画
 *
 */

public abstract class BaseAnimateFragment extends BaseBizRootViewFragment {
    /**
     * Created by the first showDialog and reused by later show and dismiss calls; it stays null
     * until then.
     */
    private LoadingDialog loadingDialog;
    public View getTitleView(){
        return findView(LabelResource.LabelIds.title_view);
    }

    public View getTitleText() {
        return findView(LabelResource.LabelIds.tv_title);
    }

    public View getSubTitleText() {
        return findView(LabelResource.LabelIds.tv_sub_title);
    }

    public View getDragonView() {
        return findView(LabelResource.LabelIds.iv_dragon);
    }

    public View getWarnView() {
        return findView(LabelResource.LabelIds.lv_warn);
    }
    public View getContentView() {
        return findView(LabelResource.LabelIds.content_view);
    }

    public View getNextStepView() {
        return findView(LabelResource.LabelIds.tv_next_step);
    }

    /**
     * Each view animated here is first put into its hidden state, so a repeat call replays the
     * entrance from the start. Content takes 480 ms against 400 ms for the title texts, so it
     * settles last.
     */
    public void playEnterAnimation() {
        fadeIn(getTitleView());
        fadeIn(getDragonView());
        slideIn(getTitleText(), 400);
        slideIn(getSubTitleText(), 400);
        slideIn(getContentView(), 480);
        // The warn view and the next-step button fade in only on the first call; later calls leave
        // them as they are.
        if(!animated){
            fadeIn(getWarnView());
            fadeIn(getNextStepView());
            animated = true;
        }
    }
    /**
     * Set by the first playEnterAnimation and never reset in the shown code.
     */
    private boolean animated = false;
    protected void fadeIn(View v){
        // Resetting alpha first makes the fade start from fully transparent even if an earlier
        // animation stopped part-way.
        v.setAlpha(0);
        v.animate()
                .alpha(1)
                .setDuration(240)
                .start();
    }
    private void fadeOut(View v){
        // Resetting alpha first makes the fade start from fully opaque whatever state the view was
        // left in.
        v.setAlpha(1);
        v.animate()
                .alpha(0)
                .setDuration(240)
                .start();
    }

    private void slideIn(View view, long duration){
        // The view starts offset right and up by the value dpToPx gives for 40, then returns to
        // its layout position while fading in. The control points 0.42, 0, 0.58, 1 give a slow
        // start and a slow end.
        int offset = BackgroundHelper.dpToPx(getContext(), 40);
        view.setTranslationX(offset);
        view.setTranslationY(-offset);
        view.setAlpha(0);
        view.animate()
                .translationX(0)
                .translationY(0)
                .alpha(1)
                .setInterpolator(new BezierInterpolator(0.42f, 0, 0.58f, 1))
                .setDuration(duration)
                .start();
    }
    private void slideOut(View view, long duration, Runnable finish){
        // Moves the opposite way to slideIn, left and down by the same offset, starting from the
        // current translation. finish runs when this view's animation ends, and a null finish
        // means nothing runs.
        int offset = BackgroundHelper.dpToPx(getContext(), 40);
        view.setAlpha(1);
        view.animate()
                .translationX(-offset)
                .translationY(offset)
                .alpha(0)
                .setInterpolator(new BezierInterpolator(0.42f, 0, 0.58f, 1))
                .setDuration(duration)
                .withEndAction(finish)
                .start();
    }


    /**
     * Any exception while creating or showing the dialog is caught and dropped, so the caller gets
     * no sign of failure.
     */
    protected final void showDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getContext());
            }
            loadingDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing if the dialog was never created; exceptions from dismiss are caught and
     * dropped.
     */
    protected final void dismissDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The finish runnable is attached only to the longest slide, so it runs once, after 480ms.
     * The warn view, the next-step button and the dragon are not
     * animated out.
     */
    protected void playExitAnimation(Runnable finish) {
        fadeOut(getTitleView());
        slideOut(getTitleText(), 400, null);
        slideOut(getSubTitleText(), 400, null);
        slideOut(getContentView(), 480, finish);

    }
}
