/*
 * Declares four asynchronous calls, each answering a JsonObject through its result handler.
 */
package com.sk.bds.core.module.batch.core.service;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

/**
 * Stand-in for the batch module's schedule service (Oozie coordinators): only the calls the
 * global workflow module makes, in the signatures it calls them with.
 */
public interface ScheduleService {

  void createSchedule(String clientId, JsonObject body, String username, Handler<AsyncResult<JsonObject>> resultHandler);

  void runSchedule(String clientId, JsonArray scope, long scheduleId, JsonObject jobProperties, String username, Handler<AsyncResult<JsonObject>> resultHandler);

  void killSchedule(String clientId, JsonArray scope, String jobId, String username, Handler<AsyncResult<JsonObject>> resultHandler);

  void getScheduleJobs(String clientId, JsonArray scope, long scheduleId, String status, int offset, int length, String username, Handler<AsyncResult<JsonObject>> resultHandler);
}
