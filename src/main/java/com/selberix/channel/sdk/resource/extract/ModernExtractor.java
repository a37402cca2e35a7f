/*
 * Appends the channel and extras as key=value lines to the zip comment of a file that has no
 * comment, then rewrites the comment length field of the end of central directory record to match.
 * Only an empty comment is accepted, so the new comment starts right at the record's end. Each
 * failure becomes an error result, and the file is closed on every path.
 */
package com.selberix.channel.sdk.resource.extract;

import com.selberix.channel.sdk.BytesHandler;
import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelResult;
import com.selberix.channel.sdk.deps.ApkSigningBlockLocator;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/**
 * Writes the channel as key=value lines into the zip comment (v1 signed files), where
 * CommentReader reads it back. An archive that already has a comment counts as written.
 */
public class ModernExtractor implements BytesHandler {

    @Override
    public ChannelResult handle(String file, byte[] bytes, Map<String, String> extras, ChannelContext context) {
        context.getTrace().append("-> write comment ->");
        ChannelResult cr = new ChannelResult();
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            long commentLength = ApkSigningBlockLocator.findZipCommentLength(raf.getChannel());
            // Any existing comment, whether it holds a channel or not, gives -9 and leaves the
            // file untouched.
            if (commentLength > 0) {
                return ChannelResult.alreadyWritten(file);
            }
            Map<String, String> values = ChannelValues.of(bytes, extras);
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                // E.g. channel "abc" with no extras gives "c=abc\n", a 6-byte comment; "c" comes
                // after the extras unless they already hold that key.
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
            byte[] comment = text.toString().getBytes("UTF-8");
            // The length field has 2 bytes, so 65535 is the most it can state; code -10 is used
            // only here.
            if (comment.length > 0xffff) {
                return new ChannelResult(-10, "comment too long:" + comment.length);
            }
            long eocdEnd = raf.length() - commentLength;
            // The length field is the last 2 bytes of the record, just before the place where the
            // comment starts.
            raf.seek(eocdEnd - 2);
            ByteBuffer lengthBuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
            lengthBuffer.putShort((short) comment.length);
            raf.write(lengthBuffer.array());
            raf.write(comment);
            // Because the comment was empty, eocdEnd is the old file length, and this length
            // equals the end reached by the writes.
            raf.setLength(eocdEnd + comment.length);
            cr.getDetails().setSigned(true);
            cr.getDetails().setValues(values);
        } catch (FileNotFoundException e) {
            return ChannelResult.fileNotFound(file, e);
        } catch (SecurityException e) {
            return ChannelResult.fileNotAccessible(file, e);
        } catch (Exception e) {
            return ChannelResult.unknownError(file, e);
        } finally {
            if (raf != null) {
                // Close errors are swallowed so they cannot replace the result already chosen.
                try {
                    raf.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return cr;
    }
}
