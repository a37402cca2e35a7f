package cn.brivovia.library.http;

/**
 * Options of an {@link HttpRequest}.
 */
public final class HttpConstants {

    private HttpConstants() {
    }

    public static final class RequestOptions {

        private RequestOptions() {
        }

        /**
         * How the body is compressed before it is sent (the answer is taken back the same way).
         */
        public enum Compression {
            NONE, GZIP
        }

        /**
         * The gateways a request passes: WSG, the app's security gateway, which takes the body as
         * it comes; M9V12, whose body is m9-encoded (and whose answers carry the m9 header).
         */
        public enum Gateway {
            WSG, M9V12
        }
    }
}
