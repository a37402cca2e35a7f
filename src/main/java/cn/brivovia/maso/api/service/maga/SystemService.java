package cn.brivovia.maso.api.service.maga;

import cn.brivovia.maso.api.model.maga.system.ConnectResponse;
import cn.brivovia.maso.api.model.maga.system.GetConfigRequest;
import cn.brivovia.maso.api.model.maga.system.GetConfigResponse;

import com.e.d.a.o;
import com.e.d.b;

public interface SystemService {

    @cn.brivovia.maso.b.a_2(a = "maga.system.connect")
    @o(a = "/api/maga.system.connect?ver=1.0.0")
    b<ConnectResponse> connect(@com.e.d.a.a_2 cn.brivovia.maso.api.model.maga.system.a_2 request);

    @cn.brivovia.maso.b.a_2(a = "maga.system.getconfig")
    @o(a = "/api/maga.system.getConfig?ver=1.0.0")
    b<GetConfigResponse> getConfig(@com.e.d.a.a_2 GetConfigRequest request);

}
