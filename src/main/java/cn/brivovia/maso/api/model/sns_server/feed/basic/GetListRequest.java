/*
 * Request model for sns_server.feed.basic.getList. Data adds type, position and comment options to
 * the inherited cursor paging fields, and the outer toString appends Data's string to the endpoint
 * path.
 */
package cn.brivovia.maso.api.model.sns_server.feed.basic;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGRequest;
import cn.brivovia.maso.base.model.page.cursor.CursorPageRequest;

@ModelRef
public class GetListRequest extends NGRequest<GetListRequest.Data> {
    public GetListRequest(){
        this.data = new Data();
    }
    
    @Override
    public String toString() {
        // The result is the fixed path followed directly by Data.toString(), with no separator
        // between them.
        return "/api/sns_server.feed.basic.getList?ver=1.0.0" +this.data.toString();
    }

    @ModelRef
    public static class Data extends CursorPageRequest {
	public int type;
	public int size;
	public double lat;
	public double lng;
	public boolean isShowPinTopic;
	public int commentOrderType;
	public int commentSize;
	@Override
	public String toString()
	{
	    // The leading empty string makes every + a string append. Without it, commentOrderType and
	    // commentSize would be added as numbers. For example, 1, 3, true, 0.0, 0.0 begin the
	    // result as "13true0.00.0", followed by maxPageFlag (inherited), type and size.
	    return ""+this.commentOrderType
		+this.commentSize
		+this.isShowPinTopic
		+this.lat
		+this.lng
		+this.maxPageFlag
		+this.type
		+this.size;
	}
    }

}
