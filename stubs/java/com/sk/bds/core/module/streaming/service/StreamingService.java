package com.sk.bds.core.module.streaming.service;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

/**
 * Stand-in for the streaming module's service: only the calls the global workflow module makes,
 * in the signatures it calls them with.
 */
public interface StreamingService {

  void createWorkflow(String clientId, JsonArray scope, JsonObject config, Handler<AsyncResult<JsonObject>> resultHandler);

  void submitJob(String clientId, JsonArray scope, JsonObject params, Handler<AsyncResult<JsonObject>> resultHandler);

  void getWorkflow(String clientId, JsonArray scope, int workflowId, Handler<AsyncResult<JsonObject>> resultHandler);

  void getWorkflowList(String clientId, JsonArray scope, Handler<AsyncResult<JsonArray>> resultHandler);

  void getJobList(String clientId, JsonArray scope, JsonObject params, Handler<AsyncResult<JsonArray>> resultHandler);

  void killJob(String clientId, JsonArray scope, int jobId, Handler<AsyncResult<JsonObject>> resultHandler);
}
