package com.sk.bds.core.module.globalworkflow.service.impl;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowHttpStatus;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowQuery;

import io.vertx.core.AsyncResult;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.jdbc.JDBCClient;
import io.vertx.ext.sql.ResultSet;
import io.vertx.ext.sql.SQLConnection;
import io.vertx.serviceproxy.ServiceException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the components of global workflow definitions on their engines (Hadoop batch, RDBMS
 * batch, streaming) and records each started job with a row written on the connection that was
 * opened for that component.
 */
public class GlobalWorkflowServiceImpl implements GlobalWorkflowService {

    private Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Named logger for workflow lifecycle messages ("GWF[...]"), kept apart from the class logger.
     */
    private Logger gwfLogger = LoggerFactory.getLogger("gwfLogger");

    JDBCClient jdbcClient;

    /**
     * Streaming, step two: the streaming id comes from the "workflowId" key of the add-streaming
     * result and is then used to start the streaming job. Every failure branch in this chain
     * closes the connection and reports 500. The success path hands the connection on, so it must
     * not be closed here.
     */
    private void _lambda$null$70(Handler resultHandler, SQLConnection conn, String clientId, JsonArray scope, JsonObject component, String workflowId, String componentType, String query, AsyncResult
            addStreamingAR) {
        if (!addStreamingAR.succeeded()) {
            logger.error(addStreamingAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(addStreamingAR.cause().getMessage())));
            conn.close();
            return;
        }
        int streamingId = ((JsonObject) addStreamingAR.result()).getInteger("workflowId");
        RequestAddStreamingJob(clientId, scope, streamingId, component).setHandler(ar ->
                _lambda$null$69(resultHandler, conn, workflowId, componentType, streamingId, component, query, ar)
        );

    }

    /**
     * Builds one 11-value row for the job query. The order must match the placeholders of that
     * query. Here both status columns are "running" and the last two are empty.
     */
    private void _lambda$null$69(Handler resultHandler, SQLConnection conn, String workflowId, String componentType, int streamingId, JsonObject component, String query, AsyncResult addStreamingJobAR) {
        if (!addStreamingJobAR.succeeded()) {
            logger.error(addStreamingJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(addStreamingJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        // The streaming job id is read from "jobId", not from "id".
        int streamingJobId = ((JsonObject) addStreamingJobAR.result()).getInteger("jobId");
        List<JsonArray> batch = new ArrayList<>();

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
    private void _lambda$null$68(Handler resultHandler, SQLConnection conn, JsonObject component, String clientId, JsonArray scope, JsonObject jobProperties, String workflowId, String componentType, String query, AsyncResult hadoopBatchResult) {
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
            RequestAddHadoopBatchSchedule(clientId, requestAddWorkflowResult.getLong("id"), requestAddWorkflowResult.getString("name"), component)
                    .setHandler(ar -> _lambda$null$66(resultHandler, conn, clientId, scope, component, jobProperties, workflowId, componentType, query, ar)
                    );
        } else {
            // The id must be present in the add-workflow result, or toString() throws.
            String hadoopBatchId = requestAddWorkflowResult.getInteger("id").toString();
            gwfLogger.info("GWF[{}] - Hadoop batch[{}] is starting", workflowId, hadoopBatchId);
            RequestAddHadoopBatchJob(clientId, scope, hadoopBatchId, component, jobProperties)
                    .setHandler(ar ->
                            _lambda$null$67(workflowId, hadoopBatchId, resultHandler, conn, component, componentType, query, ar));
        }
    }

    /**
     * Row for a batch job started directly. The subtype is "workflow", the component id is the
     * Hadoop batch id, only the first status is "running", and the last three values are empty.
     */
    private void _lambda$null$67(String workflowId, String hadoopBatchId, Handler resultHandler, SQLConnection conn, JsonObject component, String componentType, String query, AsyncResult
            requestAddHadoopJobAR) {
        if (!requestAddHadoopJobAR.succeeded()) {
            gwfLogger.error("GWF[{}] - Start to Hadoop batch[{}] is failed.", workflowId, hadoopBatchId);
            logger.error(requestAddHadoopJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(requestAddHadoopJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        String hadoopBatchJobId = ((JsonObject) requestAddHadoopJobAR.result()).getString("id");
        List<JsonArray> batch = new ArrayList<>();
        String componentName = component.getJsonObject("props").getJsonObject("workflow").getString("name");
        Object[] queryParams = {workflowId, componentType, hadoopBatchId, "workflow", hadoopBatchJobId, componentName, component.getString("uuid"), "running", "", "", ""};
        batch.add(new JsonArray(Arrays.asList(queryParams)));
        conn.batchWithParams(query, batch, resultHandlerPartialJob(resultHandler, conn, batch));
    }

    /**
     * Scheduled batch, step two: the schedule id from the previous result is needed to add the
     * schedule job.
     */
    private void _lambda$null$66(Handler resultHandler, SQLConnection conn, String clientId, JsonArray scope, JsonObject component, JsonObject jobProperties, String workflowId, String componentType, String query, AsyncResult
            requestAddScheduleAR) {
        if (!requestAddScheduleAR.succeeded()) {
            logger.error(requestAddScheduleAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(requestAddScheduleAR.cause().getMessage())));
            conn.close();
            return;
        }
        RequestAddHadoopBatchScheduleJob(clientId, scope, ((JsonObject) requestAddScheduleAR.result()).getLong("id"), component, jobProperties)
                .setHandler(ar ->
                        _lambda$null$65(resultHandler, conn, requestAddScheduleAR, component, workflowId, componentType, query, ar));
    }

    /**
     * Row for a scheduled batch. The subtype is "schedule" and the component id is the schedule
     * id, not the batch id. The job id is read from "id" of the schedule-job result.
     */
    private void _lambda$null$65(Handler resultHandler, SQLConnection conn, AsyncResult requestAddScheduleAR, JsonObject component, String workflowId, String componentType, String query, AsyncResult
            requestAddScheduleJobAR) {
        if (!requestAddScheduleJobAR.succeeded()) {
            logger.error(requestAddScheduleJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(requestAddScheduleJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        long scheduleJobId = ((JsonObject) requestAddScheduleJobAR.result()).getLong("workflowId");
        String hadoopBatchJobId = ((JsonObject) requestAddScheduleJobAR.result()).getString("id");
        // Taken from the earlier schedule result, which is why that result is passed down to this
        // step.
        long scheduleId = ((JsonObject) requestAddScheduleAR.result()).getLong("id");
        String componentName = component.getJsonObject("props").getJsonObject("workflow").getString("name");
        Object[] queryParams =
                {workflowId, componentType, scheduleId, "schedule", hadoopBatchJobId, componentName, component.getString("uuid"), "running", "", "", ""};
        List<JsonArray> batch = new ArrayList<>();
        batch.add(new JsonArray(Arrays.asList(queryParams)));
        conn.batchWithParams(query, batch, resultHandlerPartialJob(resultHandler, conn, batch));

    }

    /**
     * The same streaming row as elsewhere, except that the last two values repeat the job id and
     * the name instead of being empty.
     */
    private void _lambda$null$64(Handler resultHandler, SQLConnection conn, String workflowId, String componentType, int streamingId, JsonObject component, String query, AsyncResult addStreamingJobAR) {
        if (!addStreamingJobAR.succeeded()) {
            logger.error(addStreamingJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(addStreamingJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        int streamingJobId = ((JsonObject) addStreamingJobAR.result()).getInteger("jobId");
        List<JsonArray> batch = new ArrayList<>();

        batch.add(new JsonArray()
                .add(workflowId).add(componentType).add(streamingId).add("").add(streamingJobId).add(component.getJsonObject("props").getString("name")).add(component.getString("uuid")).add("running").add("running").add(streamingJobId).add(component.getJsonObject("props").getString("name")));
        conn.batchWithParams(query, batch, resultHandlerPartialJob(resultHandler, conn, batch));
    }

    /**
     * The same batch row as in the direct start, except that both statuses are "running" and the
     * last two values repeat the job id and the component name.
     */
    private void _lambda$null$63(String workflowId, String hadoopBatchId, Handler resultHandler, SQLConnection conn, JsonObject component, String componentType, String query, AsyncResult requestAddHadoopJobAR) {
        if (!requestAddHadoopJobAR.succeeded()) {
            gwfLogger.error("GWF[{}] - Start to Hadoop batch[{}] is failed.", workflowId, hadoopBatchId);
            logger.error(requestAddHadoopJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(requestAddHadoopJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        String hadoopBatchJobId = ((JsonObject) requestAddHadoopJobAR.result()).getString("id");
        List<JsonArray> batch = new ArrayList<>();
        String componentName = component.getJsonObject("props").getJsonObject("workflow").getString("name");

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
    private void _lambda$AddJob$60(List getWorkflowDefinitionfutures, String clientId, JsonArray scope, Handler resultHandler, AsyncResult ar) {
        if (ar.succeeded()) {
            List<Future> requestAddServiceFutures = new LinkedList<>();
            for (Future getWorkflowDefinitionfuture : (List<Future>) getWorkflowDefinitionfutures) {
                JsonObject definition = (JsonObject) getWorkflowDefinitionfuture.result();

                // This may be null. Later steps then start batch jobs with null job properties.
                JsonArray componentOptions = definition.getJsonObject("workflow").getJsonArray("componentOptions");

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
                            _lambda$null$59(uuid, componentType, workflowId, componentOptions, clientId, scope, component, resultHandler, resConn));

                }
            }

        } else {
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(ar.cause().getMessage())));
            return;
        }
    }

    private void _lambda$null$59(String uuid, String componentType, String workflowId, JsonArray componentOptions, String clientId, JsonArray scope, JsonObject component, Handler resultHandler, AsyncResult resConn) {
        if (resConn.succeeded()) {
            SQLConnection conn = (SQLConnection) resConn.result();
            // Checks whether a job row already exists for this component uuid. That decides
            // between restarting on an existing engine component and creating a new one.
            conn.queryWithParams(GlobalWorkflowQuery.FIND_JOB_BY_UUID, new JsonArray().add(uuid), resQuery ->
                    _lambda$null$58(componentType, workflowId, componentOptions, uuid, clientId, scope, component, resultHandler, conn, resQuery));
        } else {
            // Failed to get connection
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(resConn.cause().getMessage())));
        }
    }

    private void _lambda$null$58(String componentType, String workflowId, JsonArray componentOptions, String uuid, String clientId, JsonArray scope, JsonObject component, Handler resultHandler, SQLConnection conn, AsyncResult resQuery) {
        // The same query serves both branches, and every row written must supply all 11 of its
        // values.
        String query = GlobalWorkflowQuery.NEW_JOB;
        ResultSet resultSet = (ResultSet) resQuery.result();
        // An existing row is found. The stored COMPONENTID is reused, so no new workflow or
        // streaming definition is created on the engine.
        if (resultSet.getNumRows() > 0) {
            switch (componentType) {
                // Falls through, so RDBMS batch is handled exactly like Hadoop batch.
                case "RDBMSBatch":
                case "batch":
                    String hadoopBatchId = String.valueOf(resultSet.getRows().get(0).getInteger("COMPONENTID"));
                    gwfLogger.info("GWF[{}] - Hadoop batch[{}] is starting.", workflowId, hadoopBatchId);
                    JsonObject jobProperties = null;
                    // job properties of the option whose uuid matches this component
                    if (componentOptions != null) {
                        // The first option with a matching uuid wins. jobProperties stays null if
                        // no option matches.
                        for (Object o : componentOptions) {
                            JsonObject componentOption = (JsonObject) o;
                            if (componentOption.getString("uuid").equals(uuid)) {
                                jobProperties = componentOption.getJsonObject("jobProperties");
                                break;
                            }
                        }
                    }

                    String componenetSubType = resultSet.getRows().get(0).getString("COMPONENTSUBTYPE");
                    // The stored subtype picks the start call. A "schedule" row holds a schedule
                    // id, and any other value is treated as a batch id.
                    if (componenetSubType.equals("schedule")) {
                        RequestAddHadoopBatchScheduleJob(clientId, scope, Long.parseLong(hadoopBatchId), component, jobProperties).setHandler(ar ->
                                _lambda$null$49(resultHandler, conn, component, workflowId, componentType, hadoopBatchId, query, ar)
                        );
                    } else {
                        RequestAddHadoopBatchJob(clientId, scope, hadoopBatchId, component, jobProperties).setHandler(ar ->
                                _lambda$null$50(resultHandler, conn, component, workflowId, componentType, hadoopBatchId, query, ar));
                    }
                    break;
                case "streaming":
                    int streamingId = resultSet.getRows().get(0).getInteger("COMPONENTID");
                    RequestAddStreamingJob(clientId, scope, streamingId, component).setHandler(ar ->
                            _lambda$null$51(resultHandler, conn, workflowId, componentType, streamingId, component, query, ar)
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
                    RequestToHadoopBatchAddWorkflow(clientId, component).setHandler(ar ->
                            _lambda$null$55(resultHandler, conn, component, clientId, componentOptions, uuid, scope, workflowId, componentType, query, ar));
                    break;
                case "streaming":
                    RequestAddStreaming(clientId, scope, component).setHandler(ar ->
                            _lambda$null$57(resultHandler, conn, clientId, scope, component, workflowId, componentType, query, ar)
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
     * New streaming component: the engine definition is created first, and its id from
     * "workflowId" is then used to start the job.
     */
    private void _lambda$null$57(Handler resultHandler, SQLConnection conn, String clientId, JsonArray scope, JsonObject component, String workflowId, String componentType, String query, AsyncResult
            addStreamingAR) {
        if (!addStreamingAR.succeeded()) {
            logger.error(addStreamingAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(addStreamingAR.cause().getMessage())));
            conn.close();
            return;
        }
        int streamingId = ((JsonObject) addStreamingAR.result()).getInteger("workflowId");
        RequestAddStreamingJob(clientId, scope, streamingId, component).setHandler(ar ->
                _lambda$null$56(resultHandler, conn, workflowId, componentType, streamingId, component, query, ar)
        );
    }

    private void _lambda$null$56(Handler resultHandler, SQLConnection conn, String workflowId, String componentType, int streamingId, JsonObject component, String query, AsyncResult addStreamingJobAR) {
        if (!addStreamingJobAR.succeeded()) {
            logger.error(addStreamingJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(addStreamingJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        int streamingJobId = ((JsonObject) addStreamingJobAR.result()).getInteger("jobId");
        List<JsonArray> batch = new ArrayList<>();

        batch.add(new JsonArray()
                .add(workflowId).add(componentType).add(streamingId).add("").add(streamingJobId).add(component.getJsonObject("props").getString("name")).add(component.getString("uuid")).add("running").add("running").add("").add(""));
        conn.batchWithParams(query, batch, resultHandlerPartialJob(resultHandler, conn, batch));
    }

    /**
     * New batch component, after the workflow was created on the engine. componentOptions and uuid
     * are carried along only so that job properties can be resolved in the branch that starts the
     * job directly.
     */
    private void _lambda$null$55(Handler resultHandler, SQLConnection conn, JsonObject component, String clientId, JsonArray componentOptions, String uuid, JsonArray scope, String workflowId, String componentType, String query, AsyncResult hadoopBatchResult) {
        if (!hadoopBatchResult.succeeded()) {
            logger.error(hadoopBatchResult.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(hadoopBatchResult.cause().getMessage())));
            conn.close();
            return;
        }
        JsonObject requestAddWorkflowResult = (JsonObject) hadoopBatchResult.result();
        boolean scheduleEnable = component.getJsonObject("props").getJsonObject("schedule").getBoolean("enable");

        if (scheduleEnable) {
            // Job properties are not resolved here. Presumably they are resolved further down the
            // schedule chain.
            RequestAddHadoopBatchSchedule(clientId, requestAddWorkflowResult.getLong("id"), requestAddWorkflowResult.getString("name"), component).setHandler(ar ->
                    _lambda$null$53(resultHandler, conn, componentOptions, uuid, clientId, scope, component, workflowId, componentType, query, ar));

        } else {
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
                    _lambda$null$54(resultHandler, conn, component, workflowId, componentType, hadoopBatchId, query, ar));
        }
    }

    /**
     * Row for a newly created batch started directly. The values match the row from the direct
     * start of an existing batch: subtype "workflow", one "running" status, and three empty
     * trailing values.
     */
    private void _lambda$null$54(Handler resultHandler, SQLConnection conn, JsonObject component, String workflowId, String componentType, String hadoopBatchId, String query, AsyncResult requestAddHadoopJobAR) {
        if (!requestAddHadoopJobAR.succeeded()) {
            logger.error(requestAddHadoopJobAR.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(requestAddHadoopJobAR.cause().getMessage())));
            conn.close();
            return;
        }
        String hadoopBatchJobId = ((JsonObject) requestAddHadoopJobAR.result()).getString("id");
        List<JsonArray> batch = new ArrayList<>();
        String componentName = component.getJsonObject("props").getJsonObject("workflow").getString("name");


        // The order must stay aligned with the placeholders of the job query, with 11 values in
        // total.
        Object[] queryParams =
                {workflowId, componentType, hadoopBatchId, "workflow", hadoopBatchJobId, componentName, component.getString("uuid"), "running", "", "", ""};

        batch.add(new JsonArray(Arrays.asList(queryParams)));

        conn.batchWithParams(query, batch, resultHandlerPartialJob(resultHandler, conn, batch));
    }

}
