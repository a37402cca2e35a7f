/*
 * Prepends a directory to the native library search path of a ClassLoader by editing its
 * "pathList" object through reflection. addNativeLibraryDir picks the fields and element type by
 * SDK level: before M it prepends the File itself to the "nativeLibraryDirectories" array. From M
 * it builds a wrapper element, prepends it to the "nativeLibraryPathElements" array and also
 * prepends the File to the "nativeLibraryDirectories" list. The prepend helpers rewrite the
 * loader's internal state in place, so the change affects every later lookup through that loader.
 */
package com.selberix.android.videorecsdk.shell;

import android.os.Build;
import android.text.TextUtils;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class NativeLibraryInjector {


    public static void addNativeLibraryDir(File file, ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException, NoSuchFieldException, Exception {
        Field field = ReflectUtil2.findDeclaredField(classLoader, "pathList");
        // The path list is read before the file check, so a reflection failure throws even when
        // the directory does not exist.
        Object obj = field.get(classLoader);

        // An empty path or a missing file makes the whole call a silent no-op.
        if (!TextUtils.isEmpty(file.getAbsolutePath()) && file.exists()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                prependToArrayField(obj, "nativeLibraryDirectories", file);
            } else {
                // SDK 23 to 25 wrap the directory in a DexPathList$Element.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    //需要 处理 nativeLibraryDirectories 和 makeDexPathElement
                    Object nativeObj = makeDexPathElement(file);

                    prependToArrayField(obj, "nativeLibraryPathElements", nativeObj);
                    prependToListField(obj, "nativeLibraryDirectories", file);
                } else {

                    //26 及以上使用 NativeLibraryElement
                    Object nativeObj = makeNativeLibraryElement(file);
                    prependToArrayField(obj, "nativeLibraryPathElements", nativeObj);
                    prependToListField(obj, "nativeLibraryDirectories", file);
                }
            }
        }
    }


    /**
     * 将元素插入数组字段的首位
     */
    private static void prependToArrayField(Object obj, String nativeLibraryDirectories, Object nativeObj) throws NoSuchFieldException, IllegalAccessException, NoSuchFieldException {


        Field found = ReflectUtil2.findDeclaredField(obj, nativeLibraryDirectories);


        Object[] elements = (Object[]) found.get(obj);


        // The copy keeps the field's runtime component type, because storing a plain Object[] into
        // a field typed as a narrower array fails in Field.set.
        Class<?> nativeElementType = elements.getClass().getComponentType();


        Object[] newElements = (Object[]) Array.newInstance(nativeElementType, elements.length + 1);
        newElements[0] = nativeObj;
        // For a two-entry array the result has three slots: the new entry at index 0, the old
        // entries at 1 and 2.
        System.arraycopy(elements, 0, newElements, 1, elements.length);
        found.set(obj, newElements);
    }

    /**
     * 将元素插入 List 字段的首位
     */
    private static void prependToListField(Object obj, String listFiledName, Object nativeObj) throws NoSuchFieldException, IllegalAccessException {


        Field found = ReflectUtil2.findDeclaredField(obj, listFiledName);


        List<Object> elements = (List<Object>) found.get(obj);
        elements.add(0, nativeObj);


    }


    private static Object makeDexPathElement(File fileDir) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException, Exception {


        String elementName = "dalvik.system.DexPathList$Element";
        Class cls = Class.forName(elementName);
        Class<File> fileClass = File.class;
        Constructor<?> constructor = cls.getDeclaredConstructor(fileClass, boolean.class, File.class, DexFile.class);

        Object nativeElement = null;
        Constructor<?> localConstructor = constructor;
        if (localConstructor == null) {
            throw new Exception("make nativeElement fail no such constructor");
        }

        // Built as a directory entry: the flag is true and the zip file and DexFile are null.
        nativeElement = localConstructor.newInstance(fileDir, true, null, null);


        return nativeElement;
    }

    private static Object makeNativeLibraryElement(File fileDir) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException, Exception {


        String elementName = "dalvik.system.DexPathList$NativeLibraryElement";
        Class cls = Class.forName(elementName);
        Class<File> fileClass = File.class;
        Constructor<?> constructor = cls.getDeclaredConstructor(fileClass);

        Object nativeElement = null;
        Constructor<?> localConstructor = constructor;
        if (localConstructor == null) {
            throw new Exception("make nativeElement fail no such constructor");
        } else {
            // Private constructor, so access must be opened before newInstance.
            localConstructor.setAccessible(true);

            nativeElement = localConstructor.newInstance(fileDir);


        }


        return nativeElement;
    }

    /**
     * Looks only in the instance's own class, not its superclasses, and rethrows a missing field
     * with the field name and class in the message.
     */
    private static Field findDeclaredField(Object instance, String fieldName) throws NoSuchFieldException {
        try {
            Class clazz = instance.getClass();
            Field declaredField = clazz.getDeclaredField(fieldName);
            if (!declaredField.isAccessible()) {
                declaredField.setAccessible(true);
            }
            return declaredField;
        } catch (NoSuchFieldException e) {
            throw new NoSuchFieldException("Field " + fieldName + " not found in " + instance.getClass());
        }
    }


}
