// Stand-in for the cloud VOD upload SDK's queued-file record (obfuscated name d): the local file,
// its video description and where its upload stands.
package com.alibaba.sdk.android.vod.upload.model;

public class d {
    public static final int WAITING = 0;
    public static final int UPLOADING = 1;
    public static final int PAUSED = 2;
    public static final int SUCCESS = 3;
    public static final int FAILED = 4;
    public static final int CANCELED = 5;

    private final String filePath;
    private final f vodInfo;
    private volatile int status = WAITING;

    public d(String filePath, f vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public f getVodInfo() {
        return vodInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
