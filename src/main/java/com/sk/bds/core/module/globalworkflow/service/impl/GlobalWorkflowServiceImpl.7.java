package com.sk.bds.core.module.globalworkflow.service.impl;

import com.google.common.collect.ImmutableMap;
import com.sk.bds.core.module.globalworkflow.model.Workflow;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowHttpStatus;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowQuery;

import io.vertx.core.AsyncResult;
import io.vertx.core.CompositeFuture;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.sql.ResultSet;
import io.vertx.ext.sql.SQLConnection;
import io.vertx.ext.sql.UpdateResult;
import io.vertx.serviceproxy.ServiceException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Vert.x service implementation. Each operation is a chain of callbacks that share one
 * SQLConnection, and each chain is meant to end by closing that connection.
 */
public class GlobalWorkflowServiceImpl implements GlobalWorkflowService{

    private Logger logger = LoggerFactory.getLogger(getClass());


    /**
     * Lists workflows with their running-job counts and delivers a JsonArray of rows. A connection
     * failure is reported as 500.
     */
    private void onWorkflowListConnection(JsonArray scope, String clientId, Handler resultHandler, AsyncResult<SQLConnection> connRes) {
        if(connRes.succeeded()) {
            String creator = "";
            JsonArray params = new JsonArray();
            // Callers without the "core:admin" scope see only the workflows they created. Admins,
            // and calls with a null clientId, get every row.
            if(!scope.contains("core:admin") && clientId != null){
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
        int id = ((JsonObject)((ResultSet) queryResult.result()).getRows().get(0)).getInteger("LAST_INSERT_ID()");
        response.put("id", id);

        List<Future> wfsFutures = new ArrayList<>();
        List<Map<String, String>> queryParams = new ArrayList<>();
        JsonArray components = workflow.getWorkflowDefinition().getJsonArray("components");

        for(Object obj: components){
            JsonObject component = (JsonObject)obj;
            // queryParams and wfsFutures are later read by the same index i, so the two lists stay
            // aligned only while every component is "streaming" or "batch" and adds exactly one
            // future below. A batch component must carry props.schedule.enable: "schedule" if
            // true, "workflow" if false. Anything not "batch" is labelled "streaming".
            queryParams.add(ImmutableMap.of(
                    "workflowId", Integer.toString(id),
                    "componentType", component.getString("type"),
                    "subType", "batch".equals(component.getString("type"))?component.getJsonObject("props").getJsonObject("schedule").getBoolean("enable")?"schedule":"workflow":"streaming",
                    "uuid", component.getString("uuid"),
                    "componentName", "batch".equals(component.getString("type"))?component.getJsonObject("props").getJsonObject("workflow").getString("name"):component.getJsonObject("props").getString("name")
            ));

            switch (component.getString("type")){
                case "streaming":
                    wfsFutures.add(RequestAddStreaming(clientId, scope, component));
                    break;
                case "batch":
                        wfsFutures.add(RequestToHadoopBatchAddWorkflow(clientId, component));
                    break;
            }
        }

        // CompositeFuture.all fails as soon as any remote creation fails. With no components, it
        // succeeds at once and an empty job batch follows.
        CompositeFuture.all(wfsFutures).setHandler(asyncResult -> onWorkflowFuturesComplete(wfsFutures, queryParams, clientId, components, response, conn, resultHandler, asyncResult));
    }

    private void onWorkflowFuturesComplete(List wfsFutures, List queryParams, String clientId, JsonArray components, JsonObject response, SQLConnection conn, Handler resultHandler, AsyncResult wfsAr) {
        List<Future> secondFuture = new ArrayList<>();
        if(wfsAr.succeeded()){
            for(int i = 0; i < wfsFutures.size(); i++){
                logger.debug("Wfs Futures succeeded({}) : {}", i, ((Future)wfsFutures.get(i)).succeeded());
                Map<String, String> param = (Map<String, String>)queryParams.get(i);
                String componentType = param.get("componentType");
                String subType = param.get("subType");

                if("schedule".equals(subType)){
                    JsonObject v = (JsonObject)(((Future)wfsFutures.get(i)).result());
                    // Registering the schedule needs the id and name that the batch workflow
                    // creation returned. components.getJsonObject(i) assumes component i produced
                    // future i.
                    secondFuture.add(RequestAddHadoopBatchSchedule(clientId, v.getLong("id"), v.getString("name"), components.getJsonObject(i)));
                } else {
                    // Non-schedule results are wrapped unchanged so secondFuture keeps one entry
                    // per component at the same index as queryParams.
                    secondFuture.add(Future.succeededFuture(((Future) wfsFutures.get(i)).result()));
                }
            }

            // The second stage starts only after every first-stage future has succeeded, because
            // schedules depend on the batch workflow ids.
            CompositeFuture.all(secondFuture).setHandler(asyncResult -> onSecondFuturesComplete(secondFuture, queryParams, response, conn, resultHandler, wfsAr, asyncResult));
        }else {
            logger.error(wfsAr.cause().getMessage());
            // A failure of any remote component creation is reported as 400 and stops the chain
            // before any job rows are written.
            resultHandler.handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.PARAMETER_NULL.exceptionMerge(wfsAr.cause().getMessage())));
            conn.close();
        }
    }

    private void onSecondFuturesComplete(List secondFuture, List queryParams, JsonObject response, SQLConnection conn, Handler resultHandler, AsyncResult wfsAr, AsyncResult secondAr) {
        if(secondAr.succeeded()){
            List<JsonArray> batchParams = new ArrayList<>();
            JsonArray resultArr = new JsonArray();

            for(int i = 0; i < secondFuture.size(); i++){

                logger.debug("WfsFuture result ({}) : {}", i, ((Future)secondFuture.get(i)).succeeded());
                JsonObject wfResult = (JsonObject) ((Future)secondFuture.get(i)).result();

                Map<String, String> queryParam = (Map<String, String>) queryParams.get(i);
                // The id of the created remote component sits in a different field per type:
                // "workflowId" for streaming and "id" for batch. Any other type keeps 0.
                Long componentId = 0L;
                if(queryParam.get("componentType").equals("streaming")){
                    componentId = wfResult.getLong("workflowId");
                } else if(queryParam.get("componentType").equals("batch")) {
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
            logger.error(secondAr.cause().getMessage());
            resultHandler.handle(ServiceException.fail(400, GlobalWorkflowHttpStatus.PARAMETER_NULL.exceptionMerge(secondAr.cause().getMessage())));
            conn.close();
        }
    }

    private void onBatchParamsInserted(SQLConnection conn, Handler resultHandler, JsonObject response, AsyncResult batchRes) {
        if(!batchRes.succeeded()){
            logger.error(batchRes.cause().getMessage());
            conn.close();
            return;
        }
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
            future.complete(((JsonObject) asyncResult.result()).put("component", component));
        } else {
            future.fail(asyncResult.cause().getMessage());
        }
    }

    private static void completeGetStreamingWorkflow(Future future, AsyncResult asyncResult){
        if (asyncResult.succeeded()) {
            JsonObject result = (JsonObject) asyncResult.result();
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
                JsonObject definition = new JsonObject(((JsonObject)((ResultSet)queryResult.result()).getRows().get(0)).getString("workflowDefinition"));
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

            conn.queryWithParams(query, new JsonArray().add(componentJobId), asyncResult -> onFindNextQuery(future, conn, componentJobId, asyncResult));
        } catch (Exception e) {
            logger.error("error : ", e);
            conn.close();
            return;
        } finally {
            conn.close();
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
            JsonObject result =((JsonObject)((ResultSet)resultSetAsyncResult.result()).getRows().get(0));
            Integer id;
            String jobUuid;
            JsonArray components = null;
            try {
                // The definition column holds encoded JSON; a parse error or missing "components"
                // ends here without completing the future.
                JsonObject definition = new JsonObject(result.getString("workflowDefinition"));
                logger.info(definition.encode());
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
