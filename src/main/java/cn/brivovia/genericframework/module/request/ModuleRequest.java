/*
 * Pairs a module key with the FragmentCallback it acts on; it never calls setBlocking, so
 * isBlocking stays false.
 */
package cn.brivovia.genericframework.module.request;

import cn.brivovia.genericframework.ui.FragmentCallback;

public class ModuleRequest extends Request2 {

    public String key = null;
    public FragmentCallback context = null;


    public ModuleRequest(String key, FragmentCallback context) {
        this.key = key;
        this.context = context;
    }

    @Override
    public String getKey() {
        return key;
    }
}
