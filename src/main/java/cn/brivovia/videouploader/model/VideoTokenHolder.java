/*
 * Holds one token string, set once at construction and never reassigned.
 */
package cn.brivovia.videouploader.model;

public class VideoTokenHolder {

    private final String token;

    public VideoTokenHolder(String token) {
        this.token = token;
    }
}
