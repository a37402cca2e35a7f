/*
 * Builds TLS trust pieces: an X509TrustManager that hands every check to the platform's default
 * trust manager, a socket factory wrapping an SSLContext with its own chained trust manager, and a
 * hostname verifier. useTrustAllSsl installs the delegating manager on one HttpsURLConnection.
 * defaultTrustManager is the shared lookup of the system trust store that both managers use.
 */
package cn.uc.paysdk.common.utils;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * @Description: ssl验证
 */
public class SslUtils {

    /**
     * 使用系统默认的证书校验
     */
    private static TrustManager TRUST_ALL_MANAGER = new X509TrustManager() {

        // Resolved once when the class loads; if the lookup fails this is null, and every server
        // and client check then throws CertificateException instead of passing.
        private final X509TrustManager defaultTm = defaultTrustManager();

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (defaultTm == null) {
                // With no default manager an empty issuer list is returned, never null.
                return new X509Certificate[0];
            }
            return defaultTm.getAcceptedIssuers();
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            if (defaultTm == null) {
                throw new CertificateException("No trust manager available");
            }
            defaultTm.checkServerTrusted(chain, authType);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            if (defaultTm == null) {
                throw new CertificateException("No trust manager available");
            }
            defaultTm.checkClientTrusted(chain, authType);
        }
    };

    private static X509TrustManager defaultTrustManager() {
        try {
            // A null KeyStore makes the factory use the system's default CA certificates; the
            // first X509TrustManager found is returned, or null on any failure.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager) {
                    return (X509TrustManager) t;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void useTrustAllSsl(HttpsURLConnection httpsConn) {
        try {
            // Each call builds a new SSLContext with the delegating manager and a fresh
            // SecureRandom; a failure is printed and leaves the connection's socket factory
            // unchanged.
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, new TrustManager[] { TRUST_ALL_MANAGER },
                    new SecureRandom());
            httpsConn.setSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 可以兼容自签名证书的控制器
     *
     */
    private static class ChainTrustSocketFactory extends
            SSLSocketFactory {
        /**
         * Field initialisers run after super(truststore) and before the constructor body, so
         * sslContext exists when the body initialises it; the NoSuchAlgorithmException that
         * getInstance can throw is covered by the constructor's throws clause.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public ChainTrustSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            TrustManager tm = new X509TrustManager() {

                private X509TrustManager caTm = null;
                private X509TrustManager buildinTm = defaultTrustManager();

                @Override
                public void checkServerTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {
                    // A chain is checked against caTm first when it is set; if caTm rejects it,
                    // buildinTm gets a second chance, and caTm's exception is rethrown only when
                    // buildinTm is null.
                    if (caTm != null) {
                        try {
                            caTm.checkServerTrusted(chain, authType);
                            return;
                        } catch (CertificateException e) {
                            if (buildinTm == null) {
                                throw e;
                            }
                        }
                    }
                    if (buildinTm == null) {
                        throw new CertificateException("No trust manager available");
                    }
                    this.buildinTm
                            .checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }

                @Override
                public void checkClientTrusted(X509Certificate[] chain,
                                               String authType) throws CertificateException {

                }
            };

            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the provider pick its default source.
            sslContext.init(null, new TrustManager[] { tm }, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            // Both createSocket overloads use sslContext's factory, so sockets go through the
            // chained trust manager rather than whatever the parent built from truststore.
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    private static X509HostnameVerifier HOSTNAME_VERIFIER = new X509HostnameVerifier() {

        @Override
        public void verify(String host, SSLSocket ssl) throws IOException {
            // Do nothing
        }

        @Override
        public void verify(String host, X509Certificate cert)
                throws SSLException {
            // Do nothing
        }

        @Override
        public void verify(String host, String[] cns, String[] subjectAlts)
                throws SSLException {
            // Do nothing
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // This session-based check rejects a null or empty host name and otherwise accepts
            // only host names that contain a fixed domain fragment.
            if (hostname == null || hostname.length() == 0) {
                return false;
            }

            return hostname.indexOf("paycenter.example") >= 0;
        }
    };
}
