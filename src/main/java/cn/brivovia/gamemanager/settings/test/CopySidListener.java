/*
 * On click, copies the current text of the page's sid field to the system clipboard, using the
 * older android.text.ClipboardManager obtained from the clicked view's context.
 */
package cn.brivovia.gamemanager.settings.test;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.EditText;

import elritia.wk.R;

final class CopySidListener implements View.OnClickListener {
    final TestPage page;

    CopySidListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        EditText sidField = (EditText) page.findRootViewById(R.id.editSid);
        ((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(sidField.getText());
    }
}
