/*
 * Base for listeners that act only through a root check and root handler: both inherited
 * per-request hooks are stubbed, so subclasses implement just the root pair.
 */
package cn.brivovia.library.network.net.request.listener;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;

public abstract class AbsCombineRequestListener extends AbsRequestListener {

    public abstract boolean checkRootCombineListener(Result result, Request request);

    public abstract void handleRootCombineListener(Result result, Request request);

    @Override
    public boolean checkListener(Result result, Request request) {
        return false;
    }

    @Override
    public void handleListener(Result result, Request request) {
    }
}
