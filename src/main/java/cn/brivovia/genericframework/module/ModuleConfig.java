package cn.brivovia.genericframework.module;

import java.util.ArrayList;

/**
 * Root of a json module config: the list of its modules.
 */
public class ModuleConfig {
    private ArrayList<Module> modules;

    public ArrayList<Module> getModules() {
        return modules;
    }

    public void setModules(ArrayList<Module> modules) {
        this.modules = modules;
    }
}
