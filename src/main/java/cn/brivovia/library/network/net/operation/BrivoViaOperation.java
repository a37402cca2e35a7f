package cn.brivovia.library.network.net.operation;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.service.RequestService;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.NgLog;

/**
 * Base of the operations that {@link RequestService} runs: the subclass posts its body through a
 * connection, and the server's answer is read into a {@link Result} and parsed by the subclass.
 */
public abstract class BrivoViaOperation implements RequestService.Operation {

    /**
     * Reads the body into a Result; a failed state is recorded on the request before the
     * subclass parses it (the subclass decides whether that is an error).
     */
    protected Bundle handleResult(Request request, String body)
            throws ConnectionException, DataException, CustomRequestException {
        if (body == null) {
            throw new DataException("empty response");
        }
        Result result = new Result(body);
        // Common answers (upgrade required, account expired, task reward) are intercepted from
        // this notification.
        Bundle intercept = new Bundle();
        intercept.putString("response", body);
        intercept.putParcelable("request", request);
        Framework.getInstance().getEnvironment().sendNotification("base_msg_intercept_request", intercept);
        if (!result.checkResultWithoutData()) {
            request.setErrorCode(result.getStateCode());
            request.setErrorMessage(result.getStateMsg());
            NgLog.debug("%s request %s failed: %s %s", "DataDroid#", request.getRequestType(),
                    result.getStateCode(), result.getStateMsg());
        }
        return parseResult(result);
    }

    protected abstract Bundle parseResult(Result result)
            throws DataException, ConnectionException, CustomRequestException;
}
