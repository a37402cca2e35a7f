package cn.brivovia.maso.api.service.sns_server.profile;

import cn.brivovia.maso.call.MasoCall;

/**
 * The profile services of sns_server; api answers with MasoCall.
 */
public enum ProfileService {
    INSTANCE;

    public final TagService api = MasoCall.create(TagService.class);
}
