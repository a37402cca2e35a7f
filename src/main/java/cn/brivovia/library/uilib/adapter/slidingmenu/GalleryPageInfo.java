package cn.brivovia.library.uilib.adapter.slidingmenu;

import java.io.Serializable;

/**
 * One page of the full-screen gallery: the picture's URL. Passed whole as the "args_url" extra.
 */
public class GalleryPageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
}
