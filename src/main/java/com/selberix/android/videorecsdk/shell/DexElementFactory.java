package com.selberix.android.videorecsdk.shell;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import dalvik.system.DexFile;

/**
 * Makes a DexPathList$Element with whichever constructor this platform's class loader has.
 */
final class DexElementFactory {
    private DexElementFactory() {
    }

    /**
     * @param pathListClassName the class name of the loader's DexPathList
     * @param file              the dex, archive or folder
     * @param isDirectory       whether file is a folder of classes
     * @param zip               the archive holding the dex, or null
     * @param dexFile           the loaded dex, or null
     */
    static Object makeElement(String pathListClassName, File file, boolean isDirectory, File zip, DexFile dexFile)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> elementClass;
        try {
            elementClass = Class.forName(pathListClassName + "$Element");
        } catch (ClassNotFoundException e) {
            throw new NoSuchMethodException("No element class in " + pathListClassName);
        }
        try {
            return newElement(elementClass, file, isDirectory, zip, dexFile);
        } catch (InstantiationException e) {
            throw new InvocationTargetException(e);
        }
    }

    private static Object newElement(Class<?> elementClass, File file, boolean isDirectory, File zip, DexFile dexFile)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, InstantiationException {
        for (Constructor<?> constructor : elementClass.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            constructor.setAccessible(true);
            if (types.length == 4 && types[0] == File.class && types[1] == boolean.class
                    && types[2] == File.class && types[3] == DexFile.class) {
                return constructor.newInstance(file, isDirectory, zip, dexFile);
            }
            if (types.length == 3 && types[0] == File.class && types[1] == File.class && types[2] == DexFile.class) {
                return constructor.newInstance(file, zip, dexFile);
            }
            if (types.length == 2 && types[0] == DexFile.class && types[1] == File.class) {
                return constructor.newInstance(dexFile, isDirectory ? file : zip);
            }
            if (types.length == 1 && types[0] == File.class && isDirectory) {
                return constructor.newInstance(file);
            }
            if (types.length == 1 && types[0] == DexFile.class && dexFile != null) {
                return constructor.newInstance(dexFile);
            }
        }
        throw new NoSuchMethodException("No usable constructor of " + elementClass.getName());
    }
}
