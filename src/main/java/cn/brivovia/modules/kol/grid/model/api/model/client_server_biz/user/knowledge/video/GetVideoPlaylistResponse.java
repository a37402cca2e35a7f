/*
 * Response for the video playlist call. The constructor creates an empty Result at once, so result
 * is never null before it is filled. Result holds the call state and the video list.
 */
package cn.brivovia.modules.kol.grid.model.api.model.client_server_biz.user.knowledge.video;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;
import com.norrirel.cs.spi.dto.user.feed.FeedVideoList;

@ModelRef
public class GetVideoPlaylistResponse extends NGResponse<GetVideoPlaylistResponse.Result> {

    public GetVideoPlaylistResponse(){
        this.result = new Result();
    }

    @ModelRef
    public static class Result {

        public NGState state;

        public FeedVideoList data;
    }
}
