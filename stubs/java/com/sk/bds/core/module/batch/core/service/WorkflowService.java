/*
 * Declares the workflow calls. Each one answers asynchronously through a handler of AsyncResult
 * carrying a JsonObject, and BatchStandIn implements them together with ScheduleService.
 */
package com.sk.bds.core.module.batch.core.service;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

/**
 * Stand-in for the batch module's workflow service (Oozie workflows): only the calls the global
 * workflow module makes, in the signatures it calls them with.
 */
public interface WorkflowService {

  void createWorkflow(String clientId, JsonObject body, String username, Handler<AsyncResult<JsonObject>> resultHandler);

  void runWorkflow(String clientId, JsonArray scope, long workflowId, JsonObject jobProperties, String username, Handler<AsyncResult<JsonObject>> resultHandler);

  void getWorkflowJobs(String clientId, JsonArray scope, long workflowId, String username, Handler<AsyncResult<JsonObject>> resultHandler);

  void getWorkflowJob(String clientId, JsonArray scope, String jobId, String username, Handler<AsyncResult<JsonObject>> resultHandler);

  void getWorkflowByAppName(String clientId, JsonArray scope, String appName, String username, Handler<AsyncResult<JsonObject>> resultHandler);

  void updateWorkflow(String clientId, JsonArray scope, long workflowId, JsonObject body, String username, Handler<AsyncResult<JsonObject>> resultHandler);

  void killWorkflow(String clientId, JsonArray scope, String jobId, String username, Handler<AsyncResult<JsonObject>> resultHandler);

  void suspendWorkflow(String clientId, JsonArray scope, String jobId, JsonObject params, String username, Handler<AsyncResult<JsonObject>> resultHandler);

  void resumeWorkflow(String clientId, JsonArray scope, String jobId, JsonObject params, String username, Handler<AsyncResult<JsonObject>> resultHandler);
}
