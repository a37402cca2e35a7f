/*
 * Shows a dialog for entering a tag. The confirm button is enabled only while the input holds at
 * least one character. Confirming hides the keyboard, returns the input text in a result bundle
 * under "bundle_data", dismisses the dialog and logs a stat event. Cancelling hides the keyboard
 * and dismisses without setting a result. A static helper, truncateToWidth, cuts a tag to the
 * shared maxTagWidth budget, counting wide characters as two units and all others as one.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.util.StringUtil;
import cn.brivovia.library.util.UiUtil;

import elritia.wk.R;

@StatPage(name = "用户添加标签页")
public class AddTagFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Width budget, in units, used by truncateToWidth. It is public, static and non-final, so a
     * change here affects every later call from anywhere.
     */
    public static int maxTagWidth = 24;

    private TextView cancelButton;

    TextView confirmButton;

    ClearEditText tagInput;

    private View rootView;

    private TextView titleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_user_eidt_add_tag, container, false);

        cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        confirmButton = (TextView) rootView.findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);
        // Starts disabled because the input starts empty; the watcher below enables it once text
        // is present.
        confirmButton.setEnabled(false);

        titleView = (TextView) rootView.findViewById(R.id.dialog_title);

        titleView.setText(BrivoViaClientApplication.getInstance().getString(R.string.text_add_tag));


        tagInput = (ClearEditText) rootView.findViewById(R.id.edit_tag_content);
        tagInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing, pasting or clearing the text all switch the
                // button on or off.
                if (tagInput.getText().toString().length() > 0) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });

        rootView.post(new Runnable() {
            @Override
            public void run() {

            }
        });

        return rootView;
    }


    /**
     * 格式化 tag 的长度
     */
    public static String truncateToWidth(String tag) {
        int length = tag.length();
        int wordCount = 0, p = 0;
        // A wide character adds 2 to wordCount and any other adds 1. p counts the leading
        // characters whose running total still fits the budget, and the loop stops at the first
        // character that overflows. For example, with a budget of 24, ten wide characters followed
        // by "abcde" give totals of 20, then 21 to 25; the fifth letter overflows, so p is 14 and
        // the first 14 characters are returned. An empty tag returns an empty string.
        for (int i = 0; i < tag.length(); i++) {
            if (StringUtil.isWideChar(tag.charAt(i))) {
                wordCount += 2;
            } else {
                wordCount++;
            }
            if (wordCount <= maxTagWidth) {
                p++;
            } else {
                break;
            }
        }
        length = p;
        String substring = tag.substring(0, length);
        return substring;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:

                UiUtil.hideSoftInput(tagInput);

                // The text is returned exactly as typed, with no trimming and no call to
                // truncateToWidth.
                String tag = String.valueOf(tagInput.getText());
                Bundle bundle = new Bundle();
                bundle.putString("bundle_data", tag);
                // The result bundle is set before dismiss() is called, and the stat event is
                // logged after the dialog is dismissed.
                setResultBundle(bundle);
                dismiss();

                //点击确定添加兴趣标签
                StatLogger.getInstance().logWithArgs("btn_cfmcustominterest", "all_wdxq", "", "");

                break;
            case R.id.btn_cancel:
                // Cancel sets no result bundle.
                UiUtil.hideSoftInput(tagInput);
                dismiss();
                break;
            default:
                break;
        }

    }
}
