/*
 * Keeps a deep copy of the node JSON, so the caller's later edits don't reach it; null input
 * throws.
 */
package com.sk.bds.core.module.globalworkflow.model.flowdefinition;

import io.vertx.codegen.annotations.DataObject;
import io.vertx.core.json.JsonObject;

/**
 * One node of a {@link Component}, kept as the JSON it was given.
 */
@DataObject
public class Node {

	private final JsonObject json;

	public Node(JsonObject json) {
		this.json = json.copy();
	}
}
