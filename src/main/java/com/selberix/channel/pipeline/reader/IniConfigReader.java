/*
 * Scans the jar entries for an .ini file under the assets config prefix and takes the value from
 * its first line, stored under key c.
 */
package com.selberix.channel.pipeline.reader;

import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;
import com.selberix.channel.Reader2;
import com.selberix.channel.util.TextUtils2;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class IniConfigReader implements Reader2 {
    @Override
    public final CheckResult read(String filePath, CheckContext checkContext) {

        checkContext.log.append("-> read file ->");

        CheckResult checkResult = new CheckResult();

        JarFile jarFile = null;

        try {
            jarFile = new JarFile(filePath);

            Enumeration<JarEntry> enumeration = jarFile.entries();
            while (enumeration.hasMoreElements()) {
                JarEntry jarEntry = enumeration.nextElement();

                if (jarEntry.isDirectory())
                    continue;

                // Entries are visited in the jar's order. A match whose first line is null, as for
                // an empty file, is passed over, and the scan goes on to the next match.
                if (jarEntry.getName().startsWith("assets/UCGameConfig") && jarEntry.getName().endsWith(".ini")) {
                    InputStream inputStream = jarFile.getInputStream(jarEntry);
                   // 获取key，用系统默认编码读
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String data = reader.readLine();

                    if (data != null) {
                        Map<String, String> map = new HashMap<String, String>();
                        String line = TextUtils2.strip(data);
                        // A first line that is blank after stripping still stores an empty map and
                        // ends the scan.
                        if ((line == null) || ("".equals(line))) {} else {
                            String[] parts = line.split("=");
                            // Only a single equals sign is accepted. channel=abc stores c as the
                            // normalized abc, while a=b=c splits into three parts and leaves the
                            // map empty.
                            if (parts.length == 2) {
                                map.put("c", TextUtils2.normalizeValue(parts[1]));
                            }
                        }
                        checkResult.detail.values = map;
                        // The first match that has a line ends the scan, so any later config files
                        // are ignored.
                        break;
                    }
                }

            }

        } catch (FileNotFoundException e) {
            checkResult = CheckResult.ofFileNotFound(filePath, e);
        } catch (SecurityException s) {
            checkResult = CheckResult.ofSecurity(filePath, s);
        } catch (Exception e) {
            checkResult = CheckResult.ofError(filePath, e);
        } finally {
            if (null != jarFile)
                try {
                    jarFile.close();
                } catch (IOException e) {
                    // An error on close replaces whatever result was built, including a successful
                    // one.
                    return CheckResult.ofError(filePath, e);
                }
        }

        return checkResult;
    }
}
