/*
 * Response of the listRecommendFeedVideo call. The constructor sets an empty Result, so result
 * starts non-null, and Result carries the call state and the recommended video list.
 */
package cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.feed.topic;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;
import com.norrirel.cs.spi.dto.user.feed.FeedVideoList;

@ModelRef
public class ListRecommendFeedVideoResponse extends NGResponse<ListRecommendFeedVideoResponse.Result> {

    public ListRecommendFeedVideoResponse() {
        this.result = new Result();
    }

    @ModelRef
    public static class Result {

        public NGState state;

        public FeedVideoList data;
    }
}
