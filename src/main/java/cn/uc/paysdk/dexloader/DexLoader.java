/*
 * Turns the payment modules stored in assets into live PayModule objects. create() runs init(),
 * then prepare(), which uses needReset() to test whether the extracted entry.xml is missing, empty
 * or older than the built-in version string. When it is, clearResources(), releaseXml(),
 * loadConfig() and releaseJars() re-extract everything; otherwise the existing config is parsed.
 * Each configured jar is then loaded through chained DexClassLoaders, its odex is checked and its
 * getInstance() result is mapped to Commands. A failure wipes state and files and retries once
 * through recreate().
 */
package cn.uc.paysdk.dexloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import cn.uc.paysdk.ActivityLauncher;
import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.common.utils.VersionUtils;
import cn.uc.paysdk.dexloader.JarEntryParser.EntryInfo;
import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.PayModule;
import cn.uc.paysdk.prefs.SdkPreferences;
import cn.uc.paysdk.stat.EventReporter;
import cn.uc.paysdk.shell.FileIntegrity;
import cn.uc.paysdk.shell.IntentVerifier;
import cn.uc.paysdk.shell.ShellLog;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 动态加载器，完成以下工作： 1. 释放assets中的JAR包及entry.xml至私有目录 2.
 * 校验文件完整性 3. 创建动态加载Loader，并生成入口实例 4. 初始化各JAR包入口类
 *
 */
public class DexLoader {
    private static final String TAG = "DexLoader";
    /**
     * 入口配置文件名称
     */
    private static final String ENTRY_XML_NAME = "entry.xml";
    /**
     * 释放xml所需的最小可用空间(MB)
     */
    private static final int MIN_FREE_MB = 1;
    /**
     * 单例
     */
    private static DexLoader instance;
    /**
     * odex文件目录名称
     */
    private static final String ODEX_DIR = "odex";
    /**
     * Jar包目录名称
     */
    private static final String JARS_DIR = "jars";
    /**
     * Release资源文件对应的后缀
     */
    private static final String APK_SUFFIX = "apk";


    /**
     * SDK私有目录名称
     */
    private static final String SDK_DIR = "UCPaySDK";
    /**
     * jar包释放目录
     */
    private String jarPath;
    /**
     * Full path of the extracted entry.xml inside jarPath, rebuilt by updateXmlPath(), so it is
     * only valid after jarPath has been set.
     */
    private String xmlPath;
    /**
     * Asset-relative directory with a trailing separator, prefixed to entry.xml and to every jar
     * name passed to AssetManager.open.
     */
    private String assetJarDir;
    /**
     * Directory that DexClassLoader writes optimized dex output into; init() creates it and
     * clearResources() empties it.
     */
    private String odexPath;
    private Context context = null;
    // Command与接口名称的映射
    private HashMap<Commands, String> commandToCore = null;
    // 接口名称与entry信息的映射
    private LinkedHashMap<String, EntryInfo> entryInfos = null;
    // 接口名称与入口实例的映射
    private HashMap<String, PayModule> entryObjects = null;
    // Command与入口实例的映射
    private HashMap<Commands, PayModule> commandObjects = null;
    // 重试次数
    private int reCreateCount = 0;
    // 默认最小空间
    private int minSpaceMb = 2;
    /**
     * Set only after every step of create() has succeeded; both getEntry() methods return null
     * while it is false.
     */
    private boolean loaded = false;
    private AssetManager assets = null;
    // jar是否重置过
    private boolean resetDone = false;


    /**
     * 单例，不能被外部实例化。
     */
    private DexLoader() {
        // The retry allowance is per instance; release() drops the instance, so a later
        // getInstance() starts again at zero.
        reCreateCount = 0;
        // 初始化上下文
        init();
    }

    /**
     * 维持单例
     *
     * @return DexLoader实例.
     */
    public synchronized static DexLoader getInstance() {
        // The class-level lock makes concurrent first calls share one instance.
        if (instance == null) {
            instance = new DexLoader();
        }
        return instance;
    }

    public synchronized static void release() {
        if (instance != null) {
            // Clears the loaded maps before the instance is dropped; extracted files stay on disk
            // and can be reused by the next instance if their version still matches.
            instance.resetState();
        }
        instance = null;
    }

    /**
     * 初始化
     */
    public boolean init() {
        // Without an app context every path stays unset and false is returned, which create()
        // turns into a null result. Runs both from the constructor and at each create(), so paths
        // follow the current context.
        if (SdkGlobals.appContext != null) {
            context = SdkGlobals.appContext.getApplicationContext();
            assets = context.getAssets();
            // For a files directory F this gives F/UCPaySDK/jars/odex, a subdirectory of the jar
            // directory.
            odexPath = context.getFilesDir() + File.separator + SDK_DIR
                    + File.separator + JARS_DIR + File.separator + ODEX_DIR;
            File fl = new File(odexPath);
            if (!fl.exists()) {
                fl.mkdirs();
            }
            // Kept relative because asset names are resolved from the assets root, e.g.
            // UCPaySDK/jars/entry.xml.
            assetJarDir = SDK_DIR + File.separator + JARS_DIR
                    + File.separator;
            ShellLog.logInfo("DexLoader", "init");
            return true;
        }
        ShellLog.logInfo("DexLoader", "noinit");
        return false;
    }

    private void setJarPath() {
        // Both branches produce the same F/UCPaySDK/jars directory; only the log text depends on
        // whether a Rex project value is stored.
        if (TextUtils.isEmpty(SdkPreferences.getRexProj())) {
            jarPath = context.getFilesDir().getAbsolutePath()
                    + File.separator + SDK_DIR + File.separator + JARS_DIR;
            ShellLog.logInfo("setJarPath", "使用目录jar->" + jarPath);
        } else {
            jarPath = context.getFilesDir().getAbsolutePath()
                    + File.separator + SDK_DIR + File.separator + JARS_DIR;
            ShellLog.logInfo("setJarPath", "使用资源目录jar->" + jarPath);
        }
    }

    /**
     * 清除文件夹下所有jar和xml信息及清空配置信息。
     */
    private void clearResources(boolean isUseResDir) {
        ShellLog.logInfo("clearRexData", "资源需要重置");
        // Blanking the stored Rex project value makes later checks treat the directory as never
        // released.
        SdkPreferences.setRexProj("");
        // Paths are recomputed so that the directory emptied below is the same one prepare() reads
        // from.
        setJarPath(); // 资源配置
        updateXmlPath();
        // 清空project目录
        File dir = new File(jarPath);
        if (dir.exists()) { // 如果已经存在Jar包目录
            File[] files = dir.listFiles();
            if (files != null) {
                // Only plain files are deleted, so the odex subdirectory inside jarPath survives
                // here and is emptied by the second loop.
                for (File fs : files) { // 逐个判断文件，是文件就删除
                    if (fs.isFile()) {
                        fs.delete();
                    }
                }
            }
        } else { // 不存在，则创建一个目录
            dir.mkdirs();
        }

        // 清空odex目录
        dir = new File(odexPath);
        if (dir.exists()) { // 如果已经存在odex目录
            File[] files = dir.listFiles();
            if (files != null) {
                for (File fs : files) { // 逐个判断文件，是文件就删除
                    if (fs.isFile()) {
                        fs.delete();
                    }
                }
            }
        } else { // 不存在，则创建一个目录
            dir.mkdirs();
        }
        // Passed to FileIntegrity.verifyFile in create() to signal that the files were just
        // re-extracted.
        resetDone = true;
    }

    /**
     * 读取entry.xml，生成加载配置.<br>
     *
     * @return true:操作成功；false：操作失败.
     * @throws IOException             IO异常
     * @throws XmlPullParserException  Pull异常
     */
    private boolean loadConfig() throws IOException, XmlPullParserException {
        // 生成加载配置
        JarEntryParser parser = new JarEntryParser();
        // Replaces the command map, entry map and minimum space with the file's contents; parse
        // errors surface as exceptions for create() to catch, so a normal return is always true.
        parser.parse(xmlPath);
        commandToCore = parser.getCommandMap();
        entryInfos = parser.getEntries();
        minSpaceMb = parser.getMinSpace();
        return true;
    }

    /**
     * 是否需要重置资源.
     */
    private boolean needReset() {
        boolean needReset = false;
        File file = new File(xmlPath);
        // A missing or zero-length xml forces a reset without any parsing.
        if (!file.exists() || file.length() == 0) {
            // 第一次执行，确保释放xml文件
            needReset = true;
        }

        if (needReset) {
            // 更新xml，需要重置资源
            if (TextUtils.isEmpty(SdkPreferences.getRexProj())) {
                ShellLog.logInfo("needResetUI", "没有进行过资源释放");
            } else {
                ShellLog.logError("needResetUI", "已释放的资源文件中缺少"
                        + ENTRY_XML_NAME + "文件");
            }
        } else {
            try {
                // 比较已释放xml的版本与当前SDK版本，低于当前版本则需要重置资源
                JarEntryParser insiddeXmlParser = new JarEntryParser();
                insiddeXmlParser.parse(this.xmlPath);
                String oldVersion = insiddeXmlParser.getVersion();

                ShellLog.logInfo("needResetUI", "xml_ver:" + oldVersion
                        + " " + "dexloader_ver:" + "6.0.5.2-SNAPSHOT"
                        + " ");

                // A result below zero, e.g. an extracted file of an older version than the
                // built-in string, triggers a reset; an equal or newer version keeps the existing
                // files.
                if (VersionUtils.compareVersions(oldVersion,
                        "6.0.5.2-SNAPSHOT") < 0) {
                    needReset = true;
                }
            } catch (XmlPullParserException e) {
                // Read or parse errors are only reported and logged; needReset stays false, so
                // prepare() goes straight to loadConfig() on the same file.
                EventReporter.report("init",
                        "init.module_xml_parse_error",
                        SdkGlobals.appKey);
                ShellLog.logError("needResetUI", "entry.xml文件XML解析错误!");
            } catch (Throwable tt) {
                EventReporter.report("init",
                        "init.module_xml_parse_error",
                        SdkGlobals.appKey);
                ShellLog.logError("needResetUI", "entry.xml文件XML读取错误!");
            }

        }
        return needReset;
    }

    /**
     * 从assets中释放entry.xml配置文件.
     */
    private boolean releaseXml() {
        ShellLog.logInfo("releaseXml", "==releaseXML==");
        // At least MIN_FREE_MB megabytes must be free before the xml is copied.
        if (!IntentVerifier.hasEnoughSpace(SdkGlobals.appContext, MIN_FREE_MB)) {
            // 内存不足，不能释放xml，提示失败
            EventReporter.report("init",
                    "init.module_no_space", SdkGlobals.appKey);
            ShellLog.logWarn("releaseXml", "内存不足，释放xml配置文件失败!");

            return false;
        } else {
            // Copied in 1 KB chunks until read() returns a non-positive count.
            byte[] buff = new byte[1024];
            try {
                InputStream is = assets.open(assetJarDir
                        + ENTRY_XML_NAME);
                File file = new File(xmlPath);
                file.createNewFile();

                FileOutputStream fos = new FileOutputStream(file);
                int tmp;
                while ((tmp = is.read(buff)) > 0) {
                    fos.write(buff, 0, tmp);
                }

                is.close();
                fos.close();

                return true;
            } catch (IOException e) {
                EventReporter.report("init",
                        "init.module_xml_parse_error",
                        SdkGlobals.appKey);
                ShellLog.logError("releaseXml", "读取" + ENTRY_XML_NAME
                        + "配置文件失败!");
                // 文件不存在，或者读写异常，提示异常信息
                return false;
            } catch (RuntimeException runExcep) {
                // A runtime failure is reported and falls through to the final return false,
                // giving the caller the same result as an IO error.
                EventReporter.report("init", "init.module_xml_parse_error",
                        SdkGlobals.appKey);
                runExcep.printStackTrace();
            }
            return false;
        }
    }

    /**
     * 更新xml路径
     */
    private void updateXmlPath() {
        // e.g. a jarPath ending in UCPaySDK/jars gives UCPaySDK/jars/entry.xml.
        xmlPath = jarPath + File.separator + ENTRY_XML_NAME;
    }

    /**
     * 准备并更新Jar包信息
     *
     * @throws XmlPullParserException
     * @throws IOException
     */
    private boolean prepare() throws IOException, XmlPullParserException {
        // xmlPath must be refreshed from the current jarPath before needReset() examines the file.
        updateXmlPath();
        if (needReset()) {
            // 需要重置资源：清空资源目录,释放代码包,读取配置
            clearResources(false);

            // The order matters: releaseJars() reads entryInfos and minSpaceMb, which exist only
            // after loadConfig() has parsed the freshly released xml.
            if (releaseXml()) {
                // 读取新的配置
                if (loadConfig()) {
                    return releaseJars();
                }
            }
            return false;
        } else {
            // 直接读取配置
            return loadConfig();
        }
    }

    /**
     * 复制jar包 1.拷贝JAR包到私有目录
     */
    private boolean releaseJars() {
        ShellLog.logInfo("releaseJar", "==releaseJar==");
        // 内存充足
        if (IntentVerifier.hasEnoughSpace(SdkGlobals.appContext, minSpaceMb)) {
            // Jars are copied in config order; the first failing jar returns false and leaves
            // already copied jars in place.
            for (String coreName : entryInfos.keySet()) {
                String entryJar = entryInfos.get(coreName).entryJar;

                byte[] buff = new byte[1024];
                try {
                    String realName = assetJarDir + entryJar;
                    InputStream is = assets.open(realName);
                    File file = new File(jarPath + File.separator
                            + entryJar);
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    int tmp;
                    while ((tmp = is.read(buff)) > 0) {
                        fos.write(buff, 0, tmp);
                    }

                    is.close();
                    fos.close();
                } catch (IOException e) {
                    EventReporter.report("init",
                            "init.module_file_no_exist",
                            SdkGlobals.appKey);
                    // 文件不存在，或者读写异常，提示异常信息
                    ShellLog.logError("releaseJar", "找不到对应的Jar包,释放失败");
                    return false;
                } catch (RuntimeException runExcep) {
                    EventReporter.report("init",
                            "init.module_release_failed",
                            SdkGlobals.appKey);
                    runExcep.printStackTrace();
                    return false;
                }
            }
            return true;
        } else { // 内存不足
            EventReporter.report("init",
                    "init.module_no_space", SdkGlobals.appKey);
            // 内存不足，不能释放jar包，提示失败
            ShellLog.logWarn("releaseJar", String.format("内存不足%dm，释放jar失败", minSpaceMb));
            return false;
        }
    }

    /**
     * 创建ClassLoader.
     *
     * @param dexPath         Jar/Apk存放路径
     * @param optimizedDir    执行O优化后的Dex输出路径
     * @param librarySearchPath the list of directories containing native
     *                          libraries, delimited by path.separator; may be null
     * @param parent          ClassLoader的父类加载器
     * @return jar的class loader
     */
    public ClassLoader createClassLoader(String dexPath, String optimizedDir,
                                         String librarySearchPath, ClassLoader parent) {
        // Each call builds a new DexClassLoader; create() passes the previous loader as parent to
        // chain them.
        return new DexClassLoader(dexPath, optimizedDir, librarySearchPath,
                parent);
    }

    /**
     * 创建动态加载对象.
     * <p>
     * 每次都会判断是否需要更新资源(是否需要释放Jar包)，从配置文件读入类的映射及装配<br>
     *
     * @return 接口类调用ID与业务类的Map<br>
     */
    @SuppressLint("NewApi")
    public Map<Commands, PayModule> create() {
        ShellLog.logInfo("creator", "==creator==");
        // 通过loaded判断jar包是否已经加载
        if (loaded && commandObjects != null) {
            ShellLog.logInfo("creator", "jar包已经加载成功");
            return commandObjects;
        }

        if (!init()) {
            // 没有context，初始化异常，直接返回
            ShellLog.logWarn(TAG, "DexLoader初始化失败");
            return null;
        } else {
            ShellLog.logInfo(TAG, "DexLoader初始化成功");
        }

        // 加载前，重置所有属性
        resetState();
        // resetState() clears and drops the previous map, so maps returned by earlier calls become
        // empty rather than being reused.
        commandObjects = new HashMap<Commands, PayModule>();

        setJarPath();
        try {
            // ///////////////////步骤1. 准备JAR包///////////////////
            if (!prepare()) {
                // 准备失败，终止
                return null;
            }

            // //////////////步骤2. 加载Jar包///////////////////
            entryObjects = new HashMap<String, PayModule>();
            ClassLoader classloader = null;
            for (String coreName : entryInfos.keySet()) {
                EntryInfo info = entryInfos.get(coreName);
                String entryClass = info.entryClass;
                String entryJar = info.entryJar;
                // e.g. pay.jar gives optimized name pay.dex and plugin name pay.apk; an entry
                // already named pay.apk maps to pay.dex and keeps pay.apk.
                String odexJar = entryJar.replace(".jar", ".dex")
                        .replace(".apk", ".dex");
                String entryApk = entryJar.replace(".jar", ".apk");
                ShellLog.logInfo("creator", "entryClass:" + entryClass
                        + " entryjar:" + entryJar + " coreName:" + coreName
                        + " ");
                // Each loader's parent is the loader of the previous entry, so a later jar can
                // resolve classes from earlier ones, while the first falls back to the app's own
                // loader.
                classloader = createClassLoader(jarPath + File.separator
                        + entryJar, odexPath, null,
                        (classloader == null ? context.getClassLoader()
                                : classloader));
                // 加载类
                Class<?> classPlay = classloader.loadClass(entryClass);

                // ///////// 校验odex文件未被修改//////////
                File f = new File(odexPath + File.separator + odexJar);
                // Verification runs only when the optimized file exists with content; a mismatch
                // reports, logs and hands over to recreate().
                if (f.length() > 0
                        && !FileIntegrity
                        .verifyFile(
                                odexPath + File.separator
                                        + odexJar, coreName,
                                resetDone)) {
                    EventReporter.report("init",
                            "init.module_md5_error",
                            SdkGlobals.appKey);
                    ShellLog.logError("creator",
                            "validate odex maybe modify or load occur error!");
                    return recreate();
                }
                // Overwritten on every pass, so after the loop the stored path names the last
                // entry's .apk file.
                SdkPreferences.setPluginFilePath(jarPath + File.separator + entryApk);
                // 获取入口类实例
                Method m = classPlay.getMethod("getInstance");
                PayModule payModule = (PayModule) m.invoke(null);

                entryObjects.put(coreName, payModule);
            }

            // 第3步，初始化各个类，进行业务逻辑关联装配
            for (Commands commandId : commandToCore.keySet()) {
                String coreName = commandToCore.get(commandId);
                // Every configured command must name a loaded core; a single unknown core name
                // throws and discards the whole load.
                if (entryObjects.containsKey(coreName)) { // 存在的话才初始化
                    PayModule entry = entryObjects.get(coreName);
                    if (entry != null) {
                        commandObjects.put(commandId, entry);
                    }
                } else {
                    // 抛出类型不存在的异常
                    throw (new ClassNotFoundException());
                }

            }

            // Modules are initialized only once the command map is complete, so each receives the
            // same full map shared by all modules.
            for (String entryName : entryObjects.keySet()) {
                entryObjects.get(entryName).init(context, "6.0.5.2-SNAPSHOT",
                        ActivityLauncher.getInstance(), commandObjects);
            }

            loaded = true; // 成功加载入口类
            return commandObjects;
        } catch (ClassNotFoundException e) {
            EventReporter.report("init", "init.module_not_find_entry",
                    SdkGlobals.appKey);
            ShellLog.logError("creator", 5021, "找不到对应jar包入口类");
        } catch (IllegalAccessException e) {
            EventReporter.report("init",
                    "init.module_instance_failure",
                    SdkGlobals.appKey);
            ShellLog.logError("creator", 5022, "创建jar入口类实例失败");
        } catch (IOException e) {
            EventReporter.report("init", "init.module_file_no_exist",
                    SdkGlobals.appKey);
            ShellLog.logError("creator", 5022, e.getMessage());
        } catch (XmlPullParserException e) {
            EventReporter.report("init",
                    "init.module_xml_parse_error",
                    SdkGlobals.appKey);
            // 配置文件解析异常
            ShellLog.logError("creator", 5022, e.getMessage());
        } catch (InvocationTargetException e) {
            ShellLog.logError("creator", 5023, "入口类实例化错误,配置文件错误?");
        } catch (NoSuchMethodException e) {
            EventReporter.report("init", "init.module_not_find_entry",
                    SdkGlobals.appKey);
            ShellLog.logError("creator", 5024, "找不到入口实例方法 getInstance()");
        } catch (Throwable ee) {
            ee.printStackTrace();
        }

        // Every caught failure, including the final Throwable catch, ends in this single retry
        // path.
        loaded = false;
        // 重试机制
        return recreate();
    }

    /**
     * 重新装载jar包
     *
     * @return jar包接口.
     */
    private Map<Commands, PayModule> recreate() {
        // 重置所有状态，重置资源，重新创建
        resetState(); // 重置状态
        // Clears files as well as state, so the retried create() always re-extracts from assets.
        clearResources(false); // 删除jar并重置资源
        // The counter only rises within an instance, so a second failure lands here again and
        // returns null instead of recursing further.
        if (reCreateCount < 1) {
            reCreateCount++;
            return create(); // 重建
        } else {
            // 如果reCreateCount超过最大重试次数，则退出SDK创建
            ShellLog.logError("reCreate", 5025,
                    String.format("达到最大动态加载重试次数：%s,异常停止", 1));
            return null;
        }
    }

    /**
     * 重置所有状态
     */
    private void resetState() {
        // Drops only the loaded objects; entryInfos, commandToCore and the files on disk are kept.
        this.loaded = false;
        if (entryObjects != null) {
            entryObjects.clear();
            entryObjects = null;
        }
        if (commandObjects != null) {
            commandObjects.clear();
            commandObjects = null;
        }
        ShellLog.logInfo(TAG, "重置Dexloader(重置内部变量而不重新release jar包)!");
    }

    public PayModule getEntry(String coreName) {
        // Returns null until create() has succeeded or when the core name is absent from the
        // config.
        if (loaded && entryInfos != null
                && entryInfos.containsKey(coreName)) {
            return entryObjects.get(coreName);
        }
        return null;
    }

    public PayModule getEntry(Commands commandId) {
        // Returns null before a successful load or for a command that no config line mapped.
        if (loaded && commandObjects != null
                && commandObjects.containsKey(commandId)) {
            return commandObjects.get(commandId);
        }
        return null;
    }
}
