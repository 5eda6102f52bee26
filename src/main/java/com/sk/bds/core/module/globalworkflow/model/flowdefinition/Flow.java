/*
 * Holds a flow's component list, filled by the generated FlowConverter from the constructor
 * through setComponents; no getter reads it back here.
 */
package com.sk.bds.core.module.globalworkflow.model.flowdefinition;

import io.vertx.codegen.annotations.DataObject;
import io.vertx.core.json.JsonObject;

import java.util.List;

/**
 * A flow definition: its components; {@link FlowConverter} maps it from JSON.
 */
@DataObject(generateConverter = true)
public class Flow {

	private List<Component> components;

	public Flow(JsonObject json) {
		FlowConverter.fromJson(json, this);
	}

	public void setComponents(List<Component> components) {
		this.components = components;
	}
}
