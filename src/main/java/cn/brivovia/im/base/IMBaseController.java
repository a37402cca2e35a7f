package cn.brivovia.im.base;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.im.biz.ImBizManager;

/**
 * Base of the IM controllers: gives them the app's IM session and takes their synchronous
 * commands in onSyncMessage.
 */
public abstract class IMBaseController extends BaseController {

    /**
     * The app's IM session (models, preferences, chat session).
     */
    public ImManager getImManager() {
        return ImBizManager.getInstance().getImManager();
    }

    @Override
    public Bundle onMessageSync(String name, Bundle args) {
        return onSyncMessage(name, args);
    }

    /**
     * Synchronous commands; the ones a controller does not answer go on to the base handling.
     */
    public Bundle onSyncMessage(String action, Bundle args) {
        return super.onMessageSync(action, args);
    }
}
