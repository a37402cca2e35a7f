/*
 * Encodes the channel and extras with BinaryMapCodec, hands them to ApkSigningBlockWriter under a
 * fixed entry id, and maps file and access failures to the matching ChannelResult codes.
 */
package com.selberix.channel.sdk.resource.extract;

import com.selberix.channel.sdk.BytesHandler;
import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelResult;
import com.selberix.channel.sdk.deps.ApkSigningBlockWriter;
import com.selberix.channel.sdk.resource.codec.BinaryMapCodec;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * Writes the channel into the APK Signing Block (v2 signed files), under the id SigBlockReader
 * reads back.
 */
public class LegacyExtractor implements BytesHandler {

    public static final int CHANNEL_BLOCK_ID = 0x71777777;

    @Override
    public ChannelResult handle(String file, byte[] bytes, Map<String, String> extras, ChannelContext context) {
        // The trace is appended before any work, so it records this step even when the write
        // fails.
        context.getTrace().append("-> write sig block ->");
        ChannelResult cr = new ChannelResult();
        try {
            byte[] data = new BinaryMapCodec().encode(ChannelValues.of(bytes, extras));
            ByteBuffer buffer = ByteBuffer.allocate(data.length).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(data);
            // The flip sets position 0 and the limit to the data length, so the writer sees
            // exactly the encoded bytes.
            buffer.flip();
            ApkSigningBlockWriter.putBufferValue(new File(file), CHANNEL_BLOCK_ID, buffer);
            cr.getDetails().setSigned(true);
            // The result gets a fresh map with the same entries as the one that was encoded.
            cr.getDetails().setValues(ChannelValues.of(bytes, extras));
        } catch (FileNotFoundException e) {
            // FileNotFoundException is caught before the generic Exception, so it gives -1,
            // SecurityException gives -2 and anything else gives -4.
            return ChannelResult.fileNotFound(file, e);
        } catch (SecurityException e) {
            return ChannelResult.fileNotAccessible(file, e);
        } catch (Exception e) {
            return ChannelResult.unknownError(file, e);
        }
        return cr;
    }
}
