// Stand-in for the image view library's obfuscated image-effect feature: a(processors) keeps the
// bitmap processors an image view runs on each image it loads.
package com.taobao.uikit.extend.feature.a;

import com.taobao.phenix.a.c_2;

public class b_2 {
    private c_2[] processors = new c_2[0];

    public b_2 a(c_2[] list) {
        processors = list == null ? new c_2[0] : list.clone();
        return this;
    }

    public c_2[] getProcessors() {
        return processors.clone();
    }
}
