package cn.brivovia.library.network.net.operation;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.service.RequestService;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;

/**
 * Base of the operations that {@link RequestService} runs: the request task of this package under
 * the name its operations extend (the body is posted through commonExecute, the server's answer is
 * read into a Result and parsed by the subclass).
 */
public abstract class BrivoViaOperation extends BrivoViaRequestTask {

    /** An operation runs on the request the request factory built; it adds nothing to it. */
    @Override
    protected void setupRequest(Request request) {
    }
}
