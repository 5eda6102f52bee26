/*
 * Stores global workflows and their job rows in two JDBC tables, and runs each workflow component
 * on a Hadoop batch, batch schedule or streaming engine reached through service proxies. Each
 * public operation takes a connection from jdbcClient and hands it down a chain of private
 * callbacks. That chain queries, calls the engines through the Request* futures, writes rows,
 * answers resultHandler and closes the connection. The complete* adapters turn engine replies into
 * plain JSON results, and those that check a status code fail on anything outside 2xx. The proxy
 * fields are shared state: the constructor looks them up once, and event-bus consumers rebind or
 * clear them as discovery reports services up or down. The same consumers handle batch status
 * messages: they store the new job status, notify a pipeline server over HTTP, log progress to
 * gwfLogger (whose file GetWorkflowLog and GetJobLog read back) and, on success, start the next
 * linked components.
 */
package com.sk.bds.core.module.globalworkflow.service.impl;
import com.google.common.collect.ImmutableMap;
import com.sk.bds.core.module.batch.core.service.ScheduleService;
import com.sk.bds.core.module.batch.core.service.WorkflowService;
import com.sk.bds.core.module.globalworkflow.model.Job;
import com.sk.bds.core.module.globalworkflow.model.Workflow;
import com.sk.bds.core.module.globalworkflow.model.oozie.OozieXMLBuilder;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowHttpStatus;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowQuery;
import com.sk.bds.core.module.globalworkflow.util.PropertiesUtil;
import com.sk.bds.core.module.streaming.service.StreamingService;
import com.sk.bds.core.module.streaming.util.ConfConverter;

import io.vertx.core.AsyncResult;
import io.vertx.core.CompositeFuture;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.WorkerExecutor;
import io.vertx.core.eventbus.EventBus;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.jdbc.JDBCClient;
import io.vertx.ext.sql.ResultSet;
import io.vertx.ext.sql.SQLConnection;
import io.vertx.ext.sql.UpdateResult;
import io.vertx.ext.web.client.HttpResponse;
import io.vertx.ext.web.client.WebClient;
import io.vertx.servicediscovery.Record;
import io.vertx.servicediscovery.ServiceDiscovery;
import io.vertx.servicediscovery.ServiceReference;
import io.vertx.serviceproxy.ServiceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service implementation that keeps a JDBC client, a service discovery handle and proxies to the
 * batch workflow, batch schedule and streaming services. Each proxy is set or cleared as discovery
 * events arrive, so any of them can be null while its service is reported down.
 *
 * Job service over JDBC. Each reply goes to resultHandler as a succeeded future or as a
 * ServiceException carrying an HTTP-style status (400, 404 or 500). Component details are fetched
 * through the Request* and get* calls and attached to the row under "detail".
 *
 * Starts the components of global workflow definitions on their engines (Hadoop batch, RDBMS
 * batch, streaming) and records each started job with a row written on the connection that was
 * opened for that component.
 *
 * Runs the workflow CRUD, job registration and log reads as chains of Vert.x callbacks. Every step
 * that receives an SQLConnection closes it or hands it to the next step.
 *
 * Vert.x service implementation. Each operation is a chain of callbacks that share one
 * SQLConnection, and each chain is meant to end by closing that connection.
 */
public class GlobalWorkflowServiceImpl implements GlobalWorkflowService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Workflow progress lines go to the logger named "gwfLogger", kept apart from this class's
     * logger.
     */
    private Logger gwfLogger = LoggerFactory.getLogger("gwfLogger");
    /**
     * Module configuration handed to the constructor. Only its jdbc.url, jdbc.driver.class,
     * jdbc.user and jdbc.password values are read, when the JDBC client is built.
     */
    private JsonObject moduleConfig;
    private Vertx vertx;
    /**
     * Worker pool named "Workflow-worker-pool". Vert.x hands back the same shared pool to every
     * caller that asks for this name.
     */
    private WorkerExecutor workerExecutor;
    /**
     * A non-shared client, so this service owns its connection pool. Every operation borrows one
     * connection from it, and the callback chain that borrowed it is responsible for closing it.
     */
    JDBCClient jdbcClient;
    /**
     * Used for the startup lookups and again whenever a discovery announcement names a tracked
     * service, to turn the record into a service reference.
     */
    private ServiceDiscovery discovery;
    /**
     * Proxy to the batch workflow service. It is null until a record is found and becomes null
     * again after a non-UP announcement, so the Request* methods that use it check for null first
     * and fail their future.
     */
    private WorkflowService batchWorkflowService;
    /**
     * Proxy to the batch schedule service. It is bound and cleared in the same way as
     * batchWorkflowService, by the startup lookup and by later announcements.
     */
    private ScheduleService batchScheduleService;
    /**
     * Proxy to the streaming service. It is bound and cleared like the two batch proxies, and each
     * streaming Request* call that checks it fails its future while it is null.
     */
    private StreamingService streamingService;
    /**
     * The one client for the pipeline notifications of every status event; it is closed with the
     * verticle that created it.
     */
    private WebClient webClient;
    /**
     * This user name is passed as the acting user to kill, suspend and resume calls on the batch
     * workflow service.
     */
    String username = "corepuser";
    /**
     * These are the discovery record names that this service tracks. An event for any other name
     * is ignored.
     */
    private final String[] requiredServices = {"batch-workflow-service", "batch-schedule-service", "streaming-service"};

    /**
     * Builds every client at construction. The record lookups and event-bus consumers start last
     * because their callbacks use discovery, jdbcClient and webClient. The lookups finish
     * asynchronously, so a request that arrives right after construction can still find the
     * proxies null.
     */
    public GlobalWorkflowServiceImpl(
        Vertx vertx,
        JsonObject config) {
        this.vertx = vertx;
        moduleConfig = config;
        workerExecutor = vertx.createSharedWorkerExecutor("Workflow-worker-pool");
        // The four jdbc.* values become the url, driver_class, user and password options of the
        // client. A key missing from the configuration passes null for that option.
        jdbcClient = JDBCClient.createNonShared(vertx,
            new JsonObject()
                .put("url", moduleConfig.getString("jdbc.url"))
                .put("driver_class", moduleConfig.getString("jdbc.driver.class"))
                .put("user", moduleConfig.getString("jdbc.user"))
                .put("password", moduleConfig.getString("jdbc.password")));
        discovery = ServiceDiscovery.create(vertx);
        webClient = WebClient.create(vertx);
        // Binds whichever of the three services is already registered. Services that register
        // later are bound by the announce consumer set up on the next line.
        getServiceRecords();
        initEventBus(vertx);
    }

    /**
     * Returns the components linked from the component with the given uuid, each tagged with the given id,
     * or null when the component or its links are missing.
     */
    private JsonArray findNextComponent(
        JsonArray components,
        String jobUuid,
        Integer id) {
        // A linear scan for the component whose uuid equals jobUuid. Every component must carry a
        // uuid, because equals is called on the component's value.
        for (Object o : components) {
            JsonObject component = (JsonObject) o;
            logger.info(component.getString("uuid"));
            if (component.getString("uuid").equals(jobUuid)) {
                logger.info(component.getString("uuid") + "/" + jobUuid);
                logger.info("current component was found");
                // link holds the uuid strings of the components that follow this one in the
                // workflow.
                JsonArray link = component.getJsonArray("link");
                if (link == null) {
                    logger.error("link is null -> " + jobUuid);
                    return null;
                }
                // Each link uuid is resolved against the whole array. A uuid shared by two
                // components therefore adds both, and a link that names no component adds nothing.
                JsonArray componentNexts = new JsonArray();
                for (Object linkObject : link) {
                    String nextUuid = (String) linkObject;
                    logger.info("next uuid is -> " + nextUuid);
                    for (Object oNext : components) {
                        JsonObject componentNext = (JsonObject) oNext;
                        if (componentNext.getString("uuid").equals(nextUuid)) {
                            logger.info("next component was found -> " + componentNext.getString("uuid"));
                            // The id is stored as text in the definition's own component object,
                            // so workflow 12 gives "12". handleJobEvent reads it back as the
                            // workflow id it passes to AddPartialJob.
                            componentNext.put("id", id.toString());
                            componentNexts.add(componentNext);
                        }
                    }
                }
                // An empty link array returns an empty result rather than null, so the caller
                // starts nothing and logs no error.
                return componentNexts;
            }
        }
        logger.error("no component for given jobUuid -> " + jobUuid);
        return null;
    }

    /**
     * Resolves a finished engine job id to the components linked after its component.
     * onFindNextConnection and onFindNextQuery complete the returned future.
     */
    private Future<JsonArray> findNextComponentByJobId(String componentJobId) {
        Future<JsonArray> future = Future.future();
        jdbcClient.getConnection(ar -> onFindNextConnection(future, componentJobId, ar));
        logger.info("returnning future");
        return future;
    }

    /**
     * Loads the stored definition of workflow.id and completes with it, with the caller's workflow
     * object attached under "workflow". AddJob, AddPartialJob and the action handler all start
     * from this lookup.
     */
    private Future<JsonObject> GetWorkflowDefinition(JsonObject workflow) {
        Future<JsonObject> future = Future.future();
        // A missing id fails the future synchronously inside orElseGet. The failed() check below
        // then returns the future before any connection is requested.
        String workflowId = Optional.ofNullable(workflow.getString("id")).orElseGet(() -> {
            future.fail("wrong parameters");
            return "";
        });
        if (future.failed()) {
            return future;
        }
        // onWorkflowDefinitionQuery closes this connection once the definition has been read,
        // whatever the outcome of the query.
        jdbcClient.getConnection(ar -> onWorkflowDefinitionConnection(future, workflowId, workflow, ar));
        return future;
    }

    /**
     * Creates a batch workflow on the engine from one definition component. The component is
     * rendered to XML, and the request body is its props.workflow object with appName set to the
     * component uuid and the XML added.
     */
    private Future<JsonObject> RequestToHadoopBatchAddWorkflow(
        String clientId,
        JsonObject component) {
        Future<JsonObject> future = Future.future();
        String xml = null;
        try {
            // XML rendering happens first. Any exception it throws fails the future with the
            // exception message, and no request is sent.
            xml = OozieXMLBuilder.FromJsonToXML(component);
        } catch (Exception e) {
            e.printStackTrace();
            future.fail(e.getMessage());
            return future;
        }
        // A missing uuid fails the future inside orElseGet. The failed() check below then returns
        // before the body is built.
        String uuid = Optional.ofNullable(component.getString("uuid")).orElseGet(() -> {
            future.fail("uuid need");
            return "";
        });
        if (future.failed()) {
            return future;
        }
        // props and props.workflow must both exist. requestBody is that nested object itself, so
        // appName and xml are also written into the component that later steps read.
        JsonObject requestBody = component.getJsonObject("props").getJsonObject("workflow");
        requestBody.put("appName", uuid).put("xml", xml);
        // The proxy is checked only after the body is prepared, so a request refused here has
        // already changed the component's props.workflow.
        if (batchWorkflowService == null) {
            logger.warn("Hadoop batch workflow service is unavailable.");
            future.fail(new NullPointerException("Hadoop batch workflow service is unavailable."));
            return future;
        }
        // completeToHadoopBatchAddWorkflow accepts only 2xx replies. It completes with data.map
        // plus the component, and later steps read the new engine id and name from that result.
        batchWorkflowService.createWorkflow(clientId, requestBody, username,
            ar -> completeToHadoopBatchAddWorkflow(future, component, ar));
        return future;
    }

    /**
     * Runs a job of an existing batch workflow on the engine. The result is the job body, tagged
     * with workflowId and the source component.
     */
    private Future<JsonObject> RequestAddHadoopBatchJob(
        String clientId,
        JsonArray scope,
        String workflowId,
        JsonObject component,
        JsonObject jobProperties) {
        Future<JsonObject> future = Future.future();
        logger.info("clientId : {}, workflowId : {}, jobProperties : {}, username : {}",
            clientId, workflowId, jobProperties, username);
        if (batchWorkflowService == null) {
            logger.warn("Hadoop batch workflow service is unavailable.");
            future.fail(new NullPointerException("Hadoop batch workflow service is unavailable."));
            return future;
        }
        // workflowId here is the engine's batch workflow id as text and must parse as a long, so
        // "42" becomes 42L. Any other text throws NumberFormatException before a request is sent.
        batchWorkflowService.runWorkflow(clientId, scope, Long.parseLong(workflowId), jobProperties, username,
            ar -> completeAddHadoopBatchJob(future, workflowId, component, ar));
        return future;
    }

    /**
     * Creates a schedule on the engine for a batch workflow that already exists. The body is the
     * component's props with a "workflow" entry that names the engine id, the name and the
     * appName.
     */
    private Future<JsonObject> RequestAddHadoopBatchSchedule(
        String clientId,
        long hadoopBatchId,
        String workflowName,
        JsonObject component) {
        Future<JsonObject> future = Future.future();
        logger.info("Requesting to [HADOOPBATCH] adding schedule");
        if (batchScheduleService == null) {
            logger.warn("Hadoop batch schedule service is unavailable.");
            future.fail(new NullPointerException("Hadoop batch schedule service is unavailable."));
            return future;
        }
        // uuid may be null here, and it is then sent as a null appName.
        String uuid = component.getString("uuid");
        // props is the component's own object, so the "workflow" entry put below replaces
        // props.workflow in the component with the engine id, name and appName.
        JsonObject requestBody = Optional.ofNullable(component.getJsonObject("props")).orElseGet(() -> {
            future.fail("props need");
            return new JsonObject();
        });
        if (future.failed()) {
            return future;
        }
        // The engine id is sent as text, so 42 becomes "42".
        requestBody.put("workflow",
            new JsonObject()
                .put("id", String.valueOf(hadoopBatchId))
                .put("name", workflowName)
                .put("appName", uuid));
        logger.info(requestBody.encode());
        // completeAddHadoopBatchSchedule completes with data.map plus the component and does not
        // check a status code.
        batchScheduleService.createSchedule(clientId, requestBody, username,
            ar -> completeAddHadoopBatchSchedule(future, component, ar));
        return future;
    }

    /**
     * Runs a job of an existing schedule. workflowId here is the schedule id on the engine, and
     * the result is tagged with it and with the source component.
     */
    private Future<JsonObject> RequestAddHadoopBatchScheduleJob(
        String clientId,
        JsonArray scope,
        long workflowId,
        JsonObject component,
        JsonObject jobProperties) {
        Future<JsonObject> future = Future.future();
        logger.info("Requesting to [HADOOPBATCH] adding schedule job");
        if (batchScheduleService == null) {
            logger.warn("Hadoop batch schedule service is unavailable.");
            future.fail(new NullPointerException("Hadoop batch schedule service is unavailable."));
            return future;
        }
        if (jobProperties != null) {
            logger.info(jobProperties.encodePrettily());
        } else {
            logger.info("jobProperties is null");
        }
        // Only a 2xx reply completes the future, as checked in completeAddHadoopBatchScheduleJob.
        // Any other code fails it with the code in the message.
        batchScheduleService.runSchedule(clientId, scope, workflowId, jobProperties, username,
            ar -> completeAddHadoopBatchScheduleJob(future, workflowId, component, ar));
        return future;
    }

    /**
     * Kills a schedule job on the engine by its job id. Any 2xx reply completes the future with
     * its data.map.
     */
    private Future<JsonObject> RequestKillHadoopBatchScheduleJob(
        String clientId,
        JsonArray scope,
        String jobId) {
        Future<JsonObject> future = Future.future();
        if (batchScheduleService == null) {
            logger.warn("Hadoop batch schedule service is unavailable.");
            future.fail(new NullPointerException("Hadoop batch schedule service is unavailable."));
            return future;
        }
        batchScheduleService.killSchedule(clientId, scope, jobId, username,
            ar -> completeKillHadoopBatchScheduleJob(future, ar));
        return future;
    }

    /**
     * Fetches the schedule jobs of one engine id. An empty string and two zeros fill the remaining
     * query arguments, and only 2xx replies complete the future, with data.map.
     */
    private Future<JsonObject> RequestScheduleJob(
        String clientId,
        JsonArray scope,
        int componentId) {
        Future<JsonObject> future = Future.future();
        if (batchScheduleService == null) {
            logger.warn("Hadoop batch schedule service is unavailable.");
            future.fail(new NullPointerException("Hadoop batch schedule service is unavailable."));
            return future;
        }
        batchScheduleService.getScheduleJobs(clientId, scope, componentId, "", 0, 0, username,
            ar -> completeScheduleJob(future, ar));
        return future;
    }

    /**
     * Fetches the streaming jobs filtered by workflowId. completeGetStreamingJob completes with
     * the first entry of the returned list.
     */
    private Future<JsonObject> RequestGetStreamingJob(
        String clientId,
        JsonArray scope,
        String streamingWorkflowId) {
        Future<JsonObject> future = Future.future();
        if (streamingService == null) {
            logger.warn("Hadoop streaming service is unavailable.");
            future.fail(new NullPointerException("Hadoop streaming service is unavailable."));
            return future;
        }
        JsonObject params = new JsonObject();
        // The filter value is text, so callers that hold a numeric id pass it through
        // String.valueOf first.
        params.put("workflowId", streamingWorkflowId);
        streamingService.getJobList(clientId, scope, params,
            ar -> completeGetStreamingJob(future, ar));
        return future;
    }

    /**
     * Fetches one streaming workflow by its engine id and completes with the reply unchanged.
     */
    private Future<JsonObject> RequestGetStreamingWorkflow(
        String clientId,
        JsonArray scope,
        int componentId) {
        Future<JsonObject> future = Future.future();
        if (streamingService == null) {
            logger.warn("Hadoop streaming service is unavailable.");
            future.fail(new NullPointerException("Hadoop streaming service is unavailable."));
            return future;
        }
        streamingService.getWorkflow(clientId, scope, componentId,
            ar -> completeGetStreamingWorkflow(future, ar));
        return future;
    }

    /**
     * Creates a streaming workflow on the engine. The component is encoded to text and converted
     * into the request by ConfConverter, and the reply is completed with the component added.
     */
    private Future<JsonObject> RequestAddStreaming(
        String clientId,
        JsonArray scope,
        JsonObject component) {
        Future<JsonObject> future = Future.future();
        if (streamingService == null) {
            logger.warn("Hadoop streaming service is unavailable.");
            future.fail(new NullPointerException("Hadoop streaming service is unavailable."));
            return future;
        }
        JsonObject requestBody = ConfConverter.toConfig(component.encode());
        streamingService.createWorkflow(clientId, scope, requestBody,
            ar -> completeAddStreaming(future, component, ar));
        return future;
    }

    /**
     * Submits a job for an existing streaming workflow. The reply is completed with workflowId and
     * the component added, and callers read the engine's jobId from it.
     */
    private Future<JsonObject> RequestAddStreamingJob(
        String clientId,
        JsonArray scope,
        int workflowId,
        JsonObject component) {
        Future<JsonObject> future = Future.future();
        if (streamingService == null) {
            logger.warn("Hadoop streaming service is unavailable.");
            future.fail(new NullPointerException("Hadoop streaming service is unavailable."));
            return future;
        }
        JsonObject requestBody = new JsonObject().put("workflowId", workflowId);
        streamingService.submitJob(clientId, scope, requestBody,
            ar -> completeAddStreamingJob(future, workflowId, component, ar));
        return future;
    }

    /**
     * Fetches batch workflow jobs with Long.MIN_VALUE where RequestBatchJob passes a component id.
     * The list joins match job rows against the "jobs" array inside the reply's data object.
     */
    private Future<JsonObject> RequestBatchJobs(
        String clientId,
        JsonArray scope) {
        Future<JsonObject> future = Future.future();
        if (batchWorkflowService == null) {
            logger.warn("Hadoop batch workflow service is unavailable.");
            future.fail(new NullPointerException("Hadoop batch workflow service is unavailable."));
            return future;
        }
        batchWorkflowService.getWorkflowJobs(clientId, scope, Long.MIN_VALUE, username,
            ar -> completeBatchJobs(future, ar));
        return future;
    }

    /**
     * Fetches the jobs of one batch workflow by engine id. It completes with the reply's data
     * object, whose "jobs" array onBatchJobDetail searches.
     */
    private Future<JsonObject> RequestBatchJob(
        String clientId,
        JsonArray scope,
        int componentId) {
        Future<JsonObject> future = Future.future();
        if (batchWorkflowService == null) {
            logger.warn("Hadoop batch workflow service is unavailable.");
            future.fail(new NullPointerException("Hadoop batch workflow service is unavailable."));
            return future;
        }
        batchWorkflowService.getWorkflowJobs(clientId, scope, componentId, username,
            ar -> completeBatchJob(future, ar));
        return future;
    }

    /**
     * Fetches one batch job by its engine job id and completes with the reply's data object.
     */
    private Future<JsonObject> RequestBatchJobByJobId(
        String clientId,
        JsonArray scope,
        String jobId) {
        Future<JsonObject> future = Future.future();
        if (batchWorkflowService == null) {
            future.fail(new NullPointerException("Hadoop batch workflow service is unavailable."));
            return future;
        }
        batchWorkflowService.getWorkflowJob(clientId, scope, jobId, username,
            ar -> completeBatchJobByJobId(future, ar));
        return future;
    }

    /**
     * Fetches schedule jobs with Long.MIN_VALUE in place of an engine id. It completes with
     * data.map, whose "jobs" array the list joins read.
     */
    private Future<JsonObject> getScheduleJobs(
        String clientId,
        JsonArray scope) {
        Future<JsonObject> future = Future.future();
        batchScheduleService.getScheduleJobs(clientId, scope, Long.MIN_VALUE, "", 0, 0, username,
            ar -> completeScheduleJobs(future, ar));
        return future;
    }

    /**
     * Overload used by the list joins. It sends no filter and keeps the whole returned array
     * instead of only its first entry.
     */
    private Future<JsonArray> RequestGetStreamingJob(
        String clientId,
        JsonArray scope) {
        Future<JsonArray> future = Future.future();
        JsonObject params = new JsonObject();
        streamingService.getJobList(clientId, scope, params,
            ar -> completeStreamingJobRequest(future, ar));
        return future;
    }

    /**
     * Fetches every streaming workflow as an array. The list joins match its entries by flowId.
     */
    private Future<JsonArray> getStreamingWorkflows(
        String clientId,
        JsonArray scope) {
        Future<JsonArray> future = Future.future();
        streamingService.getWorkflowList(clientId, scope,
            ar -> completeStreamingWorkflows(future, ar));
        return future;
    }

    private Future<JsonArray> RequestCollectorStart(JsonObject component) {
        Future<JsonArray> future = Future.future();
        return future;
    }

    /**
     * Returns the first object whose value under k, read as a number or a numeric string, equals v,
     * or an empty object when none does, since the callers merge the result into a job's detail.
     */
    private JsonObject findJsonObjectByKV(
        JsonArray jsonArray,
        String k,
        int v) {
        if (jsonArray == null) {
            return null;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.getJsonObject(i);
            // Every element must carry k. A missing value reaches parseInt as null and throws.
            Object object = jsonObject.getValue(k);
            // Numbers are truncated by intValue, so 12.9 matches 12. Text must be a plain decimal
            // such as "12", or NumberFormatException reaches the caller.
            int value = object instanceof Number ? ((Number) object).intValue() : Integer.parseInt((String) object);
            if (value == v) {
                return jsonObject;
            }
        }
        return new JsonObject();
    }

    private JsonObject findBatchJobByJobId(
        JsonArray jobs,
        String batchJobId) {
        if (jobs == null) {
            return null;
        }
        for (int i = 0; i < jobs.size(); i++) {
            JsonObject jsonObject = jobs.getJsonObject(i);
            // Entries without a workflowJob object are skipped.
            if (jsonObject.getJsonObject("workflowJob") != null) {
                String jobId = jsonObject.getJsonObject("workflowJob").getString("id");
                // equals is called on the entry's id. A null batchJobId therefore matches nothing,
                // while a workflowJob without an id throws.
                if (jobId.equals(batchJobId)) {
                    return jsonObject;
                }
            }
        }
        return null;
    }

    /**
     * Validates the request, then runs the create chain that starts at onAddWorkflowConnection,
     * which inserts the row and creates every component on its engine.
     */
    @Override
    public void AddWorkflow(
        String clientId,
        JsonArray scope,
        Workflow workflow,
        Handler<AsyncResult<JsonObject>> resultHandler) {

        // All four values must be non-null. Empty strings pass this check.
        if (workflow.getCreator() == null
            || workflow.getName() == null
            || workflow.getDescription() == null
            || workflow.getWorkflowDefinition() == null) {
            resultHandler.handle(ServiceException.fail(400,
                GlobalWorkflowHttpStatus.PARAMETER_NULL.merge()));
            return;
        }
        if (!(workflow.getWorkflowDefinition() instanceof JsonObject)) {
            resultHandler.handle(ServiceException.fail(400,
                GlobalWorkflowHttpStatus.DIFINITION_NOT_JSON.merge()));
            return;
        }
        // The connection taken here is kept for the whole create chain. It is closed when the
        // chain ends or at its first failure.
        jdbcClient.getConnection(ar -> onAddWorkflowConnection(workflow, clientId, scope, resultHandler, ar));
    }

    @Override
    public void GetWorkflowList(
        String clientId,
        JsonArray scope,
        Handler<AsyncResult<JsonArray>> resultHandler) {

        logger.debug("GlobalWorkflowServiceImpl.GetWorkflowList() start");
        // The handler is called later from onWorkflowListQuery. The two debug lines bracket only
        // the start of the request, not its completion.
        jdbcClient.getConnection(ar -> onWorkflowListConnection(scope, clientId, resultHandler, ar));
        logger.debug("GlobalWorkflowServiceImpl.GetWorkflowList() end");
    }

    @Override
    public void GetWorkflow(
        String clientId,
        JsonArray scope,
        String workflowId,
        Handler<AsyncResult<JsonObject>> resultHandler) {
        // getWorkflowAfterConnect also applies the creator check, so a non-admin who does not own
        // the workflow gets 403.
        jdbcClient.getConnection(ar -> getWorkflowAfterConnect(workflowId, resultHandler, scope, clientId, ar));
    }

    /**
     * Returns the gwfLogger lines tagged with this workflow, taken from the log file of the day
     * its first listed job started and split into INFO and ERROR lines.
     */
    @Override
    public void GetWorkflowLog(
        String clientId,
        String workflowId,
        Handler<AsyncResult<JsonObject>> resultHandler) {
        // gwf.log.filepath names the current log file. Earlier days are read from the same path
        // with a date suffix.
        String logFilePath = PropertiesUtil.getProperty("gwf.log.filepath");
        // Today's date is fixed here, before connecting, and decides whether the current file or a
        // rotated one is read.
        LocalDate today = LocalDate.now();
        // The builders start empty, and readWorkflowLog appends the filtered lines to them.
        StringBuilder outLog = new StringBuilder();
        StringBuilder errLog = new StringBuilder();
        logger.debug("logFilePath : {}", logFilePath);
        jdbcClient.getConnection(ar -> readWorkflowLogAfterConnect(workflowId, resultHandler, today, logFilePath,
            outLog, errLog, ar));
    }

    /**
     * Writes the new name, description and definition into the workflow row, updates the component
     * names of its jobs, and answers with the job list.
     */
    private void UpdateWorkflowMeta(
        String workflowId,
        Workflow workflow,
        Handler<AsyncResult<JsonObject>> resultHandler) {
        jdbcClient.getConnection(ar -> updateWorkflowMetaAfterConnect(workflow, workflowId, resultHandler, ar));
    }

    @Override
    public void UpdateWorkflow(
        String clientId,
        JsonArray scope,
        String workflowId,
        Workflow workflow,
        Handler<AsyncResult<JsonObject>> resultHandler) {

        // Check for permission
        if (!scope.contains(SCOPE_CORE_ADMIN) && clientId != null && !clientId.equals(workflow.getCreator())) {
            // A non-admin caller may update a workflow only when the creator given in the request
            // equals clientId. A null clientId skips the check.
            resultHandler.handle(ServiceException.fail(403,
                GlobalWorkflowHttpStatus.NOT_ALLOW_WORKFLOW.reasonMerge(workflowId)));
            return;
        }
        JsonObject definition = workflow.getWorkflowDefinition();
        List<JsonObject> components = definition.getJsonArray("components").getList();
        List<Future> getFutures = new ArrayList<>();
        List<JsonObject> batchComponents = new ArrayList<>();
        // Only batch components are looked up. batchComponents and getFutures grow together, so
        // index i of one matches index i of the other in updateComponentWorkflows.
        for (JsonObject component : components) {
            // Every component needs a type, since equals is called on its value.
            if (component.getString("type").equals("batch")) {
                batchComponents.add(component);
                String uuid = Optional.ofNullable(component.getString("uuid")).orElseGet(() -> {
                    resultHandler.handle(ServiceException.fail(500,
                        GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(workflowId)));
                    return "";
                });
                // A missing uuid has been answered above, so nothing more is done.
                if (component.getString("uuid") == null) {
                    return;
                }
                // This check runs once per batch component, so a definition with no batch
                // components never needs the proxy.
                if (batchWorkflowService == null) {
                    resultHandler.handle(ServiceException.fail(500,
                        GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge("batchWorkflowService is null")));
                    return;
                }
                // One future per batch component, completed by the engine lookup of the workflow
                // whose appName is this uuid.
                Future<JsonObject> future = Future.future();
                getFutures.add(future);
                batchWorkflowService.getWorkflowByAppName(clientId, scope, uuid, username, future.completer());
            }
        }
        // updateComponentWorkflows fills this list. CompositeFuture.all reads it only after that
        // call has returned inside the same handler.
        List<Future> updateFutures = new ArrayList<>();
        // The metadata waits for the component updates, which are added once all lookups answer.
        CompositeFuture.join(getFutures)
            .setHandler(ar -> {
                // CompositeFuture.join waits for every lookup even when some fail. A failed lookup
                // has a null result, which updateComponentWorkflows skips like a missing workflow.
                updateComponentWorkflows(getFutures, batchComponents, resultHandler, updateFutures,
                    clientId, scope, workflowId, ar);
                // With no batch components both lists are empty and all() succeeds at once, so
                // only the metadata update runs.
                CompositeFuture.all(updateFutures)
                    .setHandler(updated -> onUpdateWorkflowComplete(workflowId, workflow, resultHandler, updated));
            });
    }

    @Override
    public void RemoveWorkflow(
        String clientId,
        JsonArray scope,
        String workflowId,
        Handler<AsyncResult<JsonObject>> resultHandler) {
        // removeWorkflowAfterConnect limits a non-admin's delete to rows created by that client.
        jdbcClient.getConnection(ar -> removeWorkflowAfterConnect(scope, clientId, workflowId, resultHandler, ar));
    }

    /**
     * Returns the component specification read from components.json on the classpath, parsed as
     * one JSON object.
     */
    @Override
    public void GetSpec(
        String clientId,
        Handler<AsyncResult<JsonObject>> resultHandler) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream is = getClass().getClassLoader()
                .getResourceAsStream("components.json");
            // The resource is read as UTF-8 text, line by line. The line separators appended below
            // do not change the parsed JSON.
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = br.readLine();
            while (line != null) {
                stringBuilder.append(line);
                stringBuilder.append(System.lineSeparator());
                line = br.readLine();
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The builder is parsed after the try block, so a read failure still reaches this line
        // with whatever text was gathered.
        resultHandler.handle(Future.succeededFuture(new JsonObject(stringBuilder.toString())));
    }

    /**
     * Starts the first component of each listed workflow. Each workflow is looked up and then
     * handled by its own connection chain, so resultHandler is called once for each started
     * component.
     */
    @Override
    public void AddJob(
        String clientId,
        JsonArray scope,
        JsonArray workflows,
        Handler<AsyncResult<JsonObject>> resultHandler) {
        List<Future> getWorkflowDefinitionFutures = new LinkedList<>();

        // One element without an id rejects the whole request before any lookup. Every element
        // must be a JsonObject.
        if (workflows == null || workflows.stream().anyMatch(w -> ((JsonObject) w).getString("id") == null)) {
            resultHandler.handle(ServiceException.fail(400,
                GlobalWorkflowHttpStatus.PARAMETER_NULL.merge()));
            return;
        }

        for (int i = 0; i < workflows.size(); i++) {
            JsonObject workflow = workflows.getJsonObject(i);
            String workflowId = Optional.ofNullable(workflow.getString("id")).orElseGet(() -> {
                resultHandler.handle(ServiceException.fail(400,
                    GlobalWorkflowHttpStatus.PARAMETER_NULL.merge()));
                return "";
            });
            // Each lookup takes its own connection, so the definitions load in parallel.
            Future<JsonObject> future = GetWorkflowDefinition(workflow);
            getWorkflowDefinitionFutures.add(future);
        }

        // CompositeFuture.all fails on the first failed lookup. onAddJobDefinitions then reports
        // only that failure, with 500.
        CompositeFuture.all(getWorkflowDefinitionFutures)
            .setHandler(ar -> onAddJobDefinitions(getWorkflowDefinitionFutures, clientId, scope, resultHandler, ar));
    }

    /**
     * Starts one component of one workflow, chosen by uuid. handleJobEvent calls this with a null
     * clientId and scope when a job succeeds.
     */
    @Override
    public void AddPartialJob(String clientId, JsonArray scope, JsonObject workflow,
            Handler<AsyncResult<JsonObject>> resultHandler) {

        // A null workflow, or one without id or uuid, fails with 400 before anything is logged or
        // read.
        if (workflow == null || workflow.getString("id") == null || workflow.getString("uuid") == null) {
            resultHandler
                    .handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.PARAMETER_NULL.merge()));
            return;
        }
        logger.info(workflow.encodePrettily());
        String workflowId =
                Optional.ofNullable(workflow.getString("id")).orElseGet(() -> {
                    resultHandler.handle(ServiceException.fail(400,
                            GlobalWorkflowHttpStatus.PARAMETER_NULL.merge()));
                    return "";
                });
        String uuid = Optional.ofNullable(workflow.getString("uuid")).orElseGet(() -> {
            resultHandler
                    .handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.PARAMETER_NULL.merge()));
            return "";
        });
        // jobProperties may be absent. The batch start calls then receive null.
        JsonObject jobProperties = workflow.getJsonObject("jobProperties");
        // adds a job in DB table

        // The job row is added only after the workflow definition has been fetched. The values
        // read above are passed into the completion handler.
        Future<JsonObject> future = GetWorkflowDefinition(workflow);
        future.setHandler(ar -> onPartialJobDefinition(uuid, workflowId, clientId, scope, jobProperties,
                resultHandler, ar));

    }

    /**
     * Builds the handler for the result of the partial job insert.
     *
     * @param resultHandler 결과 핸들러
     * @param conn sql 커넥션
     * @param paramArr 쿼리 결과 파라미터
     * @return resultHandler
     */
    private Handler<AsyncResult<List<Integer>>> resultHandlerPartialJob(
            Handler<AsyncResult<JsonObject>> resultHandler, SQLConnection conn, List<JsonArray> paramArr) {


        logger.debug(paramArr.toString());

        // paramArr must have at least one row. Columns 0, 1, 2, 4 and 6 of the first row become
        // workflowId, componentType, componentId, componentJobId and componentUuid, with nulls
        // replaced by "".
        JsonObject resultJson = new JsonObject();
        resultJson
                .put("workflowId",
                        Optional.ofNullable(paramArr.get(0).getString(0)).orElse(""))
                .put("component",
                        new JsonObject()
                                .put("componentType",
                                        Optional.ofNullable(paramArr.get(0).getString(1)).orElse(""))
                                .put("componentId", Optional.ofNullable(paramArr.get(0).getValue(2)).orElse(""))
                                .put("componentJobId", Optional.ofNullable(paramArr.get(0).getValue(4)).orElse(""))
                                .put("componentUuid", Optional.ofNullable(paramArr.get(0).getString(6)).orElse(""))
                                .put("status", "running"));

        // The JSON is built before the insert result arrives and is handed to the returned handler
        // together with the connection.
        return ar -> onJobRowsInserted(resultJson, resultHandler, conn, ar);

    }


    // ##############################Job##############################

    @Override
    public void GetJobList(String clientId, JsonArray scope, JsonObject paramJson,
            Handler<AsyncResult<JsonArray>> resultHandler) {

        // Each absent key leaves its filter out, so an empty paramJson lists every job, joined
        // with its workflow's creator as owner.
        String workflowId = paramJson.getString("workflowId");
        String componentType = paramJson.getString("componentType");
        String status = paramJson.getString("status");
        String componentSubType = paramJson.getString("componentSubType");
        // includeDetail is text, and onJobListQuery compares it with "true" ignoring case.
        String includeDetail = paramJson.getString("includeDetail");
        String componentJobId = paramJson.getString("componentJobId");
        // CONCAT with "000" followed by CAST appends three zero digits, so a stored 1500 comes
        // back as 1500000. Both startTime and endTime are scaled this way.
        StringBuilder stringBuilder =
                new StringBuilder()
                        .append(
                                "SELECT J.id, J.workflowId, J.componentType, J.componentId, J.componentSubType, J.componentJobId, J.status, J.componentName, CAST(CONCAT(J.startTime, \"000\") AS SIGNED) AS startTime, CAST(CONCAT(J.endTime, \"000\") AS SIGNED) AS endTime, J.uuid, W.creator AS owner ")
                        .append("FROM ").append("GLOBALWORKFLOW_JOB J ");

        // Join
        stringBuilder.append("JOIN ").append("GLOBALWORKFLOW_WORKFLOW W ").append("ON ")
                .append("J.WORKFLOWID = W.ID ");


        // This condition must list the same five filters as the blocks below. Otherwise the query
        // gets a WHERE with no condition, or conditions with no WHERE.
        if (workflowId != null || componentType != null || status != null || componentSubType != null
                || componentJobId != null) {
            stringBuilder.append(" WHERE ");
        }

        JsonArray queryParams = new JsonArray();

        // needAnd puts AND between conditions. Parameters are added in the same order as their
        // placeholders, so the order of these blocks must match queryParams.
        boolean needAnd = false;
        // For example, workflowId "5" with status "running" yields "WHERE J.WORKFLOWID = ? AND
        // J.STATUS = ?" with params ["5", "running"].
        if (workflowId != null) {
            if (needAnd) {
                stringBuilder.append(" AND ");
            }
            stringBuilder.append("J.WORKFLOWID = ? ");
            queryParams.add(workflowId);
            needAnd = true;
        }

        if (componentType != null) {
            if (needAnd) {
                stringBuilder.append(" AND ");
            }
            stringBuilder.append("J.COMPONENTTYPE = ? ");
            queryParams.add(componentType);
            needAnd = true;
        }

        if (componentSubType != null) {
            if (needAnd) {
                stringBuilder.append(" AND ");
            }
            stringBuilder.append("J.COMPONENTSUBTYPE = ? ");
            queryParams.add(componentSubType);
            needAnd = true;
        }

        if (status != null) {
            if (needAnd) {
                stringBuilder.append(" AND ");
            }
            stringBuilder.append("J.STATUS = ? ");
            queryParams.add(status);
            needAnd = true;
        }

        if (componentJobId != null) {
            if (needAnd) {
                stringBuilder.append(" AND ");
            }
            // This is the last filter, so needAnd is not set again.
            stringBuilder.append("J.COMPONENTJOBID = ? ");
            queryParams.add(componentJobId);
        }

        // Newest jobs come first.
        stringBuilder.append(" ORDER BY J.STARTTIME DESC ");

        // The filter values travel with the query so that the detail step can pick its sources and
        // tell a 404 from an empty list.
        jdbcClient.getConnection(ar -> getJobListAfterConnect(stringBuilder, queryParams, resultHandler, workflowId,
                includeDetail, componentType, componentSubType, clientId, scope, ar)); // JDBC Client

    }

    /**
     * Returns the first element whose workflowJob.appName id equals v. Returns null for a null
     * array or when nothing matches.
     */
    private JsonObject findJsonObjectByPattern(JsonArray jsonArray, String k, int v) {
        if (jsonArray == null) {
            return null;
        }

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.getJsonObject(i);
            // Every element needs a workflowJob object, or this line throws.
            String appName = jsonObject.getJsonObject("workflowJob").getString("appName");
            // The search for '#' starts at index 1, so the character at index 0 is skipped and the
            // id is the text between it and the next '#'. For example, "#12#name" gives delimIndex
            // 3 and hbId 12.
            int delimIndex = appName.indexOf("#", 1);
            // indexOf returns -1 when there is no second '#', and such entries are skipped.
            if (delimIndex > 0) {
                String hbIdString = appName.substring(1, delimIndex);

                // A non-numeric id between the delimiters throws NumberFormatException out of the
                // loop. appName must also be non-null.
                int hbId = Integer.parseInt(hbIdString);

                // The first matching element is returned. Later elements with the same id are
                // ignored.
                if (hbId == v) {
                    return jsonObject;
                }

            }
        }

        // ended loop but not found matching object
        return null;
    }

    /**
     * Same matching as findJsonObjectByPattern, but appName is read from the element itself and
     * not from a nested workflowJob object.
     */
    private JsonObject findJsonObjectByPatternSchedule(JsonArray jsonArray, String k, int v) {
        if (jsonArray == null) {
            return null;
        }

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.getJsonObject(i);

            String appName = jsonObject.getString("appName");
            // For example, "#7#daily" gives delimIndex 2 and id 7.
            int delimIndex = appName.indexOf("#", 1);
            if (delimIndex > 0) {
                String hbIdString = appName.substring(1, delimIndex);

                int hbId = Integer.parseInt(hbIdString);

                if (hbId == v) {
                    return jsonObject;
                }

            }
        }

        // ended loop but not found matching object
        return null;
    }

    @Override
    public void GetJob(String clientId, JsonArray scope, String jobId, Handler<AsyncResult<JsonObject>> resultHandler) {


        // getJobAfterConnect answers through resultHandler with the job row plus a "detail" value
        // read from the component's engine.
        jdbcClient.getConnection(ar -> getJobAfterConnect(resultHandler, jobId, clientId, scope, ar)); // JDBC Client

    }

    @Override
    public void GetJobLog(String clientId, String jobId, Handler<AsyncResult<JsonObject>> resultHandler) {
        // The job row supplies the workflow id and the component, and readJobLog filters that
        // workflow's log down to this job.
        jdbcClient.getConnection(ar -> readJobLogAfterConnect(clientId, jobId, resultHandler, ar));
    }

    @Override
    public void UpdateJob(String clientId, String jobId, Job job, Handler<AsyncResult<JsonObject>> resultHandler) {
        // Only the status of job is used. Every other field is ignored.
        UpdateJobStatus(clientId, jobId, job.getStatus(), resultHandler);
    }

    /**
     * Applies a control status to several jobs, each through GetJob and then
     * handleGetJobForUpdate. resultHandler is called once for each job, not once overall.
     */
    @Override
    public void UpdateJobs(String clientId, JsonArray scope, JsonArray jobs,
            Handler<AsyncResult<JsonObject>> resultHandler) {

        // Shared by every job of this call. Each finished action appends its [status, id] row
        // before running the batch.
        List<JsonArray> batch = new ArrayList<>();

        // Parameter order is status first, then id.
        String query =
                new StringBuilder().append("UPDATE GLOBALWORKFLOW_JOB ")
                        .append("SET ").append("STATUS = ? ").append("WHERE ID=?").toString();

        logger.info(query);
        // Each job is handled on its own. GetJob runs first, and its callback gets the shared
        // batch list and the UPDATE query.
        for (Object o : jobs) {
            JsonObject job = (JsonObject) o;
            // The id may arrive as a number or as text.
            Object idParam = job.getValue("id");
            String id;
            if (idParam instanceof String) {
                id = (String) idParam;
            } else {
                // A non-string id is turned into text, so 7 becomes "7" and a missing id becomes
                // "null".
                id = String.valueOf(idParam);
            }
            // The status chooses the action in handleGetJobForUpdate: "stop", "suspend" or
            // "resume".
            String status = job.getString("status");

            // Each GetJob runs on its own connection, so the jobs are handled concurrently and
            // finish in no fixed order.
            GetJob(clientId, scope, id,
                    ar -> handleGetJobForUpdate(resultHandler, status, clientId, scope, batch, id, query, ar));

        }
    }

    /**
     * Job 단건 상태 업데이트.
     *
     * @param clientId 클라이언트 아이디
     * @param jobId Job 의 ID
     * @param status 업데이트 할 상태
     * @param resultHandler 결과 핸들러
     */
    @Override
    public void UpdateJobStatus(String clientId, String jobId, String status,
            Handler<AsyncResult<JsonObject>> resultHandler) {
        // handleUpdateJobConnection answers 404 when no row has this ID, and {"updated": n}
        // otherwise.
        jdbcClient.getConnection(ar -> handleUpdateJobConnection(status, jobId, resultHandler, ar));
    }

    /**
     * workflowId 에 해당하는 모든 Job 의 상태를 업데이트 한다.
     *
     * @param clientId 클라이언트 아이디
     * @param workflowId 업데이트할 Workflow ID
     * @param status 업데이트할 상태
     * @param resultHandler 결과 핸들러
     */
    @Override
    public void UpdateJobStatusByWorkflowId(String clientId, String workflowId, String status,
            Handler<AsyncResult<JsonObject>> resultHandler) {
        // Every job row of the workflow receives the same status in one UPDATE statement.
        jdbcClient.getConnection(ar -> handleUpdateWorkflowConnection(status, workflowId, resultHandler,
                ar));
    }

    /**
     * 컴포넌트 잡 아이디로 상태를 업데이트 한다.
     *
     * @param componentJobId 업데이트할 컴포넌트 잡 아이디
     * @param status 업데이트할 상태
     * @param resultHandler 결과 핸들러
     */
    @Override
    public void UpdateJobStatusByComponent(String componentJobId, String status,
            Handler<AsyncResult<JsonObject>> resultHandler) {
        // handleJobEvent calls this for every status message. The statement text comes from
        // GlobalWorkflowQuery and is chosen by status.
        jdbcClient.getConnection(ar -> handleUpdateComponentConnection(status, componentJobId, resultHandler,
                ar));
    }


    @Override
    public void RemoveJob(String clientId, String jobId, Handler<AsyncResult<JsonObject>> resultHandler) {
        // handleRemoveJobConnection answers 404 when nothing is deleted and closes the connection
        // on every query outcome.
        jdbcClient.getConnection(ar -> handleRemoveJobConnection(jobId, resultHandler, ar));
    }



    /**
     * initEventBus.
     *
     * @param vertx Vertx.
     */
    private void initEventBus(Vertx vertx) {

        // These consumers tie discovery announcements and batch status messages to this service.
        // The consumers are registered on the Vert.x event bus.
        EventBus eb = vertx.eventBus();
        // Register the handler
        eb.consumer("vertx.discovery.announce", message -> handleServiceEvent(message));

        // Schedule callback action
        eb.consumer("batch.status.workflow", message -> handleJobEvent(vertx, message));

        // Action messages report progress at node level, while workflow messages report on a whole
        // component job.
        eb.consumer("batch.status.action", message -> handleActionEvent(vertx, message));
    }

    /**
     * Each lookup is asynchronous and sets its field only when it succeeds and a record exists.
     * Otherwise the field keeps its previous value.
     */
    private void getServiceRecords() {
        // The three lookups run concurrently and may finish in any order. Each one sets only its
        // own field.
        discovery.getRecord(new JsonObject().put("name", "batch-workflow-service"),
                ar -> onBatchWorkflowRecord(ar));
        discovery.getRecord(new JsonObject().put("name", "batch-schedule-service"),
                ar -> onBatchScheduleRecord(ar));

        discovery.getRecord(new JsonObject().put("name", "streaming-service"),
                ar -> onStreamingRecord(ar));

    }

    /**
     * Sets streamingService only when a streaming-service record is found.
     */
    private void onStreamingRecord(AsyncResult ar) {
        if (ar.succeeded() && ar.result() != null) {
            // The reference's get() returns the proxy, which is kept until a later announcement
            // clears or replaces it.
            ServiceReference reference = discovery.getReference((Record) ar.result());
            streamingService = (StreamingService) reference.get();
        }
    }

    /**
     * Same as onStreamingRecord, but for the batch schedule proxy.
     */
    private void onBatchScheduleRecord(AsyncResult ar) {
        if (ar.succeeded() && ar.result() != null) {
            ServiceReference reference = discovery.getReference((Record) ar.result());
            batchScheduleService = (ScheduleService) reference.get();
        }
    }

    /**
     * Same as onStreamingRecord, but for the batch workflow proxy.
     */
    private void onBatchWorkflowRecord(AsyncResult ar) {
        if (ar.succeeded() && ar.result() != null) {
            ServiceReference reference = discovery.getReference((Record) ar.result());
            batchWorkflowService = (WorkflowService) reference.get();
        }
    }

    // Handles a batch action status message.
    private void handleActionEvent(Vertx vertx, Message message) {
        logger.debug(message.body().toString());
        // The body is re-parsed from its string form, so the message can arrive either as a
        // JsonObject or as JSON text.
        JsonObject msg = new JsonObject(message.body().toString());
        // jobId is the engine's component job id and is matched against componentjobid. nodeName
        // and status go into the notification and the progress log.
        String jobId = msg.getString("jobId");
        String nodeName = msg.getString("nodeName");
        String status = msg.getString("status");
        // A failed connection is only logged in onActionEventConnection, and the event is not
        // retried.
        jdbcClient.getConnection(conn -> onActionEventConnection(vertx, msg, jobId, nodeName, status, conn));
    }

    /**
     * The shared WebClient carries the notification of every status message.
     */
    private void onActionEventConnection(Vertx vertx, JsonObject msg, String jobId, String nodeName, String status,
            AsyncResult conn) {
        // On a connection failure the message is only logged, and the pipeline gets no
        // notification.
        if (conn.failed()) {
            logger.error(conn.cause().getMessage());
            return;
        }
        // This connection serves only the job lookup, and onActionJobQuery closes it on every
        // path.
        SQLConnection connection = (SQLConnection) conn.result();
        connection
                .queryWithParams(
                        "SELECT workflowid, componentid, uuid, componentname FROM GLOBALWORKFLOW_JOB WHERE componentjobid = ?",
                        new JsonArray().add(msg.getString("jobId")),
                        rs -> onActionJobQuery(connection, msg, jobId, nodeName, status, rs));
    }

    private void onActionJobQuery(SQLConnection connection, JsonObject msg, String jobId,
            String nodeName, String status, AsyncResult rs) {
        try {
            // A query failure sends no notification and writes no progress line.
            if (rs.failed()) {
                logger.error(rs.cause().getMessage());
                connection.close();
                return;
            } else {
                // When no job has this componentJobId, the pipeline is still notified, but without
                // componentId and uuid.
                if (((ResultSet) rs.result()).getNumRows() <= 0) {
                    logger.error("cannot find workflowid by componentjobid "
                            + msg.getString("jobId"));
                    // pipeline.port must be numeric. Integer.valueOf throws NumberFormatException
                    // for null or non-numeric text.
                    webClient.get(
                            Integer.valueOf(PropertiesUtil.getProperty("pipeline.port")),
                            PropertiesUtil.getProperty("pipeline.host"),
                            PropertiesUtil.getProperty("pipeline.notification.action"))
                            .addQueryParam("jobId", jobId)
                            .addQueryParam("nodeName", nodeName)
                            .addQueryParam("status", status)
                            .addQueryParam("parentId", "$parentId")
                            .send(ar -> logNotificationResponse(ar));
                    connection.close();
                    return;
                }
                // When several rows share the componentjobid, the first returned row is used.
                JsonObject resultSet = ((ResultSet) rs.result()).getRows().get(0);
                // getInteger returns Integer, so a null workflowid or componentid throws during
                // unboxing, which the catch block below handles.
                int workflowId = resultSet.getInteger("workflowid");
                int hadoopBatchId = resultSet.getInteger("componentid");
                String uuid = resultSet.getString("uuid");
                // The component name appears only in the progress log lines.
                String componentName = resultSet.getString("componentname");
                // pipeline server로 action notification 전달
                webClient.get(Integer.valueOf(PropertiesUtil.getProperty("pipeline.port")),
                        PropertiesUtil.getProperty("pipeline.host"),
                        PropertiesUtil.getProperty("pipeline.notification.action"))
                        .addQueryParam("jobId", jobId)
                        .addQueryParam("componentId", Integer.toString(hadoopBatchId))
                        .addQueryParam("uuid", uuid)
                        .addQueryParam("nodeName", nodeName)
                        .addQueryParam("status", status)
                        .addQueryParam("parentId", "$parentId").send(ar -> logNotificationResponse(ar));
                // The definition is looked up by the job's workflowid, converted to a string id.
                Future<JsonObject> future =
                        GetWorkflowDefinition(new JsonObject().put("id",
                                Integer.toString(workflowId)));
                // Node progress is logged only after the definition arrives, so it may come after
                // the connection is closed.
                future.setHandler(ar -> logNodeProgress(uuid, nodeName, status, workflowId, componentName, ar));
                // The close does not wait for the notification or the definition lookup, which use
                // the WebClient and a connection of their own.
                connection.close(done -> onActionConnectionClosed(done));
                return;
            }
        } catch (Exception e) {
            logger.error("error on action noti : ", e);
            connection.close();
            return;
        }
    }

    private static void onActionConnectionClosed(AsyncResult done) {
        if (done.failed()) {
            // A failed close is rethrown inside the callback, not reported to any caller.
            throw new RuntimeException(done.cause());
        }
    }

    /**
     * Writes one gwfLogger line for each matching node of the job's component, using the
     * definition fetched for the job's workflow.
     */
    private void logNodeProgress(String uuid, String nodeName, String status, int workflowId, String componentName,
            AsyncResult ar) {
        if (!ar.succeeded()) {
            logger.error(ar.cause().getMessage());
            return;
        }
        // Started or some processing is finished for the workflow
        JsonArray components = ((JsonObject) ar.result()).getJsonArray("components");
        // If no component's uuid matches, component stays an empty object and
        // getJsonArray("nodes") yields null, so the job's uuid must name a component in the
        // definition.
        JsonObject component = new JsonObject();
        for (Object object : components) {
            JsonObject tmpComponent = (JsonObject) object;
            // Every component must carry a non-null uuid, because equals is called on the
            // component's value and not on the argument.
            if (tmpComponent.getString("uuid").equals(uuid)) {
                component = tmpComponent;
                break;
            }
        }
        // The matched component must have a nodes array, and each of its nodes needs a uuid.
        JsonArray nodes = component.getJsonArray("nodes");
        for (Object object : nodes) {
            JsonObject tmpNode = (JsonObject) object;
            // The node whose uuid equals nodeName is the node the message reports on.
            if (tmpNode.getString("uuid").equals(nodeName)) {


                // The first two characters of status are dropped before comparing, so status needs
                // at least two characters or substring throws. For example, a six-character status
                // ending in "kill" compares as "kill" and takes the else branch.
                if (!status.substring(2).equals("kill")) {


                    // Every outcome other than kill is written with the word "succeeded".
                    gwfLogger.info(
                            "GWF[{}] - Hadoop batch[{}] node[{}] is succeeded.",
                            new Object[]{workflowId, componentName,
                                    tmpNode.getString("name")});


                } else {

                    // The verb is the status after its prefix plus "ed", so "kill" is written as
                    // "killed".
                    gwfLogger.info(
                            "GWF[{}] - Hadoop batch[{}] node[{}] is {}ed.",
                            new Object[]{workflowId, componentName,
                                    tmpNode.getString("name"), status.substring(2)});

                }
            } else if (tmpNode.getString("uuid").equals(
                    status.substring(2))) {
                // Reached for a node whose uuid equals the status after its prefix. That node is
                // logged as starting.
                gwfLogger.info(
                        "GWF[{}] - Hadoop batch[{}] node[{}] is starting.",
                        new Object[]{workflowId, componentName,
                                tmpNode.getString("name")});
            }
        }
    }

    /**
     * NOTIFICATION HANDLERS
     */
    private void logNotificationResponse(AsyncResult ar) {
        // The result is cast to HttpResponse, and only its status code is logged. Callers do not
        // wait on this, so a failed notification is only reported in the log.
        if (ar.succeeded()) {
            // The status code is logged at debug level only. The response body is not read.
            logger.debug(Integer.toString(((HttpResponse) ar.result()).statusCode()));
        } else {
            logger.error(ar.cause().getMessage());
        }
    }

    /**
     * Handles a job status event whose body is JSON with "jobId" and "status". A SUCCEEDED event
     * starts the next components. Every event, whatever its status, also looks up the job row,
     * sends a pipeline notification and stores the new status. The chaining and the notification
     * run independently, with no ordering between them.
     */
    private void handleJobEvent(Vertx vertx, Message message) {
        logger.debug(message.body().toString());
        // The body is parsed again from its text form, so it may arrive as a JsonObject or as JSON
        // text.
        JsonObject msg = new JsonObject(message.body().toString());

        // The event must carry a non-null "status". Only the exact value "SUCCEEDED" triggers
        // chaining to the next components.
        if(msg.getString("status").equals("SUCCEEDED")){
            logger.info("received event that job has been done. finding next component");
            logger.info(msg.encodePrettily());
            // The next-component lookup runs on its own connection, separate from the status
            // update below.
            this.findNextComponentByJobId(msg.getString("jobId"))
                    .setHandler(nextComponents -> {
                        if(nextComponents.succeeded()){
                            JsonArray components = nextComponents.result();
                            // A null result means the job's component was not found or has no link
                            // array, so nothing is started.
                            if(components == null){
                                logger.error("findNextComponentByJobId failed");
                            }else {
                                // Each next component is started on its own with only its id and
                                // uuid. A failure on one is logged and does not stop the others.
                                for (Object o : components) {
                                    JsonObject component = (JsonObject) o;

                                    // id is the workflow id that findNextComponent wrote into the
                                    // component.
                                    JsonObject workflow = new JsonObject()
                                            .put("id", component.getString("id"))
                                            .put("uuid", component.getString("uuid"));
                                    logger.info( "Found Next component. call AddPartialJob ");
                                    // clientId and scope are null here, so the next component's
                                    // engine calls receive null for both.
                                    AddPartialJob(null, null,workflow, nextResult -> {
                                        if (nextResult.succeeded()) {
                                            logger.info("Running next component Succeeded-> " + nextResult.result().encodePrettily());
                                        }else{
                                            logger.error("Running next component Failed-> " + nextResult.cause().getMessage());
                                        }
                                    });
                                }
                            }
                        }else{
                            logger.error("Finding next component job was not found Failed -> " + msg.getString("jobId"));
                            logger.error(nextComponents.cause().getMessage());
                        }
            });

        }
        // update globalworkflow_job status -> LOG
        jdbcClient.getConnection(connResult -> {
            // A connection failure is only logged, so neither the new status nor a notification is
            // recorded for this event.
            if (connResult.failed()) {
                logger.error(connResult.cause().getMessage());
                return;
            }

            final SQLConnection connection = connResult.result();

            // The job row names the component for the progress log and for the notification.
            connection.queryWithParams("SELECT workflowid, componentid, uuid, componentname FROM GLOBALWORKFLOW_JOB WHERE componentjobid = ?", new JsonArray()
                    .add(msg.getString("jobId")), rs -> {
                        try{
                            if (rs.failed()) {
                                logger.error(rs.cause().getMessage());
                                connection.close();
                                return;
                            }

                            // When no job row matches the componentjobid, the pipeline is still
                            // notified, but only jobId and status are sent, with no componentId or
                            // uuid.
                            if(rs.result().getNumRows() <= 0){
                                // No job matches this componentjobid, so only the notification is sent.

                                webClient.get(Integer.valueOf(PropertiesUtil.getProperty("pipeline.port")),
                                        PropertiesUtil.getProperty("pipeline.host"),
                                        PropertiesUtil.getProperty("pipeline.notification.workflow"))
                                        .addQueryParam("jobId", msg.getString("jobId"))
                                        .addQueryParam("status", msg.getString("status"))
                                        .addQueryParam("parentId", "$parentId")
                                        .send(notifyResult -> { logNotificationResponse(notifyResult); });

                                logger.error("cannot find workflowid by componentjobid " + msg.getString("jobId"));
                                connection.close();
                                return;
                            }

                            // If several rows share the componentjobid, only the first returned
                            // row is used.
                            JsonObject resultSet = rs.result().getRows().get(0);
                            logger.debug(resultSet.encodePrettily());
                            // These columns are unboxed into int. A null workflowid or componentid
                            // throws here and ends up in the catch block below.
                            int workflowId = resultSet.getInteger("workflowid");
                            int hadoopBatchId = resultSet.getInteger("componentid");
                            // The component name appears only in the gwfLogger line, which
                            // GetJobLog later matches.
                            String componentName = resultSet.getString("componentname");


                            // This goes to the separately named "gwfLogger" so workflow progress
                            // can be routed apart from this class's log. The status is lowercased,
                            // so "SUCCEEDED" is written as "succeeded".
                            gwfLogger.info("GWF[{}] - Hadoop batch[{}] is {}.", workflowId, componentName, msg.getString("status").toLowerCase());

                            // The connection is freed before the notification and the status
                            // update, which use the WebClient and a connection of their own.
                            connection.close(done -> {
                                if (done.failed()) {
                                    throw new RuntimeException(done.cause());
                                }
                            });

                            // pipeline notification
                            webClient.get(Integer.valueOf(PropertiesUtil.getProperty("pipeline.port")),
                                    PropertiesUtil.getProperty("pipeline.host"),
                                    PropertiesUtil.getProperty("pipeline.notification.workflow"))
                                    .addQueryParam("jobId", msg.getString("jobId"))
                                    .addQueryParam("status", msg.getString("status"))
                                    .addQueryParam("componentId", Integer.toString(hadoopBatchId))
                                    .addQueryParam("uuid", resultSet.getString("uuid"))
                                    .addQueryParam("parentId", "$parentId")
                                    .send(notifyResult -> {
                                        logNotificationResponse(notifyResult);
                                    });

                            // The status is stored by componentjobid without waiting for the
                            // notification response, so the two finish in any order.
                            UpdateJobStatusByComponent(msg.getString("jobId"),msg.getString("status"),
                                    updateResult -> {
                                        // The outcome is only logged, since the event has no
                                        // caller to answer.
                                        if(updateResult.succeeded()){
                                            logger.info("Component[{}] is {}.", msg.getString("jobId"), msg.getString("status"));
                                        } else {
                                            logger.warn(updateResult.cause().getMessage());
                                        }
                                    });

                        } catch(Exception e){
                            logger.error("error on workflow noti : ", e);
                            connection.close();
                            return;
                        }
            });
        });
    }

    /**
     * Handles a discovery event whose body is JSON with "name" and "status". Only names listed in
     * requiredServices are processed. A status of "UP" binds the matching proxy, and any other
     * status clears it to null.
     */
    private void handleServiceEvent(Message message) {
        logger.debug(message.body().toString());
        // The message must be JSON text or a JsonObject with "name" and "status".
        JsonObject resp = new JsonObject(message.body().toString());

        // The method reference reads "name" once, when it is created. An event without a name
        // therefore throws NullPointerException here rather than being filtered out.
        Stream.of(this.requiredServices)
                .filter(resp.getString("name")::equals)
                .findAny().ifPresent(service -> discovery.getRecord(new JsonObject().put("name", service), handler -> {
                    // If the record lookup fails or finds no record, the proxy is left unchanged,
                    // even when the event reports the service down.
                    if (handler.succeeded() && handler.result() != null) {
                        // The reference comes from the looked-up record, not from the message
                        // body.
                        final ServiceReference reference = this.discovery.getReference(handler.result());
                        // These case labels must match the strings in requiredServices exactly, or
                        // a listed service is found but never bound.
                        switch (service) {
                            case "batch-workflow-service":
                                // status must be present. Any value other than "UP" clears the
                                // proxy.
                                if (resp.getString("status").equals("UP")) {
                                    this.batchWorkflowService = reference.get();
                                } else {
                                    this.batchWorkflowService = null;
                                }
                                break;

                            case "batch-schedule-service":
                                if (resp.getString("status").equals("UP")) {
                                    this.batchScheduleService = reference.get();
                                } else {
                                    this.batchScheduleService = null;
                                }
                                break;

                            case "streaming-service":
                                if (resp.getString("status").equals("UP")) {
                                    this.streamingService = reference.get();
                                } else {
                                    this.streamingService = null;
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }));
    }


    /**
     * Deletes the GLOBALWORKFLOW_JOB row with the given ID. When no row is deleted, the handler
     * gets a 404 JOB_NOT_FOUND. On success it gets {"updated": n}. On each query outcome the
     * connection is closed after the handler is called.
     */
    private static void handleRemoveJobConnection(String jobId, Handler resultHandler, AsyncResult res){
        if (res.succeeded()) {
            SQLConnection conn = (SQLConnection) res.result();
            // A single DELETE of the row whose ID equals jobId.
            conn.updateWithParams(new StringBuilder()
                                    .append("DELETE FROM GLOBALWORKFLOW_JOB ")
                                    .append("WHERE ID=?")
                                    .toString(),
                            new JsonArray().add(jobId), rs -> {
                        if (rs.succeeded()) {
                            if (rs.result().getUpdated() == 0) {
                                resultHandler.handle(ServiceException.fail(404,
                                        GlobalWorkflowHttpStatus.JOB_NOT_FOUND.reasonMerge(jobId)));
                                conn.close();
                                return;
                            }
                            resultHandler.handle(Future.succeededFuture(new JsonObject().put("updated", rs.result().getUpdated())));
                            conn.close();
                            return;
                        } else {
                            rs.cause().printStackTrace();
                            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(rs.cause().getMessage())));
                            conn.close();
                            return;
                        }
                    });
        } else {
            // On a connection failure there is no connection, so nothing is closed.
            res.cause().printStackTrace();
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(res.cause().getMessage())));
        }
    };

    /**
     * Sets the status of rows matched by component job id, using the statement built by
     * GlobalWorkflowQuery for this status. The parameters are bound as status, then
     * componentJobId, which must match that statement's placeholder order. Zero updated rows gives
     * a 404 COMPONENT_JOB_NOT_FOUND.
     */
    private static void handleUpdateComponentConnection(String status, String componentJobId, Handler resultHandler, AsyncResult res){
        if (res.succeeded()) {
            SQLConnection conn = (SQLConnection) res.result();
            // The statement's placeholders are bound as status, then componentJobId.
            conn.updateWithParams(
                    GlobalWorkflowQuery.getUpdateJobStatusByComponent(status),
                    new JsonArray()
                            .add(status)
                            .add(componentJobId),
                    rs -> {
                        if (rs.succeeded()) {
                            if (rs.result().getUpdated() == 0) {
                                resultHandler.handle(ServiceException.fail(404, GlobalWorkflowHttpStatus.COMPONENT_JOB_NOT_FOUND.reasonMerge(componentJobId)));
                                conn.close();
                                return;
                            }
                            resultHandler.handle(Future.succeededFuture(new JsonObject().put("updated", rs.result().getUpdated())));
                            conn.close();
                            return;
                        } else {
                            rs.cause().printStackTrace();
                            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(rs.cause().getMessage())));
                            conn.close();
                            return;
                        }
                    });
        } else {
            // No connection exists on this branch, so the reply is the only action.
            res.cause().printStackTrace();
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(res.cause().getMessage())));
        }
    }


    /**
     * Sets the status on every row of one workflow, so the count can exceed one. For example, a
     * workflow with three component rows yields {"updated": 3}. Zero updated rows gives a 404
     * WORKFLOW_NOT_FOUND.
     */
    private static void handleUpdateWorkflowConnection(String status, String workflowId, Handler resultHandler, AsyncResult res){
        if (res.succeeded()) {
            SQLConnection conn = (SQLConnection) res.result();
            // Both placeholders are bound in order: status, then workflowId.
            conn.updateWithParams(
                    new StringBuilder()
                            .append("UPDATE GLOBALWORKFLOW_JOB ")
                            .append("SET ")
                            .append("STATUS = ? ")
                            .append("WHERE WORKFLOWID=?")
                            .toString(),
                    new JsonArray()
                            .add(status)
                            .add(workflowId)
                    , rs -> {
                        if (rs.succeeded()) {
                            if (rs.result().getUpdated() == 0) {
                                resultHandler.handle(ServiceException.fail(404, GlobalWorkflowHttpStatus.WORKFLOW_NOT_FOUND.reasonMerge(workflowId)));
                                conn.close();
                                return;
                            }
                            resultHandler.handle(Future.succeededFuture(new JsonObject().put("updated", rs.result().getUpdated())));
                            conn.close();
                            return;
                        } else {
                            rs.cause().printStackTrace();
                            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(rs.cause().getMessage())));
                            conn.close();
                            return;
                        }
                    });
        } else {
            // No connection exists on this branch, so the reply is the only action.
            res.cause().printStackTrace();
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(res.cause().getMessage())));
        }
    }

    /**
     * Sets the status of the single row with the given ID. Zero updated rows gives a 404
     * JOB_NOT_FOUND, and on success the handler gets {"updated": n}.
     */
    private static void handleUpdateJobConnection(String status, String jobId, Handler resultHandler, AsyncResult res) {
        if (res.succeeded()) {
            SQLConnection conn = (SQLConnection) res.result();
            // Both placeholders are bound in order: status, then jobId.
            conn.updateWithParams(
                    new StringBuilder()
                            .append("UPDATE GLOBALWORKFLOW_JOB ")
                            .append("SET ")
                            .append("STATUS = ? ")
                            .append("WHERE ID=?")
                            .toString(),
                    new JsonArray()
                            .add(status)
                            .add(jobId)
                    , rs -> {
                        if (rs.succeeded()) {
                            if (rs.result().getUpdated() == 0) {
                                resultHandler.handle(ServiceException.fail(404, GlobalWorkflowHttpStatus.JOB_NOT_FOUND.reasonMerge(jobId)));
                                conn.close();
                                return;
                            }
                            resultHandler.handle(Future.succeededFuture(new JsonObject().put("updated", rs.result().getUpdated())));
                            conn.close();
                            return;
                        } else {
                            rs.cause().printStackTrace();
                            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(rs.cause().getMessage())));
                            conn.close();
                            return;
                        }
                    });
        } else {
            // No connection exists on this branch, so the reply is the only action.
            res.cause().printStackTrace();
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(res.cause().getMessage())));
        }
    }

    /**
     * Carries out a control action on one job, given a lookup result that holds "componentType"
     * and "componentJobId". "stop" acts on streaming and batch components, while "suspend" and
     * "resume" act on batch only. After the remote call answers, the row update in query runs
     * whether or not the remote action succeeded.
     */
    private void handleGetJobForUpdate(Handler resultHandler, String status, String clientId, JsonArray scope, List batch, String id, String query, AsyncResult getJobAr){
        if (getJobAr.succeeded()) {
            // componentType must be present, or equals throws before any action is taken.
            String componentType = ((JsonObject) getJobAr.result()).getString("componentType");
            // A service that discovery reports down cannot take the action: 500, as in the
            // Request* calls.
            if ((componentType.equals("streaming") ? this.streamingService : this.batchWorkflowService) == null) {
                resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(componentType + " service is unavailable.")));
                return;
            }
            // Status matching is exact and case-sensitive, so only the lowercase forms listed here
            // are recognised. Any other status, or a component type that the status does not act
            // on, gets a 400 NOT_IMPLEMENTED.
            switch (status) {
                case "stop":
                    // Only the component types "streaming" and "batch" are acted on.
                    if(componentType.equals("streaming")){
                        // The component job id stored in the row is the engine's streaming job id.
                        String streamingJobId = ((JsonObject) getJobAr.result()).getString("componentJobId");
                        // componentJobId must parse as a decimal int for the streaming service.
                        // For example, "42" becomes 42, while a non-numeric value throws
                        // NumberFormatException before any kill is sent.
                        this.streamingService.killJob(clientId, scope, Integer.parseInt(streamingJobId), killJobAr -> {
                            // The shared batch gets one more parameter row, which is [status, id],
                            // so query must take exactly these two placeholders in that order. For
                            // example, status "stop" with id "7" adds ["stop", "7"]. Any rows the
                            // caller already put in batch are executed in the same batch call.
                            batch.add(new JsonArray().add(status).add(id));
                            logger.info(batch.toString());
                            // A new connection is taken for the update. The connection of the
                            // GetJob lookup is not reused.
                            this.jdbcClient.getConnection(connAr -> {
                                if(connAr.succeeded()){
                                    SQLConnection conn = (SQLConnection) connAr.result();

                                    // batchWithParams runs query once for each row of batch.
                                    conn.batchWithParams(query, batch, update -> {
                                            if(update.succeeded()){
                                                // Success carries no body. The caller learns only
                                                // that the update ran.
                                                resultHandler.handle(Future.succeededFuture());
                                                conn.close();
                                            } else {
                                                resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(update.cause().getMessage())));
                                                conn.close();
                                            }
                                    });
                                } else {
                                    connAr.cause().printStackTrace();
                                    resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(connAr.cause().getMessage())));
                                }
                            });
                        });
                    } else if(componentType.equals("batch")) {
                        logger.debug("batch sto try");
                        // The batch engine takes the job id as text, so no parsing is needed here.
                        String hadoopBatchJobId = ((JsonObject) getJobAr.result()).getString("componentJobId");
                        this.batchWorkflowService.killWorkflow(clientId, scope, hadoopBatchJobId, username, killJobAr -> {
                            batch.add(new JsonArray().add(status).add(id));
                            logger.info(batch.toString());
                            this.jdbcClient.getConnection(connAr -> {
                                if(connAr.succeeded()){

                                    SQLConnection conn = (SQLConnection) connAr.result();

                                    conn.batchWithParams(query, batch, update -> {
                                                if(update.succeeded()){
                                                    resultHandler.handle(Future.succeededFuture());
                                                    conn.close();
                                                } else {
                                                    resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(update.cause().getMessage())));
                                                    conn.close();
                                                }
                                            }
                                    );
                                } else {
                                    connAr.cause().printStackTrace();
                                    resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(connAr.cause().getMessage())));
                                }
                            });
                        });
                    } else {
                        resultHandler.handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.NOT_IMPLEMENTED.reasonMerge(componentType)));
                    }
                    break;

                // Only batch jobs can be suspended. Other types get 400 with the type as reason.
                case "suspend":
                    if(componentType.equals("batch")) {
                        String hadoopBatchJobId = ((JsonObject) getJobAr.result()).getString("componentJobId");

                        // null is passed as the fourth argument of suspendWorkflow.
                        this.batchWorkflowService.suspendWorkflow(clientId, scope, hadoopBatchJobId, null, username, suspendAr -> {
                            batch.add(new JsonArray().add(status).add(id));
                            logger.info(batch.toString());
                            this.jdbcClient.getConnection(connAr -> {
                                if(connAr.succeeded()){
                                    SQLConnection conn = (SQLConnection) connAr.result();

                                    conn.batchWithParams(query, batch, update -> {
                                            if(update.succeeded()){
                                                resultHandler.handle(Future.succeededFuture());
                                                conn.close();
                                            } else {
                                                resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(update.cause().getMessage())));
                                                conn.close();
                                            }
                                    });
                                } else {
                                    connAr.cause().printStackTrace();
                                    resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(connAr.cause().getMessage())));
                                }
                            });
                        });
                    } else {
                        resultHandler.handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.NOT_IMPLEMENTED.reasonMerge(componentType)));
                    }
                    break;

                case "resume":
                    if(componentType.equals("batch")) {
                        String hadoopBatchJobId = ((JsonObject) getJobAr.result()).getString("componentJobId");

                        // null is passed as the fourth argument of resumeWorkflow, as for suspend.
                        this.batchWorkflowService.resumeWorkflow(clientId, scope,hadoopBatchJobId,null, username,resumeAr->{
                            batch.add(new JsonArray().add(status).add(id));
                            logger.info(batch.toString());
                            this.jdbcClient.getConnection(connAr -> {
                                if(connAr.succeeded()){
                                    SQLConnection conn = (SQLConnection) connAr.result();

                                    conn.batchWithParams(query, batch, update -> {
                                            if(update.succeeded()){
                                                resultHandler.handle(Future.succeededFuture());
                                                conn.close();
                                            } else {
                                                resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(update.cause().getMessage())));
                                                conn.close();
                                            }
                                    });
                                } else {
                                    connAr.cause().printStackTrace();
                                    resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(connAr.cause().getMessage())));
                                }
                            });
                        });
                    } else {
                        resultHandler.handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.NOT_IMPLEMENTED.reasonMerge(componentType)));
                    }
                    break;
                // "start" and "restart" have no action and fall through to default, so they get
                // 400 with the status as the reason.
                case "start":

                case "restart":

                default:
                    resultHandler.handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.NOT_IMPLEMENTED.reasonMerge(status)));
                    break;
            }
        } else {
            // A failed job lookup is reported as a 500 carrying the lookup's error message, and no
            // remote action is attempted.
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(getJobAr.cause().getMessage())));
            return;
        }
    }

  /**
   * Replies with an empty success or a 500 that carries the cause message. The connection is
   * closed after the reply on both branches.
   */
  private static void onJobUpdated(Handler resultHandler,
      SQLConnection conn, AsyncResult update) {
    if (update.succeeded()) {
      resultHandler.handle(Future.succeededFuture());
      conn.close();
    } else {
      resultHandler.handle(
        ServiceException.fail(
          500,
          GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(
              update.cause().getMessage()
          )
        )
      );
      conn.close();
    }
  }


  /**
   * No connection exists on the failure branch, so there is nothing to close there.
   */
  private void getJobAfterConnect(Handler resultHandler, String jobId,
      String clientId, JsonArray scope, AsyncResult res) {
    if (res.succeeded()) {
      SQLConnection conn = (SQLConnection) res.result();
      // GET_JOB binds jobId as its only parameter, and onJobQuery answers through resultHandler.
      conn.queryWithParams(GlobalWorkflowQuery.GET_JOB, new JsonArray().add(jobId),
        rs -> onJobQuery(resultHandler, conn, jobId, clientId, scope, rs));
    } else {
      res.cause().printStackTrace();
      resultHandler.handle(
        ServiceException.fail(
          500,
          GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(
              res.cause().getMessage()
          )
        )
      );
    }
  }


  /**
   * GetJob requires exactly one row. Zero or several rows give a 404 whose reason is jobId + "and"
   * + count with no spaces, e.g. "j7and0" for a missing "j7".
   */
  private void onJobQuery(Handler resultHandler, SQLConnection conn,
      String jobId, String clientId, JsonArray scope, AsyncResult rs) {
    try {
      if (rs.succeeded()) {
        ResultSet resultSet = (ResultSet) rs.result();
        if (resultSet.getNumRows() == 1) {
          logger.debug(
              "GetJob result({}) : {}",
              resultSet.getNumRows(),
              resultSet.getRows().get(0).encodePrettily()
          );

          JsonObject gwJob = resultSet.getRows().get(0);
          // getInteger returns an Integer. A null componentId throws NullPointerException when
          // unboxed to int, and the catch below turns that into a 500.
          int componentId = gwJob.getInteger("componentId");
          String componentType = gwJob.getString("componentType");
          String componentSubType = gwJob.getString("componentSubType");
          // A null componentJobId becomes "" so that the equals in the workflow match never
          // receives null.
          String componentJobId =
            Optional
              .ofNullable(gwJob.getString("componentJobId"))
              .orElse("");

          // Switching on a null componentType or componentSubType throws NullPointerException, and
          // that also ends in the 500 from the catch.
          switch (componentType) {
            case "streaming":
              // Streaming detail takes two chained calls: the workflow first, then its job, in
              // onStreamingWorkflowDetail.
              RequestGetStreamingWorkflow(clientId, scope, componentId)
                .setHandler(ar -> onStreamingWorkflowDetail(resultHandler, conn, clientId,
                    scope, componentId, gwJob, ar));
              break;

            // Falls through to "batch", as an RDBMS batch runs through the Hadoop batch module.
            case "RDBMSBatch":

            case "batch":
              switch (componentSubType) {
                case "workflow":
                  // Batch workflow detail searches the component's jobs for this row's
                  // componentJobId.
                  RequestBatchJob(clientId, scope, componentId)
                    .setHandler(ar -> onBatchJobDetail(resultHandler, conn,
                        componentJobId, gwJob, ar));
                  break;

                case "schedule":
                  // Schedule detail uses the component's whole schedule job list.
                  RequestScheduleJob(clientId, scope, componentId)
                    .setHandler(ar -> onScheduleJobDetail(resultHandler, conn,
                        gwJob, ar));
                  break;

                default:
                  resultHandler.handle(ServiceException.fail(400,
                      GlobalWorkflowHttpStatus.NOT_IMPLEMENTED.reasonMerge(componentSubType)));
                  break;
              }
              break;

            // Other types and subtypes have no job lookup: 400, and the close below ends the
            // connection.
            default:
              resultHandler.handle(ServiceException.fail(400,
                  GlobalWorkflowHttpStatus.NOT_IMPLEMENTED.reasonMerge(componentType)));
              break;
          }
        } else {
          resultHandler.handle(
            ServiceException.fail(
              404,
              GlobalWorkflowHttpStatus.JOB_NOT_FOUND.reasonMerge(
                  jobId + "and" + resultSet.getNumRows()
              )
            )
          );
        }
      } else {
        rs.cause().printStackTrace();
        resultHandler.handle(
          ServiceException.fail(
            500,
            GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(
                rs.cause().getMessage()
            )
          )
        );

        conn.close();
        return;
      }
    } catch (Exception e) {
      // The exception is answered with 500, and control falls through to the close below.
      resultHandler.handle(
        ServiceException.fail(
          500,
          GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(
              e.getMessage()
          )
        )
      );
    }

    // This runs as soon as the component requests have been started, before their callbacks fire,
    // so the callbacks must not query on conn. The rs-failure branch returns after its own close
    // so that it does not reach this line.
    conn.close();
    logger.debug("GetJob jdbc connection is closed.");
  }


  /**
   * For schedules the detail is the whole "jobs" array of the response, not a single matched job.
   */
  private static void onScheduleJobDetail(Handler resultHandler,
      SQLConnection conn, JsonObject gwJob, AsyncResult ar) {
    if (!ar.succeeded()) {
      resultHandler.handle(
        ServiceException.fail(
          500,
          GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
            .exceptionMerge(
                ar.cause().getMessage()
            )
        )
      );
      conn.close();
      return;
    }

    // A reply without "jobs" puts null under detail.
    gwJob.put(
      "detail",
      ((JsonObject) ar.result()).getJsonArray("jobs")
    );

    // There is no close here, because onJobQuery released conn right after sending the request.
    resultHandler.handle(
      Future.succeededFuture(
        gwJob
      )
    );
  }


  /**
   * Batch workflow detail. The workflow counts as valid only if the first job has a
   * workflowJob.id. A missing link anywhere in that chain, or an id that is literally "false",
   * gives a 400.
   */
  private void onBatchJobDetail(Handler resultHandler, SQLConnection conn,
      String componentJobId, JsonObject gwJob, AsyncResult ar) {
    if (!ar.succeeded()) {
      logger.error(ar.cause().getMessage());
      resultHandler.handle(
        ServiceException.fail(
          500,
          GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
            .exceptionMerge(
                ar.cause().getMessage()
            )
        )
      );
      conn.close();
      return;
    }

    JsonArray jobs = ((JsonObject) ar
      .result())
      .getJsonArray("jobs");

    // Each map step stops at the first missing value. An empty jobs array, or a first job without
    // workflowJob, therefore yields "false".
    String isValid = Optional
      .ofNullable((JsonObject) ar.result())
      .map(i -> i.getJsonArray("jobs"))
      .filter(i -> i.size() > 0)
      .map(i -> i.getJsonObject(0))
      .map(i -> i.getJsonObject("workflowJob"))
      .map(i -> i.getString("id"))
      .orElse("false");

    if (isValid.equals("false")) {
      logger
        .error("workflow is invalid.");

      resultHandler.handle(
        ServiceException.fail(
          400,
          GlobalWorkflowHttpStatus.WORKFLOW_INVALID
            .merge()
        )
      );

      conn.close();
      return;
    }

    // If no job matches, detail stays an empty object instead of failing the request.
    JsonObject jobDetail = new JsonObject();

    for (Object object : jobs) {
      JsonObject job = (JsonObject) object;
      // A job with no workflowJob or no id maps to "". It therefore matches a componentJobId that
      // GetJob defaulted to "".
      if (componentJobId.equals(
        Optional
          .ofNullable(
              job
                .getJsonObject(
                    "workflowJob"
                )
          )
          .map(v -> v.getString("id"))
          .orElse("")
      )) {
        // The first matching job wins; later duplicates are ignored.
        jobDetail = job;
        break;
      }
    }

    gwJob.put("detail", jobDetail);

    // The job row is answered with the matched engine job under "detail".
    resultHandler.handle(
      Future.succeededFuture(
        gwJob
      )
    );
  }


  /**
   * Streaming detail is fetched in two sequential steps: the workflow first, then the job for the
   * same componentId passed as a String.
   */
  private void onStreamingWorkflowDetail(Handler resultHandler, SQLConnection conn,
      String clientId, JsonArray scope, int componentId, JsonObject gwJob,
      AsyncResult ar) {
    if (!ar.succeeded()) {
      resultHandler.handle(
        ServiceException.fail(
          500,
          GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
            .exceptionMerge(
                ar.cause().getMessage()
            )
        )
      );
      conn.close();
      return;
    }

    // componentId is sent as text, so 5 becomes "5", since the job filter value is a string.
    RequestGetStreamingJob(
      clientId,
      scope,
      String.valueOf(componentId)
    ).setHandler(jobAr -> onStreamingJobDetail(resultHandler, conn, gwJob, ar,
        jobAr));
  }


  private static void onStreamingJobDetail(Handler resultHandler,
      SQLConnection conn, JsonObject gwJob, AsyncResult ar,
      AsyncResult jobAr) {
    if (!jobAr.succeeded()) {
      resultHandler.handle(
        ServiceException.fail(
          500,
          GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
            .exceptionMerge(
                jobAr.cause().getMessage()
            )
        )
      );
      conn.close();
      return;
    }

    // mergeIn overwrites keys that are already present, so job fields replace workflow fields that
    // share the same key.
    gwJob.put(
      "detail",
      new JsonObject()
        .mergeIn((JsonObject) ar.result())
        .mergeIn((JsonObject) jobAr.result())
    );

    // The answer is the job row with the merged workflow and job detail.
    resultHandler.handle(
      Future.succeededFuture(
        gwJob
      )
    );
  }


  /**
   * The caller builds the SQL text and queryParams together, and the number of placeholders must
   * equal the number of params.
   */
  private void getJobListAfterConnect(
      StringBuilder stringBuilder, JsonArray queryParams,
      Handler resultHandler, String workflowId, String includeDetail,
      String componentType, String componentSubType, String clientId,
      JsonArray scope, AsyncResult res) {
    if (res.succeeded()) {
      SQLConnection conn = (SQLConnection) res.result();

      // The text and params were built together in GetJobList, and their order matches.
      conn.queryWithParams(
        stringBuilder.toString(),
        queryParams,
        rs -> onJobListQuery(resultHandler, conn, workflowId, includeDetail,
            componentType, componentSubType, clientId, scope, rs)
      );
    } else {
      res.cause().printStackTrace();
      resultHandler
        .handle(
          ServiceException
            .fail(
              500,
              GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
                .exceptionMerge(
                    res.cause().getMessage()
                )
            )
        );
    }
  }


  /**
   * With zero rows, a request with a workflowId gets a 404 and one without gets an empty array.
   * Details are added only when includeDetail equals "true" ignoring case, so "TRUE" and "True"
   * also count.
   */
  private void onJobListQuery(Handler resultHandler, SQLConnection conn,
      String workflowId, String includeDetail, String componentType,
      String componentSubType, String clientId, JsonArray scope,
      AsyncResult rs) {
    if (rs.succeeded()) {
      JsonArray gwJobs = new JsonArray();
      ResultSet resultSet = (ResultSet) rs.result();
      if (resultSet.getNumRows() == 0) {
        if (workflowId != null) {
          resultHandler.handle(
            ServiceException.fail(
              404,
              GlobalWorkflowHttpStatus.JOB_NOT_FOUND_FROM_WORKFLOW
                .reasonMerge(workflowId)
            )
          );
          conn.close();
          return;
        } else {
          resultHandler.handle(
            Future.succeededFuture(
              gwJobs
            )
          );
          conn.close();
          return;
        }
      }

      // Rows are kept in query order, which is newest start time first.
      for (JsonObject gwJob : resultSet.getRows()) {
        gwJobs.add(gwJob);
      }

      if (includeDetail != null &&
          Objects.equals(
            includeDetail.toLowerCase(),
            "true"
          )) {

        if (componentType != null) {
          switch (componentType) {
            case "batch":
              // No subtype or subtype "workflow" joins against batch jobs. Any other subtype joins
              // against schedule jobs.
              if (componentSubType == null || componentSubType.equals("workflow")) {
                // Each row is later matched by its componentJobId against the jobs in the batch
                // reply.
                RequestBatchJobs(clientId, scope).setHandler(
                  ar -> joinBatchJobDetails(resultHandler, conn, gwJobs,
                      ar)
                );
              } else {
                // Each row is later matched by componentId against the appName of each schedule
                // job.
                getScheduleJobs(clientId, scope)
                  .setHandler(
                    ar -> joinScheduleJobDetails(resultHandler, conn, gwJobs,
                        ar)
                  );
              }

              break;

            case "streaming":
              {
                // Both streaming requests are sent before any waiting, so they run in parallel.
                Future<JsonArray> streamingWorkflowFuture =
                  getStreamingWorkflows(
                    clientId,
                    scope
                  );
                Future<JsonArray> streamingFuture =
                  RequestGetStreamingJob(
                    clientId,
                    scope
                  );

                // Both requests are already running. CompositeFuture.all fails if either of them
                // fails, and the whole reply then becomes a 500.
                CompositeFuture
                  .all(
                    streamingWorkflowFuture,
                    streamingFuture
                  )
                  .setHandler(
                    ar -> joinStreamingJobDetails(resultHandler, conn,
                        streamingWorkflowFuture, streamingFuture, gwJobs,
                        ar)
                  );

                break;
              }

            default:
              // Rows of any other type are answered without detail, as the unfiltered path leaves
              // them.
              conn.close();
              resultHandler.handle(Future.succeededFuture(gwJobs));
              break;
          }
        } else {

          // When no componentType filter is given, all four sources are fetched in parallel and
          // each row is joined by its own componentType.
          Future<JsonArray> streamingWorkflowFuture =
            getStreamingWorkflows(
              clientId,
              scope
            );
          Future<JsonArray> streamingFuture =
            RequestGetStreamingJob(
              clientId,
              scope
            );
          // All four requests are sent before any waiting, so they run in parallel.
          Future<JsonObject> batchFuture =
            RequestBatchJobs(
              clientId,
              scope
            );
          Future<JsonObject> scheduleFuture =
            getScheduleJobs(
              clientId,
              scope
            );

          logger.info("sending apis");

          // A single failed source fails the whole reply with 500.
          CompositeFuture
            .all(
              streamingWorkflowFuture,
              streamingFuture,
              batchFuture,
              scheduleFuture
            )
            .setHandler(
              ar -> joinAllJobDetails(resultHandler, conn,
                  streamingWorkflowFuture, streamingFuture, batchFuture,
                  scheduleFuture, gwJobs, componentSubType, ar)
            );
        }

        // The connection is left open here. Each enrichment callback closes it after replying or
        // failing, and the default case above has closed it already.
        return;
      }

      // Reached when includeDetail is absent or not "true". The rows are answered without detail.
      conn.close();
      resultHandler
        .handle(
          Future
            .succeededFuture(
              gwJobs
            )
        );
      return;
    }
    resultHandler
      .handle(
        ServiceException
          .fail(
            500,
            GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
              .exceptionMerge(
                  rs
                    .cause()
                    .getMessage()
              )
          )
      );
    conn.close();
  }


  /**
   * Joins rows from all four sources. Batch workflow rows are matched by appName pattern against
   * componentId here. The filtered batch path (joinBatchJobDetails) matches by componentJobId
   * instead.
   */
  private void joinAllJobDetails(Handler resultHandler, SQLConnection conn,
      Future streamingWorkflowFuture, Future streamingFuture,
      Future batchFuture, Future scheduleFuture, JsonArray gwJobs,
      String componentSubType, AsyncResult ar) {
    if (!ar
      .succeeded()) {

      resultHandler
        .handle(
          ServiceException
            .fail(
              500,
              GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
                .exceptionMerge(
                    ar
                      .cause()
                      .getMessage()
                )
            )
        );

      conn
        .close();
      return;
    }

    logger.info(
      "received api result"
    );

    // The streaming sources are plain arrays. The batch and schedule replies are objects whose
    // "jobs" array holds the entries.
    JsonArray streamingWorkflows =
      (JsonArray) streamingWorkflowFuture
        .result();
    JsonArray streamingJobs =
      (JsonArray) streamingFuture
        .result();
    JsonArray batchJobs =
      ((JsonObject) batchFuture
        .result())
        .getJsonArray(
          "jobs"
        );
    JsonArray scheduleJobs =
      ((JsonObject) scheduleFuture
        .result())
        .getJsonArray(
          "jobs"
        );

    for (int i =
      0; i < gwJobs
        .size(); i++) {

      JsonObject gwJob =
        gwJobs
          .getJsonObject(
            i
          );
      // Every row needs a componentId, since a null value throws on unboxing.
      int id =
        gwJob
          .getInteger(
            "componentId"
          );
      String type =
        gwJob
          .getString(
            "componentType"
          );

      // type must be present. Rows of type "RDBMSBatch" or "collector" reach default and get no
      // detail key.
      switch (
        type
      ) {
        case "streaming":
          // flowId
          JsonObject workflowDetail =
            findJsonObjectByKV(
              streamingWorkflows,
              "flowId",
              id
            );

          // workflowId
          JsonObject jobDetail =
            findJsonObjectByKV(
              streamingJobs,
              "workflowId",
              id
            );

          gwJob
            .put(
              "detail",
              new JsonObject()
                .mergeIn(
                    workflowDetail
                )
                .mergeIn(
                    jobDetail
                )
            );

          break;

        case "batch":

          // componentSubType is the request value, not the row's. This path runs only without a
          // componentType filter, so with no subtype every batch row is joined against batch jobs.
          if (componentSubType == null ||
              componentSubType
                .equals(
                  "workflow"
                )) {
            // For example, a batch job with appName "#12#x" matches a row whose componentId is 12.
            JsonObject
              batchMatched =
              findJsonObjectByPattern(
                batchJobs,
                "appName",
                id
              );

            // Unmatched rows still get an empty "detail" object, so every batch row carries the
            // key.
            if (batchMatched != null) {
              gwJob
                .put(
                  "detail",
                  batchMatched
                );
            } else {
              gwJob
                .put(
                  "detail",
                  new JsonObject()
                );
            }

          } else {

            // Schedule rows are matched in the same way, but on the top-level appName.
            JsonObject scheduleMatched =
              findJsonObjectByPatternSchedule(
                scheduleJobs,
                "appName",
                id
              );

            if (scheduleMatched != null) {
              gwJob
                .put(
                  "detail",
                  scheduleMatched
                );
            } else {
              gwJob
                .put(
                  "detail",
                  new JsonObject()
                );
            }
          }

          break;

        default:
          break;
      }

    }

    // Here the connection is closed before the reply, while joinStreamingJobDetails replies first
    // and then closes.
    conn.close();
    resultHandler
      .handle(
        Future
          .succeededFuture(
            gwJobs
          )
      );
  }


  /**
   * Reached only when componentType is "streaming", so every row is joined as streaming without
   * checking its own type.
   */
  private void joinStreamingJobDetails(Handler resultHandler, SQLConnection conn,
      Future streamingWorkflowFuture, Future streamingFuture,
      JsonArray gwJobs, AsyncResult ar) {
    if (!ar
      .succeeded()) {
      resultHandler
        .handle(
          ServiceException
            .fail(
              500,
              GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
                .exceptionMerge(
                    ar
                      .cause()
                      .getMessage()
                )
            )
        );
      conn
        .close();
      return;
    }

    JsonArray streamingWorkflows =
      (JsonArray) streamingWorkflowFuture
        .result();
    JsonArray streamingJobs =
      (JsonArray) streamingFuture
        .result();

    for (int i =
      0; i < gwJobs
        .size(); i++) {

      JsonObject gwJob =
        gwJobs
          .getJsonObject(
            i
          );
      int id =
        gwJob
          .getInteger(
            "componentId"
          );
      String type =
        gwJob
          .getString(
            "componentType"
          );
      // flowId
      JsonObject workflowDetail =
        findJsonObjectByKV(
          streamingWorkflows,
          "flowId",
          id
        );
      // workflowId
      JsonObject jobDetail =
        findJsonObjectByKV(
          streamingJobs,
          "workflowId",
          id
        );

      // Workflow fields are merged first, and job fields overwrite them on any shared key.
      gwJob.put(
        "detail",
        new JsonObject()
          .mergeIn(
              workflowDetail
          )
          .mergeIn(
              jobDetail
          )
      );

    }

    resultHandler
      .handle(
        Future
          .succeededFuture(
            gwJobs
          )
      );
    conn
      .close();
  }


  /**
   * Schedule join: the appName of a schedule job is matched against the row's componentId. Rows
   * with no match get an empty detail.
   */
  private void joinScheduleJobDetails(Handler resultHandler, SQLConnection conn,
      JsonArray gwJobs, AsyncResult ar) {
    if (!ar
      .succeeded()) {

      resultHandler
        .handle(
          ServiceException
            .fail(
              500,
              GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
                .exceptionMerge(
                    ar
                      .cause()
                      .getMessage()
                )
            )
        );

      conn
        .close();
      return;
    }

    JsonArray jobs =
      ((JsonObject) ar
        .result())
        .getJsonArray(
          "jobs"
        );

    // batch schedule: the appName value matches the componentId
    for (int i =
      0; i < gwJobs
        .size(); i++) {

      JsonObject gwJob =
        gwJobs
          .getJsonObject(
            i
          );

      // Every row needs a componentId, since a null value throws on unboxing.
      int componentId =
        gwJob
          .getInteger(
            "componentId"
          );

      // For example, a schedule job with appName "#7#daily" matches componentId 7.
      JsonObject matched =
        findJsonObjectByPatternSchedule(
          jobs,
          "appName",
          componentId
        );

      if (matched != null) {
        gwJob.put(
          "detail",
          matched
        );
      } else {
        gwJob.put(
          "detail",
          new JsonObject()
        );
      }
    }

    resultHandler
      .handle(
        Future
          .succeededFuture(
            gwJobs
          )
      );
    conn
      .close();
  }


  /**
   * Batch workflow join by componentJobId. Unlike GetJob, this path does not default a null
   * componentJobId to "".
   */
  private void joinBatchJobDetails(Handler resultHandler, SQLConnection conn,
      JsonArray gwJobs, AsyncResult ar) {
    if (!ar
      .succeeded()) {
      logger.error(
        ar.cause()
          .getMessage()
      );

      resultHandler
        .handle(
          ServiceException
            .fail(
              500,
              GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
                .exceptionMerge(
                    ar
                      .cause()
                      .getMessage()
                )
            )
        );
      conn.close();
      return;
    }

    JsonArray jobs = ((JsonObject) ar
      .result())
      .getJsonArray(
        "jobs"
      );

    for (int i =
      0; i < gwJobs
        .size(); i++) {

      JsonObject gwJob =
        gwJobs
          .getJsonObject(
            i
          );

      // componentJobId may be null. findBatchJobByJobId then matches nothing, and the row gets an
      // empty detail.
      String componentJobIdforJoin =
        gwJob.getString(
          "componentJobId"
        );

      JsonObject matched =
        findBatchJobByJobId(
          jobs,
          componentJobIdforJoin
        );

      if (matched != null) {
        gwJob.put(
          "detail",
          matched
        );
      } else {
        gwJob.put(
          "detail",
          new JsonObject()
        );
      }

    }

    resultHandler
      .handle(
        Future
          .succeededFuture(
            gwJobs
          )
      );

    conn
      .close();
  }


  /**
   * On success the prepared resultJson is returned as-is. The connection is closed after the reply
   * on both branches.
   */
  private void onJobRowsInserted(
      JsonObject resultJson, Handler resultHandler,
      SQLConnection conn, AsyncResult update) {
    if (update.succeeded()) {
      logger
        .info(
          "Returning AddJob/AddPartialJab (Succeed) Result -> " +
              resultJson
                .encodePrettily()
        );
      // The reply is the JSON built before the insert, describing the first inserted row with
      // status "running".
      resultHandler
        .handle(
          Future
            .succeededFuture(
              resultJson
            )
        );
      conn.close();

    } else {
      logger
        .info(
          "Returning AddJob/AddPartialJab (Failed) Result -> " +
              update
                .cause()
                .getMessage()
        );

      resultHandler
        .handle(
          ServiceException
            .fail(
              500,
              GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
                .exceptionMerge(
                    update
                      .cause()
                      .getMessage()
                )
            )
        );
      conn.close();
    }
  }


  /**
   * Fetches the workflow definition and runs a partial job for every component whose uuid matches.
   * Each match opens its own connection and runs its own flow, and a 404 is sent only when nothing
   * matched.
   */
  private void onPartialJobDefinition(
      String uuid, String workflowId, String clientId, JsonArray scope,
      JsonObject jobProperties, Handler resultHandler,
      AsyncResult ar) {
    if (ar.succeeded()) {
      JsonObject definition = (JsonObject) ar.result();
      // The definition must contain components, and each component needs a uuid.
      JsonArray components =
        definition
          .getJsonArray(
            "components"
          );

      // The matches are counted only to decide on the 404. Each match answers resultHandler on its
      // own.
      int numComponentFound = 0;
      for (
        int i =
          0; i < components
            .size(); i++) {
        JsonObject component =
          components.getJsonObject(
            i
          );

        if (component
          .getString("uuid")
          .equals(
            uuid
          )) {
          numComponentFound++;

          // With duplicate uuids each match starts its own flow, so resultHandler can be called
          // more than once.
          jdbcClient
            .getConnection(
              resConn -> onPartialJobConnection(uuid, component, workflowId,
                  clientId, scope, jobProperties, resultHandler,
                  resConn)
            );
        }
      }

      if (numComponentFound <= 0) {

        resultHandler
          .handle(
            ServiceException
              .fail(
                404,
                GlobalWorkflowHttpStatus.COMPONENT_NOT_FOUND
                  .merge()
              )
          );

        return;
      }
    } else {
      resultHandler
        .handle(
          ServiceException
            .fail(
              500,
              GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
                .exceptionMerge(
                    ar
                      .cause()
                      .getMessage()
                )
            )
        );
    }
  }


  /**
   * This connection belongs to the flow of one component, and the callbacks further down close it.
   */
  private void onPartialJobConnection(String uuid, JsonObject component,
      String workflowId, String clientId, JsonArray scope,
      JsonObject jobProperties, Handler resultHandler,
      AsyncResult resConn) {
    if (resConn.succeeded()) {
      SQLConnection conn =
        (SQLConnection) resConn.result();

      // FIND_JOB_BY_UUID finds the job rows of this component uuid. A hit means the component
      // already exists on its engine.
      conn
        .queryWithParams(
          GlobalWorkflowQuery.FIND_JOB_BY_UUID,
          new JsonArray().add(
              uuid
          ),
          resQuery -> onPartialJobQuery(component, workflowId, clientId,
              scope, jobProperties, resultHandler, conn,
              resQuery)
        );
    } else {
      resConn
        .cause()
        .printStackTrace();

      resultHandler
        .handle(
          ServiceException
            .fail(
              500,
              GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
                .exceptionMerge(
                    resConn
                      .cause()
                      .getMessage()
                )
            )
        );
    }
  }


  /**
   * query starts as NEW_JOB and is handed to every follow-up callback. "RDBMSBatch" and "batch"
   * are treated the same throughout.
   */
  private void onPartialJobQuery(JsonObject component, String workflowId,
      String clientId, JsonArray scope, JsonObject jobProperties,
      Handler resultHandler, SQLConnection conn, AsyncResult resQuery) {

    // type must be present, since a switch on null throws.
    String componentType =
      component
        .getString(
          "type"
        );
    String query =
      GlobalWorkflowQuery.NEW_JOB;

    if (!resQuery.succeeded()) {
      resultHandler
        .handle(
          ServiceException
            .fail(
              500,
              GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
                .exceptionMerge(
                    resQuery
                      .cause()
                      .getMessage()
                )
            )
        );
      conn.close();
      return;
    }

    ResultSet resultSet = (ResultSet) resQuery.result();

    // A job already exists for this uuid: start a new run of the known
    // component; otherwise the component is registered first.
    if (resultSet
      .getNumRows() > 0) {

      switch (
        componentType
      ) {
        case "RDBMSBatch":
        case "batch":
          {
            // Rows from FIND_JOB_BY_UUID expose the id as "COMPONENTID" in upper case, unlike the
            // "componentId" used by GetJob. String.valueOf receives an Integer here, so a null id
            // becomes the string "null" instead of throwing. For example, 42 becomes "42".
            String hadoopBatchId =
              String
                .valueOf(
                  resultSet
                    .getRows()
                    .get(
                      0
                    )
                    .getInteger(
                      "COMPONENTID"
                    )
                );

            gwfLogger
              .info(
                "GWF[{}] - Hadoop batch[{}] is starting.",
                workflowId,
                hadoopBatchId
              );

            // Unlike onAddJobQuery, this path does not read the stored subtype, so an existing
            // component is always run as a batch workflow, never as a schedule.
            RequestAddHadoopBatchJob(
              clientId,
              scope,
              hadoopBatchId,
              component,
              jobProperties
            ).setHandler(
              hadoopJobRes ->
                onPartialHadoopJobResult(
                  workflowId,
                  hadoopBatchId,
                  resultHandler,
                  conn,
                  component,
                  componentType,
                  query,
                  hadoopJobRes
                )
            );

            break;
          }

        case "streaming":
          {
            // Unboxing to int, so a null COMPONENTID throws here, unlike the batch branch.
            int streamingId =
              resultSet
                .getRows()
                .get(
                  0
                )
                .getInteger(
                  "COMPONENTID"
                );

            // The streaming id stored in the existing row is reused, so no new streaming workflow
            // is created.
            RequestAddStreamingJob(
              clientId,
              scope,
              streamingId,
              component
            ).setHandler(
              streamingJobRes ->
                onPartialStreamingJobResult(
                  resultHandler,
                  conn,
                  workflowId,
                  componentType,
                  streamingId,
                  component,
                  query,
                  streamingJobRes
                )
            );

            break;
          }

        // This includes "collector". An existing collector job is rejected with 400, while a new
        // one succeeds below with an empty result.
        default:
          {
            logger
              .info(
                "not implemented partial run " +
                    componentType
              );

            resultHandler
              .handle(
                ServiceException
                  .fail(
                    400,
                    GlobalWorkflowHttpStatus.NOT_IMPLEMENTED
                      .reasonMerge(
                          componentType
                      )
                  )
              );

            conn
              .close();
          }
      }
    } else {

      switch (
        componentType
      ) {
        case "RDBMSBatch":
        case "batch":
          {
            // Registers the component with the batch side before any job exists. This call takes
            // clientId and component but no scope.
            RequestToHadoopBatchAddWorkflow(
              clientId,
              component
            ).setHandler(
              hadoopWorkflowRes ->
                onPartialBatchWorkflowAdded(
                  resultHandler,
                  conn,
                  component,
                  clientId,
                  scope,
                  jobProperties,
                  workflowId,
                  componentType,
                  query,
                  hadoopWorkflowRes
                )
            );

            break;
          }

        case "streaming":
          {
            // A new streaming workflow is created first. onStreamingAdded then submits its job and
            // writes the row.
            RequestAddStreaming(
              clientId,
              scope,
              component
            ).setHandler(
              streamingWorkflowRes ->
                onStreamingAdded(
                  resultHandler,
                  conn,
                  clientId,
                  scope,
                  component,
                  workflowId,
                  componentType,
                  query,
                  streamingWorkflowRes
                )
            );

            break;
          }

        // A collector needs no registration. The request succeeds with no body and the connection
        // is closed.
        case "collector":
          {
            resultHandler
              .handle(
                Future
                  .succeededFuture()
              );

            conn
              .close();

            break;
          }

        default:
          {
            logger
              .info(
                "not implemented partial run" +
                    componentType
              );

            resultHandler
              .handle(
                ServiceException
                  .fail(
                    400,
                    GlobalWorkflowHttpStatus.NOT_IMPLEMENTED
                      .reasonMerge(
                          componentType
                      )
                  )
              );

            conn
              .close();
          }
      }
    }
  }

    /**
     * Streaming, step two: the streaming id comes from the "workflowId" key of the add-streaming
     * result and is then used to start the streaming job. Every failure branch in this chain
     * closes the connection and reports 500. The success path hands the connection on, so it must
     * not be closed here.
     */
    private void onStreamingAdded(Handler resultHandler, SQLConnection conn, String clientId, JsonArray scope, JsonObject component, String workflowId, String componentType, String query, AsyncResult
            addStreamingAR) {
        if (!addStreamingAR.succeeded()) {
            logger.error(addStreamingAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(addStreamingAR.cause().getMessage())));
            conn.close();
            return;
        }
        // getInteger is unboxed, so the engine reply passed on by completeAddStreaming must carry
        // workflowId.
        int streamingId = ((JsonObject) addStreamingAR.result()).getInteger("workflowId");
        RequestAddStreamingJob(clientId, scope, streamingId, component).setHandler(ar ->
                onNewStreamingJobResult(resultHandler, conn, workflowId, componentType, streamingId, component, query, ar)
        );

    }

    /**
     * Builds one 11-value row for the job query. The order must match the placeholders of that
     * query. Here both status columns are "running" and the last two are empty.
     */
    private void onNewStreamingJobResult(Handler resultHandler, SQLConnection conn, String workflowId, String componentType, int streamingId, JsonObject component, String query, AsyncResult addStreamingJobAR) {
        if (!addStreamingJobAR.succeeded()) {
            logger.error(addStreamingJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(addStreamingJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        // The streaming job id is read from "jobId", not from "id".
        int streamingJobId = ((JsonObject) addStreamingJobAR.result()).getInteger("jobId");
        List<JsonArray> batch = new ArrayList<>();

        // For example, workflow "5", streaming id 9, job 31 and name "s1" give ["5", "streaming",
        // 9, "", 31, "s1", uuid, "running", "running", "", ""].
        batch.add(new JsonArray()
                .add(workflowId).add(componentType).add(streamingId).add("").add(streamingJobId).add(component.getJsonObject("props").getString("name")).add(component.getString("uuid")).add("running").add("running").add("").add(""));
        // The connection passes to resultHandlerPartialJob together with the batch, and this
        // method does not close it on success.
        conn.batchWithParams(query, batch, resultHandlerPartialJob(resultHandler, conn, batch));
    }

    /**
     * Batch after the workflow was created. With schedule.enable set, a schedule is created and
     * then a schedule job. Otherwise the job is started directly. A missing "enable" value fails
     * on unboxing.
     */
    private void onPartialBatchWorkflowAdded(Handler resultHandler, SQLConnection conn, JsonObject component, String clientId, JsonArray scope, JsonObject jobProperties, String workflowId, String componentType, String query, AsyncResult hadoopBatchResult) {
        if (!hadoopBatchResult.succeeded()) {
            logger.error(hadoopBatchResult.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(hadoopBatchResult.cause().getMessage())));
            conn.close();
            return;
        }
        JsonObject requestAddWorkflowResult = (JsonObject) hadoopBatchResult.result();
        // props.schedule must exist, or this line throws before any engine call is made.
        boolean scheduleEnable = component.getJsonObject("props").getJsonObject("schedule").getBoolean("enable");
        if (scheduleEnable) {
            // The engine workflow's id and name from the add reply identify it in the schedule
            // request.
            RequestAddHadoopBatchSchedule(clientId, requestAddWorkflowResult.getLong("id"), requestAddWorkflowResult.getString("name"), component)
                    .setHandler(ar -> onPartialBatchScheduleAdded(resultHandler, conn, clientId, scope, component, jobProperties, workflowId, componentType, query, ar)
                    );
        } else {
            // The id must be present in the add-workflow result, or toString() throws.
            String hadoopBatchId = requestAddWorkflowResult.getInteger("id").toString();
            gwfLogger.info("GWF[{}] - Hadoop batch[{}] is starting", workflowId, hadoopBatchId);
            RequestAddHadoopBatchJob(clientId, scope, hadoopBatchId, component, jobProperties)
                    .setHandler(ar ->
                            onPartialNewHadoopJobResult(workflowId, hadoopBatchId, resultHandler, conn, component, componentType, query, ar));
        }
    }

    /**
     * Row for a batch job started directly. The subtype is "workflow", the component id is the
     * Hadoop batch id, only the first status is "running", and the last three values are empty.
     */
    private void onPartialNewHadoopJobResult(String workflowId, String hadoopBatchId, Handler resultHandler, SQLConnection conn, JsonObject component, String componentType, String query, AsyncResult
            requestAddHadoopJobAR) {
        if (!requestAddHadoopJobAR.succeeded()) {
            // The failure is also written to gwfLogger, so it appears in the workflow's ERROR log
            // output.
            gwfLogger.error("GWF[{}] - Start to Hadoop batch[{}] is failed.", workflowId, hadoopBatchId);
            logger.error(requestAddHadoopJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(requestAddHadoopJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        // The job id is read as text from the engine reply's data.map.
        String hadoopBatchJobId = ((JsonObject) requestAddHadoopJobAR.result()).getString("id");
        List<JsonArray> batch = new ArrayList<>();
        String componentName = component.getJsonObject("props").getJsonObject("workflow").getString("name");
        // For example, workflow "5", batch id "42" and job "j1" give ["5", "batch", "42",
        // "workflow", "j1", name, uuid, "running", "", "", ""].
        Object[] queryParams = {workflowId, componentType, hadoopBatchId, "workflow", hadoopBatchJobId, componentName, component.getString("uuid"), "running", "", "", ""};
        batch.add(new JsonArray(Arrays.asList(queryParams)));
        // The connection passes to resultHandlerPartialJob, which closes it after the reply.
        conn.batchWithParams(query, batch, resultHandlerPartialJob(resultHandler, conn, batch));
    }

    /**
     * Scheduled batch, step two: the schedule id from the previous result is needed to add the
     * schedule job.
     */
    private void onPartialBatchScheduleAdded(Handler resultHandler, SQLConnection conn, String clientId, JsonArray scope, JsonObject component, JsonObject jobProperties, String workflowId, String componentType, String query, AsyncResult
            requestAddScheduleAR) {
        if (!requestAddScheduleAR.succeeded()) {
            logger.error(requestAddScheduleAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(requestAddScheduleAR.cause().getMessage())));
            conn.close();
            return;
        }
        // The schedule id is read as a long from the add-schedule reply.
        RequestAddHadoopBatchScheduleJob(clientId, scope, ((JsonObject) requestAddScheduleAR.result()).getLong("id"), component, jobProperties)
                .setHandler(ar ->
                        onPartialScheduleJobResult(resultHandler, conn, requestAddScheduleAR, component, workflowId, componentType, query, ar));
    }

    /**
     * Row for a scheduled batch. The subtype is "schedule" and the component id is the schedule
     * id, not the batch id. The job id is read from "id" of the schedule-job result.
     */
    private void onPartialScheduleJobResult(Handler resultHandler, SQLConnection conn, AsyncResult requestAddScheduleAR, JsonObject component, String workflowId, String componentType, String query, AsyncResult
            requestAddScheduleJobAR) {
        if (!requestAddScheduleJobAR.succeeded()) {
            logger.error(requestAddScheduleJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(requestAddScheduleJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        long scheduleJobId = ((JsonObject) requestAddScheduleJobAR.result()).getLong("workflowId");
        // The job id is read as text from "id" of the schedule-job reply.
        String hadoopBatchJobId = ((JsonObject) requestAddScheduleJobAR.result()).getString("id");
        // Taken from the earlier schedule result, which is why that result is passed down to this
        // step.
        long scheduleId = ((JsonObject) requestAddScheduleAR.result()).getLong("id");
        String componentName = component.getJsonObject("props").getJsonObject("workflow").getString("name");
        Object[] queryParams =
                {workflowId, componentType, scheduleId, "schedule", hadoopBatchJobId, componentName, component.getString("uuid"), "running", "", "", ""};
        List<JsonArray> batch = new ArrayList<>();
        batch.add(new JsonArray(Arrays.asList(queryParams)));
        // The connection passes to resultHandlerPartialJob, which closes it after the reply.
        conn.batchWithParams(query, batch, resultHandlerPartialJob(resultHandler, conn, batch));

    }

    /**
     * The same streaming row as elsewhere, except that the last two values repeat the job id and
     * the name instead of being empty.
     */
    private void onPartialStreamingJobResult(Handler resultHandler, SQLConnection conn, String workflowId, String componentType, int streamingId, JsonObject component, String query, AsyncResult addStreamingJobAR) {
        if (!addStreamingJobAR.succeeded()) {
            logger.error(addStreamingJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(addStreamingJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        int streamingJobId = ((JsonObject) addStreamingJobAR.result()).getInteger("jobId");
        List<JsonArray> batch = new ArrayList<>();

        // The row binds streamingJobId and props.name twice, in the third and second last
        // positions, unlike onNewStreamingJobResult.
        batch.add(new JsonArray()
                .add(workflowId).add(componentType).add(streamingId).add("").add(streamingJobId).add(component.getJsonObject("props").getString("name")).add(component.getString("uuid")).add("running").add("running").add(streamingJobId).add(component.getJsonObject("props").getString("name")));
        conn.batchWithParams(query, batch, resultHandlerPartialJob(resultHandler, conn, batch));
    }

    /**
     * The same batch row as in the direct start, except that both statuses are "running" and the
     * last two values repeat the job id and the component name.
     */
    private void onPartialHadoopJobResult(String workflowId, String hadoopBatchId, Handler resultHandler, SQLConnection conn, JsonObject component, String componentType, String query, AsyncResult requestAddHadoopJobAR) {
        if (!requestAddHadoopJobAR.succeeded()) {
            // The failure is written to gwfLogger, so it shows in the workflow's ERROR log output.
            gwfLogger.error("GWF[{}] - Start to Hadoop batch[{}] is failed.", workflowId, hadoopBatchId);
            logger.error(requestAddHadoopJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(requestAddHadoopJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        String hadoopBatchJobId = ((JsonObject) requestAddHadoopJobAR.result()).getString("id");
        List<JsonArray> batch = new ArrayList<>();
        String componentName = component.getJsonObject("props").getJsonObject("workflow").getString("name");

        // For workflow "5", batch id "42" and job "j1", the row is ["5", "batch", "42",
        // "workflow", "j1", name, uuid, "running", "running", "j1", name].
        Object[] queryParams = {workflowId, componentType, hadoopBatchId, "workflow", hadoopBatchJobId, componentName, component.getString("uuid"), "running", "running", hadoopBatchJobId, componentName};
        batch.add(new JsonArray(Arrays.asList(queryParams)));
        logger.debug(batch.toString());
        conn.batchWithParams(query, batch, resultHandlerPartialJob(resultHandler, conn, batch));
    }

    /**
     * Runs once all definition lookups have finished. On failure nothing has been opened yet, so
     * only the error is reported. Each definition opens its own connection, and each chain reports
     * to the same resultHandler.
     */
    private void onAddJobDefinitions(List getWorkflowDefinitionFutures, String clientId, JsonArray scope, Handler resultHandler, AsyncResult ar) {
        if (ar.succeeded()) {
            List<Future> requestAddServiceFutures = new LinkedList<>();
            // The lookup futures keep their order, so the results line up with the requested
            // workflows.
            for (Future getWorkflowDefinitionFuture : (List<Future>) getWorkflowDefinitionFutures) {
                JsonObject definition = (JsonObject) getWorkflowDefinitionFuture.result();

                // This may be null. Later steps then start batch jobs with null job properties.
                JsonArray componentOptions = definition.getJsonObject("workflow").getJsonArray("componentOptions");

                // components must exist, and only its first element is used below.
                JsonArray components = definition.getJsonArray("components");
                // Reset for every definition, so the one-batch rule below holds within a single
                // definition only.
                boolean isBatchRun = false;
                /**
                 *  only the first component is started
                 */
                for (int i = 0; i < 1; i++) {
                    // An empty components array throws here.
                    JsonObject component = components.getJsonObject(i);
                    String componentType = component.getString("type");
                    String uuid = component.getString("uuid");
                    // The workflow id comes from the request object that onWorkflowDefinitionQuery
                    // attached under "workflow".
                    String workflowId = definition.getJsonObject("workflow").getString("id");
                    // The component object inside the definition is changed, so the request calls
                    // below receive the workflow id with it.
                    component.put("workflowId", workflowId);
                    /**
                     * 동일 워크 플로우에서 hadoop batch run는 하나만 실행 가능
                     */
                    if ("batch".equals(componentType)) {
                        if (isBatchRun) {
                            logger.debug("this component's run is skipped!!!");
                            continue;
                        }
                        // Set on the first batch component, so any later batch component in the
                        // same definition is skipped.
                        isBatchRun = !isBatchRun;
                    }
                    // One connection is opened per started component and passed down the whole
                    // chain.
                    jdbcClient.getConnection(resConn ->
                            onAddJobConnection(uuid, componentType, workflowId, componentOptions, clientId, scope, component, resultHandler, resConn));

                }
            }

        } else {
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(ar.cause().getMessage())));
            return;
        }
    }

    private void onAddJobConnection(String uuid, String componentType, String workflowId, JsonArray componentOptions, String clientId, JsonArray scope, JsonObject component, Handler resultHandler, AsyncResult resConn) {
        if (resConn.succeeded()) {
            // The connection is handed to onAddJobQuery, whose chain closes it after the reply.
            SQLConnection conn = (SQLConnection) resConn.result();
            // Checks whether a job row already exists for this component uuid. That decides
            // between restarting on an existing engine component and creating a new one.
            conn.queryWithParams(GlobalWorkflowQuery.FIND_JOB_BY_UUID, new JsonArray().add(uuid), resQuery ->
                    onAddJobQuery(componentType, workflowId, componentOptions, uuid, clientId, scope, component, resultHandler, conn, resQuery));
        } else {
            // Failed to get connection
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(resConn.cause().getMessage())));
        }
    }

    private void onAddJobQuery(String componentType, String workflowId, JsonArray componentOptions, String uuid, String clientId, JsonArray scope, JsonObject component, Handler resultHandler, SQLConnection conn, AsyncResult resQuery) {
        // The same query serves both branches, and every row written must supply all 11 of its
        // values.
        String query = GlobalWorkflowQuery.NEW_JOB;
        // A failed lookup answers 500 and closes the connection here.
        if (resQuery.failed()) {
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(resQuery.cause().getMessage())));
            conn.close();
            return;
        }
        ResultSet resultSet = (ResultSet) resQuery.result();
        // An existing row is found. The stored COMPONENTID is reused, so no new workflow or
        // streaming definition is created on the engine.
        if (resultSet.getNumRows() > 0) {
            switch (componentType) {
                // Falls through, so RDBMS batch is handled exactly like Hadoop batch.
                case "RDBMSBatch":
                case "batch":
                    // The stored id becomes text, so 42 gives "42", because the batch job request
                    // takes it as a string.
                    String hadoopBatchId = String.valueOf(resultSet.getRows().get(0).getInteger("COMPONENTID"));
                    // The start line is logged before the engine call, so it appears even if the
                    // start then fails.
                    gwfLogger.info("GWF[{}] - Hadoop batch[{}] is starting.", workflowId, hadoopBatchId);
                    JsonObject jobProperties = null;
                    // job properties of the option whose uuid matches this component
                    if (componentOptions != null) {
                        // The first option with a matching uuid wins. jobProperties stays null if
                        // no option matches.
                        for (Object o : componentOptions) {
                            JsonObject componentOption = (JsonObject) o;
                            // Every option needs a uuid, since equals is called on its value.
                            if (componentOption.getString("uuid").equals(uuid)) {
                                jobProperties = componentOption.getJsonObject("jobProperties");
                                break;
                            }
                        }
                    }

                    // COMPONENTSUBTYPE must be present, or equals throws.
                    String componentSubType = resultSet.getRows().get(0).getString("COMPONENTSUBTYPE");
                    // The stored subtype picks the start call. A "schedule" row holds a schedule
                    // id, and any other value is treated as a batch id.
                    if (componentSubType.equals("schedule")) {
                        // The stored id is parsed back to a long for the schedule call, so "42"
                        // becomes 42L.
                        RequestAddHadoopBatchScheduleJob(clientId, scope, Long.parseLong(hadoopBatchId), component, jobProperties).setHandler(ar ->
                                onAddHadoopJobResult(resultHandler, conn, component, workflowId, componentType, hadoopBatchId, query, ar)
                        );
                    } else {
                        RequestAddHadoopBatchJob(clientId, scope, hadoopBatchId, component, jobProperties).setHandler(ar ->
                                onAddHadoopJobResult(resultHandler, conn, component, workflowId, componentType, hadoopBatchId, query, ar));
                    }
                    break;
                case "streaming":
                    // The value is unboxed to int, so a null id throws.
                    int streamingId = resultSet.getRows().get(0).getInteger("COMPONENTID");
                    RequestAddStreamingJob(clientId, scope, streamingId, component).setHandler(ar ->
                            onAddStreamingJobResult(resultHandler, conn, workflowId, componentType, streamingId, component, query, ar)
                    );
                    break;
                // Types without a restart path are rejected with 400, and the connection is closed
                // because no chain takes it over.
                default:
                    logger.info("not implemented partial run " + componentType);
                    resultHandler.handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.NOT_IMPLEMENTED.reasonMerge(componentType)));
                    conn.close();
            }
        } else {
            /**
             * 각각의 엔진 타입에 따라서 개별 서비스 기동 메소드를 호출
             */
            switch (componentType) {
                // Falls through to "batch". An RDBMS batch is created through the Hadoop batch
                // workflow call.
                case "RDBMSBatch":

                case "batch":
                    // A new batch component: its workflow is created on the engine, and then
                    // onBatchWorkflowAdded chooses between a schedule and a direct start.
                    RequestToHadoopBatchAddWorkflow(clientId, component).setHandler(ar ->
                            onBatchWorkflowAdded(resultHandler, conn, component, clientId, componentOptions, uuid, scope, workflowId, componentType, query, ar));
                    break;
                case "streaming":
                    // onStreamingAdded submits the job and writes the row once the workflow
                    // exists.
                    RequestAddStreaming(clientId, scope, component).setHandler(ar ->
                            onStreamingAdded(resultHandler, conn, clientId, scope, component, workflowId, componentType, query, ar)
                    );
                    break;
                // Nothing is started and no job row is written, but the call still reports
                // success.
                case "collector":
                    resultHandler.handle(Future.succeededFuture());
                    conn.close();
                    break;
                // Unknown types get 400 and the connection is closed here, because no chain takes
                // it over.
                default:
                    logger.info("not implemented partial run" + componentType);
                    resultHandler.handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.NOT_IMPLEMENTED.reasonMerge(componentType)));
                    conn.close();
                    break;
            }
        }
    }

    /**
     * New batch component, after the workflow was created on the engine. componentOptions and uuid
     * are carried along only so that job properties can be resolved in the branch that starts the
     * job directly.
     */
    private void onBatchWorkflowAdded(Handler resultHandler, SQLConnection conn, JsonObject component, String clientId, JsonArray componentOptions, String uuid, JsonArray scope, String workflowId, String componentType, String query, AsyncResult hadoopBatchResult) {
        if (!hadoopBatchResult.succeeded()) {
            logger.error(hadoopBatchResult.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(hadoopBatchResult.cause().getMessage())));
            conn.close();
            return;
        }
        JsonObject requestAddWorkflowResult = (JsonObject) hadoopBatchResult.result();
        // props.schedule.enable must be present, since the Boolean is unboxed.
        boolean scheduleEnable = component.getJsonObject("props").getJsonObject("schedule").getBoolean("enable");

        if (scheduleEnable) {
            // Job properties are not resolved here. Presumably they are resolved further down the
            // schedule chain.
            RequestAddHadoopBatchSchedule(clientId, requestAddWorkflowResult.getLong("id"), requestAddWorkflowResult.getString("name"), component).setHandler(ar ->
                    onAddScheduleJobChain(resultHandler, conn, componentOptions, uuid, clientId, scope, component, workflowId, componentType, query, ar));

        } else {
            // The add reply must carry an id. For example, 42 gives "42".
            String hadoopBatchId = requestAddWorkflowResult.getInteger("id").toString();

            // Resolved only for the direct start, using the same first-match rule as for existing
            // components.
            JsonObject jobProperties = null;
            // job properties of the option whose uuid matches this component
            if (componentOptions != null) {
                for (Object o : componentOptions) {
                    JsonObject componentOption = (JsonObject) o;
                    if (componentOption.getString("uuid").equals(uuid)) {
                        jobProperties = componentOption.getJsonObject("jobProperties");
                        break;
                    }
                }
            }
            RequestAddHadoopBatchJob(clientId, scope, hadoopBatchId, component, jobProperties).setHandler(ar ->
                    onNewHadoopJobResult(resultHandler, conn, component, workflowId, componentType, hadoopBatchId, query, ar));
        }
    }

    /**
     * Row for a newly created batch started directly. The values match the row from the direct
     * start of an existing batch: subtype "workflow", one "running" status, and three empty
     * trailing values.
     */
    private void onNewHadoopJobResult(Handler resultHandler, SQLConnection conn, JsonObject component, String workflowId, String componentType, String hadoopBatchId, String query, AsyncResult requestAddHadoopJobAR) {
        if (!requestAddHadoopJobAR.succeeded()) {
            logger.error(requestAddHadoopJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(requestAddHadoopJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        // The job id is read as text from the engine reply's data.map.
        String hadoopBatchJobId = ((JsonObject) requestAddHadoopJobAR.result()).getString("id");
        List<JsonArray> batch = new ArrayList<>();
        String componentName = component.getJsonObject("props").getJsonObject("workflow").getString("name");


        // The order must stay aligned with the placeholders of the job query, with 11 values in
        // total.
        Object[] queryParams =
                {workflowId, componentType, hadoopBatchId, "workflow", hadoopBatchJobId, componentName, component.getString("uuid"), "running", "", "", ""};

        batch.add(new JsonArray(Arrays.asList(queryParams)));

        // The connection passes to resultHandlerPartialJob, which closes it after the reply.
        conn.batchWithParams(query, batch, resultHandlerPartialJob(resultHandler, conn, batch));
    }

    private void onAddHadoopJobResult(Handler<AsyncResult<JsonObject>> resultHandler, SQLConnection conn, JsonObject component, String workflowId, String type, String hadoopBatchId, String query, AsyncResult<JsonObject> addHadoopJobAR) {
        // On failure the connection is closed here. On success it passes to
        // resultHandlerPartialJob with the batch.
        if (!addHadoopJobAR.succeeded()) {
            logger.error(addHadoopJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(addHadoopJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        // The Hadoop job id is read as a string, while the streaming job id is read as an integer.
        String hadoopBatchJobId = addHadoopJobAR.result().getString("id");
        List<JsonArray> insertJobParams = new ArrayList<>();
        String componentName = component
                .getJsonObject("props")
                .getJsonObject("workflow")
                .getString("name");
        // The order must match the placeholders of query. The job id and component name appear
        // twice, so the statement takes eleven values and uses both a second time.
        Object[] workflowInsertParamArr = {
                workflowId,
                type,
                hadoopBatchId,
                "workflow",
                hadoopBatchJobId,
                componentName,
                component.getString("uuid"),
                "running",
                "running",
                hadoopBatchJobId,
                componentName,
        };
        // batchWithParams gets a list holding this single row.
        JsonArray workflowInsertParams = new JsonArray(Arrays.asList(workflowInsertParamArr));
        insertJobParams.add(workflowInsertParams);
        logger.debug(insertJobParams.toString());
        // resultHandlerPartialJob builds the reply from this row and closes the connection when
        // the insert finishes.
        conn.batchWithParams(query, insertJobParams, resultHandlerPartialJob(resultHandler, conn, insertJobParams));
    }

    private void onAddStreamingJobResult(Handler<AsyncResult<JsonObject>> resultHandler, SQLConnection conn, String workflowId, String type, int streamingId, JsonObject component, String query, AsyncResult<JsonObject> addStreamingJobAR) {
        if (!addStreamingJobAR.succeeded()) {
            logger.error(addStreamingJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(addStreamingJobAR.cause().getMessage())));
            conn.close();
            return;
        }

        // getInteger is unboxed to int, so a result without jobId throws here.
        int streamingJobId = addStreamingJobAR.result().getInteger("jobId");
        List<JsonArray> insertJobParams = new ArrayList<>();

        // The fourth slot is an empty string where the batch rows put "workflow" or "schedule".
        // The name comes from props.name, not props.workflow.name.
        Object[] workflowInsertParamArr = {
                workflowId,
                type,
                streamingId,
                "",
                streamingJobId,
                component
                        .getJsonObject("props")
                        .getString("name"),
                component.getString("uuid"),
                "running",
                "running",
                streamingJobId,
                component
                        .getJsonObject("props")
                        .getString("name")
        };
        JsonArray workflowInsertParams = new JsonArray(Arrays.asList(workflowInsertParamArr));
        insertJobParams.add(workflowInsertParams);
        // resultHandlerPartialJob builds the reply from this row and closes the connection when
        // the insert finishes.
        conn.batchWithParams(query, insertJobParams, resultHandlerPartialJob(resultHandler, conn, insertJobParams));
    }

    private void onAddScheduleJobResult(Handler resultHandler, SQLConnection conn, AsyncResult requestAddScheduleAR, JsonObject component, String workflowId, String type, String query, AsyncResult ar) {
        if (!ar.succeeded()) {
            logger.error(ar.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(ar.cause().getMessage())));
            conn.close();
            return;
        }

        // The schedule job id is read as text from the schedule-job reply.
        String scheduleJobId = ((JsonObject) ar.result()).getString("id");
        // The schedule id comes from the earlier schedule request, while ar only supplies the
        // schedule job id.
        long scheduleId = ((JsonObject) requestAddScheduleAR.result()).getLong("id");
        List<JsonArray> insertJobParams = new ArrayList<>();
        String componentName = component
                .getJsonObject("props")
                .getJsonObject("workflow")
                .getString("name");
        // This row binds the schedule id where the Hadoop row binds the batch id. The last three
        // slots are empty strings rather than a status, job id and name, but the row keeps the
        // same eleven positions.
        Object[] workflowInsertParamArr = {
                workflowId,
                type,
                scheduleId,
                "schedule",
                scheduleJobId,
                componentName,
                component.getString("uuid"),
                "running",
                "",
                "",
                ""
        };
        JsonArray workflowInsertParams = new JsonArray(Arrays.asList(workflowInsertParamArr));
        insertJobParams.add(workflowInsertParams);
        // resultHandlerPartialJob builds the reply from this row and closes the connection when
        // the insert finishes.
        conn.batchWithParams(query, insertJobParams, resultHandlerPartialJob(resultHandler, conn, insertJobParams));
    }

    private void onAddScheduleJobChain(Handler resultHandler, SQLConnection conn, JsonArray componentOptions, String uuid, String clientId, JsonArray scope, JsonObject component, String workflowId, String type, String query, AsyncResult requestAddScheduleAR) {
        if (!requestAddScheduleAR.succeeded()) {
            logger.error(requestAddScheduleAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(requestAddScheduleAR.cause().getMessage())));
            conn.close();
            return;
        }
        // job properties of the option that belongs to this component, if any
        JsonObject jobProperties = null;
        // With no options, or no option whose uuid matches, jobProperties stays null and is passed
        // on as null. Every option needs a uuid, and the first match wins.
        if (componentOptions != null) {
            for (Object o : componentOptions) {
                JsonObject componentOption = (JsonObject) o;
                if (componentOption.getString("uuid").equals(uuid)) {
                    jobProperties = componentOption.getJsonObject("jobProperties");
                    break;
                }
            }
        }
        // The schedule job is requested only after the schedule exists, because it needs the
        // schedule's id.
        RequestAddHadoopBatchScheduleJob(
                clientId, scope,
                ((JsonObject) requestAddScheduleAR.result()).getLong("id"),
                component,
                jobProperties
        ).setHandler(ar ->
                this.onAddScheduleJobResult(resultHandler, conn, requestAddScheduleAR, component, workflowId, type, query, ar));
    }

    /**
     * The metadata update runs only when ar succeeded; a failure is answered with a 500.
     */
    private void onUpdateWorkflowComplete(String workflowId, Workflow workflow, Handler resultHandler, AsyncResult ar) {
        if (!ar.succeeded()) {
            logger.error(ar.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(ar.cause().getMessage())));
            return;
        }
        // The workflow row and its component names are updated only after the component workflows
        // were submitted.
        UpdateWorkflowMeta(workflowId, workflow, resultHandler);
    }

    /**
     * getFutures and components, the batch components only, are parallel lists matched by index.
     * A component whose lookup gave null is skipped and adds no future. Every submitted update
     * adds one future to updateFutures, which the caller can wait on.
     */
    private void updateComponentWorkflows(List getFutures, List components, Handler resultHandler, List updateFutures, String clientId, JsonArray scope, String workflowId, AsyncResult ar) {
        for (int i = 0; i < getFutures.size(); i++) {
            JsonObject component = (JsonObject) components.get(i);
            Future f = (Future) getFutures.get(i);
            JsonObject wf = (JsonObject) f.result();
            long batchWorkflowId;
            // A null lookup result means there is no batch workflow for this component, and
            // nothing is updated for it.
            if (wf != null) {
                // The engine's batch workflow id is read from data.map.id of the lookup reply.
                batchWorkflowId = wf.getJsonObject("data").getJsonObject("map").getLong("id");
                try {
                    // The XML is rebuilt from the component as it stands in the new definition.
                    String xml = OozieXMLBuilder.FromJsonToXML(component);

                    // JsonObject.put returns the same nested object, so appName and xml are also
                    // written into the component's own props.workflow, not into a copy.
                    JsonObject requestBody = component
                            .getJsonObject("props")
                            .getJsonObject("workflow")
                            .put("appName", component.getString("uuid"))
                            .put("xml", xml);
                    // A failure is added as a failed update, which the waiting metadata step answers
                    // once, and no further component is submitted.
                    if (batchWorkflowService == null) {
                        updateFutures.add(Future.failedFuture("batchWorkflowService is null"));
                        return;
                    } else {
                        // One future per submitted update, completed by the engine's reply.
                        Future<JsonObject> future = Future.future();
                        updateFutures.add(future);
                        // username is passed as the acting user for every batch workflow update.
                        batchWorkflowService.updateWorkflow(clientId, scope, batchWorkflowId, requestBody, username, future.completer());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    updateFutures.add(Future.failedFuture(e));
                    return;
                }
            }
        }
    }

    private static void removeWorkflowAfterConnect(JsonArray scope, String clientId, String workflowId, Handler resultHandler, AsyncResult res) {
        if (res.succeeded()) {
            String creator = "";
            JsonArray params = new JsonArray().add(workflowId);
            // Without core:admin and with a clientId, only the caller's own row can be deleted. A
            // row owned by someone else then matches nothing and ends as 404, not 403.
            if (!scope.contains(SCOPE_CORE_ADMIN) && clientId != null) {
                creator = " AND CREATOR = ?";
                params.add(clientId);
            }
            SQLConnection conn = (SQLConnection) res.result();
            // This statement deletes only the workflow row. Job rows of the workflow are not
            // touched here.
            conn.updateWithParams(new StringBuilder()
                            .append("DELETE FROM GLOBALWORKFLOW_WORKFLOW ")
                            .append("WHERE ID=?")
                            .append(creator)
                            .toString(),
                    params,
                    ar -> onWorkflowDeleted(resultHandler, workflowId, conn, ar));
        } else {
            res.cause().printStackTrace();
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(res.cause().getMessage())));
        }
    }

    private static void onWorkflowDeleted(Handler resultHandler, String workflowId, SQLConnection conn, AsyncResult rs) {
        if (rs.succeeded()) {
            // Zero deleted rows covers both an unknown id and, for non-admins, a row owned by
            // another client.
            if (((UpdateResult) rs.result()).getUpdated() == 0) {
                resultHandler.handle(ServiceException.fail(404,
                        GlobalWorkflowHttpStatus.WORKFLOW_NOT_FOUND.reasonMerge(workflowId)));
                conn.close();
                return;
            }
            // The reply carries the number of deleted rows.
            resultHandler.handle(Future.succeededFuture(
                    new JsonObject().put("deleted", ((UpdateResult) rs.result()).getUpdated())));
            conn.close();
        } else {
            rs.cause().printStackTrace();
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(rs.cause().getMessage())));
            conn.close();
        }
    }

    private void updateWorkflowMetaAfterConnect(Workflow workflow, String workflowId, Handler resultHandler, AsyncResult res) {
        if (res.succeeded()) {
            SQLConnection conn = (SQLConnection) res.result();
            // This query has no creator condition, so any ownership check must happen before this
            // call.
            conn.updateWithParams(new StringBuilder()
                            .append("UPDATE GLOBALWORKFLOW_WORKFLOW ")
                            .append("SET ")
                            .append("NAME = ?, ")
                            .append("DESCRIPTION = ?, ")
                            .append("WORKFLOWDEFINITION = ?, ")
                            .append("UPDATETIME = UNIX_TIMESTAMP() ")
                            .append("WHERE ID=?")
                            .toString(),
                    new JsonArray()
                            .add(workflow.getName())
                            .add(workflow.getDescription())
                            .add(workflow.getWorkflowDefinition().encode())
                            .add(workflowId),
                    ar -> onWorkflowMetaUpdated(resultHandler, workflowId, conn, workflow, ar));
        } else {
            res.cause().printStackTrace();
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(res.cause().getMessage())));
        }
    }

    private void onWorkflowMetaUpdated(Handler resultHandler, String workflowId, SQLConnection conn, Workflow workflow, AsyncResult rs) {
        if (rs.succeeded()) {
            // Zero updated rows means no workflow with this id, and component names are then left
            // alone.
            if (((UpdateResult) rs.result()).getUpdated() == 0) {
                resultHandler.handle(ServiceException.fail(404,
                        GlobalWorkflowHttpStatus.WORKFLOW_NOT_FOUND
                                .reasonMerge(workflowId)));
                conn.close();
                return;
            }

            // An empty components array gives an empty batch and still leads to the job query.
            JsonArray components = workflow.getWorkflowDefinition().getJsonArray("components");
            logger.debug(components.encodePrettily());
            List<JsonArray> updateParams = new ArrayList<>();
            for (Object obj : components) {
                JsonObject component = (JsonObject) obj;
                // Batch components keep their name under props.workflow.name and all others under
                // props.name, so an RDBMSBatch name is read from props.name here.
                JsonArray param = new JsonArray()
                        .add(
                                "batch".equals(component.getString("type")) ?
                                        component
                                                .getJsonObject("props")
                                                .getJsonObject("workflow")
                                                .getString("name") :
                                        component
                                                .getJsonObject("props").getString("name"))
                        .add(component.getString("uuid"));
                updateParams.add(param);
            }
            logger.debug(new JsonArray(updateParams).encodePrettily());
            // UPDATE_COMPONENT_NAME receives one [name, uuid] row per component, in that order.
            conn.batchWithParams(GlobalWorkflowQuery.UPDATE_COMPONENT_NAME, updateParams,
                    ar -> onComponentNamesUpdated(resultHandler, workflowId, conn, rs, ar));
        } else {
            rs.cause().printStackTrace();
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(rs.cause().getMessage())));
            conn.close();
        }
    }

    private void onComponentNamesUpdated(Handler resultHandler, String workflowId, SQLConnection conn, AsyncResult rs, AsyncResult rsUpdate) {
        if (!rsUpdate.succeeded()) {
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(rsUpdate.cause().getMessage())));
            conn.close();
        } else {
            // GET_JOB_BY_WFID reads back the job rows, so the reply lists the components as
            // stored.
            conn.queryWithParams(GlobalWorkflowQuery.GET_JOB_BY_WFID,
                    new JsonArray().add(workflowId),
                    ar -> onJobsFetched(resultHandler, conn, rs, ar));
        }

    }

    private void onJobsFetched(Handler resultHandler, SQLConnection conn, AsyncResult rs, AsyncResult rsJob) {
        if (!rsJob.succeeded()) {
            logger.error(rsJob.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(rsJob.cause().getMessage())));
            conn.close();
            return;
        }
        List<JsonObject> resultSet = ((ResultSet) rsJob.result()).getRows();
        logger.debug(new JsonArray(resultSet).encodePrettily());
        JsonArray resultComponents = new JsonArray();
        resultSet.stream().forEach(row -> {
            // Each job row maps componentId to batchId, so the response matches what callers send
            // as component ids.
            JsonObject result = new JsonObject()
                    .put("batchId", row.getInteger("componentId"))
                    .put("type", row.getString("componentType"))
                    .put("name", row.getString("componentName"))
                    .put("uuid", row.getString("uuid"));
            resultComponents.add(result);
        });
        // The updated count comes from the earlier workflow UPDATE result, not from the job query.
        resultHandler.handle(Future.succeededFuture(
                new JsonObject()
                        .put("updated", ((UpdateResult) rs.result()).getUpdated())
                        .put("components", resultComponents)));
        // The connection is closed after the reply, which ends the update chain.
        conn.close();
    }

    /**
     * createTime and updateTime are stored as epoch seconds; appending "000" and casting turns
     * them into milliseconds, so 1500000000 becomes 1500000000000. jobCount counts only jobs in
     * status "running", and IFNULL gives 0 when the LEFT JOIN finds none.
     */
    private static void getWorkflowAfterConnect(String workflowId, Handler resultHandler, JsonArray scope, String clientId, AsyncResult res) {
        if (res.succeeded()) {
            SQLConnection conn = (SQLConnection) res.result();
            conn.queryWithParams(
                    "SELECT id, creator, name, description, " +
                            "CAST(CONCAT(createTime, \"000\") AS SIGNED) AS createTime, " +
                            "CAST(CONCAT(updateTime, \"000\") AS SIGNED) AS updateTime, " +
                            "workflowDefinition, " +
                            "IFNULL(jobCount, 0) AS jobCount " +
                            "FROM GLOBALWORKFLOW_WORKFLOW W\n" +
                            "LEFT JOIN\n" +
                            "(SELECT workflowId, count(*) as jobCount FROM GLOBALWORKFLOW_JOB WHERE status = \"running\" GROUP BY workflowId) J\n" +
                            "ON\n" +
                            "W.id = J.workflowId\n" +
                            "WHERE W.id = ?",
                    new JsonArray().add(workflowId),
                    ar -> onWorkflowFetched(resultHandler, workflowId, scope, clientId, conn, ar));
        } else {
            res.cause().printStackTrace();
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(res.cause().getMessage())));
        }
    }

    private static void onWorkflowFetched(Handler resultHandler, String workflowId, JsonArray scope, String clientId, SQLConnection conn, AsyncResult rs) {
        if (rs.succeeded()) {
            if (((ResultSet) rs.result()).getNumRows() == 0) {
                resultHandler.handle(ServiceException.fail(404,
                        GlobalWorkflowHttpStatus.WORKFLOW_NOT_FOUND.reasonMerge(workflowId)));
            } else {
                // The first row is used, and the WHERE on W.id selects one workflow.
                JsonObject result = ((ResultSet) rs.result()).getRows().get(0);

                // An admin sees any workflow. A non-admin with a null clientId also passes;
                // otherwise the creator must equal clientId, or the result is 403.
                if (!scope.contains(SCOPE_CORE_ADMIN)) {
                    if (clientId != null && !clientId.equals(result.getString("creator"))) {
                        resultHandler.handle(ServiceException.fail(403,
                                GlobalWorkflowHttpStatus.NOT_ALLOW_WORKFLOW.reasonMerge(workflowId)));
                        conn.close();
                        return;
                    }
                }

                // The definition is stored as JSON text and returned as a parsed object.
                String workflowDefinitionString = result.getString("workflowDefinition");
                result.remove("workflowDefinition");
                result.put("workflowDefinition", new JsonObject(workflowDefinitionString));
                resultHandler.handle(Future.succeededFuture(result));
            }
        } else {
            rs.cause().printStackTrace();
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(rs.cause().getMessage())));
        }
        // The connection is closed here on every path except the 403 branch, which closes and
        // returns earlier.
        conn.close();
    }

    private void readWorkflowLogAfterConnect(String workflowId, Handler resultHandler, LocalDate today, String logFilePath, StringBuilder outLog, StringBuilder errLog, AsyncResult conn) {
        if (conn.failed()) {
            logger.error(conn.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(conn.cause().getMessage())));
            return;
        }
        SQLConnection connection = (SQLConnection) conn.result();
        // The start time of a job row decides which daily log file is read.
        connection.queryWithParams("SELECT startTime FROM GLOBALWORKFLOW_JOB WHERE workflowid = ?",
                new JsonArray().add(workflowId),
                ar -> readWorkflowLog(connection, resultHandler, workflowId, today, logFilePath, outLog, errLog, ar));
    }

    /**
     * A batch job's log is the part of its workflow's log whose lines name its component, by name
     * or by id, as gwfLogger writes them; other jobs have no such lines.
     */
    private void readJobLogAfterConnect(String clientId, String jobId, Handler resultHandler, AsyncResult<SQLConnection> conn) {
        if (conn.failed()) {
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(conn.cause().getMessage())));
            return;
        }
        SQLConnection connection = conn.result();
        // The row supplies workflowId, componentId, componentName and componentType for the tag
        // filter.
        connection.queryWithParams("SELECT workflowId, componentId, componentName, componentType FROM GLOBALWORKFLOW_JOB WHERE id = ?",
                new JsonArray().add(jobId),
                rs -> readJobLog(connection, clientId, jobId, resultHandler, rs));
    }

    private void readJobLog(SQLConnection connection, String clientId, String jobId, Handler resultHandler, AsyncResult<ResultSet> rs) {
        // The row is all this step needs, so the connection is released before any branch.
        connection.close();
        if (rs.failed()) {
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(rs.cause().getMessage())));
            return;
        }
        if (rs.result().getNumRows() == 0) {
            resultHandler.handle(ServiceException.fail(404, GlobalWorkflowHttpStatus.JOB_NOT_FOUND.reasonMerge(jobId)));
            return;
        }
        JsonObject job = rs.result().getRows().get(0);
        // gwfLogger writes batch lines with either the component name (status events) or the
        // engine id (start lines), so both forms are kept. A job named "etl" with id 42 keeps
        // lines containing "Hadoop batch[etl]" or "Hadoop batch[42]".
        List<String> tags = Arrays.asList("batch", "RDBMSBatch").contains(job.getString("componentType"))
                ? Arrays.asList(String.format("Hadoop batch[%s]", job.getString("componentName")),
                        String.format("Hadoop batch[%s]", job.getValue("componentId")))
                : Collections.emptyList();
        // String.valueOf turns a numeric workflowId into text, so 7 becomes "7".
        GetWorkflowLog(clientId, String.valueOf(job.getValue("workflowId")), ar -> {
            if (ar.failed()) {
                // A workflow log failure, whether 404 or 500, is passed on unchanged.
                resultHandler.handle(ar);
                return;
            }
            resultHandler.handle(Future.succeededFuture(new JsonObject()
                    .put("stdout", jobLogLines(ar.result().getString("stdout"), tags))
                    .put("stderr", jobLogLines(ar.result().getString("stderr"), tags))));
        });
    }

    private static String jobLogLines(String workflowLog, List<String> tags) {
        // The filtered lines are joined again with "\n". With no tags, or no matching line, the
        // result is an empty string.
        return Arrays.stream(workflowLog.split("\n"))
                .filter(line -> tags.stream().anyMatch(line::contains))
                .collect(Collectors.joining("\n"));
    }

    private void readWorkflowLog(SQLConnection connection, Handler resultHandler, String workflowId, LocalDate today, String logFilePath, StringBuilder outLog, StringBuilder errLog, AsyncResult rs) {
        if (rs.failed()) {
            logger.error(rs.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(rs.cause().getMessage())));
            connection.close();
            return;
        }
        // No job rows for this workflow is reported as WORKFLOW_NOT_FOUND.
        if (((ResultSet) rs.result()).getNumRows() == 0) {
            resultHandler.handle(ServiceException.fail(404,
                    GlobalWorkflowHttpStatus.WORKFLOW_NOT_FOUND.reasonMerge(workflowId)));
            connection.close();
            return;
        }
        JsonObject resultSet = ((ResultSet) rs.result()).getRows().get(0);
        logger.debug(resultSet.encodePrettily());
        // startTime is in epoch seconds and is turned into a date in the JVM's default zone, so
        // the chosen log file depends on that zone. Only the first returned row is used.
        LocalDate startDate = Instant.ofEpochSecond(resultSet.getInteger("startTime"))
                .atZone(ZoneId.systemDefault()).toLocalDate();
        logger.debug(
                "workflow start date : {}, today : {}, isEqual : {}",
                startDate.toString(), today.toString(), startDate.isEqual(today)
        );
        // rotated log files carry the date as suffix
        String dateLogFile = startDate.isEqual(today)
                ? logFilePath : logFilePath.concat(".").concat(startDate.toString());
        // A missing or unreadable log file lands in the IOException branch as a 500. The
        // connection is closed on both paths.
        try (Stream<String> stream = Files.lines(Paths.get(dateLogFile))) {
            // Only lines tagged GWF[<workflowId>] are kept. A line containing both INFO and ERROR
            // goes to both outputs, and a line with neither is dropped.
            List<String> log = stream
                    .filter(s -> s.contains(String.format("GWF[%s]", workflowId)))
                    .collect(Collectors.toList());
            String strOutLog = log.stream()
                    .filter(s -> s.contains("INFO"))
                    .collect(Collectors.joining("\n"));
            String strErrLog = log.stream()
                    .filter(s -> s.contains("ERROR"))
                    .collect(Collectors.joining("\n"));
            // Appending keeps anything the caller already put into the builders.
            outLog.append(strOutLog);
            errLog.append(strErrLog);
            logger.debug(outLog.toString());
            logger.debug(errLog.toString());
            // The reply has two text fields, each holding newline-separated lines of one level.
            resultHandler.handle(Future.succeededFuture(
                    new JsonObject()
                            .put("stdout", outLog.toString())
                            .put("stderr", errLog.toString())));

        } catch (IOException ie) {
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(ie.getMessage())));
        }
        connection.close();
    }

    /**
     * Lists workflows with their running-job counts and delivers a JsonArray of rows. A connection
     * failure is reported as 500.
     */
    private void onWorkflowListConnection(JsonArray scope, String clientId, Handler resultHandler, AsyncResult<SQLConnection> connRes) {
        if(connRes.succeeded()) {
            String creator = "";
            // params stays empty for admins, so the query then binds nothing.
            JsonArray params = new JsonArray();
            // Callers without the "core:admin" scope see only the workflows they created. Admins,
            // and calls with a null clientId, get every row.
            if(!scope.contains(SCOPE_CORE_ADMIN) && clientId != null){
                creator = "WHERE W.creator = ?";
                params.add(clientId);
            }

            SQLConnection conn = connRes.result();
            // Times are stored as UNIX_TIMESTAMP() seconds; appending "000" and casting turns them
            // into milliseconds, so 1234567890 becomes 1234567890000. The LEFT JOIN keeps
            // workflows with no running jobs, and IFNULL reports them with a jobCount of 0 instead
            // of null.
            conn.queryWithParams("SELECT id, creator, name, description, CAST(CONCAT(createTime, \"000\") AS SIGNED) AS createTime, CAST(CONCAT(updateTime, \"000\") AS SIGNED) AS updateTime, IFNULL(jobCount, 0) AS jobCount FROM GLOBALWORKFLOW_WORKFLOW W\nLEFT JOIN\n(SELECT workflowId, count(*) as jobCount FROM GLOBALWORKFLOW_JOB WHERE status = \"running\" GROUP BY workflowId) J\nON\nW.id = J.workflowId\n"+creator, params, asyncResult -> onWorkflowListQuery(resultHandler, conn, asyncResult));
        } else {
            logger.debug("GlobalWorkflowServiceImpl.GetWorkflowList() get jdbc conn failed" + connRes.cause().getMessage());
            connRes.cause().printStackTrace();
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(connRes.cause().getMessage())));
        }
    }

    private void onWorkflowListQuery(Handler resultHandler, SQLConnection conn, AsyncResult asyncResult) {
        if(asyncResult.succeeded()){
            JsonArray result = new JsonArray();
            for (JsonObject row : ((ResultSet) asyncResult.result()).getRows()) {
                result.add(row);
            }
            // The rows are returned as stored, including createTime and updateTime in milliseconds
            // and jobCount.
            resultHandler.handle(Future.succeededFuture(result));
            conn.close();
        } else {
            asyncResult.cause().printStackTrace();
            logger.error(asyncResult.cause().getMessage());
            // Query failures are reported to the caller as 404.
            resultHandler.handle(ServiceException.fail(404, GlobalWorkflowHttpStatus.WORKFLOW_NOT_FOUND.exceptionMerge((asyncResult.cause().getMessage()))));
            conn.close();
        }
    }

    /**
     * Creating a workflow runs in this order: insert the row, read its id, create each component
     * remotely, register any schedules, then insert one job row per component. The response is
     * returned only after that last insert succeeds.
     */
    private void onAddWorkflowConnection(Workflow workflow, String clientId, JsonArray scope, Handler resultHandler, AsyncResult<SQLConnection> connRes) {
        if(connRes.succeeded()) {
            SQLConnection conn = connRes.result();
            // CREATETIME and UPDATETIME are set by the database in epoch seconds, which the read
            // queries scale to milliseconds.
            String query = new StringBuilder()
                    .append("INSERT INTO GLOBALWORKFLOW_WORKFLOW")
                    .append(" (")
                    .append("CREATOR, NAME, DESCRIPTION, CREATETIME, UPDATETIME, WORKFLOWDEFINITION ")
                    .append(") ")
                    .append("VALUES").append(" (")
                    .append("  ?, ")
                    .append("  ?, ")
                    .append("  ?, ")
                    .append("  UNIX_TIMESTAMP(), ")
                    .append("  UNIX_TIMESTAMP(), ")
                    .append("  ? ")
                    .append(") ")
                    .toString();
            // response gathers the new id and later the component list. It is sent only when the
            // whole chain succeeds.
            JsonObject response = new JsonObject();

            // The definition is stored as encoded JSON text; readers parse it back with new
            // JsonObject(...).
            conn.updateWithParams(
                    query,
                    new JsonArray().add(workflow.getCreator()).add(workflow.getName()).add(workflow.getDescription()).add(workflow.getWorkflowDefinition().encode()),
                    asyncResult -> onAddWorkflowInsert(conn, response, workflow, clientId, scope, resultHandler, asyncResult)
            );
        } else {
            //Error 발생시
            logger.error(connRes.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(connRes.cause().getMessage())));
        }
    }

    private void onAddWorkflowInsert(SQLConnection conn, JsonObject response, Workflow workflow, String clientId, JsonArray scope, Handler resultHandler, AsyncResult update) {
        try {
            if (update.succeeded()) {
                int rows = ((UpdateResult) update.result()).getUpdated();
                if (rows > 0) {
                    conn.query("SELECT LAST_INSERT_ID()", asyncResult -> onInsertedIdQuery(response, workflow, clientId, scope, conn, resultHandler, asyncResult));
                }
            } else {
                logger.error(update.cause().getMessage());
                // An insert failure is reported as 404 with the database message.
                resultHandler.handle(ServiceException.fail(404, GlobalWorkflowHttpStatus.NOT_DIFINED_404_ERROR.exceptionMerge(update.cause().getMessage())));
                conn.close();
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(e.getMessage())));
            conn.close();
        }
    }

    private void onInsertedIdQuery(JsonObject response, Workflow workflow, String clientId, JsonArray scope, SQLConnection conn, Handler resultHandler, AsyncResult queryResult) {
        // LAST_INSERT_ID() is kept per connection, so this read only returns the new workflow id
        // because it runs on the same conn as the INSERT.
        int id = ((ResultSet) queryResult.result()).getRows().get(0).getInteger("LAST_INSERT_ID()");
        response.put("id", id);

        // One future per component, in definition order.
        List<Future> wfsFutures = new ArrayList<>();
        // Runs parallel to wfsFutures: entry i describes the job row of component i.
        List<Map<String, String>> queryParams = new ArrayList<>();
        JsonArray components = workflow.getWorkflowDefinition().getJsonArray("components");

        for(Object obj: components){
            JsonObject component = (JsonObject)obj;
            // queryParams and wfsFutures are later read by the same index i, so every component
            // adds exactly one future below. A batch or RDBMSBatch component must carry
            // props.schedule.enable: "schedule" if true, "workflow" if false. Anything else is
            // labelled "streaming".
            boolean batch = "batch".equals(component.getString("type")) || "RDBMSBatch".equals(component.getString("type"));
            // For example, a batch component with schedule.enable false gives subType "workflow"
            // and takes its name from props.workflow.name.
            queryParams.add(ImmutableMap.of(
                    "workflowId", Integer.toString(id),
                    "componentType", component.getString("type"),
                    "subType", batch?component.getJsonObject("props").getJsonObject("schedule").getBoolean("enable")?"schedule":"workflow":"streaming",
                    "uuid", component.getString("uuid"),
                    "componentName", batch?component.getJsonObject("props").getJsonObject("workflow").getString("name"):component.getJsonObject("props").getString("name")
            ));

            switch (component.getString("type")){
                case "streaming":
                    wfsFutures.add(RequestAddStreaming(clientId, scope, component));
                    break;
                // Falls through, so RDBMS batch is created through the Hadoop batch workflow call.
                case "RDBMSBatch":
                case "batch":
                        wfsFutures.add(RequestToHadoopBatchAddWorkflow(clientId, component));
                    break;
                // A collector needs no registration; its empty result keeps componentId 0.
                default:
                    wfsFutures.add(Future.succeededFuture(new JsonObject()));
            }
        }

        // CompositeFuture.all fails as soon as any remote creation fails. With no components, it
        // succeeds at once and an empty job batch follows.
        CompositeFuture.all(wfsFutures).setHandler(asyncResult -> onWorkflowFuturesComplete(wfsFutures, queryParams, clientId, components, response, conn, resultHandler, asyncResult));
    }

    private void onWorkflowFuturesComplete(List wfsFutures, List queryParams, String clientId, JsonArray components, JsonObject response, SQLConnection conn, Handler resultHandler, AsyncResult wfsAr) {
        List<Future> scheduleFutures = new ArrayList<>();
        if(wfsAr.succeeded()){
            for(int i = 0; i < wfsFutures.size(); i++){
                logger.debug("Wfs Futures succeeded({}) : {}", i, ((Future)wfsFutures.get(i)).succeeded());
                // Index i pairs this map with future i, because both lists were filled in the same
                // loop.
                Map<String, String> param = (Map<String, String>)queryParams.get(i);
                String componentType = param.get("componentType");
                String subType = param.get("subType");

                if("schedule".equals(subType)){
                    // The batch workflow reply carries the engine id and name that the schedule
                    // request needs.
                    JsonObject batchWorkflow = (JsonObject)(((Future)wfsFutures.get(i)).result());
                    // Registering the schedule needs the id and name that the batch workflow
                    // creation returned. components.getJsonObject(i) assumes component i produced
                    // future i.
                    scheduleFutures.add(RequestAddHadoopBatchSchedule(clientId, batchWorkflow.getLong("id"), batchWorkflow.getString("name"), components.getJsonObject(i)));
                } else {
                    // Non-schedule results are wrapped unchanged so scheduleFutures keeps one entry
                    // per component at the same index as queryParams.
                    scheduleFutures.add(Future.succeededFuture(((Future) wfsFutures.get(i)).result()));
                }
            }

            // The second stage starts only after every first-stage future has succeeded, because
            // schedules depend on the batch workflow ids.
            CompositeFuture.all(scheduleFutures).setHandler(asyncResult -> onScheduleFuturesComplete(scheduleFutures, queryParams, response, conn, resultHandler, wfsAr, asyncResult));
        }else {
            logger.error(wfsAr.cause().getMessage());
            // A failure of any remote component creation is reported as 400 and stops the chain
            // before any job rows are written.
            resultHandler.handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.PARAMETER_NULL.exceptionMerge(wfsAr.cause().getMessage())));
            conn.close();
        }
    }

    private void onScheduleFuturesComplete(List scheduleFutures, List queryParams, JsonObject response, SQLConnection conn, Handler resultHandler, AsyncResult wfsAr, AsyncResult scheduleAr) {
        if(scheduleAr.succeeded()){
            List<JsonArray> batchParams = new ArrayList<>();
            JsonArray resultArr = new JsonArray();

            for(int i = 0; i < scheduleFutures.size(); i++){

                logger.debug("WfsFuture result ({}) : {}", i, ((Future)scheduleFutures.get(i)).succeeded());
                // For a schedule component this holds the schedule reply; for the others, the
                // first-stage result.
                JsonObject wfResult = (JsonObject) ((Future)scheduleFutures.get(i)).result();

                Map<String, String> queryParam = (Map<String, String>) queryParams.get(i);
                // The id of the created remote component sits in a different field per type:
                // "workflowId" for streaming and "id" for batch and RDBMSBatch. Any other type
                // keeps 0.
                Long componentId = 0L;
                if(queryParam.get("componentType").equals("streaming")){
                    // A streaming result carries workflowId taken from the engine's reply.
                    componentId = wfResult.getLong("workflowId");
                } else if(queryParam.get("componentType").equals("batch") || queryParam.get("componentType").equals("RDBMSBatch")) {
                    // For a schedule subtype the result is the schedule reply, so componentId is
                    // the schedule id rather than the batch workflow id.
                    componentId = wfResult.getLong("id");
                }

                // The value order must match the placeholders of
                // GlobalWorkflowQuery.NEW_JOB_NOUPDATE. Every new job row starts as "stop", so the
                // list query, which counts only "running" jobs, reports a fresh workflow with
                // jobCount 0.
                JsonArray params = new JsonArray(
                        Arrays.asList(
                                queryParam.get("workflowId"),
                                queryParam.get("componentType"),
                                componentId,
                                queryParam.get("subType"),
                                queryParam.get("componentName"),
                                queryParam.get("uuid"),
                                "stop"
                        )
                );
                batchParams.add(params);
                // Each response entry mirrors the job row: the engine id as batchId, plus the
                // type, name and uuid.
                JsonObject metas = new JsonObject()
                        .put("batchId", componentId)
                        .put("type", queryParam.get("componentType"))
                        .put("name" , queryParam.get("componentName"))
                        .put("uuid" , queryParam.get("uuid"));
                resultArr.add(metas);
            }
            logger.debug("params : {}", resultArr);
            // The response carries the workflow id plus one entry per component: its remote id,
            // type, name and uuid.
            response.put("components", resultArr);

            // All job rows go in as a single batch on the same connection.
            conn.batchWithParams(GlobalWorkflowQuery.NEW_JOB_NOUPDATE, batchParams, asyncResult -> onBatchParamsInserted(conn, resultHandler, response, asyncResult));
        } else {
            logger.error(scheduleAr.cause().getMessage());
            resultHandler.handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.PARAMETER_NULL.exceptionMerge(scheduleAr.cause().getMessage())));
            conn.close();
        }
    }

    private void onBatchParamsInserted(SQLConnection conn, Handler resultHandler, JsonObject response, AsyncResult batchRes) {
        if(!batchRes.succeeded()){
            logger.error(batchRes.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(batchRes.cause().getMessage())));
            conn.close();
            return;
        }
        // response now holds the workflow id and the components array.
        resultHandler.handle(Future.succeededFuture(response));
        conn.close();
    }

    /**
     * These adapters pass on only the failure message, so the original exception type and stack
     * trace do not reach the future.
     */
    private void completeStreamingWorkflows(Future future, AsyncResult asyncResult) {
        if (asyncResult.succeeded()) {
            future.complete(asyncResult.result());
        } else {
            logger.error(asyncResult.cause().getMessage());
            future.fail(asyncResult.cause().getMessage());
        }
    }

    private void completeStreamingJobRequest(Future future, AsyncResult asyncResult) {
        if (asyncResult.succeeded()) {
            future.complete(asyncResult.result());
        } else {
            logger.error(asyncResult.cause().getMessage());
            future.fail(asyncResult.cause().getMessage());
        }
    }

    /**
     * Completes with data.map from the response; the status code is not checked here.
     */
    private void completeScheduleJobs(Future future, AsyncResult asyncResult) {
        if(asyncResult.succeeded()){
            JsonObject result = (JsonObject) asyncResult.result();
            // data.map must be present, or this line throws.
            JsonObject body = result.getJsonObject("data").getJsonObject("map");
            future.complete(body);
        } else {
            logger.error(asyncResult.cause().getMessage());
            future.fail(asyncResult.cause().getMessage());
        }
    }

    /**
     * Completes with the "data" object of the response without checking its status.
     */
    private static void completeBatchJobByJobId(Future future, AsyncResult asyncResult){
        if (asyncResult.succeeded()) {
            JsonObject result = (JsonObject) asyncResult.result();
            // The reply's data object is passed on as it is.
            JsonObject body = result.getJsonObject("data");
            future.complete(body);
        } else {
            future.fail(asyncResult.cause().getMessage());
        }
    }
    private static void completeBatchJob(Future future, AsyncResult asyncResult) {
        if (asyncResult.succeeded()) {
            JsonObject result = (JsonObject) asyncResult.result();
            JsonObject body = result.getJsonObject("data");
            future.complete(body);
        } else {
            future.fail(asyncResult.cause().getMessage());
        }
    }

    private void completeBatchJobs(Future future, AsyncResult asyncResult) {
        if (asyncResult.succeeded()) {
            // The reply's data object holds the "jobs" array that the list joins read.
            JsonObject body = ((JsonObject) asyncResult.result()).getJsonObject("data");
            future.complete(body);
        } else {
            logger.error(asyncResult.cause().getMessage());
            future.fail(asyncResult.cause().getMessage());
        }
    }
    private static void completeAddStreamingJob(Future future, int workflowId, JsonObject component, AsyncResult asyncResult) {
        if (asyncResult.succeeded()) {
            JsonObject result = (JsonObject) asyncResult.result();
            // workflowId and the source component are added to the remote result so later steps
            // can match them up.
            future.complete(result.put("workflowId", workflowId).put("component", component));
        } else {
            future.fail(asyncResult.cause().getMessage());
        }
    }
    private static void completeAddStreaming(Future future, JsonObject component, AsyncResult asyncResult){
        if (asyncResult.succeeded()) {
            // The engine reply is completed with the source component added.
            future.complete(((JsonObject) asyncResult.result()).put("component", component));
        } else {
            future.fail(asyncResult.cause().getMessage());
        }
    }

    private static void completeGetStreamingWorkflow(Future future, AsyncResult asyncResult){
        if (asyncResult.succeeded()) {
            JsonObject result = (JsonObject) asyncResult.result();
            // The reply is passed on without unwrapping.
            future.complete(result);
        } else {
            future.fail(asyncResult.cause().getMessage());
        }
    }

    private static void completeGetStreamingJob(Future future, AsyncResult asyncResult){
        if (asyncResult.succeeded()) {
            // Only the first element of the returned array is kept.
            JsonObject result = ((JsonArray) asyncResult.result()).getJsonObject(0);
            future.complete(result);
        } else {
            future.fail(asyncResult.cause().getMessage());
        }
    }

    private static void completeScheduleJob(Future future, AsyncResult asyncResult){
        if(asyncResult.succeeded()){
            JsonObject result = (JsonObject) asyncResult.result();
            // statusCode must be present, since getInteger is unboxed.
            int statusCode = result.getInteger("statusCode");
            JsonObject body = result.getJsonObject("data").getJsonObject("map");
            // Integer division accepts any 2xx code: 201 / 100 == 2 completes the future, and 304
            // / 100 == 3 fails it. data.map is read before the check, so it must be present even
            // on non-2xx results.
            if (statusCode / 100 == 2) {
                future.complete(body);
            } else {
                future.fail("statusCode : " + statusCode);
            }
        }else {
            future.fail(asyncResult.cause().getMessage());
        }
    }

    private static void completeKillHadoopBatchScheduleJob(Future future, AsyncResult asyncResult) {
        if(asyncResult.succeeded()){
            JsonObject result = (JsonObject) asyncResult.result();
            int statusCode = result.getInteger("statusCode");
            JsonObject body = result.getJsonObject("data").getJsonObject("map");
            // Any 2xx status completes the future; data.map must be present whatever the status.
            if (statusCode / 100 == 2) {
                future.complete(body);
            } else {
                future.fail("statusCode : " + statusCode);
            }
        }else {
            future.fail(asyncResult.cause().getMessage());
        }
    }


    private static void completeAddHadoopBatchScheduleJob(Future future, long workflowId, JsonObject component, AsyncResult asyncResult) {
        if(asyncResult.succeeded()){
            JsonObject result = (JsonObject) asyncResult.result();
            int statusCode = result.getInteger("statusCode");
            JsonObject body = result.getJsonObject("data").getJsonObject("map");
            // Any 2xx status completes the future. workflowId and the component are attached so
            // the caller can match the result to its source.
            if (statusCode / 100 == 2) {
                future.complete(body.put("workflowId", workflowId).put("component", component));
            } else {
                future.fail("statusCode : " + statusCode);
            }
        }else {
            future.fail(asyncResult.cause().getMessage());
        }

    }

    private void completeAddHadoopBatchSchedule(Future future, JsonObject component, AsyncResult asyncResult) {
        if(asyncResult.succeeded()){
            JsonObject result = (JsonObject) asyncResult.result();
            // No status code is checked here, unlike the schedule job adapters.
            JsonObject body = result.getJsonObject("data").getJsonObject("map");
            future.complete(body.put("component", component));
        }else {
            logger.error(asyncResult.cause().getMessage());
            future.fail(asyncResult.cause().getMessage());
        }
    }

    private static void completeAddHadoopBatchJob(Future future, String workflowId, JsonObject component, AsyncResult asyncResult){
        if(asyncResult.succeeded()){
            JsonObject result = (JsonObject) asyncResult.result();
            int statusCode = result.getInteger("statusCode");
            JsonObject body = result.getJsonObject("data").getJsonObject("map");
            // Any 2xx status completes the future; workflowId and the component go along with the
            // body.
            if (statusCode / 100 == 2) {
                future.complete(body.put("workflowId", workflowId).put("component", component));
            } else {
                future.fail("statusCode : " + statusCode);
            }
        }else {
            future.fail(asyncResult.cause().getMessage());
        }
    }

    private void completeToHadoopBatchAddWorkflow(Future future, JsonObject component, AsyncResult asyncResult) {
        if(asyncResult.succeeded()){
            JsonObject result = (JsonObject) asyncResult.result();
            int statusCode = result.getInteger("statusCode");
            // data.map must be present even for a non-2xx reply, since it is read before the
            // check.
            JsonObject body = result.getJsonObject("data").getJsonObject("map");
            logger.debug("create workflow is succeeded : {}", statusCode);
            // Any 2xx status completes the future. The component is attached to the body so later
            // steps can tell which definition entry it came from.
            if (statusCode / 100 == 2) {
                future.complete(body.put("component", component));
            } else {
                logger.error("statusCode : " + statusCode);
                future.fail("statusCode : " + statusCode);
            }
        }else {
            logger.error(asyncResult.cause().getMessage());
            future.fail(asyncResult.cause().getMessage());
        }
    }

    /**
     * Loads the stored definition for workflowId and completes the future with it. Connection
     * failures fail the future without opening a query.
     */
    private static void onWorkflowDefinitionConnection(Future future, String workflowId, JsonObject workflow, AsyncResult<SQLConnection> connRes) {
        if(!connRes.succeeded()) {
            connRes.cause().printStackTrace();
            future.fail(connRes.cause().getMessage());
            return;
        }
        SQLConnection conn = connRes.result();
        // A plain SELECT of the stored definition text by workflow id.
        String query = new StringBuilder()
                .append("SELECT workflowDefinition FROM GLOBALWORKFLOW_WORKFLOW ")
                .append("WHERE ")
                .append("id = ?")
                .toString();
        conn.queryWithParams(query, new JsonArray().add(workflowId), asyncResult -> onWorkflowDefinitionQuery(future, workflowId, workflow, conn, asyncResult));
    }

    private static void onWorkflowDefinitionQuery(Future future, String workflowId, JsonObject workflow, SQLConnection conn, AsyncResult queryResult) {
        if(queryResult.succeeded()){
            // Exactly one row is required; with 0 or more than 1, the message carries the actual
            // count.
            if(((ResultSet)queryResult.result()).getNumRows() != 1){
                future.fail("workflow "+workflowId+" num is "+((ResultSet)queryResult.result()).getNumRows());
            } else {
                // The stored text is parsed back into JSON, and the caller's workflow object is
                // attached under "workflow" before completing.
                JsonObject definition = new JsonObject(((ResultSet)queryResult.result()).getRows().get(0).getString("workflowDefinition"));
                // put changes the parsed definition, not the stored row.
                definition.put("workflow", workflow);
                future.complete(definition);
            }
        } else {
            queryResult.cause().printStackTrace();
            future.fail(queryResult.cause().getMessage());
        }
        // Reached on every outcome of the query, so this chain always releases the connection.
        conn.close();
    }

    private void onFindNextConnection(Future future, String componentJobId, AsyncResult<SQLConnection> sqlConnectionAsyncResult) {
        if(!sqlConnectionAsyncResult.succeeded()){
            sqlConnectionAsyncResult.cause().printStackTrace();
            future.fail(sqlConnectionAsyncResult.cause().getMessage());
            return;
        }
        SQLConnection conn = sqlConnectionAsyncResult.result();
        try {
            // A job's componentJobId ties it to a single workflow row; the join returns that
            // workflow's definition and the job's uuid.
            String query = new StringBuilder()
                    .append("SELECT W.id, W.workflowDefinition, J.uuid FROM ")
                    .append("GLOBALWORKFLOW_WORKFLOW").append(" W JOIN ")
                    .append("GLOBALWORKFLOW_JOB").append(" J ")
                    .append("ON W.id = J.workflowId ")
                    .append("WHERE ")
                    .append("J.componentJobId = ?")
                    .toString();

            logger.info(query);

            // The join returns one row per matching job, and onFindNextQuery requires exactly one.
            conn.queryWithParams(query, new JsonArray().add(componentJobId), asyncResult -> onFindNextQuery(future, conn, componentJobId, asyncResult));
        } catch (Exception e) {
            logger.error("error : ", e);
            conn.close();
            return;
        }
    }
    private void onFindNextQuery(Future future, SQLConnection conn, String componentJobId, AsyncResult resultSetAsyncResult) {
        if(!resultSetAsyncResult.succeeded()){
            logger.error(resultSetAsyncResult.cause().getMessage());
            future.fail(resultSetAsyncResult.cause().getMessage());
            conn.close();
            return;
        }

        logger.info("query result -> " + ((ResultSet)resultSetAsyncResult.result()).getNumRows());

        // The next-component lookup runs only when exactly one workflow matches. Zero or several
        // matches fail the future with the componentJobId.
        if(((ResultSet)resultSetAsyncResult.result()).getNumRows() == 1) {
            JsonObject result =((ResultSet)resultSetAsyncResult.result()).getRows().get(0);
            Integer id;
            String jobUuid;
            JsonArray components = null;
            try {
                // The definition column holds encoded JSON; a parse error or missing "components"
                // ends here without completing the future.
                JsonObject definition = new JsonObject(result.getString("workflowDefinition"));
                logger.info(definition.encode());
                // id is the workflow id that is later written into each next component.
                id = result.getInteger("id");
                jobUuid = result.getString("uuid");
                components = definition.getJsonArray("components");

                logger.info("id -> " + id);
                logger.info("jobUuid -> " + jobUuid);
                logger.info("components size -> " + components.size());
            } catch (Exception e) {
                logger.error(e.getMessage());
                conn.close();
                return;
            }
            try {
                // jobUuid is the component uuid stored in the finished job's row.
                JsonArray componentNexts = findNextComponent(components, jobUuid, id);
                logger.info("completing future -> " + componentNexts.encodePrettily());
                future.complete(componentNexts);
            } catch (Exception e) {
                logger.error("error : ", e);
                logger.error(id.toString());
                future.fail(e.getMessage());
            }
        } else if(((ResultSet)resultSetAsyncResult.result()).getNumRows() == 0){
            logger.error("no workflow has the component for given jobId -> " + componentJobId);
            future.fail("no workflow has the component for given jobId -> " + componentJobId);
            conn.close();
        } else {
            logger.error("more than 1 of workflow has the component for given jobId -> " + componentJobId);
            future.fail("more than 1 of workflow has the component for given jobId -> " + componentJobId);
            conn.close();
        }
        conn.close();
    }
}
