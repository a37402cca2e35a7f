package com.selberix.channel;

import com.selberix.apk.channel.ChannelWriter;
import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;

import java.util.List;
import java.util.Map;

/**
 * The steps for one channel type: verifiers first, then readers (read) or processors (write).
 */
public class ChannelPipeline extends ChannelWriter {

    public List<Verifier> verifiers;

    public List<Reader2> readers;

    public List<Processor> processors;

    private final CheckContext context = new CheckContext();

    /**
     * Runs the verifiers; stops at the first that fails or finds the file not signed.
     */
    @Override
    public CheckResult check(String file) {
        long start = System.currentTimeMillis();
        context.checkSignature = strictCheck;
        context.checkChannel = context.checkChannel || fullCheck;
        CheckResult result = new CheckResult();
        if (verifiers != null) {
            for (Verifier verifier : verifiers) {
                result = verifier.verify(file, context);
                if (!result.isSuccess() || !result.detail.valid) {
                    break;
                }
            }
        }
        result.cost = System.currentTimeMillis() - start;
        return result;
    }

    /**
     * Checks, then reads with the first reader that finds values.
     */
    public CheckResult read(String file) {
        CheckResult result = check(file);
        if (result.isSuccess() && result.detail.valid && readers != null) {
            for (Reader2 reader : readers) {
                result = reader.read(file, context);
                if (result.isSuccess() && result.detail.values != null && !result.detail.values.isEmpty()) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Checks (a file that already holds a channel fails), then writes with the first processor
     * that succeeds; success tells the outcome.
     */
    @Override
    public CheckResult write(String file, byte[] secret, Map<String, String> extras) {
        context.checkChannel = true;
        CheckResult result = check(file);
        if (result.isSuccess() && result.detail.valid) {
            if (processors == null || processors.isEmpty()) {
                result = CheckResult.ofNoEntries(file);
            } else {
                for (Processor processor : processors) {
                    result = processor.process(file, secret, extras, context);
                    if (result.isSuccess()) {
                        break;
                    }
                }
            }
        } else if (result.isSuccess()) {
            result = new CheckResult(-5, "not signed:" + file);
        }
        context.checkChannel = false;
        success = result.isSuccess();
        return result;
    }
}
