package com.brivovia.library.permissionmanaager.rationale.api;

/**
 * Explains to the user why permissions are asked before they are requested again.
 */
public interface RationaleHelperApi {

    /**
     * True when the system advises a rationale for one of the permissions.
     */
    boolean shouldShow(String... permissions);

    /**
     * Shows the rationale; onContinue runs when the user agrees, onCancel otherwise.
     */
    void show(String[] permissions, Runnable onContinue, Runnable onCancel);
}
