/*
 * Response model for the getConfig call. Result holds a list of Gateways entries and a list of
 * GatewayOfBackend entries, and each of those pairs a backendId with gateway strings. All lists
 * are created empty up front.
 */
package cn.brivovia.maso.api.model.maga.system;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGResponse;

import java.util.ArrayList;
import java.util.List;

@ModelRef
public class GetConfigResponse extends NGResponse<GetConfigResponse.Result> {

    public GetConfigResponse(){
        this.result=new Result();
    }
    @ModelRef
    public static class Result {
		/**
		 * Both lists start empty rather than null, so a new Result can be iterated before it is
		 * filled.
		 */
		public List<Gateways> gateways=new ArrayList<Gateways>();
		public List<GatewayOfBackend> gatewayOfBackend=new ArrayList<GatewayOfBackend>();
    }
    
    @ModelRef
public static class GatewayOfBackend{
    public String backendId;
    /**
     * Plain strings, not Gateways objects.
     */
    public List<String> gateways=new ArrayList<String>();
}
    
    @ModelRef
public static class Gateways{
    /*
        *网关ID
        */
    public String gwId;
    public String name;
    public String domain;
}
}
