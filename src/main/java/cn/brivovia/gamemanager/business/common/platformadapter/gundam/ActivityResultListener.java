/*
 * Callback contract that lets another object receive the request code, result code and Intent from
 * an activity result.
 */
package cn.brivovia.gamemanager.business.common.platformadapter.gundam;

import android.content.Intent;

/**
 * To notify activity result
 *
 */
public interface ActivityResultListener {
    void deliverActivityResult(int requestCode, int resultCode, Intent data);
}
