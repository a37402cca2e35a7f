/*
 * On each tap, passes the bound item's list redirect URL to the shared URL jumper with a null
 * second argument, so the destination depends only on the URL the item carries.
 */
package cn.brivovia.gamemanager.game.mygame.viewholder;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;

final class MyGameExtendMoreClickListener implements View.OnClickListener {
    final MyGameExtendMoreViewHolder holder;
    final MyGameExtendItem model;

    MyGameExtendMoreClickListener(MyGameExtendMoreViewHolder holder, MyGameExtendItem model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        UrlJumper.jump(model.listRedirectUrl, null);
    }
}
