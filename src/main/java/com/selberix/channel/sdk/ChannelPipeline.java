/*
 * Runs one Resource's handlers in three stages that share one ChannelContext. Primary handlers
 * decide whether the file is signed, extra handlers read values, and bytes handlers write. read
 * and write call check first and continue only on a successful, signed result. Each stage loops
 * until its own stop condition. The trace built up in the context is copied into whatever result
 * is returned.
 */
package com.selberix.channel.sdk;

import java.util.List;
import java.util.Map;

/**
 * The handlers for one Resource: checks first, then readers or writers.
 */
public class ChannelPipeline {

    private List<PrimaryHandler> primaryHandlers;
    private List<ExtraHandler> extraHandlers;
    private List<BytesHandler> bytesHandlers;
    /**
     * One context per pipeline, so its trace grows across every check, read and write made on the
     * same instance.
     */
    private final ChannelContext context = new ChannelContext();

    public void setPrimaryHandlers(List<PrimaryHandler> primaryHandlers) {
        this.primaryHandlers = primaryHandlers;
    }

    public void setExtraHandlers(List<ExtraHandler> extraHandlers) {
        this.extraHandlers = extraHandlers;
    }

    public void setBytesHandlers(List<BytesHandler> bytesHandlers) {
        this.bytesHandlers = bytesHandlers;
    }

    public ChannelContext getContext() {
        return context;
    }

    /**
     * Runs the checks; stops at the first that fails or finds the file not signed.
     */
    public ChannelResult check(String file) {
        ChannelResult result = new ChannelResult();
        if (primaryHandlers != null) {
            for (PrimaryHandler handler : primaryHandlers) {
                result = handler.handle(file, context);
                // A failure or a not-signed answer ends the loop, and that handler's result is
                // returned as it is.
                if (!result.isSuccess() || !result.getDetails().isSigned()) {
                    break;
                }
            }
        }
        result.setTrace(context.getTrace().toString());
        return result;
    }

    /**
     * Checks, then reads with the first reader that finds values.
     */
    public ChannelResult read(String file) {
        ChannelResult result = check(file);
        if (result.isSuccess() && result.getDetails().isSigned() && extraHandlers != null) {
            for (ExtraHandler handler : extraHandlers) {
                result = handler.handle(file, context);
                Map<String, String> values = result.getDetails().getValues();
                // If no handler finds values, the last handler's result is returned, even a failed
                // one.
                if (result.isSuccess() && values != null && !values.isEmpty()) {
                    break;
                }
            }
        }
        result.setTrace(context.getTrace().toString());
        return result;
    }

    /**
     * Checks (a file that already holds a channel fails), then writes with the first writer that
     * succeeds.
     */
    public ChannelResult write(String file, byte[] bytes, Map<String, String> extras) {
        // Tells the check handlers through the context that a file already holding a channel must
        // fail; cleared again before returning so later checks and reads behave normally.
        context.setWritten(true);
        ChannelResult result = check(file);
        if (result.isSuccess() && result.getDetails().isSigned()) {
            if (bytesHandlers == null || bytesHandlers.isEmpty()) {
                // A signed file with no writers configured is reported as a failure of its own,
                // not as success.
                result = ChannelResult.notChecked(file);
            } else {
                for (BytesHandler handler : bytesHandlers) {
                    result = handler.handle(file, bytes, extras, context);
                    if (result.isSuccess()) {
                        break;
                    }
                }
            }
        } else if (result.isSuccess()) {
            // A check that succeeded but found no signature becomes error -5, so only a signed
            // file can be written.
            result = new ChannelResult(-5, "not signed:" + file);
        }
        context.setWritten(false);
        result.setTrace(context.getTrace().toString());
        return result;
    }
}
