/*
 * Reads key-value pairs from the signing block that SigBlockV2Checker left in the context. It
 * takes the value with ID 0x71777777 and decodes its bytes with BinaryMapCodec into the result's
 * values, so the checker must have run on the same context first.
 */
package com.selberix.channel.sdk.resource.reader;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelResult;
import com.selberix.channel.sdk.ExtraHandler;
import com.selberix.channel.sdk.deps.check.ApkSignatureSchemeV2Verifier;
import com.selberix.channel.sdk.resource.codec.BinaryMapCodec;
import com.selberix.channel.sdk.resource.codec.MapCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

public class SigBlockReader implements ExtraHandler {

  @Override
  public ChannelResult handle(String file, ChannelContext context) {
    context.getTrace().append("-> read sig block ->");
    ChannelResult cr = new ChannelResult();

    ApkSignatureSchemeV2Verifier.d signingBlock = context.getSigningBlock();
    // A missing block and a null b() both end as notChecked; format errors are reported only once
    // a() is reached.
    if (signingBlock == null) {
      return ChannelResult.notChecked(file);
    }
    if (signingBlock.b() == null) {
      return ChannelResult.notChecked(file);
    }
    try {
      Map<Integer, ByteBuffer> idValues = signingBlock.a();
      if (idValues == null) {
        return ChannelResult.formatIncorrect(file);
      }
      ByteBuffer buffer = idValues.get(0x71777777);
      if (buffer == null) {
        return ChannelResult.formatIncorrect(file);
      }
      byte[] bytes = toByteArray(buffer);
      // An empty value leaves the result successful but without values.
      if (bytes != null && bytes.length > 0) {
        MapCodec decoder = new BinaryMapCodec();
        Map<String, String> mapValue = decoder.decode(bytes);
        cr.getDetails().setValues(mapValue);
      }
    } catch (Exception e) {
      return ChannelResult.unknownError(file, e);
    }
    return cr;
  }

  /**
   * Copies only the readable region from position to limit, offset by arrayOffset, so a buffer
   * that is a slice of a larger array yields just its own bytes. A buffer without an accessible
   * backing array makes array() throw, which ends in unknownError.
   */
  private static byte[] toByteArray(ByteBuffer originalBuffer) {
    byte[] bytes = originalBuffer.array();
    int arrayOffset = originalBuffer.arrayOffset();
    return Arrays.copyOfRange(
      bytes, arrayOffset + originalBuffer.position(), arrayOffset + originalBuffer.limit());
  }
}
