package com.ali.money.shield.sdk.cleaner.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Folders the scanner takes for leftovers of uninstalled apps, each with the number of installed
 * apps that still use it (0 when none).
 */
public class ResidualPathStore {

    private final Map<String, Integer> paths = new LinkedHashMap<>();

    public synchronized void addPath(String path, int installs) {
        if (path != null) {
            paths.put(path, installs);
        }
    }

    public synchronized boolean containsPath(String path) {
        return path != null && paths.containsKey(path);
    }

    public synchronized void removePath(String path) {
        paths.remove(path);
    }

    public synchronized Collection<String> listPaths() {
        return new ArrayList<>(paths.keySet());
    }
}
