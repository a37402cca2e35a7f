/*
 * Reads the module configuration file, decodes its bytes and walks it with a pull parser. It
 * collects the project version and minimum space, a map from Commands to core names, and an
 * ordered map from core names to entry class and jar. parse() must run before the getters, which
 * otherwise return null or the default space of 2. readXmlText() tries NativeApi.decode first and,
 * for unexpected failures, falls back to CipherUtils.decrypt.
 */
package cn.uc.paysdk.dexloader;

import android.text.TextUtils;

import cn.uc.paysdk.common.security.Base64DecoderException;
import cn.uc.paysdk.common.security.CipherUtils;
import cn.uc.paysdk.common.security.IoUtils2;
import cn.uc.paysdk.common.utils.NativeApi;
import cn.uc.paysdk.face.Commands;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析JAR包中入口XML的解析器
 *
 * <p>
 * 处理结果包括三种映射: <br>
 * 1. Command与接口类的映射<br>
 * 2. 接口类与入口类的映射<br>
 * 3. 入口类与所在JAR的映射<br>
 *
 */
public class JarEntryParser {
    /**
     * 操作标签
     */
    private static final String TAG = "JarEntryParser";
    /**
     * Tag and attribute names expected in the file; the name attribute is read on both jarApi and
     * entry tags.
     */
    private static final String TAG_PROJECT = "project";
    private static final String ATTR_VERSION = "ve";
    private static final String ATTR_MIN_SPACE = "minspace";
    private static final String TAG_JAR_API = "jarApi";
    private static final String ATTR_NAME = "name";
    private static final String TAG_ENTRY = "entry";
    private static final String ATTR_ENTRY = "entry";
    private static final String ATTR_NAME_ENTRY = "name";
    private static final String ATTR_ENTRY_CLASS = "entryclass";
    private static final String ATTR_ENTRY_JAR = "entryjar";
    /**
     * Entry信息
     */
    public static class EntryInfo {
        /**
         * Class name loaded from entryJar by the loader and then asked for its getInstance()
         * result.
         */
        public String entryClass;
        public String entryJar;
    }

    // 所需最小的存储空间
    private int minSpace = 2;

    /**
     * 解析结果映射 Command 与接口类的映射
     */
    private HashMap<Commands, String> commandMap;
    /**
     * 接口类与Entry映射 的映射
     */
    private LinkedHashMap<String, EntryInfo> entries;

    /**
     * ve attribute of the last project tag seen; stays null without such a tag or attribute.
     */
    private String version;

    /**
     * 解析XML，得到指定的Command与接口类的映射、接口类到Entry类及包名的映射
     */
    public void parse(String xmlPath) throws IOException,
            XmlPullParserException {
        // An empty path leaves earlier results untouched; otherwise both maps are replaced before
        // reading, so a failed read leaves them empty.
        if (!TextUtils.isEmpty(xmlPath)) {
            commandMap = new HashMap<Commands, String>();
            entries = new LinkedHashMap<String, EntryInfo>();

            String xmlstr = readXmlText(xmlPath);
            // Null text, possible when both decoding paths fail, leaves the maps empty without
            // raising an error.
            if (xmlstr != null) {
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory
                            .newInstance();
                    factory.setValidating(false);
                    XmlPullParser parser = factory.newPullParser();

                    StringReader stringReader = new StringReader(xmlstr);
                    parser.setInput(stringReader);

                    int eventCode = 0;
                    // Only start tags are inspected and nesting is ignored, so tags are matched by
                    // name wherever they appear.
                    while ((eventCode = parser.next()) != XmlPullParser.END_DOCUMENT) {
                        if (eventCode != XmlPullParser.START_TAG) {
                            continue;
                        }
                        String tagName = parser.getName();

                        if (TAG_PROJECT.equals(tagName)) {
                            // 解析验证标签
                            String ve = parser.getAttributeValue(null,
                                    ATTR_VERSION);
                            // 解析最小存储空间,这个字段可有可无
                            String minSStr = parser.getAttributeValue(null,
                                    ATTR_MIN_SPACE);
                            // A non-numeric minspace throws NumberFormatException, which is not
                            // among the wrapped exceptions and leaves parse() as is.
                            if (minSStr != null)
                                minSpace = Integer.parseInt(minSStr);
                            version = ve;
                        } else if (TAG_JAR_API.equals(tagName)) {
                            // 解析接口标签
                            String commandStr = parser.getAttributeValue(null,
                                    ATTR_NAME);
                            String entryStr = parser.getAttributeValue(null,
                                    ATTR_ENTRY);
                            // Names unknown to Commands.getCommand are skipped; a repeated name
                            // keeps the last entry value.
                            if (Commands.getCommand(commandStr) != null) {
                                commandMap.put(Commands.getCommand(commandStr), entryStr);
                            }
                        } else if (TAG_ENTRY.equals(tagName)) {
                            // 解析入口类标签
                            EntryInfo entryInfo = new EntryInfo();
                            String entryName = parser.getAttributeValue(null,
                                    ATTR_NAME_ENTRY);
                            // 入口类名称
                            String eClass = parser.getAttributeValue(null,
                                    ATTR_ENTRY_CLASS);
                            // 入口所在JAR包名称
                            String eJar = parser.getAttributeValue(null,
                                    ATTR_ENTRY_JAR);
                            entryInfo.entryClass = eClass;
                            entryInfo.entryJar = eJar;
                            // Keys keep file order, which sets jar load order and parent chaining
                            // in the loader; a repeated name replaces the info but keeps its first
                            // position.
                            entries.put(entryName, entryInfo);
                        }

                    }
                } catch (IOException e) {
                    // Both catches replace the original exception with a new one carrying only a
                    // fixed message.
                    throw new IOException("读取Jar配置文件出错");
                } catch (XmlPullParserException e) {
                    throw new XmlPullParserException("解析Jar配置文件出错");
                }
            }

        }
    }

    public int getMinSpace() {
        return minSpace;
    }

    private String readXmlText(String xmlPath) throws IOException {
        String xmlstr = null;
        try {
            byte[] cacheByte = null;
            // Reads the whole file and decodes it natively; a null decode result makes new String
            // throw NullPointerException, reported below as an IOException.
            cacheByte = NativeApi.decode(IoUtils2.readBytes(new FileInputStream(
                    new File(xmlPath))));
            xmlstr = new String(cacheByte);
        } catch (FileNotFoundException e) {
            throw new IOException("找不到XML文件或文件不可读");
        } catch (IOException e) {
            throw new IOException("entry.xml读取错误");
        } catch (NullPointerException e) {
            throw new IOException("NativeApi.decode失败，请检查");
        } catch (Throwable ee) {
            // Any other throwable triggers a second read decrypted with CipherUtils; if that also
            // fails, null is returned.
            try {
                // 兼容旧的加密形式.
                xmlstr = CipherUtils.decrypt(IoUtils2.readBytes(new FileInputStream(new File(xmlPath) )));
            } catch (Base64DecoderException ex) {
                ex.printStackTrace();
            } catch (Throwable cc) {
                cc.printStackTrace();
            }
        }
        return xmlstr;
    }

    public HashMap<Commands, String> getCommandMap() {
        return commandMap;
    }

    public LinkedHashMap<String, EntryInfo> getEntries() {
        return entries;
    }

    public String getVersion() {
        return version;
    }
}
