package com.selberix.channel.sdk;

import com.selberix.channel.sdk.deps.check.ApkSignatureSchemeV2Verifier;

/**
 * State shared by the handlers of one pipeline run.
 */
public class ChannelContext {

    private final StringBuilder trace = new StringBuilder();
    private ApkSignatureSchemeV2Verifier.d signingBlock;
    /** Verify the v2 signatures, not only find them. */
    private boolean verified;
    /** The run writes: a file that already holds a channel fails the check. */
    private boolean written;

    public StringBuilder getTrace() {
        return trace;
    }

    public ApkSignatureSchemeV2Verifier.d getSigningBlock() {
        return signingBlock;
    }

    public void setSigningBlock(ApkSignatureSchemeV2Verifier.d signingBlock) {
        this.signingBlock = signingBlock;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isWritten() {
        return written;
    }

    public void setWritten(boolean written) {
        this.written = written;
    }
}
