/*
 * Turns the network reply to a service-ticket vcode request into a Bundle for an IResultListener.
 * Each response or failure reaches the listener once: with "stVcode" set when the response carries
 * data, and with Bundle.EMPTY otherwise.
 */
package cn.brivovia.accountadapter;

import android.os.Bundle;

import cn.brivovia.accountadapter.api.model.acount_server.account.GetServiceTicketVcodeResponse;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;

import com.alibaba.mbg.maga.android.core.adapter.NGCallback;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

class ServiceTicketVcodeCallback implements NGCallback<GetServiceTicketVcodeResponse> {
    final IResultListener listener;
    final AccountManagerImpl manager;

    ServiceTicketVcodeCallback(AccountManagerImpl accountManager, IResultListener resultListener) {
        this.manager = accountManager;
        this.listener = resultListener;
    }

    @Override // com.alibaba.mbg.maga.android.core.adapter.NGCallback
    public void onResponse(Call<GetServiceTicketVcodeResponse> call, GetServiceTicketVcodeResponse response) {
        // A gap at any level of response.result.data yields Bundle.EMPTY, so callers tell failure
        // from success by whether the key is present.
        if (response == null || response.result == null || response.result.data == null) {
            this.listener.onResult(Bundle.EMPTY);
            return;
        }
        Bundle result = new BundleBuilder().putString("stVcode", response.result.data.stVcode).bundle;
        this.listener.onResult(result);
    }

    @Override // com.alibaba.mbg.maga.android.core.adapter.NGCallback
    public void onFailure(Call<GetServiceTicketVcodeResponse> call, NGState state) {
        // To the listener, a network failure looks the same as an empty response.
        this.listener.onResult(Bundle.EMPTY);
    }
}
