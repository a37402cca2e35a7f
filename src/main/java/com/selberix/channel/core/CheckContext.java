package com.selberix.channel.core;

import com.selberix.channel.util.apk.SignatureBlockParser;

/**
 * State shared by the steps of one pipeline run: the trace each step appends to, the signing
 * block a checker parsed (for the reader after it), and the run's options.
 */
public final class CheckContext {

    public final StringBuilder log = new StringBuilder();

    public SignatureBlockParser.SignatureBlock block;

    /** Verify the signatures, not only find them. */
    public boolean checkSignature;

    /** The run writes: a file that already holds a channel fails. */
    public boolean checkChannel;
}
