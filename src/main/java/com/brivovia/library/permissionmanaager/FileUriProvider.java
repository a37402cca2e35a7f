package com.brivovia.library.permissionmanaager;

import android.support.v4.content.FileProvider;

/**
 * Provider behind the "{packageName}.file.path.share" authority; getUriForFile comes from FileProvider.
 */
public class FileUriProvider extends FileProvider {
}
