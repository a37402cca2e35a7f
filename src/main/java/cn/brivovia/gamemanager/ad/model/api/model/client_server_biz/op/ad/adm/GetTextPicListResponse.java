package cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm;

import cn.brivovia.gamemanager.model.game.Adm;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGPagination;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;

import java.util.List;

@ModelRef
public class GetTextPicListResponse extends NGResponse<GetTextPicListResponse.Result> {

    public GetTextPicListResponse() {
        this.result = new Result();
    }

    @ModelRef
    public static class Result {
        public NGState state;
        public ResponseData data;
    }

    /**
     * One page of ads, first one first, and its pagination.
     */
    @ModelRef
    public static class ResponseData {
        public List<Adm> list;
        public NGPagination page;
    }
}
