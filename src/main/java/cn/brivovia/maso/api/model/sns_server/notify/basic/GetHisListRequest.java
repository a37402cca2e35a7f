/*
 * Request model for sns_server.notify.basic.getHisList. Data combines a lastId and a type with the
 * inherited index paging object, and the outer toString appends these to the path.
 */
package cn.brivovia.maso.api.model.sns_server.notify.basic;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGRequest;
import cn.brivovia.maso.base.model.page.index.IndexPageRequest;

@ModelRef
public class GetHisListRequest extends NGRequest<GetHisListRequest.Data> {
    public GetHisListRequest(){
        this.data = new Data();
    }
    
    @Override
    public String toString() {
        // The string is the fixed path followed directly by Data.toString().
        return "/api/sns_server.notify.basic.getHisList?ver=1.0.1" +this.data.toString();
    }

    @ModelRef
    public static class Data extends IndexPageRequest {
       public long lastId;
	public int type;
	@Override
	public String toString()
	{
	    // Reads page.page and page.size from the inherited page object, which must be non-null
	    // here. For example, lastId 0, type 2, page 1 and size 20 give "02120".
	    return ""+this.lastId
		+this.type
		+this.page.page
		+this.page.size;
	}
    }

}
