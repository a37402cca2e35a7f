package cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.home;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.norrirel.cs.spi.dto.NGPage;

/**
 * Request body for one page of a user's videos. toString gives the endpoint path followed by the
 * field values run together.
 */
@ModelRef
public class GetFeedVideoListRequest extends NGRequest<GetFeedVideoListRequest.Data> {
    public GetFeedVideoListRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.user.feed.home.getFeedVideoList?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public Long ucid;

        public Integer sortType;

        public Integer returnType;

        public NGPage page;

        public String toString() {
            return "" + ucid + sortType + returnType + page;
        }
    }
}
