package com.sk.bds.core.module.globalworkflow.service.impl;
import com.sk.bds.core.module.batch.core.service.ScheduleService;
import com.sk.bds.core.module.batch.core.service.WorkflowService;
import com.sk.bds.core.module.globalworkflow.model.Job;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowHttpStatus;
import com.sk.bds.core.module.globalworkflow.util.PropertiesUtil;
import com.sk.bds.core.module.streaming.service.StreamingService;

import io.vertx.core.AsyncResult;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.EventBus;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.jdbc.JDBCClient;
import io.vertx.ext.sql.ResultSet;
import io.vertx.ext.sql.SQLConnection;
import io.vertx.ext.web.client.HttpResponse;
import io.vertx.ext.web.client.WebClient;
import io.vertx.servicediscovery.Record;
import io.vertx.servicediscovery.ServiceDiscovery;
import io.vertx.servicediscovery.ServiceReference;
import io.vertx.serviceproxy.ServiceException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GlobalWorkflowServiceImpl implements GlobalWorkflowService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Workflow progress lines go to the logger named "gwfLogger", kept apart from this class's
     * logger.
     */
    private Logger gwfLogger = LoggerFactory.getLogger("gwfLogger");

    JDBCClient jdbcClient;

    private ServiceDiscovery discovery;

    private WorkflowService batchWorkflowService;
    private ScheduleService batchScheduleService;
    private StreamingService streamingService;

    @Override
    public void AddPartialJob(String clientId, JsonArray scope, JsonObject workflow,
            Handler<AsyncResult<JsonObject>> resultHandler) {

        // A null workflow fails with 400 before anything is logged or read.
        if (workflow == null) {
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
        JsonObject jobProperties = workflow.getJsonObject("jobProperties");
        // adds a job in DB table

        Future<JsonObject> future = Future.future();

        // The job row is added only after the workflow definition has been fetched. The values
        // read above are passed into the completion handler.
        future = GetWorkflowDefinition(workflow);
        future.setHandler(ar -> _lambda$AddPartialJob$73(uuid, workflowId, clientId, scope, jobProperties,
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
        return ar -> _lambda$resultHandlerPartialJob$74(resultJson, resultHandler, conn, ar);

    }


    // ##############################Job##############################

    @Override
    public void GetJobList(String clientId, JsonArray scope, JsonObject paramJson,
            Handler<AsyncResult<JsonArray>> resultHandler) {

        String workflowId = paramJson.getString("workflowId");
        String componentType = paramJson.getString("componentType");
        String status = paramJson.getString("status");
        String componentSubType = paramJson.getString("componentSubType");
        String includeDetail = paramJson.getString("includeDetail");
        paramJson.getString("includeHistory");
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

        jdbcClient.getConnection(ar -> _lambda$GetJobList$80(stringBuilder, queryParams, resultHandler, workflowId,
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
            String appName = jsonObject.getJsonObject("workflowJob").getString("appName");
            // The search for '#' starts at index 1, so the character at index 0 is skipped and the
            // id is the text between it and the next '#'. For example, "#12#name" gives delimIndex
            // 3 and hbId 12.
            int delimIndex = appName.indexOf("#", 1);
            if (delimIndex > 0) {
                String hbIdString = appName.substring(1, delimIndex);

                // A non-numeric id between the delimiters throws NumberFormatException out of the
                // loop. appName must also be non-null.
                int hbId = Integer.parseInt(hbIdString);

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


        jdbcClient.getConnection(ar -> _lambda$GetJob$91(resultHandler, jobId, clientId, scope, ar)); // JDBC Client

    }

    @Override
    public void GetJobLog(String clientId, String jobId, Handler<AsyncResult<JsonObject>> resultHandler) {
        // Returns a fixed sample log.
        JsonObject log =
                new JsonObject()

                        .put(
                                "stdout",
                                "[API] 2017-07-27/11:28:01.585  INFO: [main]com.sk.bds.core.CoreLauncher.main(): (21)  Starting the core launcher...\n[API] 2017-07-27/11:28:02.129  INFO: [vert.x-eventloop-thread-0]com.sk.bds.core.rest.verticle.MainVerticle.start(): (58)  Launching the main verticle ... vert.x-eventloop-thread-0\n[API] 2017-07-27/11:28:02.130 DEBUG: [vert.x-eventloop-thread-0]com.sk.bds.core.rest.verticle.MainVerticle.start(): (65)  External configurations is not set. Load from the internal Configuration file.\n[API] 2017-07-27/11:28:02.131 DEBUG: [vert.x-eventloop-thread-0]com.sk.bds.core.common.util.PropertiesUtil.<clinit>(): (34)  Loading configuration from the jar file.\n[API] 2017-07-27/11:28:02.132 DEBUG: [vert.x-eventloop-thread-0]com.sk.bds.core.common.util.PropertiesUtil.<clinit>(): (63)  Loading Properties utils complete : config-api-server.properties\n[API] 2017-07-27/11:28:02.423 DEBUG: [vert.x-worker-thread-0]com.sk.bds.core.rest.verticle.batch.BatchWorker.start(): (34)  [BatchWorker] Starting in vert.x-worker-thread-0\n[API] 2017-07-27/11:28:02.423 DEBUG: [vert.x-worker-thread-3]com.sk.bds.core.rest.verticle.batch.BatchWorker.start(): (34)  [BatchWorker] Starting in vert.x-worker-thread-3\n[API] 2017-07-27/11:28:02.423 DEBUG: [vert.x-worker-thread-4]com.sk.bds.core.rest.verticle.batch.BatchWorker.start(): (34)  [BatchWorker] Starting in vert.x-worker-thread-4\n[API] 2017-07-27/11:28:02.423 DEBUG: [vert.x-worker-thread-2]com.sk.bds.core.rest.verticle.batch.BatchWorker.start(): (34)  [BatchWorker] Starting in vert.x-worker-thread-2\n[API] 2017-07-27/11:28:02.423 DEBUG: [vert.x-worker-thread-1]com.sk.bds.core.rest.verticle.batch.BatchWorker.start(): (34)  [BatchWorker] Starting in vert.x-worker-thread-1\n[API] 2017-07-27/11:28:02.526  INFO: [vert.x-worker-thread-83]com.sk.bds.core.module.utils.util.PropertiesUtil.<init>(): (39)  Loading configuration from the jar file.\n[API] 2017-07-27/11:28:02.527  INFO: [vert.x-worker-thread-83]com.sk.bds.core.module.utils.util.PropertiesUtil.<init>(): (65)  Loading Properties utils complete : config.properties\n[API] 2017-07-27/11:28:12.966 DEBUG: [vert.x-worker-thread-79]com.sk.bds.core.rest.verticle.batch.BatchWorker.lambda$start$0(): (57)  Batch workers have been deployed: io.vertx.core.impl.CompositeFutureImpl@7463e943\n[API] 2017-07-27/11:28:12.966 DEBUG: [vert.x-worker-thread-76]com.sk.bds.core.rest.verticle.batch.BatchWorker.lambda$start$0(): (57)  Batch workers have been deployed: io.vertx.core.impl.CompositeFutureImpl@54a35789\n[API] 2017-07-27/11:28:12.966 DEBUG: [vert.x-worker-thread-72]com.sk.bds.core.rest.verticle.batch.BatchWorker.lambda$start$0(): (57)  Batch workers have been deployed: io.vertx.core.impl.CompositeFutureImpl@63bf6e53\n[API] 2017-07-27/11:28:12.966 DEBUG: [vert.x-worker-thread-6]com.sk.bds.core.rest.verticle.batch.BatchWorker.lambda$start$0(): (57)  Batch workers have been deployed: io.vertx.core.impl.CompositeFutureImpl@67ab54e0\n[API] 2017-07-27/11:28:12.967 DEBUG: [vert.x-worker-thread-74]com.sk.bds.core.rest.verticle.batch.BatchWorker.lambda$start$0(): (57)  Batch workers have been deployed: io.vertx.core.impl.CompositeFutureImpl@c4a520a\n[API] 2017-07-27/11:28:12.981  INFO: [vert.x-eventloop-thread-0]com.sk.bds.core.rest.verticle.MainVerticle.lambda$start$2(): (152)  Main verticle deploy is completed - vert.x-eventloop-thread-0\n[API] 2017-07-27/11:28:12.982  INFO: [vert.x-eventloop-thread-14]com.sk.bds.core.CoreLauncher.lambda$main$0(): (34)  Main verticle is deployed - e10e476f-eb11-4f63-b187-cdfd2645a39e");
        log.put("stderr", "");
        resultHandler.handle(Future.succeededFuture(log));
    }

    @Override
    public void UpdateJob(String clientId, String jobId, Job job, Handler<AsyncResult<JsonObject>> resultHandler) {
    }

    @Override
    public void UpdateJobs(String clientId, JsonArray scope, JsonArray jobs,
            Handler<AsyncResult<JsonObject>> resultHandler) {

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
            Object idParam = job.getValue("id");
            String id;
            if (idParam instanceof String) {
                id = (String) idParam;
            } else {
                // A non-string id is turned into text, so 7 becomes "7" and a missing id becomes
                // "null".
                id = String.valueOf(idParam);
            }
            String status = job.getString("status");

            GetJob(clientId, scope, id,
                    ar -> _lambda$UpdateJobs$104(resultHandler, status, clientId, scope, batch, id, query, ar));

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
        jdbcClient.getConnection(ar -> _lambda$UpdateJobStatus$106(status, jobId, resultHandler, ar));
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
        jdbcClient.getConnection(ar -> _lambda$UpdateJobStatusByWorkflowId$108(status, workflowId, resultHandler,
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
        jdbcClient.getConnection(ar -> _lambda$UpdateJobStatusByComponent$110(status, componentJobId, resultHandler,
                ar));
    }


    @Override
    public void RemoveJob(String clientId, String jobId, Handler<AsyncResult<JsonObject>> resultHandler) {
        jdbcClient.getConnection(ar -> _lambda$RemoveJob$112(jobId, resultHandler, ar));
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
        eb.consumer("vertx.discovery.announce", message -> _lambda$initEventBus$115(message));

        // Schedule callback action
        eb.consumer("batch.status.workflow", message -> _lambda$initEventBus$124(vertx, message));

        eb.consumer("batch.status.action", message -> _lambda$initEventBus$131(vertx, message));
    }

    /**
     * Each lookup is asynchronous and sets its field only when it succeeds and a record exists.
     * Otherwise the field keeps its previous value.
     */
    private void getServiceRecords() {
        discovery.getRecord(new JsonObject().put("name", "batch-workflow-service"),
                ar -> _lambda$getServiceRecords$132(ar));
        discovery.getRecord(new JsonObject().put("name", "batch-schedule-service"),
                ar -> _lambda$getServiceRecords$133(ar));

        discovery.getRecord(new JsonObject().put("name", "streaming-service"),
                ar -> _lambda$getServiceRecords$134(ar));

    }

    /**
     * Sets streamingService only when a streaming-service record is found.
     */
    private void _lambda$getServiceRecords$134(AsyncResult ar) {
        if (ar.succeeded() && ar.result() != null) {
            ServiceReference reference = discovery.getReference((Record) ar.result());
            streamingService = (StreamingService) reference.get();
        }
    }

    private void _lambda$getServiceRecords$133(AsyncResult ar) {
        if (ar.succeeded() && ar.result() != null) {
            ServiceReference reference = discovery.getReference((Record) ar.result());
            batchScheduleService = (ScheduleService) reference.get();
        }
    }

    private void _lambda$getServiceRecords$132(AsyncResult ar) {
        if (ar.succeeded() && ar.result() != null) {
            ServiceReference reference = discovery.getReference((Record) ar.result());
            batchWorkflowService = (WorkflowService) reference.get();
        }
    }

    // Handles a batch action status message.
    private void _lambda$initEventBus$131(Vertx vertx, Message message) {
        logger.debug(message.body().toString());
        // The body is re-parsed from its string form, so the message can arrive either as a
        // JsonObject or as JSON text.
        JsonObject msg = new JsonObject(message.body().toString());
        String jobId = msg.getString("jobId");
        String nodeName = msg.getString("nodeName");
        String status = msg.getString("status");
        jdbcClient.getConnection(conn -> _lambda$null$130(vertx, msg, jobId, nodeName, status, conn));
    }

    /**
     * A new WebClient is created for every status message.
     */
    private void _lambda$null$130(Vertx vertx, JsonObject msg, String jobId, String nodeName, String status,
            AsyncResult conn) {
        // On a connection failure the message is only logged, and the pipeline gets no
        // notification.
        if (conn.failed()) {
            logger.error(conn.cause().getMessage());
            return;
        }
        SQLConnection connection = (SQLConnection) conn.result();
        WebClient client = WebClient.create(vertx);
        connection
                .queryWithParams(
                        "SELECT workflowid, componentid, uuid, componentname FROM GLOBALWORKFLOW_JOB WHERE componentjobid = ?",
                        new JsonArray().add(msg.getString("jobId")),
                        rs -> _lambda$null$129(connection, msg, client, jobId, nodeName, status, rs));
    }

    private void _lambda$null$129(SQLConnection connection, JsonObject msg, WebClient client, String jobId,
            String nodeName, String status, AsyncResult rs) {
        try {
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
                    client.get(
                            Integer.valueOf(PropertiesUtil.getProperty("pipeline.port")),
                            PropertiesUtil.getProperty("pipeline.host"),
                            PropertiesUtil.getProperty("pipeline.notification.action"))
                            .addQueryParam("jobId", jobId)
                            .addQueryParam("nodeName", nodeName)
                            .addQueryParam("status", status)
                            .addQueryParam("parentId", "$parentId")
                            .send(ar -> _lambda$null$125(ar));
                    connection.close();
                    return;
                }
                JsonObject resultSet = ((ResultSet) rs.result()).getRows().get(0);
                // getInteger returns Integer, so a null workflowid or componentid throws during
                // unboxing, which the catch block below handles.
                int workflowId = resultSet.getInteger("workflowid");
                int hadoopBatchId = resultSet.getInteger("componentid");
                String uuid = resultSet.getString("uuid");
                String componentName = resultSet.getString("componentname");
                // pipeline server로 action notification 전달
                client.get(Integer.valueOf(PropertiesUtil.getProperty("pipeline.port")),
                        PropertiesUtil.getProperty("pipeline.host"),
                        PropertiesUtil.getProperty("pipeline.notification.action"))
                        .addQueryParam("jobId", jobId)
                        .addQueryParam("componentId", Integer.toString(hadoopBatchId))
                        .addQueryParam("uuid", uuid)
                        .addQueryParam("nodeName", nodeName)
                        .addQueryParam("status", status)
                        .addQueryParam("parentId", "$parentId").send(ar -> _lambda$null$126(ar));
                // The definition is looked up by the job's workflowid, converted to a string id.
                Future<JsonObject> future =
                        GetWorkflowDefinition(new JsonObject().put("id",
                                Integer.toString(workflowId)));
                // Node progress is logged only after the definition arrives, so it may come after
                // the connection is closed.
                future.setHandler(ar -> _lambda$null$127(uuid, nodeName, status, workflowId, componentName, ar));
                connection.close(done -> _lambda$null$128(done));
                return;
            }
        } catch (Exception e) {
            logger.error("error on action noti : ", e);
            connection.close();
            return;
        } finally {
            connection.close();
        }
    }

    private static void _lambda$null$128(AsyncResult done) {
        if (done.failed()) {
            // A failed close is rethrown inside the callback, not reported to any caller.
            throw new RuntimeException(done.cause());
        }
    }

    private void _lambda$null$127(String uuid, String nodeName, String status, int workflowId, String componentName,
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
        JsonArray nodes = component.getJsonArray("nodes");
        for (Object object : nodes) {
            JsonObject tmpNode = (JsonObject) object;
            if (tmpNode.getString("uuid").equals(nodeName)) {


                // The first two characters of status are dropped before comparing, so status needs
                // at least two characters or substring throws. For example, a six-character status
                // ending in "kill" compares as "kill" and takes the else branch.
                if (!status.substring(2).equals("kill")) {


                    gwfLogger.info(
                            "GWF[{}] - Hadoop batch[{}] node[{}] is succeeded.",
                            new Object[]{workflowId, componentName,
                                    tmpNode.getString("name")});


                } else {

                    gwfLogger.info(
                            "GWF[{}] - Hadoop batch[{}] node[{}] is {}ed.",
                            new Object[]{workflowId, componentName,
                                    tmpNode.getString("name"), status.substring(2)});

                }
            } else if (tmpNode.getString("uuid").equals(
                    status.substring(2))) {
                gwfLogger.info(
                        "GWF[{}] - Hadoop batch[{}] node[{}] is starting.",
                        new Object[]{workflowId, componentName,
                                tmpNode.getString("name")});
            }
        }
    }

    private void _lambda$null$126(AsyncResult ar) {
        if (ar.succeeded()) {
            // Only the response status code is logged. The body is ignored.
            logger.debug(Integer.toString(((HttpResponse) ar.result()).statusCode()));
        } else {
            logger.error(ar.cause().getMessage());
        }
    }


}
