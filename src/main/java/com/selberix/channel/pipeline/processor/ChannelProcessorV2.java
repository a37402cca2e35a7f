/*
 * Merges the extras and the channel bytes into one map, encodes it with KeyValueCodec and stores
 * it in the APK Signing Block through ApkSigningBlockWriter. Failures are returned as CheckResult
 * codes rather than thrown.
 */
package com.selberix.channel.pipeline.processor;

import com.selberix.channel.Processor;
import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;
import com.selberix.channel.pipeline.codec.ContentCodec;
import com.selberix.channel.pipeline.codec.KeyValueCodec;
import com.selberix.channel.sdk.deps.ApkSigningBlockWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes the channel values into the APK Signing Block under the id SignatureBlockReader reads,
 * encoded with KeyValueCodec.
 */
public final class ChannelProcessorV2 implements Processor {

    static final int CHANNEL_BLOCK_ID = 1903654775;

    @Override
    public CheckResult process(String file, byte[] secretBytes, Map<String, String> extras, CheckContext context) {
        context.log.append("-> write sig block ->");
        CheckResult result = new CheckResult();
        try {
            // the extras, and the channel bytes under "c"
            Map<String, String> values = new LinkedHashMap<String, String>();
            if (extras != null) {
                values.putAll(extras);
            }
            if (secretBytes != null) {
                // Put after the extras, so the channel bytes, decoded as UTF-8, win over an extra
                // also keyed "c".
                values.put("c", new String(secretBytes, Charset.forName("UTF-8")));
            }
            ContentCodec codec = new KeyValueCodec();
            byte[] data = codec.encode(values);
            // A null encoding returns code -10 before anything is written.
            if (data == null) {
                return new CheckResult(-10, "will write message invalid:" + file);
            }
            ApkSigningBlockWriter.putBufferValue(new File(file), CHANNEL_BLOCK_ID, ByteBuffer.wrap(data));
            // valid and the written map are reported only after putBufferValue returns without
            // throwing.
            result.detail.valid = true;
            result.detail.values = values;
        } catch (FileNotFoundException e) {
            result = CheckResult.ofFileNotFound(file, e);
        } catch (SecurityException e) {
            result = CheckResult.ofSecurity(file, e);
        } catch (Exception e) {
            result = CheckResult.ofError(file, e);
        }
        return result;
    }
}
