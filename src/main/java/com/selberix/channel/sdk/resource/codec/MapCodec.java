/*
 * Converts a map of string keys and values to bytes and back.
 */
package com.selberix.channel.sdk.resource.codec;

import java.util.Map;

public interface MapCodec {
  byte[] encode(Map<String, String> src) throws Exception;
  Map<String, String> decode(byte[] src) throws Exception;
}
