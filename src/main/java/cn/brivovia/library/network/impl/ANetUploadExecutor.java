/*
 * Sends an NGRequest as a multipart/form-data POST built from its attachment map, and returns the
 * reply as an NGResponse. The overridden writeTo builds the body from the attachment map alone.
 * Each kept attachment becomes a part opened by START_BOUNDARY, and the body always ends with
 * END_BOUNDARY. File parts copy the bytes behind the attachment's URI unchanged. Text parts are
 * encrypted and Base64-encoded. The reply is decrypted and parsed, and exceptions are turned into
 * error responses with code -1 or 408 rather than thrown.
 */
package cn.brivovia.library.network.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import anet.channel.request.ByteArrayEntry;

import anetwork.channel.entity.e;
import anetwork.channel.http.a_2;
import anetwork.channel.j;

import cn.brivovia.library.network.INetworkExecutor;
import cn.brivovia.library.network.anet.security.NetworkSecurity;
import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.network.protocal.post.PostBody;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.UserAgentUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

public class ANetUploadExecutor implements INetworkExecutor {

    private final static String CONTENT_LENGTH_HEADER = "Content-Length";
    private final static String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String ACCEPT_CHARSET_HEADER = "Accept-Charset";
    private static final String ACCEPT_ENCODING_HEADER = "Accept-Encoding";
    public static final String CONN_DIRECTIVE = "Connection";
    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String USER_AGENT = "User-Agent";

    public static final String TWO_HYPHENS = "--";
    /**
     * This string must not occur inside any part's content, because the receiver splits the body
     * on it.
     */
    public static final String BOUNDARY = "------22d33z22t77d1j2y------";
    public static final String CRLF = "\r\n";
    /**
     * Every part starts with "--", BOUNDARY and CRLF; the closing line adds a second "--" before
     * CRLF so the receiver can recognise the last delimiter.
     */
    private static final String START_BOUNDARY = TWO_HYPHENS + BOUNDARY + CRLF;
    private static final String END_BOUNDARY = TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + CRLF;

    private final NetworkSecurity mNetworkSecurity = new NetworkSecurity();

    @Override
    public NGResponse execute(@NonNull NGRequest ngRequest) {

        try {
            String post = ngRequest.buildPost();
            NgLog.debug("INetworkExecutor ANet File execute: " + post);
            byte[] bytes = post.getBytes(Charset.defaultCharset());
            bytes = mNetworkSecurity.encrypt(bytes);

            a_2 restClient = new a_2(GlobalContext.getInstance().getApplication());
            e request = new e(ngRequest.getUrl());
            request.e(UUID.randomUUID().toString());
            request.b("POST");
            request.a(USER_AGENT, UserAgentUtil.getClientName());
            request.a(ACCEPT_ENCODING_HEADER, Charset.defaultCharset().name());
            request.a(CONTENT_TYPE_HEADER, "multipart/form-data; boundary=" + BOUNDARY);
            request.a(CONN_DIRECTIVE, "Keep-Alive");
            request.c(Charset.defaultCharset().name());
            // The map is captured by the entry below and is only read when the body is written,
            // not at this point.
            final Map<String, PostBody.Attachment> parameterList = ngRequest.getAttachmentList();
            ByteArrayEntry entry = new ByteArrayEntry(bytes) {
                @Override
                public int writeTo(OutputStream out) throws IOException {
                    DataOutputStream hlp;
                    hlp = new DataOutputStream(out);
                    // With a null or empty map the body consists of END_BOUNDARY alone.
                    if (parameterList != null && !parameterList.isEmpty()) {
                        for (Map.Entry<String, PostBody.Attachment> param : parameterList.entrySet()) {
                            PostBody.Attachment attachment = param.getValue();
                            // Skipped attachments write nothing, not even a boundary line, so only
                            // attachments with a form field or a file URI produce parts.
                            if (attachment == null || (TextUtils.isEmpty(attachment.formField) && attachment.fileUri == null)) {
                                continue;
                            }
                            hlp.writeBytes(START_BOUNDARY);
                            // Each writer rechecks its own preconditions and returns without
                            // writing headers when they fail.
                            if (attachment.isFile()) {
                                writeFileAttachment(hlp, param.getKey(), attachment);
                            } else {
                                writeTextAttachment(hlp, param.getKey(), attachment);
                            }
                        }
                    }
                    hlp.writeBytes(END_BOUNDARY);
                    hlp.flush();
                    // size() counts every byte written through this DataOutputStream, which is the
                    // whole multipart body including boundaries.
                    return hlp.size();
                }
            };
            // The content type must carry the same BOUNDARY string that writeTo uses, or the parts
            // cannot be separated.
            entry.setContentType("multipart/form-data; boundary=" + BOUNDARY);
            request.a(entry);
            request.b(10000);
            request.c(20 * 1000);// 上传文件超时放大至20s
            request.a(false);
            j httpResponse = restClient.a(request, null);

            byte[] responseData = mNetworkSecurity.decrypt(httpResponse.getBytedata());
            return NGResponse.parse(httpResponse.getStatusCode(), responseData);
        } catch (IOException e) {
            NgLog.error(e);
            NGResponse result = new NGResponse();
            result.setResponseCode(-1);
            result.setSuccess(false);
            result.setState(NGCode.ANDROID_SYS_JSONDATA_PARSE_ERROR);
            return result;
        } catch (Exception e) {
            NgLog.error(e);
            NGResponse result = new NGResponse();
            result.setResponseCode(408);
            result.setSuccess(false);
            result.setState(NGCode.ANDROID_SYS_NETWORK_ERROR);
            return result;
        }
    }

    /**
     * URL-encodes with the default charset, turning for example "my file.txt" into "my+file.txt".
     * If that charset is unsupported, the value is returned unchanged after a warning.
     */
    private static String encode(String value) {
        try {
            value = URLEncoder.encode(value, Charset.defaultCharset().name());
        } catch (UnsupportedEncodingException e1) {
            NgLog.warn(e1);
        }

        return value;
    }


    /**
     * Writes the data for a file field
     *
     * @param os         Data output stream
     * @param filePath   form field name
     * @param attachment attachment
     * @throws IOException if writing fails
     */
    private void writeFileAttachment(DataOutputStream os, String filePath, PostBody.Attachment attachment)
            throws IOException {
        // filePath holds the form field name; the file itself is found through attachment.fileUri.
        if (TextUtils.isEmpty(filePath) || attachment == null || !attachment.isFile()) {
            return;
        }
        InputStream is = null;
        try {
            Context context = GlobalContext.getInstance().getApplication();
            // The resolved path is used only for the filename attribute; the content is read
            // through the content resolver from the URI.
            String actualFilePath = FileUtils2.getFilePathFromUri(context, attachment.fileUri);
            File file = new File(actualFilePath);

            os.writeBytes("Content-Disposition: form-data; name=\"" + encode(filePath) + "\"; filename=\"" + encode(file.getName()) + "\"" + CRLF);
            os.writeBytes("Content-Type: application/octet-stream;");
            os.writeBytes(CRLF);
            // Two CRLFs end the part headers with the blank line that must come before the
            // content.
            os.writeBytes(CRLF);

            is = context.getContentResolver().openInputStream(attachment.fileUri);
            int bytesRead;
            byte[] buffer = new byte[1024];
            // The content is copied in chunks of up to 1024 bytes until read returns -1, so a
            // 2500-byte file takes three reads.
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }

            os.flush();
            // The trailing CRLF separates the content from the next boundary line.
            os.writeBytes(CRLF);
        } finally {
            // The stream is closed even when opening or copying throws, and the IOException still
            // propagates to execute.
            FileUtils2.closeQuietly(is);
        }
    }


    /**
     * Writes the data for a text field
     *
     * @param os         Data output stream
     * @param key        Key name
     * @param attachment attachment
     * @throws IOException if writing fails
     */
    private void writeTextAttachment(DataOutputStream os, String key, PostBody.Attachment attachment)
            throws IOException {
        if (TextUtils.isEmpty(key) || attachment == null || attachment.isFile()) {
            return;
        }

        // The text is encoded with the default charset and encrypted, then Base64-encoded with
        // NO_WRAP, so the part contains no line breaks from the encoding.
        byte[] data = mNetworkSecurity.encrypt(attachment.formField.getBytes(Charset.defaultCharset()));
        data = Base64.encode(data, Base64.NO_WRAP);

        os.writeBytes("Content-Disposition: form-data; name=\"" + encode(key) + "\"" + CRLF);
        os.writeBytes("Content-Type: application/json;");
        os.writeBytes(CRLF);
        os.writeBytes(CRLF);
        os.write(data);
        os.writeBytes(CRLF);
    }
}
