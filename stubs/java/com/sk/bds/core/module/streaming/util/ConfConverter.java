package com.sk.bds.core.module.streaming.util;

import io.vertx.core.json.JsonObject;

/**
 * Stand-in for the streaming module's converter from a component's JSON to the config of a
 * streaming workflow.
 */
public class ConfConverter {

  /**
   * The streaming workflow's config: the component's name, uuid and props.
   */
  public static JsonObject toConfig(String componentJson) {
    JsonObject component = new JsonObject(componentJson);
    return new JsonObject()
        .put("name", component.getString("name"))
        .put("uuid", component.getString("uuid"))
        .put("props", component.getJsonObject("props", new JsonObject()));
  }
}
