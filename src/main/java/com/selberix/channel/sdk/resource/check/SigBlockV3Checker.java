/*
 * Reads a file's signing-block ID-value pairs with SigBlockParser and rejects a file with none.
 * When the context is in written mode it also rejects a file with more than one pair. The result
 * is flagged signed only when the pair with ID 0x42726577 is present.
 */
package com.selberix.channel.sdk.resource.check;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelResult;
import com.selberix.channel.sdk.PrimaryHandler;
import com.selberix.channel.sdk.deps.check.SigBlockParser;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

public class SigBlockV3Checker implements PrimaryHandler {

  @Override
  public ChannelResult handle(String file, ChannelContext context) {
    context.getTrace().append("-> check sig block v3->");
    ChannelResult cr = new ChannelResult();

    try {
      Map<Integer, ByteBuffer> idValues = SigBlockParser.readIdValues(file);
      if (idValues == null || idValues.isEmpty()) {
        return new ChannelResult(-5, "not has sig block!");
      }
      // 已被写入过
      if (context.isWritten() && idValues.size() > 1) {
        ChannelResult failResult = ChannelResult.alreadyWritten(file);
        failResult.getDetails().setSigned(true);
        return failResult;
      }
      ByteBuffer buffer = idValues.get(0x42726577);
      // Without that ID the result is still a success, just not flagged signed.
      if (buffer != null) {
        // hasSigBlock
        cr.getDetails().setSigned(true);
      }
    } catch (SecurityException e) {
      return ChannelResult.fileNotAccessible(file, e);
    } catch (Exception e) {
      return ChannelResult.unknownError(file, e);
    }
    return cr;
  }

  /**
   * Copies the bytes from position to limit, shifted by arrayOffset; for example, offset 2,
   * position 4 and limit 10 copy indices 6 to 11. The buffer must expose a backing array, or
   * array() throws.
   */
  private static byte[] toByteArray(ByteBuffer originalBuffer) {
    byte[] bytes = originalBuffer.array();
    int arrayOffset = originalBuffer.arrayOffset();
    return Arrays.copyOfRange(
      bytes, arrayOffset + originalBuffer.position(), arrayOffset + originalBuffer.limit());
  }
}
