/*
 * Reports load progress for a uri as a current and total count.
 */
package com.alralix.export;

import android.view.View;

public interface NGImageLoadingProgressListener {
	void onProgressUpdate(String imageUri, View view, int current, int total);
}
