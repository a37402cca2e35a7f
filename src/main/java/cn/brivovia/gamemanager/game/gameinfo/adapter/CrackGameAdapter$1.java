package cn.brivovia.gamemanager.game.gameinfo.adapter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.adapter.cpb.CircularProgressButton;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

/**
 * Callback for a subscribe action on one list row. It keeps the adapter, the row data and the
 * button so it can update that row.
 */
class CrackGameAdapter$1 extends IResultListener {
    final CrackGameAdapter adapter;
    final DownLoadItemDataWrapper itemDataWrapper;

    final CircularProgressButton btn;

    CrackGameAdapter$1(final CrackGameAdapter adapter, final DownLoadItemDataWrapper itemDataWrapper, final CircularProgressButton btn) {
        this.adapter = adapter;
        this.itemDataWrapper = itemDataWrapper;
        this.btn = btn;
    }

    @Override
    public void onResult(final Bundle bundle) {
        // On success the adapter handles the subscribed state. On failure the button is enabled
        // again and shows the subscribe text, so the user can retry.
        if (bundle.getBoolean("result")) {
            adapter.onSubscribed(itemDataWrapper, btn);
        } else {
            btn.setEnabled(true);
            btn.setText(adapter.context.getString(R.string.text_subscribe));
        }
    }
}
