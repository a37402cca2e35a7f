package cn.brivovia.gamemanager.settings.test;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import elritia.wk.R;

/**
 * Copies the clicked info row's value to the clipboard, as the test page's copy buttons do.
 */
final class InfoItemClickListener implements View.OnClickListener {
    final TestInfoPage page;

    InfoItemClickListener(TestInfoPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        TextView valueView = (TextView) view.findViewById(R.id.value);
        ((ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(valueView.getText());
    }
}
