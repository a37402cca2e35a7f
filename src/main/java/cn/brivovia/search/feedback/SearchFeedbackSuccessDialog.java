/*
 * Brief confirmation dialog shown after feedback is submitted: it inflates the success layout
 * without a title bar and posts a DelayedDismissTask for itself on the content view, due 1500 ms
 * later.
 */
package cn.brivovia.search.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.brivovia.genericframework.ui.BaseDialogFragment;

import elritia.wk.R;

public class SearchFeedbackSuccessDialog extends BaseDialogFragment {

    View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstance) {
        contentView = inflater.inflate(R.layout.search_feedback_success, group, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView.postDelayed(new DelayedDismissTask(this), 1500L);

        return contentView;
    }


}
