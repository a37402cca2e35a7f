package cn.brivovia.library.voice.model;

import cn.brivovia.library.voice.player.VoiceRequest;

/**
 * The voice request that a chat voice row keeps on its play button (under the button's id), with
 * whether the row is shown in the float window.
 */
public class VoiceTag extends VoiceRequest {
    public boolean floatWindow;
}
