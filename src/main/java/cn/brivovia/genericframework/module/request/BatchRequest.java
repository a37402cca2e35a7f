/*
 * Carries parallel arrays of fragment names, argument bundles and launch flags, where index i of
 * each array describes one fragment. The constructor always marks the batch blocking.
 */
package cn.brivovia.genericframework.module.request;

import android.os.Bundle;

public class BatchRequest extends Request2 {
    public String[] keys;
    public Bundle[] argumentsArray;
    public int[] launchFlags;

    public BatchRequest(String[] fragmetNames, Bundle[] argumentsArray, int[] launchFlags) {
        this.keys = fragmetNames;
        this.argumentsArray = argumentsArray;
        this.launchFlags = launchFlags;
        setBlocking(true);
    }

    @Override
    public String getKey() {
        // The key is the array's default Object toString, made from its type and identity hash, so
        // two batches with equal names get different keys.
        return keys.toString();
    }
}
