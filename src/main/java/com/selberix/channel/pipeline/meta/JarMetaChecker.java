/*
 * Opens a file as a jar and marks it valid only when META-INF holds both a file ending in .SF and
 * a block file ending in .RSA, .EC or .DSA.
 */
package com.selberix.channel.pipeline.meta;

import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;
import com.selberix.channel.Verifier;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class JarMetaChecker implements Verifier {
    @Override
    public final CheckResult verify(String filePath, CheckContext checkContext) {

        checkContext.log.append("-> check meta ->");

        CheckResult checkResult = new CheckResult();

        JarFile jarFile = null;

        try {

            jarFile = new JarFile(filePath);
            Enumeration<JarEntry> enumeration = jarFile.entries();

            boolean hasSf = false;
            boolean hasMeta = false;

            while (enumeration.hasMoreElements()) {

                JarEntry jarEntry = enumeration.nextElement();

                if (jarEntry.isDirectory())
                    continue;

                // Names are matched only by prefix and suffix, so any depth below META-INF counts,
                // and the two flags are set independently across entries.
                if (jarEntry.getName().startsWith("META-INF")) {

                    if(jarEntry.getName().endsWith(".SF")) {
                        hasSf = true;
                    }

                    if (jarEntry.getName().endsWith(".RSA")
                            || jarEntry.getName().endsWith(".EC")
                            || jarEntry.getName().endsWith(".DSA")){
                        hasMeta = true;
                    }
                }

            }

            // If either flag is missing the result is code -11. When both are found, the default
            // result is kept and only marked valid.
            if (!(hasSf && hasMeta)) {
                checkResult = new CheckResult(-11, "not has meta");
            }

            else {
                checkResult.detail.valid = hasSf && hasMeta;
            }

        } catch (FileNotFoundException e) {
            // FileNotFoundException and SecurityException get their own results. Any other
            // failure, such as a file that is not a zip archive, falls to the generic error.
            checkResult = CheckResult.ofFileNotFound(filePath, e);
        } catch (SecurityException s) {
            checkResult = CheckResult.ofSecurity(filePath, s);
        } catch (Exception e) {
            checkResult = CheckResult.ofError(filePath, e);
        } finally {
            // The jar is closed even after an error, and a failure to close does not replace the
            // result already chosen.
            if (null != jarFile)
                try {
                    jarFile.close();
                } catch (IOException e) {
                    /* ignore */
                }
        }

        return checkResult;
    }
}
