/*
 * Request model for sns_server.notify.basic.getNewList. Data pairs a pageTag and a type with the
 * inherited index paging object, and toString appends them to the path.
 */
package cn.brivovia.maso.api.model.sns_server.notify.basic;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGRequest;
import cn.brivovia.maso.base.model.page.index.IndexPageRequest;

@ModelRef
public class GetNewListRequest extends NGRequest<GetNewListRequest.Data> {
    public GetNewListRequest(){
        this.data = new Data();
    }
    
    @Override
    public String toString() {
        return "/api/sns_server.notify.basic.getNewList?ver=1.0.1" +this.data.toString();
    }

    @ModelRef
    public static class Data extends IndexPageRequest {
        public String pageTag;
	public int type;
	@Override
	public String toString()
	{
	    // Concatenates with no separators, and a null pageTag prints as "null". For example, type
	    // 1, page 1 and size 20 with no tag give "null1120". The page object must be non-null.
	    return ""+this.pageTag+this.type+this.page.page+this.page.size;
	}
    }

}
