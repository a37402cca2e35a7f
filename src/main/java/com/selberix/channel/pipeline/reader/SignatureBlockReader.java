/*
 * Takes the signing block that SignatureBlockChecker left in the CheckContext, finds one entry by
 * its numeric id, and decodes its bytes as key-value text with KeyValueCodec.
 */
package com.selberix.channel.pipeline.reader;

import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;
import com.selberix.channel.Reader2;
import com.selberix.channel.util.apk.SignatureBlockParser;
import com.selberix.channel.pipeline.codec.ContentCodec;
import com.selberix.channel.pipeline.codec.KeyValueCodec;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

public final class SignatureBlockReader implements Reader2 {
    @Override
    public final CheckResult read(String filePath, CheckContext checkContext) {

        checkContext.log.append("-> read sig block ->");

        CheckResult checkResult = new CheckResult();

        // No parsing happens here, so a context whose block was never set gets an invalid-block
        // result.
        SignatureBlockParser.SignatureBlock block = checkContext.block;

        if (null == block) {
            checkResult = CheckResult.ofInvalidBlock(filePath);
        }

        else if (null == block.header) {
            checkResult = CheckResult.ofInvalidBlock(filePath);
        }

        else {

            try {

                Map<Integer, ByteBuffer> entryMap = block.entries;

                if (null == entryMap) {
                    checkResult = CheckResult.ofNoEntries(filePath);
                }

                else {

                    // id of the channel entry in the signing block
                    ByteBuffer byteBuffer = entryMap.get(1903654775);

                    // A block without this entry is reported the same way as a block with no entry
                    // map.
                    if (null == byteBuffer) {
                        checkResult = CheckResult.ofNoEntries(filePath);
                    }

                    else {

                        // array() needs an accessible, writable backing array. A direct or
                        // read-only buffer throws here, and the catch below turns that into an
                        // error result.
                        byte[] array = byteBuffer.array();
                        int offset = byteBuffer.arrayOffset();

                        // Position and limit count from the buffer's start, so both are shifted by
                        // arrayOffset. For example, with offset 8, position 0 and limit 20, bytes
                        // 8 to 27 of the backing array are copied.
                        byte[] data = Arrays.copyOfRange(array, byteBuffer.position() + offset, byteBuffer.limit() + offset);

                        // An empty entry leaves values unset. Otherwise decode returns a map,
                        // which is empty if no line parses.
                        if (null != data && data.length > 0) {
                            ContentCodec codec = new KeyValueCodec();
                            checkResult.detail.values = codec.decode(data);
                        }

                    }

                }

            } catch (Exception e) {
                checkResult = CheckResult.ofError(filePath, e);
            }
        }

        return checkResult;
    }
}
