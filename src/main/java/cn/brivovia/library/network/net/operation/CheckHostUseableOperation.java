package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.service.RequestService;
import cn.brivovia.library.network.net.network.BrivoViaConnection;

/**
 * Probes a host with a plain GET; success means execute returned without throwing.
 */
public class CheckHostUseableOperation implements RequestService.Operation {
    /**
     * Execute a request and make the business relative processing.
     *
     * @param context The application context.
     * @param request The request need to be executed.
     * @return A bundle that contains the response result data.
     * @throws ConnectionException A exception that due to connection error.
     * @throws DataException       A exception that due to response data error.
     */
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The request path is used as the full URL, with no OperationHelper.buildUrl step, so
        // callers must pass an absolute address.
        BrivoViaConnection connection = new BrivoViaConnection(context, request.getRequestPath(), request);
        connection.setMethod(NetworkConnection.Method.GET);
        connection.execute();
        // The response body is ignored and no bundle is produced; callers only learn of failure
        // through the thrown exceptions.
        return null;

    }
}
