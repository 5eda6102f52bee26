/*
 * Fills a Flow's components list from a JSON array, building one Component per object entry.
 */
package com.sk.bds.core.module.globalworkflow.model.flowdefinition;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;

/**
 * Converter and mapper for {@link Flow}.
 */
public class FlowConverter {

	public static void fromJson(JsonObject json, Flow obj) {
	    if (json.getValue("components") instanceof JsonArray) {
	      ArrayList<Component> list =  new ArrayList<>();
	      json.getJsonArray("components").forEach( item -> {
	        // Entries that are not JSON objects are skipped; a missing or non-array components key
	        // leaves the list untouched.
	        if (item instanceof JsonObject)
	          list.add(new Component((JsonObject)item));
	      });
	      obj.setComponents(list);
	    }
	}

	public static void toJson(Flow obj, JsonObject json) {
	}
}
