/*
 * Sends the new avatar's image URL and thumbnail URL to the updateAvatar endpoint, with memory and
 * data caching off. execute puts the two URLs under photoUrl and thumbnailsUrl and passes them to
 * commonExecute. On success parseResult returns a Bundle keyed "resultCode" and "msgs", which
 * differ from the "code"/"msg" keys SetRemarkTask uses, so callers must read these names. On
 * failure it throws CustomRequestException.
 */
package cn.brivovia.modules.person.edit.model.task;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserAvatarTask extends BrivoViaRequestTask {
    private String imageUrl;
    private String thumbnailUrl;

    public UpdateUserAvatarTask(String imageUrl, String thumbnailUrl) {
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();
            bundle.putInt("resultCode", result.getStateCode());
            bundle.putString("msgs", result.getStateMsg());
            return bundle;
        } else {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/user.home.management.updateAvatar");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataException, CustomRequestException, ConnectionException {
        JSONObject param = new JSONObject();
        // JSONObject.put drops the key when the value is null, so a null URL is omitted from the
        // payload. A JSONException is only logged and the request still goes out.
        try {
            param.put("photoUrl", imageUrl);
            param.put("thumbnailsUrl", thumbnailUrl);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        return commonExecute(context, request, 1, param);
    }
}
