/*
 * Request model for the maga.system.connect call. The constructor builds a Data that holds a
 * Client with its nested Ex, so every field path read by toString exists before any value is set.
 */
package cn.brivovia.maso.api.model.maga.system;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.maso.base.model.NGRequest;

@ModelRef
public class ConnectRequest extends NGRequest<ConnectRequest.Data> {
   public ConnectRequest()
   {
        this.data = new Data();
   }
   
    @Override
    public String toString() {
        // Appends os, ver, uuid, ch, imei and build to the path with no separators, and unset
        // strings print as null. For example, os "a", ver "b" and the rest unset give
        // ...ver=1.0.0abnullnullnullnull.
        return "/api/maga.system.connect?ver=1.0.0"+this.data.client.os+this.data.client.ver+this.data.client.uuid+this.data.client.ch+this.data.client.imei+this.data.client.ex.build;
    }
    
    @ModelRef
public static class Client{
    public String os;
    public String ver;
    public String uuid;
    public String ch;
    public String imei;
    public Ex ex=new Ex();
}
    
    @ModelRef
public static class Ex{
    public String build;
}
    
    

    @ModelRef
    public static class Data {
    	public Client client=new Client();
    }
}
