package cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.client_server_biz.user.recycle;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;

import java.util.List;

/**
 * Answer of client_server_biz.user.recycle.list: the games whose accounts can be recycled, the
 * page to open for them, and the recent recycle messages.
 */
@ModelRef
public class ListResponse extends NGResponse<ListResponse.Result> {

    public ListResponse() {
        this.result = new Result();
    }

    @ModelRef
    public static class Result {
        public NGState state;
        public ResponseData data;
    }

    @ModelRef
    public static class ResponseData {
        public String url;
        public List<ResponseDataList> list;
        public List<ResponseDataRecycledlist> recycledList;
    }

    /**
     * One game account: its value and whether it is already being recycled (0: not yet).
     */
    @ModelRef
    public static class ResponseDataList {
        public int gameId;
        public String gameName;
        public String gameIcon;
        public String recycleAmt;
        public int recycleStatus;
        public String url;
    }

    /**
     * A message about a finished recycle, in HTML.
     */
    @ModelRef
    public static class ResponseDataRecycledlist {
        public String msg;
    }
}
