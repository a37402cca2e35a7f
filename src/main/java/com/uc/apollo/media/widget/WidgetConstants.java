/*
 * Holds the log tag prefix for widget classes, which is the codec prefix followed by widget.
 */
package com.uc.apollo.media.widget;

import com.uc.apollo.media.base.CodecNames;

final class WidgetConstants {
	static final String TAG_PREFIX = CodecNames.LOG_TAG_PREFIX + "widget.";
}
