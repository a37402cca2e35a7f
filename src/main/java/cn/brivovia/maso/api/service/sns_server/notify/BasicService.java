package cn.brivovia.maso.api.service.sns_server.notify;

import cn.brivovia.maso.api.model.sns_server.notify.basic.GetHisListRequest;
import cn.brivovia.maso.api.model.sns_server.notify.basic.GetHisListResponse;
import cn.brivovia.maso.api.model.sns_server.notify.basic.GetNewListRequest;
import cn.brivovia.maso.api.model.sns_server.notify.basic.GetNewListResponse;
import cn.brivovia.maso.api.model.sns_server.notify.basic.GetNewRequest;
import cn.brivovia.maso.api.model.sns_server.notify.basic.GetNewResponse;
import cn.brivovia.maso.b.b;
import cn.brivovia.maso.base.model.page.PageTypeEnum;

import com.e.d.a.o;

public interface BasicService {

    /**
     * Both list calls use INDEX paging and version 1.0.1.
     */
    @cn.brivovia.maso.b.a_2(a = "sns_server")
    @b(a = PageTypeEnum.INDEX)
    @o(a = "/api/sns_server.notify.basic.getHisList?ver=1.0.1")
    com.e.d.b<GetHisListResponse> getHisList(@com.e.d.a.a_2 GetHisListRequest request);

    /**
     * getNew has no page type, as it returns a single result rather than a page.
     */
    @cn.brivovia.maso.b.a_2(a = "sns_server")
    @o(a = "/api/sns_server.notify.basic.getNew?ver=1.0.0")
    com.e.d.b<GetNewResponse> getNew(@com.e.d.a.a_2 GetNewRequest request);

    /**
     * getNewList must be kept to the same paging and version as getHisList above.
     */
    @cn.brivovia.maso.b.a_2(a = "sns_server")
    @b(a = PageTypeEnum.INDEX)
    @o(a = "/api/sns_server.notify.basic.getNewList?ver=1.0.1")
    com.e.d.b<GetNewListResponse> getNewList(@com.e.d.a.a_2 GetNewListRequest request);

}
