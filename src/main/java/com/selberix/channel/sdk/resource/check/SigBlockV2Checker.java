/*
 * Parses a file's signing block through ApkSignatureSchemeV2Verifier and stores it in the context
 * for later handlers. The result is marked signed when the block passes the null, format, optional
 * verification and written-state checks.
 */
package com.selberix.channel.sdk.resource.check;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelResult;
import com.selberix.channel.sdk.PrimaryHandler;
import com.selberix.channel.sdk.deps.check.ApkSignatureSchemeV2Verifier;

import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.Map;

public class SigBlockV2Checker implements PrimaryHandler {

  @Override
  public ChannelResult handle(String file, ChannelContext context) {
    context.getTrace().append("-> check sig block ->");
    ChannelResult cr = new ChannelResult();

    try {
      ApkSignatureSchemeV2Verifier.d signingBlock = ApkSignatureSchemeV2Verifier.b(file);
      // The block is stored before the null test, so the context is updated even when nothing is
      // found. SigBlockReader reads the block from here rather than parsing the file again.
      context.setSigningBlock(signingBlock);
      if (signingBlock == null) {
        return new ChannelResult(-5, "not has sig block!");
      }
      if (signingBlock.b() == null) {
        return ChannelResult.notChecked(file);
      }
      Map<Integer, ByteBuffer> idValues = signingBlock.a();
      if (idValues == null) {
        return ChannelResult.formatIncorrect(file);
      }
      // c(file) runs only when the context asks for verification, and an empty array from it fails
      // with -6.
      if (context.isVerified() && ApkSignatureSchemeV2Verifier.c(file).length <= 0) {
        return new ChannelResult(-6, "verify invalid");
      }

      // 已被写入过
      if (context.isWritten() && idValues.size() > 1) {
        ChannelResult failResult = ChannelResult.alreadyWritten(file);
        failResult.getDetails().setSigned(true);
        return failResult;
      }
      cr.getDetails().setSigned(true);
    } catch (FileNotFoundException e) {
      return ChannelResult.fileNotFound(file, e);
    } catch (SecurityException e) {
      return ChannelResult.fileNotAccessible(file, e);
    } catch (Exception e) {
      return ChannelResult.unknownError(file, e);
    }
    return cr;
  }
}
