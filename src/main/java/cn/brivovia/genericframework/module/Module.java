package cn.brivovia.genericframework.module;

import cn.brivovia.genericframework.basic.ControllerData;

/**
 * One module entry of a json module config: its id, version and signature, the entry
 * (application) class, the controllers it brings and the fragments it holds.
 */
public class Module {
    private String id;
    private String version;
    private String signature;
    private String application;
    private ControllerData[] controllers;
    private String[] fragments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public ControllerData[] getControllers() {
        return controllers;
    }

    public void setControllers(ControllerData[] controllers) {
        this.controllers = controllers;
    }

    public String[] getFragments() {
        return fragments;
    }

    public void setFragments(String[] fragments) {
        this.fragments = fragments;
    }
}
