// Stand-in for the cloud VOD upload SDK's per-file video description (obfuscated name f): the
// title, description, category and tags sent with a file; the app's caller gives none.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

public class f {
    public String title;
    public String desc;
    public Integer cateId;
    public List<String> tags;
}
