package cn.brivovia.library.network.net.operation;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.net.model.Result;

/**
 * A combined request (the sub-requests of its "server_request_info" posted in one body, see
 * {@link CombineBasicRequestOperation}) whose subclass parses the combined result.
 */
public abstract class CombineOperation extends CombineBasicRequestOperation {

    @Override
    protected final Bundle parseRequestResult(Result result) throws DataException {
        try {
            return parseCombineResult(result);
        } catch (ResponseException e) {
            throw new DataException(e.getMessage(), e);
        }
    }

    protected abstract Bundle parseCombineResult(Result result) throws ResponseException;
}
