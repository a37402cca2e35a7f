// Stand-in for the UC web view SDK's @Jni marker (methods called from native code).
package com.uc.webview.export.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Jni {
}
