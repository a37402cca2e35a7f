package com.selberix.channel.pipeline.codec;

import java.util.Map;

/**
 * 内容编码解码器
 */
public interface ContentCodec {
    /**
     * map内容编码为字节码
     */
    byte[] encode(Map<String, String> map);

    /**
     * 字节码解码为map
     */
    Map<String,String> decode(byte[] array);
}
