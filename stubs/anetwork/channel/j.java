// Stand-in for the ANet SDK's obfuscated response type (read by callers as getStatusCode and
// getBytedata): the status code, headers and body of one HTTP answer.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public class j {
    private final int statusCode;
    private final byte[] bytedata;
    private final Map<String, List<String>> headers;
    private final Throwable error;

    public j(int statusCode, byte[] bytedata, Map<String, List<String>> headers, Throwable error) {
        this.statusCode = statusCode;
        this.bytedata = bytedata;
        this.headers = headers;
        this.error = error;
    }

    public int getStatusCode() { return statusCode; }
    public byte[] getBytedata() { return bytedata; }
    public Map<String, List<String>> getConnHeadFields() { return headers; }
    public Throwable getError() { return error; }
}
