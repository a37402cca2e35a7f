package cn.brivovia.library.network.net.model;

import cn.brivovia.library.annotation.ModelRef;

import java.util.Map;

/**
 * One request of a combined request: the service (module), the method id, its data and paging.
 */
@ModelRef
public class ReqItemEx {
    public String id;
    public String service;
    public Map<String, Object> data;
    public RequestPage page;

    public void setId(String id) {
        this.id = id;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public void setPage(int page, int size, String order) {
        this.page = new RequestPage(size, page, order);
    }
}
