/*
 * Declares the asynchronous workflow and job operations that the Vert.x service proxy exposes on
 * the event bus. Every method returns nothing and delivers its JsonObject or JsonArray result, or
 * a failure, through the final handler. The proxy handler in this package picks a method by the
 * message's "action" header, which must equal the method name exactly, capitals included. Most
 * methods take a clientId and a scope array; the log, single-job update, status and remove methods
 * omit scope, and UpdateJobStatusByComponent omits clientId as well.
 */
package com.sk.bds.core.module.globalworkflow.service;

import com.sk.bds.core.module.globalworkflow.model.Job;
import com.sk.bds.core.module.globalworkflow.model.Workflow;

import io.vertx.codegen.annotations.ProxyGen;
import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

/**
 * A service interface managing global workflows and jobs.
 */
@ProxyGen
public interface GlobalWorkflowService {

  // Service name and event bus address of this service.
  public static final String SERVICE_NAME = "globalworkflow-service";
  /**
   * Event bus address that a GlobalWorkflowServiceVertxProxyHandler is meant to be registered on
   * through registerHandler.
   */
  public static final String SERVICE_ADDRESS = "service.globalworkflow";
  public static final String SCOPE_CORE_ADMIN = "core:admin";

  //1. workflow
  void AddWorkflow(final String clientId, final JsonArray scope, final Workflow Workflow, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * The only workflow query whose result is a JsonArray rather than a JsonObject.
   */
  void GetWorkflowList(final String clientId, final JsonArray scope, final Handler<AsyncResult<JsonArray>> resultHandler);

  /**
   * The proxy handler reads workflowId from the "workflowId" key of the message body.
   */
  void GetWorkflow(final String clientId, final JsonArray scope, final String workflowId, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * Takes no scope argument, unlike GetWorkflow.
   */
  void GetWorkflowLog(final String clientId, final String workflowId, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * The parameter name Workflow, with a capital W, is also the body key the proxy handler reads;
   * if that key is absent the service receives null.
   */
  void UpdateWorkflow(final String clientId, final JsonArray scope, final String workflowId, final Workflow Workflow, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * Arguments match GetWorkflow: clientId, scope and a workflowId.
   */
  void RemoveWorkflow(final String clientId, final JsonArray scope, final String workflowId, final Handler<AsyncResult<JsonObject>> resultHandler);

  //2. componentSpec
  void GetSpec(final String clientId, final Handler<AsyncResult<JsonObject>> resultHandler);

  //3. Job

  void AddJob(final String clientId, final JsonArray scope, final JsonArray workflows, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * Takes a single workflow object, whereas AddJob takes an array of workflows.
   */
  void AddPartialJob(final String clientId, final JsonArray scope, final JsonObject workflow, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * paramJson is forwarded untouched from the message body, so any filter keys it holds are read
   * only by the implementation.
   */
  void GetJobList(final String clientId, final JsonArray scope, final JsonObject paramJson, final Handler<AsyncResult<JsonArray>> resultHandler);

  /**
   * Takes the same arguments as GetWorkflow, with a job id in place of the workflow id.
   */
  void GetJob(final String clientId, final JsonArray scope, final String jobId, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * Takes no scope argument, unlike GetJob.
   */
  void GetJobLog(final String clientId, final String jobId, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * The proxy handler builds the Job from the lowercase "job" key and passes null when that key is
   * absent.
   */
  void UpdateJob(final String clientId, final String jobId, final Job job, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * Receives the jobs as a raw JsonArray, not as Job objects.
   */
  void UpdateJobs(final String clientId, final JsonArray scope, final JsonArray jobs, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * status travels as a plain string; nothing in the proxy handler checks its value.
   */
  void UpdateJobStatus(final String clientId, final String jobId, final String status, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * Targets jobs through a workflow id instead of a job id, with the status again a plain string.
   */
  void UpdateJobStatusByWorkflowId(final String clientId, final String workflowId, final String status, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * The only method with no clientId; it is keyed by componentJobId alone.
   */
  void UpdateJobStatusByComponent(final String componentJobId, final String status, final Handler<AsyncResult<JsonObject>> resultHandler);

  /**
   * Needs only clientId and jobId; no scope is passed.
   */
  void RemoveJob(final String clientId, final String jobId, final Handler<AsyncResult<JsonObject>> resultHandler);

}
