/*
 * Keeps workflows and schedules in concurrent maps, keyed by ids from one shared counter, and
 * keeps jobs keyed by generated ids ending in W or C. run parses the workflow XML into action
 * events and queues them between a RUNNING and a SUCCEEDED status event. It answers with the job
 * id, then play publishes one queued event per STEP_MILLIS timer on the event bus, copying each
 * workflow status into the job. control sets the status directly: KILLED drops the queue,
 * SUSPENDED stops the next timer, and RUNNING restarts the chain. Answers carry statusCode and
 * data, and getWorkflowByAppName without a match succeeds with a null result.
 */
package com.sk.bds.core.module.standin;

import com.sk.bds.core.module.batch.core.service.ScheduleService;
import com.sk.bds.core.module.batch.core.service.WorkflowService;

import io.vertx.core.AsyncResult;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the batch module (Oozie workflows and coordinators on a Hadoop cluster). It keeps
 * workflows, schedules and jobs in memory, and plays a job from its workflow XML as Oozie would:
 * "batch.status.workflow" RUNNING, one "batch.status.action" per action with "T:" and its ok
 * target, then SUCCEEDED; kill, suspend and resume send KILLED, SUSPENDED and RUNNING.
 */
public class BatchStandIn implements WorkflowService, ScheduleService {

  static final long STEP_MILLIS = 300;

  private final Vertx vertx;
  // Job ids carry the start time, as Oozie's do, so that they differ from those of earlier starts.
  private final String started = new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date());
  private final AtomicLong ids = new AtomicLong();
  private final Map<Long, JsonObject> workflows = new ConcurrentHashMap<>();
  private final Map<Long, JsonObject> schedules = new ConcurrentHashMap<>();
  private final Map<String, JsonObject> jobs = new ConcurrentHashMap<>();
  // Events of a job not yet sent; a suspended job keeps them until it is resumed.
  private final Map<String, List<JsonObject>> pending = new ConcurrentHashMap<>();

  public BatchStandIn(Vertx vertx) {
    this.vertx = vertx;
  }

  private static void answer(Handler<AsyncResult<JsonObject>> handler, int statusCode, JsonObject data) {
    handler.handle(Future.succeededFuture(new JsonObject().put("statusCode", statusCode).put("data", data)));
  }

  private static JsonObject map(JsonObject map) {
    return new JsonObject().put("map", map);
  }

  @Override
  public void createWorkflow(String clientId, JsonObject body, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    long id = ids.incrementAndGet();
    workflows.put(id, body.copy().put("id", id));
    answer(resultHandler, 201, map(new JsonObject().put("id", id).put("name", body.getString("name"))));
  }

  @Override
  public void updateWorkflow(String clientId, JsonArray scope, long workflowId, JsonObject body, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    if (!workflows.containsKey(workflowId)) {
      resultHandler.handle(Future.failedFuture("no workflow " + workflowId));
      return;
    }
    workflows.put(workflowId, body.copy().put("id", workflowId));
    answer(resultHandler, 200, map(new JsonObject().put("id", workflowId)));
  }

  @Override
  public void getWorkflowByAppName(String clientId, JsonArray scope, String appName, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    JsonObject workflow = workflows.values().stream()
        .filter(w -> appName.equals(w.getString("appName"))).findFirst().orElse(null);
    if (workflow == null) {
      resultHandler.handle(Future.succeededFuture());
    } else {
      answer(resultHandler, 200, map(new JsonObject().put("id", workflow.getLong("id"))));
    }
  }

  @Override
  public void runWorkflow(String clientId, JsonArray scope, long workflowId, JsonObject jobProperties, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    run(workflowId, workflows.get(workflowId), "W", resultHandler);
  }

  @Override
  public void createSchedule(String clientId, JsonObject body, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    long id = ids.incrementAndGet();
    schedules.put(id, body.copy().put("id", id));
    answer(resultHandler, 201, map(new JsonObject().put("id", id)));
  }

  @Override
  public void runSchedule(String clientId, JsonArray scope, long scheduleId, JsonObject jobProperties, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    JsonObject schedule = schedules.get(scheduleId);
    JsonObject workflow = schedule == null ? null
        : workflows.get(Long.valueOf(schedule.getJsonObject("workflow").getString("id")));
    run(scheduleId, workflow == null ? null : workflow.copy().put("appName", schedule.getJsonObject("workflow").getString("appName")), "C", resultHandler);
  }

  /**
   * Answers with the new job's id, then plays the workflow's XML as its events.
   */
  private void run(long ownerId, JsonObject workflow, String kind, Handler<AsyncResult<JsonObject>> resultHandler) {
    if (workflow == null) {
      resultHandler.handle(Future.failedFuture("no workflow or schedule " + ownerId));
      return;
    }
    List<JsonObject> events;
    try {
      events = actionEvents(workflow.getString("xml"));
    } catch (Exception e) {
      resultHandler.handle(Future.failedFuture(e));
      return;
    }
    String jobId = String.format("%07d-%s-standin-%s", ids.incrementAndGet(), started, kind);
    jobs.put(jobId, new JsonObject().put("id", jobId).put("ownerId", ownerId)
        .put("appName", "#" + ownerId + "#" + workflow.getString("appName")).put("status", "PREP"));
    events.forEach(event -> event.getJsonObject("body").put("jobId", jobId));
    events.add(0, statusEvent(jobId, "RUNNING"));
    events.add(statusEvent(jobId, "SUCCEEDED"));
    pending.put(jobId, events);
    answer(resultHandler, 201, map(new JsonObject().put("id", jobId)));
    play(jobId);
  }

  /**
   * One "batch.status.action" event per action of the workflow-app, in document order.
   */
  private static List<JsonObject> actionEvents(String xml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    NodeList actions = factory.newDocumentBuilder()
        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
        .getDocumentElement().getChildNodes();
    List<JsonObject> events = new ArrayList<>();
    for (int i = 0; i < actions.getLength(); i++) {
      Node node = actions.item(i);
      if (node instanceof Element && "action".equals(node.getLocalName())) {
        Element ok = (Element) ((Element) node).getElementsByTagNameNS("*", "ok").item(0);
        events.add(new JsonObject().put("address", "batch.status.action").put("body",
            new JsonObject().put("nodeName", ((Element) node).getAttribute("name"))
                .put("status", "T:" + (ok == null ? "" : ok.getAttribute("to")))));
      }
    }
    return events;
  }

  private static JsonObject statusEvent(String jobId, String status) {
    return new JsonObject().put("address", "batch.status.workflow")
        .put("body", new JsonObject().put("jobId", jobId).put("status", status));
  }

  /**
   * Sends the job's next pending event after a step, unless the job was suspended or killed.
   */
  private void play(String jobId) {
    vertx.setTimer(STEP_MILLIS, timer -> {
      List<JsonObject> events = pending.get(jobId);
      JsonObject job = jobs.get(jobId);
      if (events == null || events.isEmpty() || "SUSPENDED".equals(job.getString("status"))) {
        return;
      }
      send(job, events.remove(0));
      if (events.isEmpty()) {
        pending.remove(jobId);
      } else {
        play(jobId);
      }
    });
  }

  private void send(JsonObject job, JsonObject event) {
    if ("batch.status.workflow".equals(event.getString("address"))) {
      job.put("status", event.getJsonObject("body").getString("status"));
    }
    vertx.eventBus().publish(event.getString("address"), event.getJsonObject("body"));
  }

  /**
   * Sets the job's status, sends it as a "batch.status.workflow" event and answers with the job.
   */
  private void control(String jobId, String status, Handler<AsyncResult<JsonObject>> resultHandler) {
    JsonObject job = jobs.get(jobId);
    if (job == null) {
      resultHandler.handle(Future.failedFuture("no job " + jobId));
      return;
    }
    if ("KILLED".equals(status)) {
      pending.remove(jobId);
    }
    send(job, statusEvent(jobId, status));
    answer(resultHandler, 200, map(job.copy()));
    if ("RUNNING".equals(status)) {
      play(jobId);
    }
  }

  @Override
  public void killWorkflow(String clientId, JsonArray scope, String jobId, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    control(jobId, "KILLED", resultHandler);
  }

  @Override
  public void suspendWorkflow(String clientId, JsonArray scope, String jobId, JsonObject params, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    control(jobId, "SUSPENDED", resultHandler);
  }

  @Override
  public void resumeWorkflow(String clientId, JsonArray scope, String jobId, JsonObject params, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    control(jobId, "RUNNING", resultHandler);
  }

  @Override
  public void killSchedule(String clientId, JsonArray scope, String jobId, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    control(jobId, "KILLED", resultHandler);
  }

  /**
   * The jobs of one owner (workflow or schedule), or of all when ownerId is Long.MIN_VALUE.
   */
  private JsonArray jobsOf(long ownerId, String kind) {
    return new JsonArray(jobs.values().stream()
        .filter(j -> j.getString("id").endsWith(kind) && (ownerId == Long.MIN_VALUE || j.getLong("ownerId") == ownerId))
        .map(JsonObject::copy).collect(Collectors.toList()));
  }

  @Override
  public void getWorkflowJobs(String clientId, JsonArray scope, long workflowId, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    JsonArray list = new JsonArray();
    jobsOf(workflowId, "W").forEach(j -> list.add(new JsonObject().put("workflowJob", j)));
    answer(resultHandler, 200, new JsonObject().put("jobs", list));
  }

  @Override
  public void getWorkflowJob(String clientId, JsonArray scope, String jobId, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    JsonObject job = jobs.get(jobId);
    answer(resultHandler, job == null ? 404 : 200, new JsonObject().put("workflowJob", job == null ? null : job.copy()));
  }

  @Override
  public void getScheduleJobs(String clientId, JsonArray scope, long scheduleId, String status, int offset, int length, String username, Handler<AsyncResult<JsonObject>> resultHandler) {
    answer(resultHandler, 200, map(new JsonObject().put("jobs", jobsOf(scheduleId, "C"))));
  }
}
