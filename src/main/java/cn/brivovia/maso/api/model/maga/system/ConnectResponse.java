/*
 * Response model for the connect call. The constructor creates an empty Result, so result is never
 * null on a new object and vid stays null until it is filled.
 */
package cn.brivovia.maso.api.model.maga.system;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGResponse;

@ModelRef
public class ConnectResponse extends NGResponse<ConnectResponse.Result> {

    public ConnectResponse(){
        this.result=new Result();
    }

    @ModelRef
    public static class Result {
		public String vid;
    }
}
