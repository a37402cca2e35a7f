/*
 * Loads a downloaded SDK plugin from the app's "updates" directory at runtime and returns its
 * engine object. getSdkDelegate calls loadJava until it gets a non-null result, then caches that
 * object in the singleton. loadJava builds Resources from the plugin's base.apk and wraps them in
 * a ResourcesContext. It then injects the plugin's dex files into that context's class loader
 * through installDexes, creates the implementation class by reflection and registers the
 * ABI-specific native library folder. installDexes picks one reflective strategy per platform
 * level, and each strategy appends new entries to the loader's private arrays. isART64 chooses
 * between the arm64-v8a and armeabi-v7a library folders, for both the presence check and the load.
 */
package com.selberix.android.videorecsdk.shell;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.zip.ZipFile;

public class JavaLoader extends Loader {
    static final String TAG = "DexLoader";
    private static final String CLASS_NAME = "JavaLoader";
    /**
     * Fully qualified class looked up in the plugin's dex after injection; it must implement
     * VideoRecSdkEngineCore and expose a public (Context, String) constructor, or loadJava fails
     * and returns null.
     */
    private static final String PRELOADER_CLASS_NAME = "com.selberix.android.videorecsdk.loader.VideoRecSdkEngineCoreImplement";
    /**
     * Library subfolder used whenever isART64 reports false; the 64-bit case uses "arm64-v8a"
     * instead.
     */
    public static final String SO_ARMEABI_NAME="armeabi-v7a";
    private static final String DEX_CLASSES_FILE="classes.dex";

    private static final int MIN_SDK_VERSION = 4;//最低支持版本
    private static final String DEX_OPT_DIR = "code_cache";

    /**
     * File-name suffixes drive the per-file dispatch in the API 14 and API 19 installers;
     * DEX_SUFFIX and DOT_SUFFIX also build optimized output names.
     */
    private static final String APK_SUFFIX = ".apk";
    private static final String JAR_SUFFIX = ".jar";
    private static final String ZIP_SUFFIX = ".zip";
    private static final String DEX_SUFFIX = ".dex";
    private static final String SO_SUFFIX = ".so";
    private static final String DOT_SUFFIX = ".";

    /**
     * Cached engine delegate; once non-null it is returned for every later call, whatever plugin
     * name is passed then. A null result is not cached, so the next call tries to load again.
     */
    private VideoRecSdkEngineCore mSdk = null;

    /**
     * Holder idiom: the JVM creates the single JavaLoader only when instance() first touches this
     * class, and class initialization makes that creation happen once.
     */
    private static final class InstanceHolder {
        public static final Loader instance = new JavaLoader();
    }

    public final static Loader instance() {
        return InstanceHolder.instance;
    }


    protected JavaLoader() {
        super();
    }

    @Override
    public VideoRecSdkEngineCore getSdkDelegate(Context context, String sdkVersion) {
        // The check and the assignment are not synchronized, so two threads arriving together can
        // each run loadJava.
        if (mSdk == null) {
            mSdk = loadJava(context, sdkVersion);
        }
        return mSdk;
    }

    @Override
    public boolean checkSdkCore(Context context, String pluginName,String moduleName) {
        try {
            File updateDir = ShellConfig.getSdkDir(context, "updates");
            // The ABI folder must match what loadJava will use, so both methods derive it from
            // isART64 in the same way.
            String soABI = isART64(context) ? "arm64-v8a" : SO_ARMEABI_NAME;
            String sdkDir = updateDir.getAbsolutePath() + File.separator + pluginName + File.separator;
            String classDexDir = sdkDir + File.separator + DEX_CLASSES_FILE;
            String soLibraryDir = sdkDir + File.separator + "lib" + File.separator + soABI;
            File classesdex = new File(classDexDir);
            File soLibrary = new File(soLibraryDir);
            return classesdex.exists() && soLibrary.exists();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Expects updates/<pluginName>/ to hold classes.dex, base.apk and lib/<abi>/, and creates
     * odex/ there for optimized output. Returns null when classes.dex or base.apk is missing or
     * any step throws.
     */
    private final VideoRecSdkEngineCore loadJava(Context context, String pluginName) {
        try {
            VideoRecSdkEngineCore sdk = null;
            final String root = ShellConfig.getSdkDir(context, "updates").getAbsolutePath() + File.separator;
            String soABI = isART64(context) ? "arm64-v8a" : SO_ARMEABI_NAME;
            String sdkDir = root + pluginName + File.separator;
            String classDexDir = sdkDir +  DEX_CLASSES_FILE;
            String resPath = sdkDir +  "base.apk";
            File soLibraryDir = new File(sdkDir + "lib" + File.separator + soABI );
            Log.d(CLASS_NAME, "SOLibrary:" + soLibraryDir.getAbsolutePath());
            // The odex folder is the optimized-output directory handed to installDexes; the result
            // of mkdirs is not checked, so a failure surfaces later as an install or verification
            // error.
            String dexOptDir = sdkDir +"odex";
            File dexOptDirFile = new File(dexOptDir);
            if(!dexOptDirFile.exists()){
                dexOptDirFile.mkdirs();
            }
            // Listing the library folder only feeds the log; a missing folder gives null and skips
            // the loop.
            if(soLibraryDir.listFiles()!=null){
                for(File file:soLibraryDir.listFiles()){
                    Log.d("Aliplayer","Aliplayer SO File:"+file.getAbsolutePath());
                }
            }
            File classesdex = new File(classDexDir);
            if (classesdex.exists()) {
                try {
                    String sdkRootPath = sdkDir;
                    Log.d(CLASS_NAME, "Mutidex加载多dex文件");
                    File sdkRoot= new File(sdkRootPath);
                    // A null listing (unreadable folder) makes the loop throw a
                    // NullPointerException, which the inner catch logs, leaving sdk null.
                    File[] fileArray = sdkRoot.listFiles();
                    List<File> dexFileList = new ArrayList<File>();
                    // classes.dex goes first because the installers and the verification step in
                    // installDexes read files.get(0). Example: a folder with classes.dex and
                    // classes2.dex yields classes.dex first, then every ".dex" entry in listing
                    // order.
                    dexFileList.add(new File(classDexDir));
                    for (File file: fileArray) {
                        Log.d(CLASS_NAME, "File List:"+ file.getAbsolutePath());
                        if(file.getName().endsWith(".dex")) {
                            dexFileList.add(file);
                        }
                    } //添加多dex
                    // Resources are built before any class is loaded because the plugin's context,
                    // and with it the class loader, comes from them.
                    if (new File(resPath).exists()) {
                        Resources resources = genResourcesFromApk(context, resPath);
                        if (null == resources) {
                            throw new Exception("Could not generate Resources from " + resPath);
                        }
                        ResourcesContext resourcesContext = new ResourcesContext(context, resources);
                        // The dexes are injected into whatever loader ResourcesContext reports, so
                        // plugin classes become reachable through that same loader object.
                        ClassLoader classLoader = resourcesContext.getClassLoader();
                        if (dexFileList.size() > 0) {
                            installDexes(classLoader, new File(dexOptDir), dexFileList);
                        }
                        // This must follow installDexes; before injection the implementation class
                        // is not on the loader's path and loadClass throws ClassNotFoundException.
                        Class<?> implementClass = classLoader.loadClass(PRELOADER_CLASS_NAME);
                        Constructor<?> constructor = implementClass.getConstructor(new Class[]{Context.class, String.class});
                        // The engine receives the plugin-aware context and the plugin directory
                        // path ending in a separator.
                        VideoRecSdkEngineCore SdkEngineCore = (VideoRecSdkEngineCore) constructor.newInstance(new Object[]{resourcesContext, sdkDir});
                        sdk = SdkEngineCore;
                        // Runs after the constructor has returned, so any native lookup made
                        // inside the constructor happens before this folder is registered.
                        NativeLibraryInjector.addNativeLibraryDir(soLibraryDir, classLoader);
                        Log.d(CLASS_NAME, "初始化Loader成功");
                    }else{
                        Log.d(CLASS_NAME, "插件资源文件不存在");
                    }
                }catch (Exception e){
                   e.printStackTrace();
                   Log.e(CLASS_NAME,"创建委派失败",e);
                }
            }
            return sdk;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    // 是否是64位ABI
    private static boolean is64bitCPU(){
        // On API 21+ only the primary ABI, SUPPORTED_ABIS[0], is checked; older releases use
        // CPU_ABI. Any ABI string containing "arm64" counts as 64-bit, so "x86_64" returns false.
        String abi = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis.length > 0) {
                abi = abis[0];
            }
        } else {
            abi = Build.CPU_ABI;
        }
        if (abi != null) {
            if (abi.contains("arm64")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Static synchronized, so concurrent installs into any loader run one at a time. A
     * LexClassLoader on the device takes precedence over the API-level checks, and each level
     * range uses the private API shape of that release. Only IOException is logged here; other
     * exceptions propagate unlogged.
     */
    public synchronized static void installDexes(ClassLoader loader,
                                                 File dexOptDir, List<File> files) throws Exception {
        try {
            if (!files.isEmpty()) {
                if (ReflectionHelper.isLexAvailable()) {
                    ReflectionHelper.installLexDexes(loader, files, dexOptDir);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ElementsInstallerApi24.installWithMakeDexElements(loader, files, dexOptDir);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ElementsInstallerApi23.installWithMakePathElements(loader, files, dexOptDir);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ElementsInstallerApi19.installWithLoadDexFile(loader, files, dexOptDir);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // 4.0
                    ElementsInstallerApi14.installWithLoadDexFileLegacy(loader, files, dexOptDir);
                } else {
                    PathInstallerLegacy.installByAppendingPath(loader, files, dexOptDir);
                }
            }
            // On API 14 to 23 the install is checked by requiring the optimized file <first file's
            // base name>.dex in dexOptDir. Example: "classes.dex" has its last dot at index 7;
            // replacing from there with ".dex" gives "classes.dex", and "plugin.apk" gives
            // "plugin.dex". StringBuffer.replace clamps the end index to the length, so the "+1"
            // has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT< Build.VERSION_CODES.N) { // 4.0
                // verify
                StringBuffer desName = new StringBuffer(files.get(0).getName());
                desName.replace(desName.lastIndexOf(DOT_SUFFIX), desName.length() +1, DEX_SUFFIX);
                if (!new File(dexOptDir, desName.toString()).exists()) {
                    throw new IOException();
                }
            }

        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            throw e;
        }
    }

    /**
     * Reflection path for runtimes that ship dalvik.system.LexClassLoader: the plugin is loaded by
     * a separate LexClassLoader and its internal arrays are merged into the target
     * PathClassLoader's arrays of the same role.
     */
    private final static class ReflectionHelper {
        private static boolean isLexAvailable() {
            try {
                Class.forName("dalvik.system.LexClassLoader");
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }
        }

        private static void installLexDexes(ClassLoader loader, List<File> files, File dexOptDir)
                throws IllegalArgumentException, IllegalAccessException,
                NoSuchFieldException, InvocationTargetException, NoSuchMethodException,
                IOException, InstantiationException, ClassNotFoundException {

            File desFile = files.get(0);
            String name = desFile.getName();
            // Every dot followed by letters or digits becomes ".lex". Example: "classes.dex" gives
            // "classes.lex", and "a.b.dex" gives "a.lex.lex".
            name = name.replaceAll("\\.[a-zA-Z0-9]+", ".lex");
            String lexPath = dexOptDir + File.separator + name;
            String dexPath = desFile.getAbsolutePath();
            Class<?> lexClazz = Class.forName("dalvik.system.LexClassLoader");
            Constructor<?> constructor = lexClazz.getConstructor(new Class<?>[] {
                    String.class, String.class, String.class, ClassLoader.class });
            // Constructor arguments are, in order, the lex output path, the optimized directory,
            // the source dex path and the target loader as parent.
            Object lexLoader = constructor.newInstance(new Object[] { lexPath,
                    dexOptDir.getAbsolutePath(), dexPath, loader });
            Method loadClassMethod = lexClazz.getMethod("loadClass",
                    new Class<?>[] { String.class });
            // The result is discarded and any exception is only printed, so this call matters only
            // through the state it leaves in lexLoader before its fields are read below.
            try {
                loadClassMethod.invoke(lexLoader,
                        new Object[] { "call.ensureInit.function" });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // mRawDexPath is a colon-separated path string; its pieces are appended to the
            // target's mPaths after the existing entries.
            String raw = (String) getFieldValue(lexLoader, lexClazz, "mRawDexPath");
            Object[] newPaths = (Object[]) splitPathString(raw);
            // Fields are read as declared on PathClassLoader itself, so the loader passed in must
            // be a PathClassLoader or a subclass, or the reads throw.
            Object oldPaths = getFieldValue(loader, PathClassLoader.class, "mPaths");
            oldPaths = concatArrays(oldPaths, newPaths);
            setFieldValue(loader, PathClassLoader.class, "mPaths", oldPaths);

            Object mergedFiles = getFieldValue(loader, PathClassLoader.class, "mFiles");
            mergedFiles = concatArrays(mergedFiles,
                    getFieldValue(lexLoader, lexClazz, "mFiles"));
            setFieldValue(loader, PathClassLoader.class, "mFiles", mergedFiles);

            Object zips = getFieldValue(loader, PathClassLoader.class, "mZips");
            zips = concatArrays(zips,
                    getFieldValue(lexLoader, lexClazz, "mZips"));
            setFieldValue(loader, PathClassLoader.class, "mZips", zips);

            // The lex loader's mDexs array is merged into the target's mLexs field; concatArrays
            // keeps the target's element type, so the element types must be compatible.
            Object dexs = getFieldValue(loader, PathClassLoader.class, "mLexs");
            dexs = concatArrays(dexs,
                    getFieldValue(lexLoader, lexClazz, "mDexs"));
            setFieldValue(loader, PathClassLoader.class, "mLexs", dexs);
        }

        /**
         * getDeclaredField finds only fields declared directly on clazz, not inherited ones, so
         * the caller must name the exact declaring class.
         */
        private static Object getFieldValue(Object instance, Class<?> clazz,
                                            String fieldName) throws NoSuchFieldException,
                IllegalArgumentException, IllegalAccessException {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(instance);
        }

        /**
         * Uses the same lookup rule as getFieldValue, then writes the new value.
         */
        private static void setFieldValue(Object instance, Class<?> clazz,
                                          String fieldName, Object value) throws NoSuchFieldException,
                IllegalArgumentException, IllegalAccessException {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.get(instance);
            field.set(instance, value);
        }

        /**
         * The result takes the component type of oldArray, with old elements first. Example: old
         * length 2 and new length 3 give a length-5 array with old[0..1] at 0–1 and new[0..2] at
         * 2–4. Both arguments must be arrays, and a new element of the wrong type makes Array.set
         * throw IllegalArgumentException.
         */
        private static Object concatArrays(Object oldArray, Object newArray) {
            Class<?> localClass = oldArray.getClass().getComponentType();
            int oldLen = Array.getLength(oldArray);
            int newLen = Array.getLength(newArray);
            int newAllLen = oldLen + newLen;
            Object newArrays = Array.newInstance(localClass, newAllLen);
            for (int i = 0; i < newAllLen; ++i) {
                if (i < oldLen) {
                    Array.set(newArrays, i, Array.get(oldArray, i));
                } else {
                    Array.set(newArrays, i, Array.get(newArray, i - oldLen));
                }
            }
            return newArrays;
        }

        /**
         * One-element form of concatArrays: the copy is one slot longer and the item goes in the
         * last slot.
         */
        private static Object appendArrayItem(Object array, Object item) {
            Class<?> classtype = array.getClass().getComponentType();
            int oldLen = Array.getLength(array);
            int newAllLen = oldLen + 1;
            Object newArrays = Array.newInstance(classtype, newAllLen);
            for (int i = 0; i < newAllLen; ++i) {
                if (i < oldLen) {
                    Array.set(newArrays, i, Array.get(array, i));
                } else {
                    Array.set(newArrays, i, item);
                }
            }
            return newArrays;
        }

        /**
         * Splits on ':'. Example: "/a.dex:/b.dex" gives two entries, and an empty string gives one
         * empty entry.
         */
        private static Object splitPathString(Object paths) {
            String pathList = (String) paths;
            return pathList.split(":");
        }

    }

    /**
     * Installer for platform versions 24 and above.
     */
    private final static class ElementsInstallerApi24 {

        /**
         * Install extracted or prepared bundles described by {@code bundleFiles}
         * into the dexPathList of a
         * {@link PathClassLoader} or {@link DexClassLoader}.
         *
         * <p/>
         * DexPathList is responsible for maintaining a set of dex/resource files.
         * There is no concurrent access protection in this class, the caller must
         * explicitly guarantee thread safety.
         *
         * <p/>
         * Using reflection, installing patches in a PathClassLoader amounts to:
         * <ul>
         * <li>find a reference to pathList in ClassLoader</li>
         * <li>expand the array of dexElements in DexPathList, inserting the
         * bundle files into the array.</li>
         *
         * @param loader
         *            A PathClassLoader or DexClassLoader.
         * @param bundleFiles
         *            bundle files loaded from extracted or prepared dex/resource
         *            files.
         * @param optimizedDirectory
         *            place to hold optimized dex files
         * @throws IllegalArgumentException
         * @throws IllegalAccessException
         * @throws NoSuchFieldException
         * @throws InvocationTargetException
         * @throws NoSuchMethodException
         * @throws IOException
         */
        @SuppressWarnings("unused")
        private static void installWithMakeDexElements(ClassLoader loader,
                                                       List<File> bundleFiles, File optimizedDirectory)
                throws IllegalArgumentException, IllegalAccessException,
                NoSuchFieldException, InvocationTargetException,
                NoSuchMethodException, IOException {

            // Find the dexPathList field, enable access to it.
            Field pathListField = ReflectUtil2.findField(loader,
                    "pathList");
            // DexPathList is mutated in place, so the change is visible to every holder of this
            // loader.
            Object dexPathList = pathListField.get(loader);

            // makeDexElements reports per-file failures into this list instead of throwing, so a
            // partly bad set can still install the files that worked.
            List<IOException> suppressedExceptions = new ArrayList<IOException>();

            Object[] elements = invokeMakeDexElements(dexPathList, bundleFiles,
                    optimizedDirectory, suppressedExceptions, loader);

            // An empty element array means no file could be opened, which counts as a failed
            // install.
            if (elements.length == 0) {
                throw new IOException();
            }
            // New elements are placed after the existing ones, so a class already on the loader's
            // path wins over a plugin class with the same name.
            expandFieldArray(dexPathList, "dexElements", elements);

            // New exceptions are placed before any existing ones. Example: 2 new and 3 old give a
            // length-5 array ordered new0, new1, old0, old1, old2.
            if (suppressedExceptions.size() > 0) {
                Field suppressedExceptionsField = ReflectUtil2
                        .findField(dexPathList, "dexElementsSuppressedExceptions");
                IOException[] originExceptions = (IOException[]) suppressedExceptionsField
                        .get(dexPathList);
                IOException[] combined = null;
                if (originExceptions == null) {
                    combined = suppressedExceptions
                            .toArray(new IOException[suppressedExceptions.size()]);
                } else {
                    combined = new IOException[suppressedExceptions.size()
                            + originExceptions.length];
                    suppressedExceptions.toArray(combined);
                    System.arraycopy(originExceptions, 0, combined,
                            suppressedExceptions.size(), originExceptions.length);
                }

                suppressedExceptionsField.set(dexPathList, combined);
            }

        }

        private static Object[] invokeMakeDexElements(Object dexPathList,
                                                      List<File> files, File optimizedDirectory,
                                                      List<IOException> suppressedExceptions, ClassLoader classLoader)
                throws IllegalAccessException, InvocationTargetException,
                NoSuchMethodException {
            // The parameter types must match the platform's method exactly; a mismatch throws
            // NoSuchMethodException and aborts the install.
            Method makeDexElements = ReflectUtil2.findMethod(
                    dexPathList,
                    "makeDexElements",
                    new Class<?>[]{List.class, File.class, List.class, ClassLoader.class });

            return (Object[]) makeDexElements.invoke(dexPathList, files,
                    optimizedDirectory, suppressedExceptions, classLoader);
        }
    }

    /**
     * Installer for platform versions 23.
     */
    private final static class ElementsInstallerApi23 {

        /**
         * Install extracted or prepared bundles described by {@code bundleFiles}
         * into the dexPathList of a
         * {@link PathClassLoader} or {@link DexClassLoader}.
         *
         * <p/>
         * DexPathList is responsible for maintaining a set of dex/resource files.
         * There is no concurrent access protection in this class, the caller must
         * explicitly guarantee thread safety.
         *
         * <p/>
         * Using reflection, installing patches in a PathClassLoader amounts to:
         * <ul>
         * <li>find a reference to pathList in ClassLoader</li>
         * <li>expand the array of dexElements in DexPathList, inserting the
         * bundle files into the array.</li>
         *
         * @param loader
         *            A PathClassLoader or DexClassLoader.
         * @param bundleFiles
         *            bundle files loaded from extracted or prepared dex/resource
         *            files.
         * @param optimizedDirectory
         *            place to hold optimized dex files
         * @throws IllegalArgumentException
         * @throws IllegalAccessException
         * @throws NoSuchFieldException
         * @throws InvocationTargetException
         * @throws NoSuchMethodException
         * @throws IOException
         */
        @SuppressWarnings("unused")
        private static void installWithMakePathElements(ClassLoader loader,
                                                        List<File> bundleFiles, File optimizedDirectory)
                throws IllegalArgumentException, IllegalAccessException,
                NoSuchFieldException, InvocationTargetException,
                NoSuchMethodException, IOException {

            // Find the dexPathList field, enable access to it.
            Field pathListField = ReflectUtil2.findField(loader,
                    "pathList");
            Object dexPathList = pathListField.get(loader);

            List<IOException> suppressedExceptions = new ArrayList<IOException>();

            // Same flow as the API 24 installer, but the API 23 method takes no ClassLoader
            // argument.
            Object[] elements = invokeMakePathElements(dexPathList, bundleFiles,
                    optimizedDirectory, suppressedExceptions);

            if (elements.length == 0) {
                throw new IOException();
            }
            expandFieldArray(dexPathList, "dexElements", elements);

            if (suppressedExceptions.size() > 0) {
                Field suppressedExceptionsField = ReflectUtil2
                        .findField(dexPathList, "dexElementsSuppressedExceptions");
                IOException[] originExceptions = (IOException[]) suppressedExceptionsField
                        .get(dexPathList);
                IOException[] combined = null;
                if (originExceptions == null) {
                    combined = suppressedExceptions
                            .toArray(new IOException[suppressedExceptions.size()]);
                } else {
                    combined = new IOException[suppressedExceptions.size()
                            + originExceptions.length];
                    suppressedExceptions.toArray(combined);
                    System.arraycopy(originExceptions, 0, combined,
                            suppressedExceptions.size(), originExceptions.length);
                }

                suppressedExceptionsField.set(dexPathList, combined);
            }

        }

        private static Object[] invokeMakePathElements(Object dexPathList,
                                                       List<File> files, File optimizedDirectory,
                                                       List<IOException> suppressedExceptions)
                throws IllegalAccessException, InvocationTargetException,
                NoSuchMethodException {
            // The lookup uses the three-argument makePathElements(List, File, List) signature.
            Method makeDexElements = ReflectUtil2.findMethod(
                    dexPathList,
                    "makePathElements",
                    new Class<?>[]{List.class, File.class, List.class });

            return (Object[]) makeDexElements.invoke(dexPathList, files,
                    optimizedDirectory, suppressedExceptions);
        }
    }

    /**
     * Installer for platform versions 19 to 22.
     */
    private final static class ElementsInstallerApi19 {

        /**
         * Install extracted or prepared bundle files into the dexPathList of a
         * {@link PathClassLoader} or {@link DexClassLoader}.
         *
         * <p/>
         * DexPathList is responsible for maintaining a set of dex/resource files.
         * There is no concurrent access protection in this class, the caller must
         * explicitly guarantee thread safety.
         *
         * <p/>
         * Using reflection, installing patches in a PathClassLoader amounts to:
         * <ul>
         * <li>find a reference to pathList in ClassLoader</li>
         * <li>expand the array of dexElements in BaseDexClassLoader, inserting
         * the bundle files into the array.</li>
         *
         * @param loader
         *            A PathClassLoader or DexClassLoader.
         * @param bundleFiles
         *            bundle files loaded from extracted or prepared dex/resource
         *            files.
         * @param optimizedDirectory
         *            place to hold optimized dex files
         * @throws IllegalArgumentException
         * @throws IllegalAccessException
         * @throws NoSuchFieldException
         * @throws InvocationTargetException
         * @throws NoSuchMethodException
         * @throws IOException
         */
        @SuppressWarnings("unused")
        private static void installWithLoadDexFile(ClassLoader loader,
                                                   List<File> bundleFiles, File optimizedDirectory)
                throws IllegalArgumentException, IllegalAccessException,
                NoSuchFieldException, InvocationTargetException,
                NoSuchMethodException, IOException {

            // Find the dexPathList field, enable access to it.
            Field pathListField = ReflectUtil2.findField(loader,
                    "pathList");
            Object dexPathList = pathListField.get(loader);

            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            // A copy of the list is passed, so the caller's list is never reordered or changed
            // here.
            Object[] elements = loadDexFileElements(dexPathList,
                    new ArrayList<File>(bundleFiles), optimizedDirectory,
                    suppressedExceptions);

            if (elements.length == 0) {
                throw new IOException();
            }

            expandFieldArray(dexPathList, "dexElements", elements);

            if (suppressedExceptions.size() > 0) {
                Field suppressedExceptionsField = ReflectUtil2
                        .findField(dexPathList, "dexElementsSuppressedExceptions");
                IOException[] originExceptions = (IOException[]) suppressedExceptionsField
                        .get(dexPathList);
                IOException[] combined = null;
                if (originExceptions == null) {
                    combined = suppressedExceptions
                            .toArray(new IOException[suppressedExceptions.size()]);
                } else {
                    combined = new IOException[suppressedExceptions.size()
                            + originExceptions.length];
                    suppressedExceptions.toArray(combined);
                    System.arraycopy(originExceptions, 0, combined,
                            suppressedExceptions.size(), originExceptions.length);
                }

                suppressedExceptionsField.set(dexPathList, combined);
            }

        }

        private static Object[] loadDexFileElements(Object dexPathList,
                                                    List<File> files, File dexOptimizeDir,
                                                    List<IOException> suppressedExceptions) throws IllegalAccessException,
                InvocationTargetException, NoSuchMethodException {
            // On these releases elements are built one file at a time from the platform's
            // loadDexFile(File, File) and DexElementFactory.
            Method loadDexFile = ReflectUtil2.findMethod(
                    dexPathList, "loadDexFile",
                    new Class<?>[] { File.class, File.class });

            ArrayList<Object> results = new ArrayList<Object>();

            for (File file : files) {
                String name = file.getName();
                DexFile dexFile = null;
                File zipFile = null;

                // Raw ".dex" files and archives both go through loadDexFile; only archives are
                // also recorded as the element's zip file.
                if (name.endsWith(DEX_SUFFIX)) {
                    // raw dex file (not inside a zip/jar)
                    dexFile = (DexFile) loadDexFile.invoke(dexPathList, file,
                            dexOptimizeDir);
                } else if (name.endsWith(APK_SUFFIX) || name.endsWith(JAR_SUFFIX)
                        || name.endsWith(ZIP_SUFFIX) || name.endsWith(SO_SUFFIX)) {
                    zipFile = file;
                    dexFile = (DexFile) loadDexFile.invoke(dexPathList, file,
                            dexOptimizeDir);
                } else if (file.isDirectory()) {
                    // add from directory directly
                    results.add(DexElementFactory.makeElement(dexPathList.getClass().getName(), file, false, null,
                            null));
                }
                // An element is added when a dex or a zip was obtained. Files matching no suffix
                // and not directories are skipped without a log entry.
                if (null != zipFile || null != dexFile) {
                    Object element = DexElementFactory.makeElement(dexPathList.getClass().getName(), file, false, zipFile, dexFile);
                    results.add(element);
                }
            }

            return results.toArray(new Object[results.size()]);

        }
    }

    /**
     * Installer for platform versions 14, 15, 16, 17 and 18.
     */
    private final static class ElementsInstallerApi14 {

        /**
         * Install extracted or prepared bundle files into the dexPathList of a
         * {@link PathClassLoader} or {@link DexClassLoader}.
         *
         * <p/>
         * DexPathList is responsible for maintaining a set of dex/resource files.
         * There is no concurrent access protection in this class, the caller must
         * explicitly guarantee thread safety.
         *
         * <p/>
         * Using reflection, installing patches in a PathClassLoader amounts to:
         * <ul>
         * <li>find a reference to pathList in ClassLoader</li>
         * <li>expand the array of dexElements in BaseDexClassLoader, inserting
         * the bundle files into the array.</li>
         *
         * @param loader
         *            A PathClassLoader or DexClassLoader.
         * @param bundleFiles
         *            bundle files loaded from extracted or prepared dex/resource
         *            files.
         * @param optimizedDirectory
         *            place to hold optimized dex files
         * @throws IllegalArgumentException
         * @throws IllegalAccessException
         * @throws NoSuchFieldException
         * @throws InvocationTargetException
         * @throws NoSuchMethodException
         * @throws IOException
         */
        @SuppressWarnings("unused")
        private static void installWithLoadDexFileLegacy(ClassLoader loader,
                                                         List<File> bundleFiles, File optimizedDirectory)
                throws IllegalArgumentException, IllegalAccessException,
                NoSuchFieldException, InvocationTargetException,
                NoSuchMethodException, IOException {
            // Find the dexPathList field, enable access to it.
            Field pathListField = ReflectUtil2.findField(loader,
                    "pathList");
            Object dexPathList = pathListField.get(loader);
            // No suppressed-exception list exists at this level, so a failing file aborts the
            // whole install via InvocationTargetException.
            Object[] elements = loadDexFileElementsLegacy(dexPathList,
                    new ArrayList<File>(bundleFiles), optimizedDirectory);
            if (elements.length == 0) {
                throw new IOException();
            }
            expandFieldArray(dexPathList, "dexElements", elements);
        }

        private static Object[] loadDexFileElementsLegacy(Object dexPathList,
                                                          ArrayList<File> files, File options) throws NoSuchMethodException,
                InvocationTargetException, IllegalAccessException {
            ArrayList<Object> dexElements = new ArrayList<Object>();

            Method loadDexFile = ReflectUtil2.findMethod(dexPathList,
                    "loadDexFile", new Class<?>[] { File.class, File.class });

            for (File file : files) {
                String name = file.getName();
                DexFile dexFile = null;
                File zipFile = null;
                if (name.endsWith(DEX_SUFFIX)) {
                    // raw dex file (not inside a zip/jar)
                    dexFile = (DexFile) loadDexFile.invoke(dexPathList, file, options);
                } else if (name.endsWith(APK_SUFFIX) || name.endsWith(JAR_SUFFIX)
                        || name.endsWith(ZIP_SUFFIX) || name.endsWith(SO_SUFFIX)) {
                    zipFile = file;
                    dexFile = (DexFile) loadDexFile.invoke(dexPathList, file, options);
                } else if (file.isDirectory()) {
                    // add from directory directly
                    dexElements.add(DexElementFactory.makeElement(dexPathList.getClass().getName(), file, true, null,
                            null));
                } else {
                    // Files with an unrecognized suffix are logged and left out of the result.
                    Log.w(TAG, "Unknown file type for: " + file);
                }
                // For a ".dex" file only dexFile is set; for an archive both zipFile and dexFile
                // are set.
                if (null != zipFile || null !=dexFile) {
                    Object element = DexElementFactory.makeElement(dexPathList.getClass().getName(), file, false, zipFile, dexFile);
                    dexElements.add(element);
                }
            }

            return dexElements.toArray(new Object[dexElements.size()]);
        }
    }

    /**
     * Installer for platform versions 4 to 13.
     */
    private final static class PathInstallerLegacy {
        /**
         * Install extracted or prepared bundle files into the path of a
         * PathClassLoader.
         *
         * <p/>
         * The class loader maintains a colon-delimited list of files to search
         * for classes. This method appends the bundle files to that path and
         * to its mPaths, mFiles, mZips and mDexs arrays.
         *
         * @param loader
         *            A PathClassLoader.
         * @param bundleFiles
         *            bundle files with dex code.
         * @param optimizedDirectory
         *            place to hold optimized dex files
         * @throws IllegalArgumentException
         * @throws IllegalAccessException
         * @throws NoSuchFieldException
         * @throws IOException
         */
        private static void installByAppendingPath(ClassLoader loader,
                                                   List<File> bundleFiles, File optimizedDirectory)
                throws IllegalArgumentException, IllegalAccessException,
                NoSuchFieldException, IOException {

            // All four arrays are sized to the number of files, and each file fills the same index
            // in all of them.
            final int numberOfFiles = bundleFiles.size();

            Field pathField = ReflectUtil2.findField(loader, "path");
            // start with outer-most as initial value.
            String pathValue = (String) pathField.get(loader);

            StringBuilder sb = new StringBuilder(pathValue);
            String[] mPaths = new String[numberOfFiles];
            File[] mFiles = new File[numberOfFiles];
            ZipFile[] mZips = new ZipFile[numberOfFiles];
            DexFile[] mDexs = new DexFile[numberOfFiles];

			/*
			 * appending order is from outer to inner, which is consistent to
			 * original class loading mechanism.
			 */
            ListIterator<File> it = bundleFiles.listIterator();
            while (it.hasNext()) {
                File path = it.next();
                String absolutePath = path.getAbsolutePath();
                // Each file is appended with a ':' separator. Example: "/data/app/x.apk" plus
                // "/p/classes.dex" becomes "/data/app/x.apk:/p/classes.dex".
                sb.append(':').append(absolutePath);

                // previousIndex() after next() is the position of the file just returned, so the
                // arrays follow list order.
                int index = it.previousIndex();
                /**
                 * from outer to inner
                 */
                mPaths[index] = absolutePath;
                mFiles[index] = path;
                // Each file is opened as a ZipFile, so every file must be a readable zip archive
                // or the constructor throws.
                mZips[index] = new ZipFile(path);
                String file = path.getName();
                // The base name before the last dot names the optimized output. Example:
                // "classes2.dex" maps to <optimizedDirectory>/classes2.dex.
                String odex = TextUtils.substring(file, 0, file.lastIndexOf('.'));
                String dexFilePath = optimizedDirectory.getAbsolutePath() +  File.separator+ odex + DEX_SUFFIX;
                File f = new File(dexFilePath);
                if (!f.exists()) {
                    f.createNewFile();
                }
                // loadDex writes or reuses the optimized file at dexFilePath; flags are 0.
                mDexs[index] = DexFile.loadDex(absolutePath,dexFilePath,0);

            }

            // The path string is written first, so a failure in the array expansions below leaves
            // the path extended but the arrays unchanged.
            pathField.set(loader, sb.toString());

            expandFieldArray(loader, "mPaths", mPaths);
            expandFieldArray(loader, "mFiles", mFiles);
            expandFieldArray(loader, "mZips", mZips);
            expandFieldArray(loader, "mDexs", mDexs);
        }

        /**
         * Names the optimized file for an archive. Example: "plugin.apk" becomes "plugin.dex",
         * "lib" with no dot becomes "lib.dex", and a name already ending in ".dex" is kept. The
         * builder capacity lastDot + 4 fits the ".dex" suffix exactly.
         */
        private static String dexFilePath(File archive, File dexesDirectory) {
            String name = archive.getName();
            if (!name.endsWith(DEX_SUFFIX)) {
                int lastDot = name.lastIndexOf(DOT_SUFFIX);
                if (lastDot < 0) {
                    name += DEX_SUFFIX;
                } else {
                    StringBuilder sb = new StringBuilder(lastDot + 4);
                    sb.append(name, 0, lastDot);
                    sb.append(DEX_SUFFIX);
                    name = sb.toString();
                }
            }

            File result = new File(dexesDirectory, name);
            return result.getPath();
        }
    }

    /**
     * Replaces an array field with a longer copy: original elements first, extras after, with the
     * original component type. Example: 3 originals and 2 extras give a length-5 array. A null
     * field value throws NullPointerException.
     */
    private static void expandFieldArray(Object instance, String fieldName,
                                         Object[] extraElements)
            throws NoSuchFieldException, IllegalArgumentException,
            IllegalAccessException {

        Field jlrField = ReflectUtil2.findField(instance, fieldName);

        Object[] original = (Object[]) jlrField.get(instance);

        Object[] combined = (Object[]) Array.newInstance(original.getClass()
                .getComponentType(), original.length + extraElements.length);

        System.arraycopy(original, 0, combined, 0, original.length);

        System.arraycopy(extraElements, 0, combined, original.length,
                extraElements.length);

        jlrField.set(instance, combined);
    }

    /**
     * 获得该模块的AssetManager
     * @param mContext 上下文
     * @return 该模块的AssetManager
     * @throws Exception
     */
    private static AssetManager getModuleAssetManager(Context mContext) throws Exception {
        // From API 21 the context's own AssetManager is returned, and the plugin apk path is then
        // added to that same object. Older releases get a new AssetManager seeded with the host
        // package path.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return mContext.getAssets();
        }
        try {
            AssetManager assetManager = AssetManager.class.newInstance();
            addAssetPath(assetManager, mContext.getPackageResourcePath());
            return assetManager;
        }catch (Exception e){
            throw e;
        }
    }

    /**
     * 使用反射添加asset路径
     * @param assetManager AssetManager对象
     * @param assets 增加的路径
     * @throws Exception
     */
    //反射调用addAssetPath
    private static void addAssetPath(AssetManager assetManager,String assets) throws Exception{
        // addAssetPath is not public API, so the method is found by reflection and made accessible
        // before the call.
        Method addAssetPathMethod = ReflectUtil2.findMethod(AssetManager.class, "addAssetPath", new Class[]{String.class});
        addAssetPathMethod.setAccessible(true);
        Object cookie = addAssetPathMethod.invoke(assetManager,assets);
        // The returned cookie must be positive; 0 or less is treated as failure and raised as an
        // Exception.
        if (((Integer) cookie).intValue() > 0) {
            return;
        }else{
            throw new Exception("Failed to add asset path:" + assets+", result:" + cookie+", disk is full!");
        }
    }

    /**
     * 从apk文件中获得Resource
     * @param context 上下文
     * @param apkPath apk包路径
     * @return 该apk文件的Resource
     * @throws Exception
     */
    private static Resources genResourcesFromApk(Context context,String apkPath) throws Exception{
        // The new Resources combine the host and plugin asset paths and reuse the host's display
        // metrics and configuration, so resource qualifiers resolve the same way as for the host.
        Resources res = context.getResources();
        try{
            AssetManager assetManager = getModuleAssetManager(context);
            addAssetPath(assetManager, apkPath);
            return new Resources(assetManager, res.getDisplayMetrics(), res.getConfiguration());
        }catch (Exception e){
            throw e;
        }
    }

    /**
     * Asks the application class loader, through the protected findLibrary, where "art" resolves.
     * A path containing "lib64" means a 64-bit runtime, and a null path returns false. Only a
     * thrown exception falls back to the primary CPU ABI check.
     */
    public static boolean isART64(Context context){
        try{
            ClassLoader appCL = context.getApplicationContext().getClassLoader();
            Method findLibraryMethod = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            findLibraryMethod.setAccessible(true);
            Object path = findLibraryMethod.invoke(appCL, "art");
            if(path != null){
                String apath = (String)path;
                return apath.contains("lib64");
            }
            return false;
        }catch(Exception e){
        }
        return is64bitCPU();
    }
}
