/*
 * Exchanges the SDK's live login for a SID in one synchronous call on the calling thread. It reads
 * AccountSdk2's login info, posts exchangeSidByST, and turns the reply into a result bundle or a
 * DataAccessException.
 */
package cn.brivovia.accountadapter.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.accountadapter.api.model.acount_server.account.ExchangeSidBySTResponse;
import cn.brivovia.accountadapter.api.service.acount_server.AccountServiceImpl;
import cn.brivovia.accountsdk.app.AccountSdk2;
import cn.brivovia.accountsdk.app.callback.AccountInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;

import com.alibaba.mbg.maga.android.core.retrofit.Response;

import java.io.IOException;

/**
 * Exchanges the SDK's current service ticket for a SID. The result bundle holds "key_sid",
 * "key_clustercode" and "key_time_out" (seconds).
 */
public final class SidRefreshRequest extends cn.brivovia.library.network.net.operation.RequestOperation {

    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException {
        AccountInfo info = AccountSdk2.getLoginInfo();
        // Without login info it fails with code -1 before any network call.
        if (info == null) {
            throw new DataAccessException("not logged in", -1);
        }
        // The SDK's AccountInfo keeps the service ticket in its nickname slot (see AccountSdk2).
        Response<ExchangeSidBySTResponse> response;
        try {
            response = AccountServiceImpl.INSTANCE.exchangeSidByST((int) info.getUserId(), info.getNickname()).execute();
        } catch (IOException e) {
            // Network errors surface with code -1 and keep the IOException as the cause.
            throw new DataAccessException(e, -1);
        }
        ExchangeSidBySTResponse body = response != null ? response.body : null;
        // No body gives -1 and "empty response"; a body without result or data gives the body's
        // code and message, and a result state, when present, overrides both with its code and
        // msg.
        if (body == null || body.result == null || body.result.data == null) {
            int code = body != null ? body.code : -1;
            String message = body != null ? body.message : "empty response";
            if (body != null && body.result != null && body.result.state != null) {
                code = body.result.state.code;
                message = body.result.state.msg;
            }
            throw new DataAccessException(message, code);
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_sid", body.result.data.sid);
        bundle.putString("key_clustercode", body.result.data.clusterCode);
        // The timeout is passed on unchanged, in the seconds the server sent.
        bundle.putInt("key_time_out", body.result.data.timeout);
        return bundle;
    }
}
