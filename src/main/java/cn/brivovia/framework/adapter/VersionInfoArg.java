package cn.brivovia.framework.adapter;

import java.io.Serializable;

/**
 * Two values passed together in a Bundle, e.g. the listener and the text of the version-info
 * message box ("show_version_info_arg"). The second value reads as text or message.
 */
public class VersionInfoArg<F, S> implements Serializable {

    public final F listener;
    public final S text;
    public final S message;

    public VersionInfoArg(F first, S second) {
        this.listener = first;
        this.text = second;
        this.message = second;
    }
}
