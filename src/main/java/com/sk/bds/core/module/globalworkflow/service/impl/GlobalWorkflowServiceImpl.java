package com.sk.bds.core.module.globalworkflow.service.impl;
import com.sk.bds.core.module.batch.core.service.ScheduleService;
import com.sk.bds.core.module.batch.core.service.WorkflowService;
import com.sk.bds.core.module.globalworkflow.model.Workflow;
import com.sk.bds.core.module.globalworkflow.model.oozie.OozieXMLBuilder;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowHttpStatus;
import com.sk.bds.core.module.globalworkflow.util.PropertiesUtil;
import com.sk.bds.core.module.streaming.service.StreamingService;
import com.sk.bds.core.module.streaming.util.ConfConverter;

import io.vertx.core.AsyncResult;
import io.vertx.core.CompositeFuture;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.WorkerExecutor;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.jdbc.JDBCClient;
import io.vertx.servicediscovery.ServiceDiscovery;
import io.vertx.serviceproxy.ServiceException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalWorkflowServiceImpl implements GlobalWorkflowService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());
    private Logger gwfLogger = LoggerFactory.getLogger("gwfLogger");
    private JsonObject moduleConfig;
    private Vertx vertx;
    private WorkerExecutor workerExecutor;
    JDBCClient jdbcClient;
    private ServiceDiscovery discovery;
    private WorkflowService batchWorkflowService;
    private ScheduleService batchScheduleService;
    private StreamingService streamingService;
    String username = "corepuser";
    private final String[] requiredServices = {"batch-workflow-service", "batch-schedule-service", "streaming-service"};

    public GlobalWorkflowServiceImpl(
        Vertx vertx,
        JsonObject config) {
        this.vertx = vertx;
        moduleConfig = config;
        workerExecutor = vertx.createSharedWorkerExecutor("Workflow-worker-pool");
        jdbcClient = JDBCClient.createNonShared(vertx,
            new JsonObject()
                .put("url", moduleConfig.getString("jdbc.url"))
                .put("driver_class", moduleConfig.getString("jdbc.driver.class"))
                .put("user", moduleConfig.getString("jdbc.user"))
                .put("password", moduleConfig.getString("jdbc.password")));
        discovery = ServiceDiscovery.create(vertx);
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
        for (Object o : components) {
            JsonObject component = (JsonObject) o;
            logger.info(component.getString("uuid"));
            if (component.getString("uuid").equals(jobUuid)) {
                logger.info(component.getString("uuid") + "/" + jobUuid);
                logger.info("current component was found");
                JsonArray link = component.getJsonArray("link");
                if (link == null) {
                    logger.error("link is null -> " + jobUuid);
                    return null;
                }
                JsonArray componentNexts = new JsonArray();
                for (Object linkObject : link) {
                    String nextUuid = (String) linkObject;
                    logger.info("next uuid is -> " + nextUuid);
                    for (Object oNext : components) {
                        JsonObject componentNext = (JsonObject) oNext;
                        if (componentNext.getString("uuid").equals(nextUuid)) {
                            logger.info("next component was found -> " + componentNext.getString("uuid"));
                            componentNext.put("id", id.toString());
                            componentNexts.add(componentNext);
                        }
                    }
                }
                return componentNexts;
            }
        }
        logger.error("no component for given jobUuid -> " + jobUuid);
        return null;
    }

    private Future<JsonArray> findNextComponentByJobId(String componentJobId) {
        Future<JsonArray> future = Future.future();
        jdbcClient.getConnection(ar -> _lambda$findNextComponentByJobId$1(future, componentJobId, ar));
        logger.info("returnning future");
        return future;
    }

    private Future<JsonObject> GetWorkflowDefinition(JsonObject workflow) {
        Future<JsonObject> future = Future.future();
        String workflowId = Optional.ofNullable(workflow.getString("id")).orElseGet(() -> {
            future.fail("wrong parameters");
            return "";
        });
        jdbcClient.getConnection(ar -> _lambda$GetWorkflowDefinition$4(future, workflowId, workflow, ar));
        return future;
    }

    private Future<JsonObject> RequestToHadoopBatchAddWorkflow(
        String clientId,
        JsonObject component) {
        Future<JsonObject> future = Future.future();
        String xml = null;
        try {
            xml = OozieXMLBuilder.FromJsonToXML(component);
        } catch (Exception e) {
            e.printStackTrace();
            future.fail(e.getMessage());
            return future;
        }
        String uuid = Optional.ofNullable(component.getString("uuid")).orElseGet(() -> {
            future.fail("uuid need");
            return "";
        });
        JsonObject requestBody = component.getJsonObject("props").getJsonObject("workflow");
        requestBody.put("appName", uuid).put("xml", xml);
        if (batchWorkflowService == null) {
            logger.warn("Hadoop batch workflow service is unavailable.");
            future.fail(new NullPointerException("Hadoop batch workflow service is unavailable."));
            return future;
        }
        batchWorkflowService.createWorkflow(clientId, requestBody, username,
            ar -> _lambda$RequestToHadoopBatchAddWorkflow$6(future, component, ar));
        return future;
    }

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
        batchWorkflowService.runWorkflow(clientId, scope, Long.parseLong(workflowId), jobProperties, username,
            ar -> _lambda$RequestAddHadoopBatchJob$7(future, workflowId, component, ar));
        return future;
    }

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
        String uuid = component.getString("uuid");
        JsonObject requestBody = Optional.ofNullable(component.getJsonObject("props")).orElseGet(() -> {
            future.fail("props need");
            return new JsonObject();
        });
        requestBody.put("workflow",
            new JsonObject()
                .put("id", String.valueOf(hadoopBatchId))
                .put("name", workflowName)
                .put("appName", uuid));
        logger.info(requestBody.encode());
        batchScheduleService.createSchedule(clientId, requestBody, username,
            ar -> _lambda$RequestAddHadoopBatchSchedule$9(future, component, ar));
        return future;
    }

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
        batchScheduleService.runSchedule(clientId, scope, workflowId, jobProperties, username,
            ar -> _lambda$RequestAddHadoopBatchScheduleJob$10(future, workflowId, component, ar));
        return future;
    }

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
            ar -> _lambda$RequestKillHadoopBatchScheduleJob$11(future, ar));
        return future;
    }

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
            ar -> _lambda$RequestScheduleJob$12(future, ar));
        return future;
    }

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
        params.put("workflowId", streamingWorkflowId);
        streamingService.getJobList(clientId, scope, params,
            ar -> _lambda$RequestGetStreamingJob$13(future, ar));
        return future;
    }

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
            ar -> _lambda$RequestGetStreamingWorkflow$14(future, ar));
        return future;
    }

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
            ar -> _lambda$RequestAddStreaming$15(future, component, ar));
        return future;
    }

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
            ar -> _lambda$RequestAddStreamingJob$16(future, workflowId, component, ar));
        return future;
    }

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
            ar -> _lambda$RequestBatchJobs$17(future, ar));
        return future;
    }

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
            ar -> _lambda$RequestBatchJob$18(future, ar));
        return future;
    }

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
            ar -> _lambda$RequestBatchJobByJobId$19(future, ar));
        return future;
    }

    private Future<JsonObject> getScheduleJobs(
        String clientId,
        JsonArray scope) {
        Future<JsonObject> future = Future.future();
        batchScheduleService.getScheduleJobs(clientId, scope, Long.MIN_VALUE, "", 0, 0, username,
            ar -> _lambda$getScheduleJobs$20(future, ar));
        return future;
    }

    private Future<JsonArray> RequestGetStreamingJob(
        String clientId,
        JsonArray scope) {
        Future<JsonArray> future = Future.future();
        JsonObject params = new JsonObject();
        streamingService.getJobList(clientId, scope, params,
            ar -> _lambda$RequestGetStreamingJob$21(future, ar));
        return future;
    }

    private Future<JsonArray> getStreamingWorkflows(
        String clientId,
        JsonArray scope) {
        Future<JsonArray> future = Future.future();
        streamingService.getWorkflowList(clientId, scope,
            ar -> _lambda$getStreamingWorkflows$22(future, ar));
        return future;
    }

    private Future<JsonArray> RequestCollectorStart(JsonObject component) {
        Future<JsonArray> future = Future.future();
        return future;
    }

    /**
     * Returns the first object whose value under k, read as a number or a numeric string, equals v.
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
            Object object = jsonObject.getValue(k);
            int value = object instanceof Number ? ((Integer) object).intValue() : Integer.parseInt((String) object);
            if (value == v) {
                return jsonObject;
            }
        }
        return null;
    }

    private JsonObject findBatchJobByJobId(
        JsonArray jobs,
        String batchJobId) {
        if (jobs == null) {
            return null;
        }
        for (int i = 0; i < jobs.size(); i++) {
            JsonObject jsonObject = jobs.getJsonObject(i);
            if (jsonObject.getJsonObject("workflowJob") != null) {
                String jobId = jsonObject.getJsonObject("workflowJob").getString("id");
                if (jobId.equals(batchJobId)) {
                    return jsonObject;
                }
            }
        }
        return null;
    }

    @Override
    public void AddWorkflow(
        String clientId,
        JsonArray scope,
        Workflow Workflow1,
        Handler<AsyncResult<JsonObject>> resultHandler) {

        if (Workflow1.getCreator() == null
            || Workflow1.getName() == null
            || Workflow1.getDescription() == null
            || Workflow1.getWorkflowDefinition() == null) {
            resultHandler.handle(ServiceException.fail(400,
                GlobalWorkflowHttpStatus.PARAMETER_NULL.merge()));
            return;
        }
        if (!(Workflow1.getWorkflowDefinition() instanceof JsonObject)) {
            resultHandler.handle(ServiceException.fail(400,
                GlobalWorkflowHttpStatus.DIFINITION_NOT_JSON.merge()));
            return;
        }
        jdbcClient.getConnection(ar -> _lambda$AddWorkflow$28(Workflow1, clientId, scope, resultHandler, ar));
    }

    @Override
    public void GetWorkflowList(
        String clientId,
        JsonArray scope,
        Handler<AsyncResult<JsonArray>> resultHandler) {

        logger.debug("GlobalWorkflowServiceImpl.GetWorkflowList() start");
        jdbcClient.getConnection(ar -> _lambda$GetWorkflowList$30(scope, clientId, resultHandler, ar));
        logger.debug("GlobalWorkflowServiceImpl.GetWorkflowList() end");
    }

    @Override
    public void GetWorkflow(
        String clientId,
        JsonArray scope,
        String workflowId,
        Handler<AsyncResult<JsonObject>> resultHandler) {
        jdbcClient.getConnection(ar -> _lambda$GetWorkflow$32(workflowId, resultHandler, scope, clientId, ar));
    }

    @Override
    public void GetWorkflowLog(
        String clientId,
        String workflowId,
        Handler<AsyncResult<JsonObject>> resultHandler) {
        String logFilePath = PropertiesUtil.getProperty("gwf.log.filepath");
        LocalDate today = LocalDate.now();
        StringBuilder outLog = new StringBuilder();
        StringBuilder errLog = new StringBuilder();
        logger.debug("logFilePath : {}", logFilePath);
        jdbcClient.getConnection(ar -> _lambda$GetWorkflowLog$37(workflowId, resultHandler, today, logFilePath,
            outLog, errLog, ar));
    }

    private void UpdateWorkflowMeta(
        String workflowId,
        Workflow workflow,
        Handler<AsyncResult<JsonObject>> resultHandler) {
        jdbcClient.getConnection(ar -> _lambda$UpdateWorkflowMeta$42(workflow, workflowId, resultHandler, ar));
    }

    @Override
    public void UpdateWorkflow(
        String clientId,
        JsonArray scope,
        String workflowId,
        Workflow workflow,
        Handler<AsyncResult<JsonObject>> resultHandler) {

        // Check for permission
        if (!scope.contains("core:admin") && clientId != null && !clientId.equals(workflow.getCreator())) {
            resultHandler.handle(ServiceException.fail(403,
                GlobalWorkflowHttpStatus.NOT_ALLOW_WORKFLOW.reasonMerge(workflowId)));
            return;
        }
        JsonObject definition = workflow.getWorkflowDefinition();
        List<JsonObject> components = definition.getJsonArray("components").getList();
        List<Future> getFutures = new ArrayList<>();
        for (JsonObject component : components) {
            if (component.getString("type").equals("batch")) {
                String uuid = Optional.ofNullable(component.getString("uuid")).orElseGet(() -> {
                    resultHandler.handle(ServiceException.fail(500,
                        GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(workflowId)));
                    return "";
                });
                Future<JsonObject> future = Future.future();
                getFutures.add(future);
                batchWorkflowService.getWorkflowByAppName(clientId, scope, uuid, username, future.completer());
            }
        }
        List<Future> updateFutures = new ArrayList<>();
        CompositeFuture.any(getFutures)
            .setHandler(ar -> _lambda$UpdateWorkflow$44(getFutures, components, resultHandler, updateFutures,
                clientId, scope, workflowId, ar));

        CompositeFuture.all(updateFutures)
            .setHandler(ar -> _lambda$UpdateWorkflow$45(workflowId, workflow, resultHandler, ar));
    }

    @Override
    public void RemoveWorkflow(
        String clientId,
        JsonArray scope,
        String workflowId,
        Handler<AsyncResult<JsonObject>> resultHandler) {
        jdbcClient.getConnection(ar -> _lambda$RemoveWorkflow$47(scope, clientId, workflowId, resultHandler, ar));
    }

    @Override
    public void GetSpec(
        String clientId,
        Handler<AsyncResult<JsonObject>> resultHandler) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream is = getClass().getClassLoader()
                .getResourceAsStream("components.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = br.readLine();
            while (line != null) {
                stringBuilder.append(line);
                stringBuilder.append(System.lineSeparator());
                line = br.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        resultHandler.handle(Future.succeededFuture(new JsonObject(stringBuilder.toString())));
    }

    @Override
    public void AddJob(
        String clientId,
        JsonArray scope,
        JsonArray workflows,
        Handler<AsyncResult<JsonObject>> resultHandler) {
        List<Future> getWorkflowDefinitionfutures = new LinkedList<>();

        if (workflows == null) {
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
            Future<JsonObject> future = Future.future();
            future = GetWorkflowDefinition(workflow);
            getWorkflowDefinitionfutures.add(future);
        }

        CompositeFuture.all(getWorkflowDefinitionfutures)
            .setHandler(ar -> _lambda$AddJob$60(getWorkflowDefinitionfutures, clientId, scope, resultHandler, ar));
    }
}
