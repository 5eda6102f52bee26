package com.sk.bds.core.module.globalworkflow.service.impl;
import com.sk.bds.core.module.batch.core.service.WorkflowService;
import com.sk.bds.core.module.globalworkflow.model.Workflow;
import com.sk.bds.core.module.globalworkflow.model.oozie.OozieXMLBuilder;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowHttpStatus;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowQuery;

import io.vertx.core.AsyncResult;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.sql.ResultSet;
import io.vertx.ext.sql.SQLConnection;
import io.vertx.ext.sql.UpdateResult;
import io.vertx.serviceproxy.ServiceException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the workflow CRUD, job registration and log reads as chains of Vert.x callbacks. Every step
 * that receives an SQLConnection closes it or hands it to the next step.
 */
public class GlobalWorkflowServiceImpl implements GlobalWorkflowService {
    private Logger logger = LoggerFactory.getLogger(getClass());

    private WorkflowService batchWorkflowService;

    /**
     * Fixed user name sent with batch workflow updates.
     */
    String username = "corepuser";

    private void onAddHadoopJobResult(Handler<AsyncResult<JsonObject>> resultHandler, SQLConnection conn, JsonObject component, String workflowId, String type, String hadoopJarPath, String query, AsyncResult<JsonObject> r11) {
        // On failure the connection is closed here. On success it passes to
        // resultHandlerPartialJob with the batch.
        if (!r11.succeeded()) {
            logger.error(r11.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(r11.cause().getMessage())));
            conn.close();
            return;
        }
        // The Hadoop job id is read as a string, while the streaming job id is read as an integer.
        String hadoopBatchJobId = r11.result().getString("id");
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
                hadoopJarPath,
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
        conn.batchWithParams(query, insertJobParams, resultHandlerPartialJob(resultHandler, conn, insertJobParams));
    }

    /**
     * Same steps and parameter layout as onAddHadoopJobResult.
     */
    private void onAddHadoopJobResultAlt(Handler<AsyncResult<JsonObject>> resultHandler,
                                         SQLConnection conn,
                                         JsonObject component,
                                         String workflowId, String type,
                                         String hadoopJarPath,
                                         String query,
                                         AsyncResult<JsonObject> r11) {
        if (!r11.succeeded()) {
            logger.error(r11.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(r11.cause().getMessage())));
            conn.close();
            return;
        }
        String hadoopBatchJobId = r11.result().getString("id");
        List<JsonArray> insertJobParams = new ArrayList<>();
        String componentName = component
                .getJsonObject("props")
                .getJsonObject("workflow")
                .getString("name");
        Object[] workflowInsertParamArr = {
                workflowId,
                type,
                hadoopJarPath,
                "workflow",
                hadoopBatchJobId,
                componentName,
                component.getString("uuid"),
                "running",
                "running",
                hadoopBatchJobId,
                componentName,
        };
        JsonArray workflowInsertParams = new JsonArray(Arrays.asList(workflowInsertParamArr));
        insertJobParams.add(workflowInsertParams);
        logger.debug(insertJobParams.toString());
        conn.batchWithParams(query, insertJobParams, resultHandlerPartialJob(resultHandler, conn, insertJobParams));
    }

    private void onAddStreamingJobResult(Handler<AsyncResult<JsonObject>> resultHandler, SQLConnection conn, String workflowId, String type, int streamingId, JsonObject component, String query, AsyncResult<JsonObject> r12) {
        if (!r12.succeeded()) {
            logger.error(r12.cause().getMessage());
            resultHandler.handle(ServiceException.fail(500,
                    GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(r12.cause().getMessage())));
            conn.close();
            return;
        }

        // getInteger is unboxed to int, so a result without jobId throws here.
        int streamingJobId = r12.result().getInteger("jobId");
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

        String scheduleJobId = ((JsonObject) ar.result()).getString("id");
        // The schedule id comes from the earlier schedule request, while ar only supplies the
        // schedule job id.
        long scheduleId = ((JsonObject) requestAddScheduleAR.result()).getLong("id");
        List<JsonArray> insertJobParams = new ArrayList<>();
        String componentName = component
                .getJsonObject("props")
                .getJsonObject("workflow")
                .getString("name");
        // This row binds the schedule id where the Hadoop row binds the jar path. The last three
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
     * The metadata update runs only when ar succeeded; a failure is only logged.
     */
    private void onUpdateWorkflowComplete(String workflowId, Workflow workflow, Handler resultHandler, AsyncResult ar) {
        if (!ar.succeeded()) {
            logger.error(ar.cause().getMessage());
            return;
        }
        // The workflow row and its component names are updated only after the component workflows
        // were submitted.
        UpdateWorkflowMeta(workflowId, workflow, resultHandler);
    }

    /**
     * getFutures and components are parallel lists matched by index. A component whose lookup gave
     * null is skipped and adds no future. Every submitted update adds one future to updateFutures,
     * which the caller can wait on.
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
                batchWorkflowId = wf.getJsonObject("data").getJsonObject("map").getLong("id");
                try {
                    String xml = OozieXMLBuilder.FromJsonToXML(component);

                    // JsonObject.put returns the same nested object, so appName and xml are also
                    // written into the component's own props.workflow, not into a copy.
                    JsonObject requestBody = component
                            .getJsonObject("props")
                            .getJsonObject("workflow")
                            .put("appName", component.getString("uuid"))
                            .put("xml", xml);
                    if (batchWorkflowService == null) {
                        resultHandler.handle(ServiceException.fail(500,
                                GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
                                        .exceptionMerge("batchWorkflowService is null")));
                    } else {
                        Future<JsonObject> future = Future.future();
                        updateFutures.add(future);
                        // username is passed as the acting user for every batch workflow update.
                        batchWorkflowService.updateWorkflow(clientId, scope, batchWorkflowId, requestBody, username, future.completer());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultHandler.handle(ServiceException.fail(500,
                            GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR
                                    .exceptionMerge(workflowId)));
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
            if (!scope.contains("core:admin") && clientId != null) {
                creator = " AND CREATOR = ?";
                params.add(clientId);
            }
            SQLConnection conn = (SQLConnection) res.result();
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
            resultHandler.handle(ServiceException.fail(404,
                    GlobalWorkflowHttpStatus.WORKFLOW_NOT_FOUND.reasonMerge(workflowId)));
            conn.close();
        } else {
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
                JsonObject result = ((ResultSet) rs.result()).getRows().get(0);

                // An admin sees any workflow. A non-admin with a null clientId also passes;
                // otherwise the creator must equal clientId, or the result is 403.
                if (!scope.contains("core:admin")) {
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
        // A failed connection is only logged.
        if (conn.failed()) {
            logger.error(conn.cause().getMessage());
            return;
        }
        SQLConnection connection = (SQLConnection) conn.result();
        connection.queryWithParams("SELECT startTime FROM GLOBALWORKFLOW_JOB WHERE workflowid = ?",
                new JsonArray().add(workflowId),
                ar -> readWorkflowLog(connection, resultHandler, workflowId, today, logFilePath, outLog, errLog, ar));
    }

    private void readWorkflowLog(SQLConnection connection, Handler resultHandler, String workflowId, LocalDate today, String logFilePath, StringBuilder outLog, StringBuilder errLog, AsyncResult rs) {
        if (rs.failed()) {
            logger.error(rs.cause().getMessage());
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

}
