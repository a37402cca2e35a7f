package cn.brivovia.library.network.net.network;

import android.content.Context;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;

/**
 * Connection that carries the request it serves, so the retry count comes from that request rather
 * than a fixed default.
 */
public class BrivoViaConnection extends NetworkConnection {

    private Request mRequest = null;
    protected int retryTime = 0;

    public BrivoViaConnection(Context gContext, String gUrl, Request request) {
        super(gContext, gUrl);
        mRequest = request;
        // The request must not be null here; its retry count is read once at construction, so
        // later changes to the request do not affect this connection.
        retryTime = mRequest.getRetryTime();
    }

    @Override
    public ConnectionResult execute() throws ConnectionException {
        return super.execute();
    }
}
