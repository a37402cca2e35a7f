/*
 * Shows the free flow tip bar on the home fragment. It inflates the tip layout, pins it to the
 * bottom of the container above a bottom margin, and wires its close button. A UI task then
 * removes the tip after three seconds in any case. The stored free flow flag decides what the tip
 * shows, and the time it was shown is saved under its own prefs key.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

import elritia.wk.R;

final class FreeFlowTipTask extends BaseTask {
    final HomeFragment fragment;

        FreeFlowTipTask(HomeFragment fragment, ThreadType threadType) {
            super(threadType);
            this.fragment = fragment;
        }

        @Override
        public final void run() {
            ViewGroup cl = (ViewGroup) this.fragment.findRootViewById(R.id.container);
            // Inflating with a null parent means the layout params set below are the ones used,
            // not any from the layout root.
            final View freeflowTip = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.layout_free_flow, null);
            freeflowTip.findViewById(R.id.fl_close).setOnClickListener(new FreeFlowCloseListener(this, cl, freeflowTip));
            int height = this.fragment.getContext().getResources().getDimensionPixelSize(R.dimen.size_65);
            // Gravity 80 is Gravity.BOTTOM, so the bar sits on the container's bottom edge, raised
            // by the margin set next.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, 80);
            lp.bottomMargin = this.fragment.getContext().getResources().getDimensionPixelSize(R.dimen.size_49);
            // Index 1 draws the tip above the container's first child but below any children at
            // later positions.
            cl.addView(freeflowTip, 1, lp);
            // the tip removes itself after three seconds
            TaskExecutor.scheduleDelayed(3000L, new FreeFlowDismissTask(this, ThreadType.UI, cl, freeflowTip));
            // When the stored flag is true, the apply button is hidden and the title shows the
            // success text; otherwise the whole tip becomes clickable and opens the apply page.
            if (AppVersionStep.getInstance().getStorage().getBoolean("prefs_key_is_free_flow", false)) {
                freeflowTip.findViewById(R.id.tv_apply_free_flow).setVisibility(View.GONE);
                ((TextView) freeflowTip.findViewById(R.id.tv_title)).setText(this.fragment.getContext().getResources().getString(R.string.txt_free_flow_success));
            } else {
                freeflowTip.findViewById(R.id.tv_apply_free_flow).setVisibility(View.VISIBLE);
                freeflowTip.setOnClickListener(new FreeFlowApplyClickListener(this));
            }
            AppVersionStep.getInstance().getStorage().putLong("prefs_key_home_free_flow_tips_last_time", System.currentTimeMillis());
        }
}
