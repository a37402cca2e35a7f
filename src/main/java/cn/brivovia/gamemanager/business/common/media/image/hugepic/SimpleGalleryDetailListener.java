package cn.brivovia.gamemanager.business.common.media.image.hugepic;

import java.io.Serializable;

/**
 * The "go to the detail" action of the large-image gallery; it travels to the gallery in the
 * jump_info bundle (under jump_info_callback), hence Serializable.
 */
public interface SimpleGalleryDetailListener extends Serializable {

    void onClick();
}
