// Stand-in for the WebP decoder plug-in of the Pexode library: the platform decodes WebP itself,
// so this only names the format for Pexode's list.
package com.alibaba.youku.webp4pexode;

import com.taobao.pexode.c_2;

public class WebpDecoder implements c_2.Decoder {
    @Override
    public String name() {
        return "webp";
    }
}
