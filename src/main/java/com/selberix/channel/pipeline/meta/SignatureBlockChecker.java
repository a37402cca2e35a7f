/*
 * Parses the file's signing block, stores it in the CheckContext for later stages, and turns the
 * block's shape into a CheckResult.
 */
package com.selberix.channel.pipeline.meta;

import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;
import com.selberix.channel.Verifier;
import com.selberix.channel.util.apk.SignatureBlockParser;

import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.Map;

public final class SignatureBlockChecker implements Verifier {
    @Override
    public final CheckResult verify(String filePath, CheckContext checkContext) {

        checkContext.log.append("-> check sig block ->");

        CheckResult checkResult = new CheckResult();

        try {
            SignatureBlockParser.SignatureBlock block = SignatureBlockParser.parse(filePath);
            // The parse result is stored before any check, even when it is null, so
            // SignatureBlockReader on the same context sees exactly this block. That reader does
            // no parsing of its own.
            checkContext.block = block;

            // Checks run in order and the first match wins. No block gives -5, no header gives an
            // invalid-block result, and no entry map gives a no-entries result.
            if (null == block) {
                checkResult = new CheckResult(-5, "not has sig block!");
            }

            else if (null == block.header) {
                checkResult = CheckResult.ofInvalidBlock(filePath);
            }

            else {

                Map<Integer, ByteBuffer> entryMap = block.entries;

                if (null == entryMap) {
                    checkResult = CheckResult.ofNoEntries(filePath);
                }

                else if (checkContext.checkSignature && SignatureBlockParser.readSignature(filePath).length <= 0) {
                    // This branch is reached only when checkSignature is set and the signature
                    // read again from the file has no bytes.
                    checkResult = new CheckResult(-6, "verify invalid");
                }

                else if (checkContext.checkChannel && entryMap.size() > 1 ) {
                    // duplicate writing
                    checkResult = new CheckResult(-9, "already write channel:" + filePath);
                    // Code -9 still counts as valid, so a file with more than one entry is flagged
                    // while its block stays usable. With checkChannel off, the same file simply
                    // passes.
                    checkResult.detail.valid = true;
                }

                else {
                    checkResult.detail.valid = true;
                }

            }

        } catch (FileNotFoundException e) {
            checkResult = CheckResult.ofFileNotFound(filePath, e);
        } catch (SecurityException s) {
            checkResult = CheckResult.ofSecurity(filePath, s);
        } catch (Exception e) {
            checkResult = CheckResult.ofError(filePath, e);
        }

        return checkResult;
    }
}
