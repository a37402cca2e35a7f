package cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.norrirel.cs.spi.dto.NGPage;
import com.norrirel.cs.spi.dto.user.feed.UserBehaviorDTO;

/**
 * Request body for one page of videos recommended after a feed. toString gives the endpoint path
 * followed by the field values run together.
 */
@ModelRef
public class ListRecommendFeedVideoRequest extends NGRequest<ListRecommendFeedVideoRequest.Data> {
    public ListRecommendFeedVideoRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.user.feed.topic.listRecommendFeedVideo?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public Long ucid;

        public Long feedId;

        public Integer feedType;

        public Integer scene;

        public NGPage page;

        public UserBehaviorDTO behavior;

        public String toString() {
            return "" + ucid + feedId + feedType + scene + page + behavior;
        }
    }
}
