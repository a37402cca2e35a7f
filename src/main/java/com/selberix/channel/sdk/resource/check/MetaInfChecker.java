/*
 * Decides whether a JAR-format file is signed by scanning its entries under META-INF for a .SF
 * file together with an .RSA, .DSA or .EC file. It marks the result signed when both kinds are
 * present and returns code -11 otherwise.
 */
package com.selberix.channel.sdk.resource.check;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelResult;
import com.selberix.channel.sdk.PrimaryHandler;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class MetaInfChecker implements PrimaryHandler {

  private static final String META_DIR = "META-INF";
  private static final String SF_EXT = ".SF";
  private static final String RSA_EXT = ".RSA";
  private static final String DSA_EXT = ".DSA";
  private static final String EC_EXT = ".EC";

  @Override
  public ChannelResult handle(String file, ChannelContext context) {
    context.getTrace().append("-> check meta ->");
    ChannelResult cr = new ChannelResult();

    JarFile jarFile = null;
    try {
      jarFile = new JarFile(file);
      Enumeration<JarEntry> entries = jarFile.entries();

      // Both flags must be set: a .SF entry alone, or a block entry alone, fails.
      boolean hasSF = false;
      boolean hasRSAOrDSAOrEC = false;
      while (entries.hasMoreElements()) {
        JarEntry entry = entries.nextElement();
        // Directories are skipped, and suffix matching is case-sensitive.
        if (!entry.isDirectory() && entry.getName().startsWith(META_DIR)) {
          if (entry.getName().endsWith(SF_EXT)) {
            hasSF = true;
          }
          if (entry.getName().endsWith(RSA_EXT) || entry.getName().endsWith(EC_EXT)
            || entry.getName().endsWith(DSA_EXT)) {
            hasRSAOrDSAOrEC = true;
          }
        }
      }

      // Example: META-INF/CERT.SF plus META-INF/CERT.RSA passes; only META-INF/MANIFEST.MF returns
      // -11.
      if (hasSF && hasRSAOrDSAOrEC) {
        cr.getDetails().setSigned(hasSF && hasRSAOrDSAOrEC);
      } else {
        return new ChannelResult(-11, "not has meta");
      }
    } catch (FileNotFoundException e) {
      return ChannelResult.fileNotFound(file, e);
    } catch (SecurityException e) {
      return ChannelResult.fileNotAccessible(file, e);
    } catch (Exception e) {
      return ChannelResult.unknownError(file, e);
    } finally {
      // The archive is closed on every path, including early returns, and an IOException from
      // close is dropped, so the chosen result stands.
      if (jarFile != null) {
        try {
          jarFile.close();
        } catch (IOException e) {
          // ignore
        }
      }
    }
    return cr;
  }
}
