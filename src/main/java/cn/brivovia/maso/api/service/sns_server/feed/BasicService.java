package cn.brivovia.maso.api.service.sns_server.feed;

import cn.brivovia.maso.api.model.sns_server.feed.basic.GetListRequest;
import cn.brivovia.maso.api.model.sns_server.feed.basic.GetListResponse;
import cn.brivovia.maso.b.b;
import cn.brivovia.maso.base.model.page.PageTypeEnum;

import com.e.d.a.o;

public interface BasicService {

    /**
     * CURSOR paging; a response not built for cursor pages will not match.
     */
    @cn.brivovia.maso.b.a_2(a = "sns_server")
    @b(a = PageTypeEnum.CURSOR)
    @o(a = "/api/sns_server.feed.basic.getList?ver=1.0.0")
    com.e.d.b<GetListResponse> getList(@com.e.d.a.a_2 GetListRequest request);

}
