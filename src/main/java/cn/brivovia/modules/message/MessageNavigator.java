/*
 * Opens the message centre by asking the framework environment to start the message centre
 * fragment with the given bundle.
 */
package cn.brivovia.modules.message;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;

public final class MessageNavigator {

    public static void openMessageCenter(Bundle bundle) {
        GenericFramework.getInstance().getEnvironment()
                .startFragment("cn.brivovia.message.fragment.MessageCenterFragment", bundle, false, 2);
    }
}
