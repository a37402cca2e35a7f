/*
 * Read-only video metadata (URL, title, resume point, duration, source, type) that VideoController
 * serves from PlaybackTracker.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.core.controller;

public interface VideoInfoProvider {
    public String getUrl();
    public String getTitle();
    public int getPosition();
    public int getDuration();
    public String getSource();
    public int getVideoType();
}
