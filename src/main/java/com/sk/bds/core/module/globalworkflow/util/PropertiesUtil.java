/*
 * Loads globalworkflow.properties into one static Properties table when the class is first
 * initialized; every lookup then reads that table.
 */
package com.sk.bds.core.module.globalworkflow.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The module's settings, read once from globalworkflow.properties on the classpath.
 */
public class PropertiesUtil {
  private static final Properties properties = new Properties();

  static {
    // A missing resource gives a null stream, and load then fails. That failure, or an IOException
    // rethrown unchecked, aborts class initialization, so no lookup works afterwards.
    try (InputStream is = PropertiesUtil.class.getClassLoader().getResourceAsStream("globalworkflow.properties")) {
      properties.load(is);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Null when the key is not set.
   */
  public static String getProperty(String key) {
    return properties.getProperty(key);
  }
}
