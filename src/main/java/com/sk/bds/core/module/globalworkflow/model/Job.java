/*
 * Keeps only the request's "status" value; other keys are ignored, and a missing status leaves the
 * field null.
 */
package com.sk.bds.core.module.globalworkflow.model;

import io.vertx.codegen.annotations.DataObject;
import io.vertx.core.json.JsonObject;

/**
 * A job update as PUT /job/:jobId and the proxy handler build it from the request's JSON.
 */
@DataObject
public class Job {

	private String status;

	public Job(JsonObject json) {
		status = json.getString("status");
	}

	public String getStatus() {
		return status;
	}
}
