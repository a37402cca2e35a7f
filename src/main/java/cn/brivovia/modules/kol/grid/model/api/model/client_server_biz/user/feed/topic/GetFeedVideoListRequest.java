package cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.norrirel.cs.spi.dto.NGPage;

/**
 * Request body for one page of a topic's videos. toString gives the endpoint path followed by the
 * field values run together.
 */
@ModelRef
public class GetFeedVideoListRequest extends NGRequest<GetFeedVideoListRequest.Data> {
    public GetFeedVideoListRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.user.feed.topic.getFeedVideoList?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public Long topicId;

        public Integer sortType;

        public Integer returnType;

        public NGPage page;

        public String toString() {
            return "" + topicId + sortType + returnType + page;
        }
    }
}
