/*
 * Keeps a deep copy of the property JSON, so the caller's later edits don't reach it; null input
 * throws.
 */
package com.sk.bds.core.module.globalworkflow.model.flowdefinition;

import io.vertx.codegen.annotations.DataObject;
import io.vertx.core.json.JsonObject;

/**
 * One property of a {@link Component}, kept as the JSON it was given.
 */
@DataObject
public class Property {

	private final JsonObject json;

	public Property(JsonObject json) {
		this.json = json.copy();
	}
}
