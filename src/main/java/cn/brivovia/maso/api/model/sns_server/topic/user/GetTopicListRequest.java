/*
 * Models the request for the versioned topic-list endpoint, which is paged by index through the
 * inherited page object. toString joins the path with each Data field and the page fields, so two
 * requests with equal values print the same string.
 */
package cn.brivovia.maso.api.model.sns_server.topic.user;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGRequest;
import cn.brivovia.maso.base.model.page.index.IndexPageRequest;

@ModelRef
public class GetTopicListRequest extends NGRequest<GetTopicListRequest.Data> {

    public GetTopicListRequest() {
        super();
        data = new Data();
    }

    public String toString() {
        return "/api/sns_server.topic.user.getTopicList?ver=1.0.1" + data.toString();
    }

    @ModelRef
    public static class Data extends IndexPageRequest {

        public int commentSize;
        public long ucid;
        public long invokeUcid;
        public int commentOrderType;

        /**
         * Appends the values with no separator: commentSize 3, ucid 12, page 1, size 20,
         * invokeUcid 0 and commentOrderType 1 give "31212001". page must be non-null here, or this
         * throws a NullPointerException.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(commentSize);
            sb.append(ucid);
            sb.append(page.page);
            sb.append(page.size);
            sb.append(invokeUcid);
            sb.append(commentOrderType);
            return sb.toString();
        }

    }

}
