/*
 * Holds a result Bundle and passes it to a subclass's onResult when delivered.
 */
package cn.brivovia.accountsdk.app.uikit.fragment;

import android.os.Bundle;

public interface ResultDispatcher {
    abstract class ResultCallback{
        Bundle result;

        public abstract void onResult(Bundle data);

        public final void deliver(){
            onResult(result);
        }
    };
}
