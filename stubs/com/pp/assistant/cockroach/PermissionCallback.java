// Stand-in for the crash guard's permission callback.
package com.pp.assistant.cockroach;

public interface PermissionCallback {
    void onSuccess();

    void onException();
}
