/*
 * Sends a request to add one emoticon to the user's favorites and turns the server's reply into a
 * Bundle. The constructor captures every field of the emoticon. execute packs those fields into a
 * JSON params object keyed by FavoriteParams and hands it to the inherited commonExecute.
 * parseResult checks the reply's state and parses its data into an EmoticonInfo. Caching is turned
 * off in setupRequest, so each add goes to the server.
 */
package cn.brivovia.library.emoticon.task;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏表情
 */
public class FavoriteAddRequestTask extends BrivoViaRequestTask{


    private String pkgId;

    private int type;

    private String code;

    private String word;

    private String url;

    private String thumb;

    private String originalUrl;

    private String format;

    private int width;

    private int height;

    /**
     * Values are stored as given; null strings are not rejected here and simply drop out of the
     * params later.
     */
    public FavoriteAddRequestTask(String pkgId, int type, String code, String word, String url, String thumb, String originalUrl, String format, int width, int height) {
        this.pkgId = pkgId;
        this.type = type;
        this.code = code;
        this.word = word;
        this.url = url;
        this.thumb = thumb;
        this.originalUrl = originalUrl;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void setupRequest(Request request) {
        /**
         * 设置url
         */
        request.setRequestPath("/api/emoticon.favorite.add");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        /**
         * 添加params参数
         */
        JSONObject joParams = new JSONObject();
        // org.json put removes the key when the value is null, so a null field is left out of
        // params rather than sent as null. If a put fails, the exception is only logged and the
        // request still goes out with the fields put before it.
        try {
            joParams.put(FavoriteParams.KEY_PKG_ID,pkgId);
            joParams.put(FavoriteParams.KEY_TYPE,type);
            joParams.put(FavoriteParams.KEY_CODE,code);
            joParams.put(FavoriteParams.KEY_WORD,word);
            joParams.put(FavoriteParams.KEY_URL,url);
            joParams.put(FavoriteParams.KEY_THUMB,thumb);
            joParams.put(FavoriteParams.KEY_ORIGINAL_URL,originalUrl);
            joParams.put(FavoriteParams.KEY_FORMAT,format);
            joParams.put(FavoriteParams.KEY_WIDTH,width);
            joParams.put(FavoriteParams.KEY_HEIGHT,height);
        } catch (JSONException e) {
            StatLogger.NgLog.warn(e);
        }
        Bundle bundle = commonExecute(context, request, 3, joParams);

        return bundle;

    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed state check ends parsing with an exception that carries the server's message
        // and code, so the Bundle below is only built for a successful reply.
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        JSONObject jo = (JSONObject) result.getData();

        EmoticonInfo info = EmoticonInfo.parseJson(jo);

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        bundle.putParcelable("key_bundle_result",info);

        return bundle;

    }
}
