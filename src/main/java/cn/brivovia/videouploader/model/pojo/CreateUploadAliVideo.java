/*
 * Public-field container for an upload's video id, request id, upload address and auth.
 */
package cn.brivovia.videouploader.model.pojo;

public class CreateUploadAliVideo {
    public String videoId;
    public String requestId;
    public String uploadAddress;
    public String uploadAuth;
}
