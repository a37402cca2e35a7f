/*
 * Declares the two acount_server gateway endpoints as retrofit-style calls that post their request
 * model as the body; AccountServiceImpl creates the proxy and fills the models.
 */
package cn.brivovia.accountadapter.api.service.acount_server;

import cn.brivovia.accountadapter.api.model.acount_server.account.ExchangeSidBySTRequest;
import cn.brivovia.accountadapter.api.model.acount_server.account.ExchangeSidBySTResponse;
import cn.brivovia.accountadapter.api.model.acount_server.account.GetServiceTicketVcodeRequest;
import cn.brivovia.accountadapter.api.model.acount_server.account.GetServiceTicketVcodeResponse;

import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

/**
 * The account calls of acount_server; each POST path is the one its request model's toString
 * prefixes.
 */
public interface AccountService {

    /**
     * SidRefreshRequest uses this to trade the SDK's service ticket and ucid for a SID.
     */
    @BusinessType("acount_server")
    @POST("/api/acount_server.account.exchangeSidByST?ver=1.0.0")
    Call<ExchangeSidBySTResponse> exchangeSidByST(@Body ExchangeSidBySTRequest data);

    /**
     * fetchServiceTicketVcode uses this, and it needs only the service ticket.
     */
    @BusinessType("acount_server")
    @POST("/api/acount_server.account.getServiceTicketVcode?ver=1.0.0")
    Call<GetServiceTicketVcodeResponse> getServiceTicketVcode(@Body GetServiceTicketVcodeRequest data);
}
