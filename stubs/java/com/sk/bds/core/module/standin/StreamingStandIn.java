/*
 * Draws workflow and job ids from one counter, so the first workflow created gets 1 and its job
 * gets 2. submitJob marks the first job found for the workflowId RUNNING, and killJob marks a job
 * KILLED. getJobList compares ids as text, so 3 and "3" match. Results are copies or new objects,
 * so callers cannot change the stored state.
 */
package com.sk.bds.core.module.standin;

import com.sk.bds.core.module.streaming.service.StreamingService;

import io.vertx.core.AsyncResult;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Stand-in for the streaming module (a streaming engine): it keeps the streaming workflows, made
 * from the config ConfConverter gives, in memory, each with its one job, READY until submitted.
 */
public class StreamingStandIn implements StreamingService {

  private final AtomicInteger ids = new AtomicInteger();
  private final Map<Integer, JsonObject> workflows = new ConcurrentHashMap<>();
  private final Map<Integer, JsonObject> jobs = new ConcurrentHashMap<>();

  @Override
  public void createWorkflow(String clientId, JsonArray scope, JsonObject config, Handler<AsyncResult<JsonObject>> resultHandler) {
    int id = ids.incrementAndGet();
    workflows.put(id, config.copy().put("flowId", id));
    int jobId = ids.incrementAndGet();
    jobs.put(jobId, new JsonObject().put("jobId", jobId).put("workflowId", id).put("status", "READY"));
    resultHandler.handle(Future.succeededFuture(new JsonObject().put("workflowId", id)));
  }

  @Override
  public void submitJob(String clientId, JsonArray scope, JsonObject params, Handler<AsyncResult<JsonObject>> resultHandler) {
    Integer workflowId = params.getInteger("workflowId");
    JsonObject job = jobs.values().stream().filter(j -> j.getInteger("workflowId").equals(workflowId)).findFirst().orElse(null);
    if (job == null) {
      resultHandler.handle(Future.failedFuture("no streaming workflow " + workflowId));
      return;
    }
    job.put("status", "RUNNING");
    resultHandler.handle(Future.succeededFuture(new JsonObject().put("jobId", job.getInteger("jobId"))));
  }

  @Override
  public void getWorkflow(String clientId, JsonArray scope, int workflowId, Handler<AsyncResult<JsonObject>> resultHandler) {
    JsonObject workflow = workflows.get(workflowId);
    if (workflow == null) {
      resultHandler.handle(Future.failedFuture("no streaming workflow " + workflowId));
    } else {
      resultHandler.handle(Future.succeededFuture(workflow.copy()));
    }
  }

  @Override
  public void getWorkflowList(String clientId, JsonArray scope, Handler<AsyncResult<JsonArray>> resultHandler) {
    resultHandler.handle(Future.succeededFuture(new JsonArray(workflows.values().stream()
        .map(JsonObject::copy).collect(Collectors.toList()))));
  }

  /**
   * The jobs of params.workflowId (a number or its text), or all jobs without it.
   */
  @Override
  public void getJobList(String clientId, JsonArray scope, JsonObject params, Handler<AsyncResult<JsonArray>> resultHandler) {
    Object workflowId = params.getValue("workflowId");
    resultHandler.handle(Future.succeededFuture(new JsonArray(jobs.values().stream()
        .filter(j -> workflowId == null || String.valueOf(workflowId).equals(String.valueOf(j.getInteger("workflowId"))))
        .map(JsonObject::copy).collect(Collectors.toList()))));
  }

  @Override
  public void killJob(String clientId, JsonArray scope, int jobId, Handler<AsyncResult<JsonObject>> resultHandler) {
    JsonObject job = jobs.get(jobId);
    if (job == null) {
      resultHandler.handle(Future.failedFuture("no streaming job " + jobId));
      return;
    }
    job.put("status", "KILLED");
    resultHandler.handle(Future.succeededFuture(job.copy()));
  }
}
