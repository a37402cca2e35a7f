package com.selberix.channel.sdk.deps.check;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.cert.X509Certificate;
import java.util.Map;

/**
 * APK Signature Scheme v2: finds the v2 block in the APK Signing Block.
 */
public final class ApkSignatureSchemeV2Verifier {

    /** Id of the APK Signature Scheme v2 block inside the APK Signing Block. */
    public static final int APK_SIGNATURE_SCHEME_V2_BLOCK_ID = 0x7109871a;

    private ApkSignatureSchemeV2Verifier() {
    }

    /**
     * The parsed signing block of one file.
     */
    public static final class d {
        private final Map<Integer, ByteBuffer> idValues;

        d(Map<Integer, ByteBuffer> idValues) {
            this.idValues = idValues;
        }

        /** @return every id-value pair of the signing block */
        public Map<Integer, ByteBuffer> a() {
            return idValues;
        }

        /** @return the v2 signature block, or null when the signing block has none */
        public ByteBuffer b() {
            return idValues == null ? null : idValues.get(APK_SIGNATURE_SCHEME_V2_BLOCK_ID);
        }
    }

    /**
     * @return the signing block of the file, or null when it has none
     */
    public static d b(String file) throws IOException {
        Map<Integer, ByteBuffer> idValues = SigBlockParser.readIdValues(file);
        return idValues == null ? null : new d(idValues);
    }

    /**
     * Full verification of the v2 signatures (digests and certificate chains). This build has no
     * verifier for them, so no file passes: a SecurityException is thrown.
     */
    public static X509Certificate[][] c(String file) {
        throw new SecurityException("APK Signature Scheme v2 verification is not available: " + file);
    }
}
