package com.norrirel.adapter.viewholder;

/**
 * 标识ITEM
 */
public interface ViewHolderMarker {
}
