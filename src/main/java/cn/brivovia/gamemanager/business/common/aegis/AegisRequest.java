package cn.brivovia.gamemanager.business.common.aegis;

import cn.brivovia.library.network.impl.NGRequest;

/**
 * A protected mtop request (see MtopRequestExecutor) that names its aegis scene.
 */
public class AegisRequest extends MtopRequestExecutor {

    public AegisRequest() {
    }

    public AegisRequest setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public AegisRequest setRequest(NGRequest request) {
        super.setRequest(request);
        return this;
    }
}
