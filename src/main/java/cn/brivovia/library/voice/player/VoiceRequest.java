package cn.brivovia.library.voice.player;

/**
 * A voice clip to play, with its place in the list (index, also the player's request id).
 */
public class VoiceRequest extends PlayTask {
    public int index;
}
