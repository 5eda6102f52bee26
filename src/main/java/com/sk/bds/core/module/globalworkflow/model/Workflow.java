/*
 * Reads creator, name, description and workflowDefinition from the request JSON; any missing key
 * leaves its field null, and the getters return the stored values.
 */
package com.sk.bds.core.module.globalworkflow.model;

import io.vertx.codegen.annotations.DataObject;
import io.vertx.core.json.JsonObject;

/**
 * A global workflow as the handlers and the proxy handler build it from the request's JSON.
 */
@DataObject
public class Workflow {

	private String creator;
	private String name;
	private String description;
	private JsonObject workflowDefinition;

	public Workflow(JsonObject json) {
		creator = json.getString("creator");
		name = json.getString("name");
		description = json.getString("description");
		// A copy holds its nested objects as JsonObjects, as UpdateWorkflow reads the components.
		JsonObject definition = json.getJsonObject("workflowDefinition");
		// An absent workflowDefinition stays null rather than becoming an empty object, so readers
		// must check for null.
		workflowDefinition = definition == null ? null : definition.copy();
	}

	public String getCreator() {
		return creator;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public JsonObject getWorkflowDefinition() {
		return workflowDefinition;
	}
}
