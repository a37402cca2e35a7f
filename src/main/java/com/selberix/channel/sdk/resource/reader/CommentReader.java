/*
 * Opens the file through StreamOpener, parses it into Properties with PropertiesParser, and copies
 * every entry into a string map that becomes the result's values. A null parse leaves the result
 * successful but without values.
 */
package com.selberix.channel.sdk.resource.reader;

import com.selberix.channel.sdk.ChannelContext;
import com.selberix.channel.sdk.ChannelResult;
import com.selberix.channel.sdk.ExtraHandler;
import com.selberix.channel.sdk.deps.PropertiesParser;
import com.selberix.channel.sdk.deps.StreamOpener;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CommentReader implements ExtraHandler {

  @Override
  public ChannelResult handle(String file, ChannelContext context) {
    context.getTrace().append("-> read comment ->");
    ChannelResult cr = new ChannelResult();

    try {
      InputStream inputStream = StreamOpener.open(file);
      Properties properties = PropertiesParser.parse(inputStream);
      if (properties != null) {
        Map<String, String> values = new HashMap<String, String>();
        // o + "" turns each key into a String. getProperty returns null for a non-String value, so
        // such a key maps to null.
        for (Object o : properties.keySet()) {
          values.put(o + "", properties.getProperty(o + ""));
        }
        cr.getDetails().setValues(values);
      }
    } catch (FileNotFoundException e) {
      return ChannelResult.fileNotFound(file, e);
    } catch (SecurityException e) {
      return ChannelResult.fileNotAccessible(file, e);
    } catch (Exception e) {
      return ChannelResult.unknownError(file, e);
    }
    return cr;
  }
}
