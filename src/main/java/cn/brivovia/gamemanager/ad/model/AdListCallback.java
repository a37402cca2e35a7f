/*
 * Adapts a paged ad query to a single-result callback. A successful page hands its first Adm to
 * the ResultCallback, or null when the page is empty. Failures pass through with their code and
 * message unchanged.
 */
package cn.brivovia.gamemanager.ad.model;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.library.network.maso.concurrent.PagingCallback;
import cn.brivovia.library.util.ResultCallback;

import java.util.List;

public class AdListCallback extends PagingCallback<Adm> {
    final AdModel model;
    final ResultCallback callback;

    public AdListCallback(AdModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void onData(List<Adm> ads) {
        Adm ad = ads.isEmpty() ? null : ads.get(0);
        callback.onSuccess(ad);
    }

    @Override
    public final void onFailure(int code, String msg) {
        callback.onFailure(code, msg);
    }
}
