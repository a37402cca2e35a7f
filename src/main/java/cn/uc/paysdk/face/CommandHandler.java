/*
 * Runs one Commands action on a Bundle, reporting through a ResultListener.
 */
package cn.uc.paysdk.face;

import android.app.Activity;
import android.os.Bundle;

import cn.uc.paysdk.face.commons.ResultListener;

public interface CommandHandler {

	Bundle execute(Commands cmd, Bundle input, Activity ctx, ResultListener listener);
}
