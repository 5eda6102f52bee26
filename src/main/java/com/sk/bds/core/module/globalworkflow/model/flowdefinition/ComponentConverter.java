/*
 * Copies Component fields from JSON and back: fromJson sets a field only when its key holds the
 * expected JSON type, leaving the object's existing value otherwise, and builds nested Node and
 * Property objects from their JSON; toJson writes only id, link and type, omitting null fields.
 */
package com.sk.bds.core.module.globalworkflow.model.flowdefinition;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.ArrayList;

/**
 * Converter and mapper for {@link Component}.
 */
public class ComponentConverter {

	public static void fromJson(JsonObject json, Component obj) {
	    if (json.getValue("id") instanceof String) {
	      obj.setId((String)json.getValue("id"));
	    }
	    if (json.getValue("link") instanceof JsonArray) {
	      ArrayList<String> list =  new ArrayList<>();
	      // Non-string entries are silently dropped, so ["a", 3, "b"] becomes the list a, b.
	      json.getJsonArray("link").forEach( item -> {
	        if (item instanceof String)
	          list.add((String)item);
	      });
	      obj.setLink(list);
	    }
	    if (json.getValue("nodes") instanceof JsonArray) {
	      ArrayList<Node> list =  new ArrayList<>();
	      json.getJsonArray("nodes").forEach( item -> {
	        if (item instanceof JsonObject)
	          list.add(new Node((JsonObject)item));
	      });
	      obj.setNodes(list);
	    }
	    if (json.getValue("properties") instanceof JsonArray) {
	      ArrayList<Property> list =  new ArrayList<>();
	      json.getJsonArray("properties").forEach( item -> {
	        if (item instanceof JsonObject)
	          list.add(new Property((JsonObject)item));
	      });
	      obj.setProperties(list);
	    }
	    if (json.getValue("type") instanceof String) {
	      // valueOf needs an exact, case-sensitive enum constant name and throws
	      // IllegalArgumentException for any other string.
	      obj.setType(Component.ComponentType.valueOf((String)json.getValue("type")));
	    }
	}

	public static void toJson(Component obj, JsonObject json) {
	    if (obj.getId() != null) {
	      json.put("id", obj.getId());
	    }
	    if (obj.getLink() != null) {
	      JsonArray array = new JsonArray();
	      obj.getLink().forEach(item -> array.add(item));
	      json.put("link", array);
	    }
	    if (obj.getType() != null) {
	      // The enum's name() is written, the same form valueOf reads back.
	      json.put("type", obj.getType().name());
	    }
	}
}
