/*
 * Holds one DLNA renderer's identity, playback status and descriptive fields as public mutable
 * fields; hashCode depends on ID alone, and valid reports whether a record with an ID shows any
 * sign of playback.
 */
package com.uc.apollo.media.dlna;

import com.uc.apollo.annotation.KeepForRuntime;

/**
 * 说明： DLNA 设备信息
 *
 */
@KeepForRuntime
public class DLNADevInfo
{
    public int hashCode()
    {
        return ID == null ? 0 : ID.hashCode();
    }

    /**
     * Clears only the media fields; state, ID and the descriptive fields keep their values.
     */
    public void reset()
    {
        url = null;
        duration = 0;

        currentPosition = 0;
    }

    public boolean valid()
    {
        // Only STOPPED counts as idle, so a device with an ID whose state is still UNKNOWN is
        // valid even with no url, duration or position.
        return ID != null && ((url != null && url.length() > 0) || duration > 0 || currentPosition > 0 || state != State.STOPPED);
    }

    @KeepForRuntime
    public enum State
    {
        UNKNOWN, STOPPED, PAUSED, PLAYING
    }

    @KeepForRuntime
    public static class DevIcon
    {
        public String url;
        public int width, height;
    }

    public String ID;
    public String name;

    public State state = State.UNKNOWN;

    public String url;
    public int duration, currentPosition;

    public DevIcon[] icons;
    public String manufacturer;
    public String modelNumber;
    public String modelName;
    public String modelDescription;

    public DLNADevInfo()
    {
    }

    public DLNADevInfo(final String name)
    {
        this.name = name;
    }
}
