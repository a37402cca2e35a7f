package com.selberix.channel.sdk.deps.decode.codec.text;

/**
 * Not written: the text form of the channel config value that TextUtil.decrypt reads is the app's hidden
 * data, and no decoder of it is made here. Every decode fails, so the config value reads as absent
 * (TextUtil.decodeValue answers null) and the app keeps its default channel.
 */
public class TextDecoder {

    public byte[] decode(String text) {
        throw new UnsupportedOperationException("the channel config's text form is not decoded here");
    }
}
