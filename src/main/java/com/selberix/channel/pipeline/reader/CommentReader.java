/*
 * Loads properties from the opened file and returns them as a string map in the result's values.
 */
package com.selberix.channel.pipeline.reader;

import com.selberix.channel.core.CheckContext;
import com.selberix.channel.core.CheckResult;
import com.selberix.channel.Reader2;
import com.selberix.channel.util.FileOpener;
import com.selberix.channel.util.PropertiesLoader;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class CommentReader implements Reader2 {
    @Override
    public final CheckResult read(String filePath, CheckContext checkContext) {
        checkContext.log.append("-> read comment ->");

        CheckResult checkResult = new CheckResult();

        try {
            // A null from the loader leaves values unset, and an empty property set gives an empty
            // map. Both cases return the result created above.
            Properties properties = PropertiesLoader.load(FileOpener.open(filePath));

            if (null != properties) {

                Map<String, String> result = new HashMap<>();

                for (Object o : properties.keySet()) {
                    // Keys become strings by concatenation, and getProperty returns null for any
                    // key whose value is not a String, so such an entry maps to null.
                    result.put(""+o, properties.getProperty("" + o));
                }

                checkResult.detail.values = result;
            }

        } catch (FileNotFoundException e) {
            checkResult = CheckResult.ofFileNotFound(filePath, e);
        } catch (SecurityException s) {
            checkResult = CheckResult.ofSecurity(filePath, s);
        } catch (Exception e) {
            checkResult = CheckResult.ofError(filePath, e);
        }

        return checkResult;
    }
}
