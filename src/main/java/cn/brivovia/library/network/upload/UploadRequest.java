package cn.brivovia.library.network.upload;

import android.os.Bundle;

import java.util.Map;

/**
 * What one file upload sends: the address, the local file and the form field it goes in, with
 * the extra form parameters and headers.
 */
public class UploadRequest {
    public Object id;
    public String uploadUrl;
    public String filePath;
    public String fileField;
    public Map<String, String> params;
    public Map<String, String> headers;
    public Bundle extra;
}
