package cn.brivovia.gamemanager.ad.model.api.model.client_server_biz.op.ad.adm;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGPage;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;

/**
 * Request body of client_server_biz.op.ad.adm.getTextPicList: the text-and-picture ads of one ad
 * position, a page at a time. toString gives the endpoint path followed by the field values run
 * together.
 */
@ModelRef
public class GetTextPicListRequest extends NGRequest<GetTextPicListRequest.Data> {
    public GetTextPicListRequest() {
        data = new Data();
    }

    public String toString() {
        return "/api/client_server_biz.op.ad.adm.getTextPicList?ver=1.0.0" + this.data.toString();
    }

    @ModelRef
    public static class Data {
        public Integer type;
        public Boolean isNeedLoop;
        public NGPage page = new NGPage();

        public String toString() {
            return "" + type + isNeedLoop + (page == null ? "" : page.toString());
        }
    }
}
