package com.selberix.channel.pipeline.processor;

import com.selberix.channel.Processor;
import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;
import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelResult;
import com.selberix.channel.sdk.resource.extract.ModernExtractor;

import java.util.Map;

/**
 * Writes the channel values as "key=value" lines into the zip comment (jar signed files), where
 * CommentReader reads them back; a file whose comment is taken fails when the run writes.
 */
public final class ChannelProcessorV1 implements Processor {

    @Override
    public CheckResult process(String file, byte[] secretBytes, Map<String, String> extras, CheckContext context) {
        ChannelContext channelContext = new ChannelContext();
        channelContext.setWritten(context.checkChannel);
        ChannelResult written = new ModernExtractor().handle(file, secretBytes, extras, channelContext);
        context.log.append(channelContext.getTrace());
        CheckResult result = new CheckResult(written.getErrorCode(), written.getMessage(), written.getException());
        result.detail.valid = written.getDetails().isSigned();
        result.detail.values = written.getDetails().getValues();
        return result;
    }
}
