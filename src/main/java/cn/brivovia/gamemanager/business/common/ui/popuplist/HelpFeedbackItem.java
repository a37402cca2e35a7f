/*
 * Popup row with a fixed label and a fixed address string as data, so a click parses that string
 * as a URI and navigates to it.
 */
package cn.brivovia.gamemanager.business.common.ui.popuplist;

import android.content.Context;

/**
 * 帮助&反馈
 */
public class HelpFeedbackItem extends BasePopListItem<String> {
    public HelpFeedbackItem(Context context) {
        super(context);

        textView.setText("帮助&反馈");

        bindData("http://help.example/login");
    }
}
