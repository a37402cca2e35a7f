package com.selberix.channel.util.apk;

import com.selberix.channel.sdk.deps.check.ApkSignatureSchemeV2Verifier;
import com.selberix.channel.sdk.deps.check.SigBlockParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.cert.X509Certificate;
import java.util.Map;

/**
 * The APK Signing Block of a file: its id-value entries and the v2 signature block (header).
 */
public final class SignatureBlockParser {

    private SignatureBlockParser() {
    }

    public static final class SignatureBlock {
        /** The APK Signature Scheme v2 block; null when the signing block has none. */
        public ByteBuffer header;
        /** Every id-value pair of the signing block. */
        public Map<Integer, ByteBuffer> entries;
    }

    /**
     * @return the signing block, or null when the file has none
     */
    public static SignatureBlock parse(String file) throws IOException {
        ApkSignatureSchemeV2Verifier.d parsed = ApkSignatureSchemeV2Verifier.b(file);
        if (parsed == null) {
            return null;
        }
        SignatureBlock block = new SignatureBlock();
        block.entries = parsed.a();
        block.header = parsed.b();
        return block;
    }

    /**
     * The certificate chains of the verified v2 signers (a SecurityException when they don't
     * verify).
     */
    public static X509Certificate[][] readSignature(String file) {
        return ApkSignatureSchemeV2Verifier.c(file);
    }
}
