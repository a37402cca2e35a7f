package cn.brivovia.gamemanager.ad.model.api.service.client_server_biz.op.ad;

import cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm.GetTextPicListRequest;
import cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm.GetTextPicListResponse;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.annotation.BusinessType;
import com.alibaba.mbg.maga.android.core.base.service.NGService;
import com.alibaba.mbg.maga.android.core.retrofit.http.Body;
import com.alibaba.mbg.maga.android.core.retrofit.http.POST;

/**
 * The ad positions' gateway calls.
 */
public enum AdmService {
    INSTANCE;

    public final Api api = NGService.INSTANCE.retrofit.create(Api.class);

    public interface Api {
        @BusinessType("client_server_biz")
        @POST("/api/client_server_biz.op.ad.adm.getTextPicList?ver=1.0.0")
        NGCall<GetTextPicListResponse> getTextPicList(@Body GetTextPicListRequest data);
    }
}
