/*
 * Stores the typed fragment class name under INITJUMPTOPAGE in the app-version step's storage,
 * then starts that fragment through the page's host if the name is not empty.
 */
package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;

/**
 * Remembers the typed page (fragment class name) and opens it.
 */
final class JumpToPageClickListener implements View.OnClickListener {
    final TestPage page;
    final EditText pageInput;

    JumpToPageClickListener(TestPage page, EditText pageInput) {
        this.page = page;
        this.pageInput = pageInput;
    }

    @Override
    public final void onClick(View view) {
        String pageName = pageInput.getText().toString().trim();
        // The name is saved before the empty check, so clearing the field and clicking stores an
        // empty name without opening a page.
        AppVersionStep.getInstance().getStorage().putString("INITJUMPTOPAGE", pageName);
        if (!TextUtils.isEmpty(pageName)) {
            page.host.startFragment(pageName, null);
        }
    }
}
