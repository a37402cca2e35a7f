/*
 * Request model for the maga.system.getConfig call, whose Data carries no fields.
 */
package cn.brivovia.maso.api.model.maga.system;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGRequest;

@ModelRef
public class GetConfigRequest extends NGRequest<GetConfigRequest.Data> {
    public GetConfigRequest(){
        this.data = new Data();
    }
    
    @Override
    public String toString() {
        // Nothing from Data is appended, so every instance gives the same string.
        return "/api/maga.system.getConfig?ver=1.0.0" ;
    }

    @ModelRef
    public static class Data {
        
    }
}
