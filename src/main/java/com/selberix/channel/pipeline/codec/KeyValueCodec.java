/*
 * Encodes a string map as UTF-8 text with one key!!=value pair per line, and parses such text back
 * into a HashMap.
 */
package com.selberix.channel.pipeline.codec;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class KeyValueCodec implements ContentCodec {

    @Override
    public byte[] encode(Map<String, String> map) {
        if (null == map || map.isEmpty())
            return null;

        StringBuilder stringBuilder = new StringBuilder();

        int index = 0;
        for (Map.Entry<String, String> setItem : map.entrySet()) {
            stringBuilder
                    .append(setItem.getKey())
                    .append("!!=")
                    .append(setItem.getValue());

            // The index check leaves out the newline after the last pair, so {a=1, b=2} becomes
            // a!!=1, a newline, then b!!=2, in the map's iteration order.
            if (index != map.size() - 1)
                stringBuilder.append("\n");

            index++;
        }

        byte[] array = null;

        try {
            array = stringBuilder.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            /* never happens  */
        }

        return array;
    }

    @Override
    public Map<String, String> decode(byte[] array) {
        if (null == array || array.length <= 0)
            return null;

        Map<String, String> map = new HashMap<String, String>();

        String data = null;

        try {
            data = new String(array, "UTF-8");
            String[] kvArray = data.split("\n");
            for (String kv : kvArray) {
                // Only lines that split into exactly two parts are kept. k!!= splits into one part
                // because split drops trailing empty strings, and a value that itself holds !!=
                // gives three parts, so both lines are skipped. A later duplicate key overwrites
                // an earlier one.
                String[] kvPair = kv.split("!!=");
                if (null != kvPair && kvPair.length == 2) {
                    map.put(kvPair[0], kvPair[1]);
                }
            }

        } catch (UnsupportedEncodingException e) {
            /* will never happen */
            map = null;
        }

        return map;
    }
}
