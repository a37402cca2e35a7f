/*
 * Looks through a JAR-format file for the first entry named assets/UCGameConfig…ini that has a
 * first line. It decodes that line with TextUtil and stores its value under key "c", and any
 * failure, including one while closing, becomes a ChannelResult.
 */
package com.selberix.channel.sdk.resource.reader;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelResult;
import com.selberix.channel.sdk.ExtraHandler;
import com.selberix.channel.sdk.deps.TextUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class FileConfigReader implements ExtraHandler {

  public static final String ENTRY_PREFIX = "assets/UCGameConfig";
  public static final String ENTRY_SUFFIX = ".ini";

  @Override
  public ChannelResult handle(String file, ChannelContext context) {
    context.getTrace().append("-> read file ->");
    ChannelResult cr = new ChannelResult();

    JarFile jarFile = null;
    try {
      jarFile = new JarFile(file);
      Enumeration<JarEntry> entries = jarFile.entries();

      while (entries.hasMoreElements()) {
        JarEntry entry = entries.nextElement();
        if (!entry.isDirectory() && entry.getName().startsWith(ENTRY_PREFIX)
          && entry.getName().endsWith(ENTRY_SUFFIX)) {

          BufferedReader bf = new BufferedReader(
            new InputStreamReader(jarFile.getInputStream(entry)));
          String line = bf.readLine();
          // A matching entry with no lines is skipped and the search continues; the loop stops at
          // the first entry that has a line.
          if (line != null) {
            Map<String, String> values = new HashMap<String, String>();
            line = TextUtil.decodeLine(line);
            if (line != null && !("".equals(line))) {
              // Example: decoded "k=v" gives two parts and stores decodeValue("v") under "c".
              // "k=a=b" (three parts) or "k=" (one part, because split drops trailing empties)
              // leaves the stored map empty.
              String[] array = line.split("=");
              if (array.length == 2) {
                values.put("c", TextUtil.decodeValue(array[1]));
              }
            }
            cr.getDetails().setValues(values);
            break;
          }
        }
      }
    } catch (FileNotFoundException e) {
      return ChannelResult.fileNotFound(file, e);
    } catch (SecurityException e) {
      return ChannelResult.fileNotAccessible(file, e);
    } catch (Exception e) {
      return ChannelResult.unknownError(file, e);
    } finally {
      // A return inside finally overrides any earlier result, so a close failure turns even a
      // success into unknownError.
      try {
        if (jarFile != null) {
          jarFile.close();
        }
      } catch (IOException e) {
        return ChannelResult.unknownError(file, e);
      }
    }
    return cr;
  }
}
