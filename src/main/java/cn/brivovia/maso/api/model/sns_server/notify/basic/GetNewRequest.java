/*
 * Request model for sns_server.notify.basic.getNew, whose Data carries a single int type that
 * toString appends to the endpoint path.
 */
package cn.brivovia.maso.api.model.sns_server.notify.basic;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGRequest;

@ModelRef
public class GetNewRequest extends NGRequest<GetNewRequest.Data> {
    public GetNewRequest(){
        this.data = new Data();
    }
    
    @Override
    public String toString() {
        return "/api/sns_server.notify.basic.getNew?ver=1.0.0" +this.data.toString();
    }

    @ModelRef
    public static class Data {
       public int type;
	@Override
	public String toString(){
	    // The empty-string prefix turns the int into text, so type 3 yields "3" and the full
	    // string ends in ver=1.0.03.
	    return ""+this.type;
	}

    }

}
