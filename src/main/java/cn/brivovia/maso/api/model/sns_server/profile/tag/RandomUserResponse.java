/*
 * Holds the decoded random-user reply: code, id and message come from NGResponse, and Result nests
 * a state and a ResponseData whose list holds one ResponseDataList entry per returned user.
 */
package cn.brivovia.maso.api.model.sns_server.profile.tag;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGResponse;
import cn.brivovia.maso.base.model.NGState;

import java.util.ArrayList;
import java.util.List;

@ModelRef
public class RandomUserResponse extends NGResponse<RandomUserResponse.Result> {

    public RandomUserResponse() {
        super();
        // Created here so result is not null on a freshly constructed instance.
        result = new Result();
    }

    @ModelRef
    public static class Result {

        public String id;
        public NGState state;
        public ResponseData data;

    }

    @ModelRef
    public static class ResponseData {

        /**
         * Starts as an empty list rather than null, so callers can iterate it directly.
         */
        public List<ResponseDataList> list = new ArrayList<ResponseDataList>();

    }

    @ModelRef
    public static class ResponseDataList {

        public long ucid;
        public String logoUrl;
        public String userName;
        public int gender;
        public String sign;
        public String biggieFlag;

    }

}
