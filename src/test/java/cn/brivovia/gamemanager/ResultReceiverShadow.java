package cn.brivovia.gamemanager;

import android.os.ResultReceiver;

import org.robolectric.annotation.Implements;

/**
 * Host set-up, not part of the app (registered in robolectric.properties): Robolectric's own
 * ShadowResultReceiver calls onReceiveResult on the sending thread and drops the receiver's Handler.
 * This shadow implements nothing, so the framework's own ResultReceiver.send runs as on a device:
 * a receiver made with a Handler gets its result on that Handler's thread (the app's request
 * receivers use the main looper), one made without a Handler at once.
 */
@Implements(ResultReceiver.class)
public class ResultReceiverShadow {
}
