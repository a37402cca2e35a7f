/*
 * Response model for one page of the games open for reservation: result carries a state and data,
 * and data carries the game list and its pagination. The constructor sets result to an empty
 * Result, so result is non-null right after construction while its state and data stay null until
 * set.
 */
package cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.game.reserve;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;
import com.norrirel.cs.spi.dto.Pagination;

import java.util.List;

@ModelRef
public class ListV2Response extends NGResponse<ListV2Response.Result> {

    public ListV2Response() {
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
         * May be null or hold null entries; ReserveGame.convertFromMaga skips both and yields an
         * empty list for null.
         */
        public List<ResponseDataList> list;

        public Pagination page;
    }

    /**
     * One game open for reservation, with its count, a few users who reserved it and the user who
     * recommends it.
     */
    @ModelRef
    public static class ResponseDataList {

        /**
         * Primitive, so an entry whose id is never set reads 0 rather than null.
         */
        public int gameId;

        public String gameName;

        public String gameIconUrl;

        public String packageName;

        /**
         * 背景图
         */
        public String picUrl;

        /**
         * 描述 (开测时间)
         */
        public String gameDesc;

        /**
         * 跳转地址, 为空时打开游戏详情
         */
        public String url;

        /**
         * Also primitive: an unset count reads 0.
         */
        public int reserveCount;

        /**
         * 1 已预约
         */
        public int reserveStatus;

        public List<ResponseDataListReserveusers> reserveUsers;

        public ResponseDataListReference reference;
    }

    @ModelRef
    public static class ResponseDataListReserveusers {

        public long ucid;

        public String logoUrl;
    }

    @ModelRef
    public static class ResponseDataListReference {

        public String name;

        public String logoUrl;

        /**
         * 0 无认证, 1 鉴赏家, 其他 B 端认证
         */
        public int certificateType;

        public String recommendation;
    }
}
