/*
 * A single enum instance wraps the acount_server proxy, builds each request model from plain
 * arguments and returns the gateway's NGCall, so each caller decides whether to run it
 * synchronously or asynchronously.
 */
package cn.brivovia.accountadapter.api.service.acount_server;

import cn.brivovia.accountadapter.api.model.acount_server.account.ExchangeSidBySTRequest;
import cn.brivovia.accountadapter.api.model.acount_server.account.ExchangeSidBySTResponse;
import cn.brivovia.accountadapter.api.model.acount_server.account.GetServiceTicketVcodeRequest;
import cn.brivovia.accountadapter.api.model.acount_server.account.GetServiceTicketVcodeResponse;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.base.service.NGService;

/**
 * Builds the acount_server calls through the gateway's retrofit.
 */
public enum AccountServiceImpl {
    INSTANCE;

    /**
     * Built when the enum is first initialised, so NGService's retrofit must be set up before
     * INSTANCE is first used.
     */
    private final AccountService service = NGService.INSTANCE.retrofit.create(AccountService.class);

    public NGCall<ExchangeSidBySTResponse> exchangeSidByST(int ucid, String serviceTicket) {
        ExchangeSidBySTRequest request = new ExchangeSidBySTRequest();
        request.data.ucid = ucid;
        request.data.serviceTicket = serviceTicket;
        // The proxy's Call is narrowed to NGCall so callers can use execute or
        // asynExecCallbackOnUI on it.
        return (NGCall<ExchangeSidBySTResponse>) service.exchangeSidByST(request);
    }

    public NGCall<GetServiceTicketVcodeResponse> getServiceTicketVcode(String serviceTicket) {
        GetServiceTicketVcodeRequest request = new GetServiceTicketVcodeRequest();
        request.data.serviceTicket = serviceTicket;
        return (NGCall<GetServiceTicketVcodeResponse>) service.getServiceTicketVcode(request);
    }
}
