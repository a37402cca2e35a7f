/*
 * Shows a feedback dialog for the current search keyword, with three option rows and a free-text
 * field, and records the user's choice through StatManager. The keyword comes from the
 * "bundle_data" argument. It is replaced whenever a "base_biz_search_key_change" notification
 * arrives, which the dialog listens for from view creation until onDestroy. Picking a row puts a
 * shared selected drawable on that row's first child, and getSelectedIndex later finds the choice
 * by comparing backgrounds against that same instance. Submitting logs the keyword, text and
 * index, opens SearchFeedbackSuccessDialog and closes this dialog.
 */
package cn.brivovia.search.feedback;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class SearchFeedbackDialog extends BaseDialogFragment
        implements View.OnClickListener, NotifyListener {

    private LinearLayout rootLayout;

    /**
     * Loaded on the first selection and then shared by every row; getSelectedIndex matches this
     * exact instance, not an equal copy.
     */
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    private TextView closeButton;
    TextView submitButton;
    private EditText feedbackInput;

    TextView moreText;

    private String keyword;

    /**
     * Order matters: position i holds the row for option i, and that position is what selectOption
     * marks and what submit records.
     */
    private List<LinearLayout> optionLayouts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstance) {

        rootLayout = (LinearLayout) inflater.inflate(R.layout.layout_search_feedback, group, false);

        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_search_key_change", this);
        Bundle bundle = this.bundleArguments;
        if (bundle != null) {
            keyword = bundle.getString("bundle_data");
        }
        // The root takes clicks too, but onClick's default case ignores them.
        rootLayout.setOnClickListener(this);
        rootLayout.setGravity(Gravity.CENTER);

        closeButton = (TextView) rootLayout.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        submitButton = (TextView) rootLayout.findViewById(R.id.btnFeedBackSubmit);
        submitButton.setOnClickListener(this);

        optionLayouts.add((LinearLayout) rootLayout.findViewById(R.id.search_opt1));
        optionLayouts.add((LinearLayout) rootLayout.findViewById(R.id.search_opt2));
        optionLayouts.add((LinearLayout) rootLayout.findViewById(R.id.search_opt3));

        for (LinearLayout layout : optionLayouts) {
            layout.setOnClickListener(this);
        }

        moreText = (TextView) rootLayout.findViewById(R.id.tv_more_text);
        feedbackInput = (EditText) rootLayout.findViewById(R.id.et_feedback_content);

        feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));

        return rootLayout;
    }

    /**
     * Enables submit, gives the chosen row's first child the selected background and gives every
     * other row the unselected one; for example index 1 marks row 1 and clears rows 0 and 2. An
     * index outside 0..2 clears all rows but still enables submit.
     */
    private void selectOption(int index) {
        submitButton.setEnabled(true);

        if (selectedDrawable == null) {
            selectedDrawable = getResources().getDrawable(R.drawable.search_feedback_select);
        }

        if (unselectedDrawable == null) {
            unselectedDrawable = getResources().getDrawable(R.drawable.search_feedback_unselect);
        }

        int length = optionLayouts.size();
        for (int i = 0; i < length; i++) {

            if (i == index) {
                optionLayouts.get(i).getChildAt(0).setBackgroundDrawable(selectedDrawable);
            } else {
                optionLayouts.get(i).getChildAt(0).setBackgroundDrawable(unselectedDrawable);
            }
        }
    }

    /**
     * Returns the first row whose first child shows the selected drawable instance, or -1 when no
     * row matches.
     */
    final int getSelectedIndex() {
        int index = -1;

        int length = optionLayouts.size();
        for (int i = 0; i < length; i++) {
            if (optionLayouts.get(i).getChildAt(0).getBackground()
                    == selectedDrawable) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // There is no break here: after recording the feedback and starting the success
            // dialog, control falls into the close case, so this dialog is dismissed as well.
            case R.id.btnFeedBackSubmit:
                // Records the keyword, the typed text and the selected index as a string, for
                // example "2" for the third row.
                StatManager.getInstance().recordWithThree("ss_feedback_succ", keyword, feedbackInput.getText().toString(), "" + getSelectedIndex());
                StatLogger.debug("search feedback: content:" + feedbackInput.getText().toString() + " opt:" + getSelectedIndex());
                GenericFramework.getInstance().getEnvironment().startFragment(SearchFeedbackSuccessDialog.class.getName(), null);
            case R.id.btn_close:
                this.dismiss();
                break;
            case R.id.search_opt1:
                selectOption(0);
                break;
            case R.id.search_opt2:
                selectOption(1);
                break;
            case R.id.search_opt3:
                selectOption(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_search_key_change", this);
    }

    @Override
    public void onNotify(BizMessage msg) {

        // Keeps the keyword current while the dialog is open, so a later submit reports the newest
        // term; a message without a bundle leaves it unchanged.
        if ("base_biz_search_key_change".equals(msg.name)) { //2.搜搜词变化.
            Bundle bundle = msg.bundle;
            if (bundle != null) {
                keyword = bundle.getString("bundle_data");
            }

        }
    }

}
