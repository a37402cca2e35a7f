/*
 * Handles the open-game dialog. The right button asks the framework to launch the game's app,
 * identified by its package name, and both buttons close the dialog.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

final class OpenAppListener implements OnDialogClickListener {

    final GetGameInnerGiftController controller;
    final Game game;

    OpenAppListener(GetGameInnerGiftController controller,
            Game game) {
        this.controller = controller;
        this.game = game;
    }

    @Override
    public void onClick(BaseDialog dialog, View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
                Bundle bundle = new Bundle();
                bundle.putString("pkg_name", wrapper.getPkgName());
                // The launch request goes out as the "base_biz_launch_app" message with the
                // package under "pkg_name". The handler of that message does the actual launching.
                GenericFramework.getInstance().getEnvironment().sendMessage("base_biz_launch_app", bundle);
            // Right falls through to here, so the dialog is dismissed after the launch message is
            // sent.
            case R.id.btn_left:
                dialog.dismiss();
                break;
        }
    }

}
