/*
 * Callback contract for a close signal and for generic events carried in a Bundle.
 */
package cn.brivovia.modules.im.biz;

import android.os.Bundle;

public interface BizEventListener {

	void onClose();

	void onEvent(Bundle bundle);
}
