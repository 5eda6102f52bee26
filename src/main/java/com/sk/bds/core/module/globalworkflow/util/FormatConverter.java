/*
 * Splits a comma-separated scope string into a JsonArray of its untrimmed pieces, giving an empty
 * array for null.
 */
package com.sk.bds.core.module.globalworkflow.util;

import io.vertx.core.json.JsonArray;

public class FormatConverter {
  public static JsonArray toScopeArray(String scopes) {
    if (scopes == null) {
      return new JsonArray();
    }
    JsonArray scopeArray = new JsonArray();
    for (String s: scopes.split(",")) {
      scopeArray.add(s);
    }

    return scopeArray;
  }
}
