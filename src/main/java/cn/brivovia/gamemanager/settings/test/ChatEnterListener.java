/*
 * On click, reads the biz type and target id from two text fields on the page and converts them
 * with StringUtils2. It then opens the "im_chat_enter_chat" route with a Bundle holding them under
 * "biz_type" and "target_id".
 */
package cn.brivovia.gamemanager.settings.test;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.brivovia.library.util.StringUtils2;

import elritia.wk.R;

final class ChatEnterListener implements View.OnClickListener {
    final TestPage page;

    ChatEnterListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        int bizType = StringUtils2.toInt(((EditText) page.findRootViewById(R.id.editText_bizType)).getText().toString());
        long targetId = StringUtils2.toLong(((EditText) page.findRootViewById(R.id.editText_target_id)).getText().toString());
        Bundle bundle = new Bundle();
        bundle.putInt("biz_type", bizType);
        bundle.putLong("target_id", targetId);
        page.openWithArgs("im_chat_enter_chat", bundle);
    }
}
