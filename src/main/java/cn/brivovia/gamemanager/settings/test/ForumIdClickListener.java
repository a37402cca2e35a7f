/*
 * Reads a content id from the given input and opens that post's detail through
 * UserProfileNavigator.
 */
package cn.brivovia.gamemanager.settings.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.gamemanager.modules.community.navigation.UserProfileNavigator;

/**
 * Opens the post detail of the typed content id.
 */
final class ForumIdClickListener implements View.OnClickListener {
    final TestPage page;
    final EditText contentIdInput;

    ForumIdClickListener(TestPage page, EditText contentIdInput) {
        this.page = page;
        this.contentIdInput = contentIdInput;
    }

    @Override
    public final void onClick(View view) {
        String contentId = contentIdInput.getText().toString().trim();
        // Blank or whitespace-only input trims to empty and is ignored, so the navigator never
        // gets an empty id; for example, " 123 " opens "123".
        if (!TextUtils.isEmpty(contentId)) {
            UserProfileNavigator.openPostDetail(contentId, null);
        }
    }
}
