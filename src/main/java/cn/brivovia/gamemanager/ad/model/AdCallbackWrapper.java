package cn.brivovia.gamemanager.ad.model;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.gamemanager.modules.main.home.pop.ad.model.pojo.GetTextPicListRsp;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.util.IntParser;
import cn.brivovia.library.util.ResultCallback;

/**
 * Hands the first ad of an ad-position answer (null when the position has none) to a
 * ResultCallback; a failure passes on its code (-1 when it is no number) and message.
 */
public final class AdCallbackWrapper implements DataCallback<GetTextPicListRsp> {
    final AdModel model;
    final ResultCallback callback;

    public AdCallbackWrapper(AdModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(GetTextPicListRsp data) {
        Adm ad = null;
        if (data != null && data.adms != null && !data.adms.isEmpty()) {
            ad = data.adms.get(0);
        }
        callback.onSuccess(ad);
    }

    @Override
    public final void onFailure(String errorCode, String errorMessage) {
        callback.onFailure(IntParser.parseIntOrDefault(errorCode, -1), errorMessage);
    }
}
