/*
 * Exercises the whole module end to end. The class setup deploys StandInVerticle with
 * conf/globalworkflow.json plus a fixed HTTP port, and every test talks to it over plain
 * HttpURLConnection or the event bus. All tests share one deployment, so each test creates its own
 * workflow with fresh UUIDs and asserts only on the ids it got back. The helpers build on each
 * other: call sends a request and checks the body's statusCode against the HTTP code, ok demands
 * 200, await polls until a condition holds, and run starts a workflow and waits for its batch job
 * to succeed.
 */
package com.sk.bds.core.module.globalworkflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.standin.StandInVerticle;

import io.vertx.core.DeploymentOptions;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.DeliveryOptions;
import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.unit.TestContext;
import io.vertx.ext.unit.junit.VertxUnitRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The module as its start joins it (GlobalWorkflowVerticle, deployed by the stand-ins' start)
 * against the local MariaDB, through its HTTP routes and the event bus.
 */
@RunWith(VertxUnitRunner.class)
public class GlobalWorkflowModuleTest {

  /**
   * The port is fixed so that the config written in deploy and the URLs built in call agree;
   * deployment fails if another process already holds it.
   */
  private static final int PORT = 18081;
  /**
   * Sent as the SKCC-Client-ID header by default and stored as creator, so requests made under
   * another client id, e.g. "bob", are refused with 403.
   */
  private static final String OWNER = "alice";
  /**
   * Shared by all tests; the event-bus tests also send through it directly.
   */
  private static Vertx vertx;

  @BeforeClass
  public static void deploy(TestContext context) throws IOException {
    vertx = Vertx.vertx();
    // The config is read relative to the working directory, so tests must run from the project
    // root; put overrides whatever http.port the file holds.
    JsonObject config = new JsonObject(new String(Files.readAllBytes(Paths.get("conf/globalworkflow.json")), StandardCharsets.UTF_8))
        .put("http.port", PORT);
    // asyncAssertSuccess makes the runner wait until deployment completes before any test runs,
    // and fails the class if it does not.
    vertx.deployVerticle(StandInVerticle.class.getName(), new DeploymentOptions().setConfig(config), context.asyncAssertSuccess());
  }

  @AfterClass
  public static void close(TestContext context) {
    // Runs once after all tests; closing undeploys everything, including the HTTP server.
    vertx.close(context.asyncAssertSuccess());
  }

  /**
   * The client id goes in a header on every request, and a body is written as JSON text only when
   * it is non-null.
   */
  private static JsonObject call(String method, String path, String clientId, Object body) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + PORT + path).openConnection();
    connection.setRequestMethod(method);
    // The ten-second read limit keeps a hung handler from blocking the run forever.
    connection.setReadTimeout(10000);
    connection.setRequestProperty("SKCC-Client-ID", clientId);
    if (body != null) {
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json");
      connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
    }
    // Codes of 400 and above are read from the error stream, because getInputStream throws for
    // them.
    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
    try (Scanner scanner = new Scanner(in, "UTF-8")) {
      // The \A delimiter makes next return the whole body as one token, so an empty or non-JSON
      // body fails the test.
      JsonObject answer = new JsonObject(scanner.useDelimiter("\\A").next());
      // When the body carries statusCode, it must equal the HTTP status, e.g. a 404 response whose
      // body says 404; bodies without statusCode skip this check.
      if (answer.containsKey("statusCode")) {
        assertEquals(connection.getResponseCode(), (int) answer.getInteger("statusCode"));
      }
      return answer;
    }
  }

  private static JsonObject call(String method, String path, Object body) throws IOException {
    return call(method, path, OWNER, body);
  }

  /**
   * Fails with the whole encoded answer as its message unless statusCode is 200; an answer without
   * statusCode throws NullPointerException when the null is unboxed.
   */
  private static JsonObject ok(String method, String path, Object body) throws IOException {
    JsonObject answer = call(method, path, body);
    assertEquals(answer.encode(), 200, (int) answer.getInteger("statusCode"));
    return answer;
  }

  /**
   * Asks again until the answer's data meets the condition.
   */
  private static JsonObject await(String path, Predicate<JsonObject> condition) throws Exception {
    // Polls up to 100 times at 100 ms intervals, roughly ten seconds plus request time, and
    // returns the first answer that passes. On timeout, the last answer goes into the
    // AssertionError. The condition sees the whole answer, so conditions dig into data themselves.
    JsonObject answer = null;
    for (int i = 0; i < 100; i++) {
      answer = call("GET", path, null);
      if (condition.test(answer)) {
        return answer;
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no answer met the condition: " + answer);
  }

  /**
   * A workflow of a batch component (shell -> ssh), linked to a streaming component.
   */
  private static JsonObject workflow(String name) {
    // Fresh random UUIDs on every call keep the components of different tests apart in the shared
    // deployment; the node ids are derived from the batch UUID.
    String batch = UUID.randomUUID().toString();
    String streaming = UUID.randomUUID().toString();
    // The shell props hold every list key, empty, next to shellCmd, the same shape the XML builder
    // test uses for a shell node.
    JsonObject shell = new JsonObject().put("uuid", "shell-" + batch).put("name", "shellnode").put("type", "shell")
        .put("link", new JsonArray().add("ssh-" + batch)).put("props", new JsonObject().put("shellCmd", "echo hi")
            .put("prepare", new JsonObject().put("delete", new JsonArray()).put("mkdir", new JsonArray()))
            .put("file", new JsonArray()).put("archive", new JsonArray()).put("envVar", new JsonArray()).put("argument", new JsonArray()));
    JsonObject ssh = new JsonObject().put("uuid", "ssh-" + batch).put("name", "sshnode").put("type", "ssh").put("link", new JsonArray())
        .put("props", new JsonObject().put("host", "h").put("command", "ls").put("argument", new JsonArray()));
    // Tests that index components rely on this order: index 0 is the batch, whose schedule is
    // disabled and which links to the streaming component at index 1. That link is why running the
    // batch later starts the streaming job.
    JsonArray components = new JsonArray()
        .add(new JsonObject().put("uuid", batch).put("type", "batch").put("link", new JsonArray().add(streaming))
            .put("props", new JsonObject().put("workflow", new JsonObject().put("name", name + "-batch"))
                .put("schedule", new JsonObject().put("enable", false)))
            .put("nodes", new JsonArray().add(shell).add(ssh)))
        .add(new JsonObject().put("uuid", streaming).put("type", "streaming").put("link", new JsonArray())
            .put("props", new JsonObject().put("name", name + "-streaming")));
    return new JsonObject().put("creator", OWNER).put("name", name).put("description", "test")
        .put("workflowDefinition", new JsonObject().put("components", components));
  }

  /**
   * Posts the workflow wrapped under "workflow" and returns the numeric id found at data.id.
   */
  private static int addWorkflow(JsonObject workflow) throws IOException {
    return ok("POST", "/workflow", new JsonObject().put("workflow", workflow)).getJsonObject("data").getInteger("id");
  }

  /**
   * Because ok requires 200, an unknown or deleted workflow fails here rather than giving an empty
   * array.
   */
  private static JsonArray jobs(int workflowId) throws IOException {
    return ok("GET", "/job?workflowId=" + workflowId, null).getJsonArray("data");
  }

  /**
   * Picks the first job whose componentType matches; get throws NoSuchElementException when none
   * does, e.g. after that job was deleted.
   */
  private static JsonObject job(int workflowId, String componentType) throws IOException {
    return jobs(workflowId).stream().map(o -> (JsonObject) o)
        .filter(j -> componentType.equals(j.getString("componentType"))).findFirst().get();
  }

  /**
   * Compares data.status exactly, so case matters: "running" and "RUNNING" differ.
   */
  private static Predicate<JsonObject> status(String status) {
    return answer -> status.equals(answer.getJsonObject("data").getString("status"));
  }

  /**
   * Runs the workflow and waits until its batch job has succeeded.
   */
  private static JsonObject run(int workflowId) throws Exception {
    // Sends the workflow id as a string inside the workflows array, then looks up the batch job's
    // row id and polls that job until it reads SUCCEEDED.
    ok("POST", "/job", new JsonObject().put("workflows", new JsonArray().add(new JsonObject().put("id", String.valueOf(workflowId)))));
    return await("/job/" + job(workflowId, "batch").getInteger("id"), status("SUCCEEDED")).getJsonObject("data");
  }

  /**
   * Adding a workflow alone creates one job per component, 2 for the batch and streaming pair, and
   * none of them runs yet.
   */
  @Test
  public void postWorkflowStoresItsComponentsAsStoppedJobs() throws Exception {
    int id = addWorkflow(workflow("post"));
    JsonArray jobs = jobs(id);
    assertEquals(2, jobs.size());
    jobs.forEach(j -> assertEquals("stop", ((JsonObject) j).getString("status")));
  }

  @Test
  public void getWorkflowListAndWorkflow() throws Exception {
    int id = addWorkflow(workflow("get"));
    // == between the boxed id and the int unboxes, so it compares values, not references.
    assertTrue(ok("GET", "/workflow", null).getJsonArray("data").stream()
        .anyMatch(w -> ((JsonObject) w).getInteger("id") == id));
    JsonObject data = ok("GET", "/workflow/" + id, null).getJsonObject("data");
    assertEquals("get", data.getString("name"));
    assertEquals(2, data.getJsonObject("workflowDefinition").getJsonArray("components").size());
  }

  @Test
  public void putWorkflowUpdatesItsMeta() throws Exception {
    JsonObject workflow = workflow("put");
    JsonArray components = workflow.getJsonObject("workflowDefinition").getJsonArray("components");
    // Moves the batch component to the end, so the list becomes [streaming, batch] and index 1 now
    // points at the batch, the only component with nodes.
    components.add(components.remove(0));
    int id = addWorkflow(workflow);
    // The JsonObject is changed in place after the POST, so the following PUT body carries the
    // renamed shell node.
    components.getJsonObject(1).getJsonArray("nodes").getJsonObject(0).put("name", "renamednode");
    ok("PUT", "/workflow/" + id, new JsonObject().put("workflow", workflow.put("name", "renamed")));
    assertEquals("renamed", ok("GET", "/workflow/" + id, null).getJsonObject("data").getString("name"));
    // A node that cannot be built fails the update, and the metadata stays.
    components.getJsonObject(1).getJsonArray("nodes").getJsonObject(0).put("type", "nosuch");
    // The name "broken" travels with the bad node, and the GET that follows must still show
    // "renamed".
    assertEquals(500, (int) call("PUT", "/workflow/" + id, new JsonObject().put("workflow", workflow.put("name", "broken")))
        .getInteger("statusCode"));
    assertEquals("renamed", ok("GET", "/workflow/" + id, null).getJsonObject("data").getString("name"));
  }

  @Test
  public void rdbmsBatchRunsAsBatchBesideACollector() throws Exception {
    JsonObject workflow = workflow("rdbms");
    JsonArray components = workflow.getJsonObject("workflowDefinition").getJsonArray("components");
    // Index 0, the batch with nodes, becomes RDBMSBatch; index 1 becomes collector.
    components.getJsonObject(0).put("type", "RDBMSBatch");
    components.getJsonObject(1).put("type", "collector");
    int id = addWorkflow(workflow);
    assertEquals(0, (int) job(id, "collector").getInteger("componentId"));
    assertEquals("workflow", job(id, "RDBMSBatch").getString("componentSubType"));
    ok("POST", "/job", new JsonObject().put("workflows", new JsonArray().add(new JsonObject().put("id", String.valueOf(id)))));
    // The RDBMSBatch job is polled to SUCCEEDED just like a batch job.
    await("/job/" + job(id, "RDBMSBatch").getInteger("id"), status("SUCCEEDED"));
    // Filtering by componentType together with includeDetail narrows the list to the single
    // RDBMSBatch job.
    assertEquals(1, ok("GET", "/job?workflowId=" + id + "&componentType=RDBMSBatch&includeDetail=true", null).getJsonArray("data").size());
    // Fetching the collector job by id answers 400, while batch-like jobs answer normally.
    assertEquals(400, (int) call("GET", "/job/" + job(id, "collector").getInteger("id"), null).getInteger("statusCode"));
  }

  @Test
  public void deleteWorkflowTakesItsJobsAlong() throws Exception {
    int id = addWorkflow(workflow("delete"));
    ok("DELETE", "/workflow/" + id, null);
    // After the delete, both the workflow and its job list answer 404, not an empty result.
    assertEquals(404, (int) call("GET", "/workflow/" + id, null).getInteger("statusCode"));
    assertEquals(404, (int) call("GET", "/job?workflowId=" + id, null).getInteger("statusCode"));
  }

  @Test
  public void putWorkflowStatusSetsAllItsJobs() throws Exception {
    int id = addWorkflow(workflow("status"));
    // One status PUT on the workflow rewrites the status of every job, storing an arbitrary value
    // such as "held" as given.
    ok("PUT", "/workflow/" + id + "/status", new JsonObject().put("status", "held"));
    jobs(id).forEach(j -> assertEquals("held", ((JsonObject) j).getString("status")));
  }

  @Test
  public void postJobRunsTheBatchAndThenItsLinkedStreaming() throws Exception {
    int id = addWorkflow(workflow("run"));
    JsonObject batch = run(id);
    // run returns the batch job's data, whose componentJobId must equal the workflow job id in its
    // detail; this ties the job row to the run it started.
    assertEquals(batch.getString("componentJobId"), batch.getJsonObject("detail").getJsonObject("workflowJob").getString("id"));
    // The streaming job starts only through the batch's link, after the batch succeeds. Its own
    // status is lowercase "running", while detail.status reads "RUNNING".
    JsonObject streaming = await("/job/" + job(id, "streaming").getInteger("id"), status("running")).getJsonObject("data");
    assertEquals("RUNNING", streaming.getJsonObject("detail").getString("status"));
  }

  @Test
  public void getWorkflowLogShowsTheRunsProgress() throws Exception {
    int id = addWorkflow(workflow("log"));
    run(id);
    // Log lines take the form GWF[id] - Hadoop batch[name] ..., with one line for the node's
    // result and one for the whole batch.
    String stdout = ok("GET", "/workflow/" + id + "/log", null).getJsonObject("data").getString("stdout");
    assertTrue(stdout, stdout.contains("GWF[" + id + "] - Hadoop batch[log-batch] node[shellnode] is succeeded."));
    assertTrue(stdout, stdout.contains("GWF[" + id + "] - Hadoop batch[log-batch] is succeeded."));
  }

  @Test
  public void getJobListFiltersAndAddsDetail() throws Exception {
    int id = addWorkflow(workflow("list"));
    // Filtering by componentType leaves exactly the one batch job of this workflow, 1 of its 2
    // jobs.
    JsonArray batchOnly = ok("GET", "/job?workflowId=" + id + "&componentType=batch", null).getJsonArray("data");
    assertEquals(1, batchOnly.size());
    assertEquals(id, (int) batchOnly.getJsonObject(0).getInteger("workflowId"));
    run(id);
    // Adding detail must not change which job comes back; the id stays the same as in the plain
    // list.
    JsonArray batchDetailed = ok("GET", "/job?workflowId=" + id + "&componentType=batch&includeDetail=true", null).getJsonArray("data");
    assertEquals(batchOnly.getJsonObject(0).getInteger("id"), batchDetailed.getJsonObject(0).getInteger("id"));
    // All jobs, also those of earlier starts that the stand-ins no longer know.
    JsonArray detailed = ok("GET", "/job?includeDetail=true", null).getJsonArray("data");
    // The global list holds jobs of other tests too, so this test's batch is picked out by
    // workflowId and type; == unboxes and compares values.
    JsonObject batch = detailed.stream().map(o -> (JsonObject) o).filter(j -> j.getInteger("workflowId") == id
        && "batch".equals(j.getString("componentType"))).findFirst().get();
    assertEquals("SUCCEEDED", batch.getJsonObject("detail").getJsonObject("workflowJob").getString("status"));
  }

  @Test
  public void putJobsStopsSuspendsAndResumes() throws Exception {
    int id = addWorkflow(workflow("control"));
    int batch = job(id, "batch").getInteger("id");
    // Starts the run without waiting, so the suspend can reach the batch while it is still going.
    ok("POST", "/job", new JsonObject().put("workflows", new JsonArray().add(new JsonObject().put("id", String.valueOf(id)))));
    ok("PUT", "/job", new JsonObject().put("jobs", new JsonArray().add(new JsonObject().put("id", batch).put("status", "suspend"))));
    await("/job/" + batch, status("SUSPENDED"));
    // Waits a second and checks again, to show that a suspended job does not move on to SUCCEEDED
    // by itself.
    Thread.sleep(1000);
    assertEquals("SUSPENDED", ok("GET", "/job/" + batch, null).getJsonObject("data").getString("status"));
    ok("PUT", "/job", new JsonObject().put("jobs", new JsonArray().add(new JsonObject().put("id", batch).put("status", "resume"))));
    await("/job/" + batch, status("SUCCEEDED"));
    int streaming = job(id, "streaming").getInteger("id");
    await("/job/" + streaming, status("running"));
    // A running streaming job refuses suspend and start with 400. Only stop is accepted, and it
    // ends with job status stop and detail status KILLED.
    for (String status : Arrays.asList("suspend", "start")) {
      assertEquals(400, (int) call("PUT", "/job", new JsonObject().put("jobs", new JsonArray()
          .add(new JsonObject().put("id", streaming).put("status", status)))).getInteger("statusCode"));
    }
    ok("PUT", "/job", new JsonObject().put("jobs", new JsonArray().add(new JsonObject().put("id", streaming).put("status", "stop"))));
    JsonObject stopped = await("/job/" + streaming, status("stop"));
    assertEquals("KILLED", stopped.getJsonObject("data").getJsonObject("detail").getString("status"));
  }

  @Test
  public void putJobAndPutJobStatusSetTheStatus() throws Exception {
    int id = addWorkflow(workflow("job"));
    int job = job(id, "batch").getInteger("id");
    // Two routes set a status: PUT /job/:id with a job object, and PUT /job/:id/status with a bare
    // status. Each value is read back through the list.
    ok("PUT", "/job/" + job, new JsonObject().put("job", new JsonObject().put("status", "first")));
    assertEquals("first", job(id, "batch").getString("status"));
    ok("PUT", "/job/" + job + "/status", new JsonObject().put("status", "second"));
    assertEquals("second", job(id, "batch").getString("status"));
  }

  @Test
  public void deleteJobRemovesIt() throws Exception {
    int id = addWorkflow(workflow("deletejob"));
    ok("DELETE", "/job/" + job(id, "batch").getInteger("id"), null);
    // Deleting the batch job leaves only the streaming one, 2 - 1 = 1.
    assertEquals(1, jobs(id).size());
  }

  @Test
  public void postJobPartialStartsOneComponent() throws Exception {
    JsonObject workflow = workflow("partial");
    int id = addWorkflow(workflow);
    // Index 1 is the streaming component, and its uuid selects it for the partial start.
    String streamingUuid = workflow.getJsonObject("workflowDefinition").getJsonArray("components").getJsonObject(1).getString("uuid");
    JsonObject component = ok("POST", "/job/partial", new JsonObject().put("id", String.valueOf(id)).put("uuid", streamingUuid))
        .getJsonObject("data").getJsonObject("component");
    assertEquals("streaming", component.getString("componentType"));
    // Only the chosen component runs; the batch job stays stop.
    assertEquals("running", job(id, "streaming").getString("status"));
    assertEquals("stop", job(id, "batch").getString("status"));
  }

  @Test
  public void getJobLogAndComponentSpecAnswer() throws Exception {
    int id = addWorkflow(workflow("joblog"));
    String stdout = ok("GET", "/job/" + run(id).getInteger("id") + "/log", null).getJsonObject("data").getString("stdout");
    assertTrue(stdout, stdout.contains("GWF[" + id + "] - Hadoop batch[joblog-batch] is succeeded."));
    // Every line must name this workflow, so the job log holds no lines from other workflows.
    Arrays.stream(stdout.split("\n")).forEach(line -> assertTrue(line, line.contains("GWF[" + id + "]")));
    // An unknown job id answers 404 for its log.
    assertEquals(404, (int) call("GET", "/job/2147483000/log", null).getInteger("statusCode"));
    // The spec is fetched with call, not ok, and checked only on its top-level keys: a components
    // list and a batch entry that names shell among its nodes.
    JsonObject spec = call("GET", "/components/spec", null);
    assertTrue(spec.getJsonArray("components").contains("batch"));
    assertTrue(spec.getJsonObject("batch").getJsonObject("nodes").containsKey("shell"));
  }

  @Test
  public void errorsAnswerWithCodeAndMessage() throws Exception {
    // A null name fails validation with 400 and the fixed message shown.
    JsonObject nameless = call("POST", "/workflow", new JsonObject().put("workflow", workflow("x").put("name", (String) null)));
    assertEquals(400, (int) nameless.getInteger("statusCode"));
    assertEquals("some parameter is null or wrong", nameless.getString("message"));

    int id = addWorkflow(workflow("owned"));
    // A batch job that never ran has no job on the batch module.
    assertEquals("workflow is invalid.", call("GET", "/job/" + job(id, "batch").getInteger("id"), null).getString("message"));
    // Another client id is refused with 403 on both read and update, and the message names the
    // workflow id.
    JsonObject foreign = call("GET", "/workflow/" + id, "bob", null);
    assertEquals(403, (int) foreign.getInteger("statusCode"));
    assertEquals("not allowed to access workflow:" + id, foreign.getString("message"));
    assertEquals(403, (int) call("PUT", "/workflow/" + id, "bob", new JsonObject().put("workflow", workflow("owned")))
        .getInteger("statusCode"));

    JsonObject unknown = call("GET", "/job/2147483000", null);
    assertEquals(404, (int) unknown.getInteger("statusCode"));
    // Only the message prefix, which ends with the id, is compared.
    assertTrue(unknown.getString("message"), unknown.getString("message").startsWith("Job is not found JobId :2147483000"));
  }

  @Test
  public void eventBusServiceAnswersByActionHeader(TestContext context) throws Exception {
    int id = addWorkflow(workflow("bus"));
    // Event-bus requests pick the operation by the action header and carry clientId, scope and
    // workflowId in the body, with the id as a string.
    vertx.eventBus().<JsonObject>send(GlobalWorkflowService.SERVICE_ADDRESS, new JsonObject().put("clientId", OWNER)
            .put("scope", new JsonArray()).put("workflowId", String.valueOf(id)),
        new DeliveryOptions().addHeader("action", "GetWorkflow"),
        context.asyncAssertSuccess(reply -> context.assertEquals("bus", reply.body().getString("name"))));
    // An unknown action fails the reply with code 500.
    vertx.eventBus().send(GlobalWorkflowService.SERVICE_ADDRESS, new JsonObject(),
        new DeliveryOptions().addHeader("action", "NoSuchAction"),
        context.asyncAssertFailure(e -> context.assertEquals(500, ((ReplyException) e).failureCode())));
  }

  @Test
  public void workflowStatusEventSetsTheComponentJobStatus() throws Exception {
    int id = addWorkflow(workflow("event"));
    JsonObject batch = run(id);
    // A status event on batch.status.workflow for the batch's componentJobId sets that job's
    // status to the event's value, as seen through GET.
    vertx.eventBus().publish("batch.status.workflow",
        new JsonObject().put("jobId", batch.getString("componentJobId")).put("status", "KILLED"));
    await("/job/" + batch.getInteger("id"), status("KILLED"));
  }

  @Test
  public void actionStatusEventIsLoggedForItsNode() throws Exception {
    JsonObject workflow = workflow("action");
    int id = addWorkflow(workflow);
    JsonObject batch = run(id);
    String ssh = workflow.getJsonObject("workflowDefinition").getJsonArray("components").getJsonObject(0)
        .getJsonArray("nodes").getJsonObject(1).getString("uuid");
    // The action event names the node by uuid, yet the log line shows its name, sshnode; status
    // T:kill is logged as "killed".
    vertx.eventBus().publish("batch.status.action",
        new JsonObject().put("jobId", batch.getString("componentJobId")).put("nodeName", ssh).put("status", "T:kill"));
    await("/workflow/" + id + "/log", answer -> answer.getJsonObject("data").getString("stdout")
        .contains("GWF[" + id + "] - Hadoop batch[action-batch] node[sshnode] is killed."));
  }
}
