/*
 * Response model for one page of the user's reserved games, shaped like the reservation-list
 * response: result carries state and data, and data carries the list and its pagination. The
 * constructor makes result an empty Result, so it is non-null right after construction while state
 * and data start null.
 */
package cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.user.reserve;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;
import com.norrirel.cs.spi.dto.Pagination;

import java.util.List;

@ModelRef
public class GetReserveGameListResponse extends NGResponse<GetReserveGameListResponse.Result> {

    public GetReserveGameListResponse() {
        this.result = new Result();
    }

    @ModelRef
    public static class Result {

        public NGState state;

        public ResponseData data;
    }

    @ModelRef
    public static class ResponseData {

        /**
         * MyReserveGame.convertFromMaga turns this into rows, giving an empty list for null and
         * skipping null entries.
         */
        public List<ResponseDataList> list;

        public Pagination page;
    }

    /**
     * One reserved game of the list.
     */
    @ModelRef
    public static class ResponseDataList {

        public int gameId;

        public String gameName;

        public String logourl;

        /**
         * 事件内容
         */
        public String eventContent;

        /**
         * 事件时间
         */
        public String playedTimeContent;

        /**
         * MyReserveGameExtend.convertData copies these entries, dropping nulls and turning a null
         * contentTag into an empty string.
         */
        public List<ResponseDataListGamerelatedinfolist> gameRelatedInfoList;
    }

    /**
     * Related content of a reserved game (gifts, events, news, reviews, posts, forum).
     */
    @ModelRef
    public static class ResponseDataListGamerelatedinfolist {

        public int contentType;

        public String contentTag;

        public String title;

        public String contentTagImgUrl;

        public int total;

        public String listRedirectUrl;

        public String detailRedirectUrl;

        public String previewImgUrl;
    }
}
