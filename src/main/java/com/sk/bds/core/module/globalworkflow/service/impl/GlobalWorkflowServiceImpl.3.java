package com.sk.bds.core.module.globalworkflow.service.impl;
import com.sk.bds.core.module.batch.core.service.ScheduleService;
import com.sk.bds.core.module.batch.core.service.WorkflowService;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowHttpStatus;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowQuery;
import com.sk.bds.core.module.globalworkflow.util.PropertiesUtil;
import com.sk.bds.core.module.streaming.service.StreamingService;

import io.vertx.core.AsyncResult;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.jdbc.JDBCClient;
import io.vertx.ext.sql.SQLConnection;
import io.vertx.ext.web.client.HttpResponse;
import io.vertx.ext.web.client.WebClient;
import io.vertx.servicediscovery.ServiceDiscovery;
import io.vertx.servicediscovery.ServiceReference;
import io.vertx.serviceproxy.ServiceException;
import java.util.List;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service implementation that keeps a JDBC client, a service discovery handle and proxies to the
 * batch workflow, batch schedule and streaming services. Each proxy is set or cleared as discovery
 * events arrive, so any of them can be null while its service is reported down.
 */
public class GlobalWorkflowServiceImpl implements GlobalWorkflowService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    private Logger gwfLogger = LoggerFactory.getLogger("gwfLogger");

    JDBCClient jdbcClient;
    private ServiceDiscovery discovery;

    private WorkflowService batchWorkflowService;
    private ScheduleService batchScheduleService;
    private StreamingService streamingService;

    /**
     * This user name is passed as the acting user to kill, suspend and resume calls on the batch
     * workflow service.
     */
    String username = "corepuser";

    /**
     * These are the discovery record names that this service tracks. An event for any other name
     * is ignored.
     */
    private final String[] requiredServices = new String[] {
            "batch-workflow-service",
            "batch-schedule-service",
            "streaming-service"
    };

    /**
     * NOTIFICATION HANDLERS
     */
    private void logNotificationResponse(AsyncResult ar) {
        // The result is cast to HttpResponse, and only its status code is logged. Callers do not
        // wait on this, so a failed notification is only reported in the log.
        if (ar.succeeded()) {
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
        JsonObject msg = new JsonObject(message.body().toString());

        // The event must carry a non-null "status". Only the exact value "SUCCEEDED" triggers
        // chaining to the next components.
        if(msg.getString("status").equals("SUCCEEDED")){
            logger.info("received event that job has been done. finding next component");
            logger.info(msg.encodePrettily());
            this.findNextComponentByJobId(msg.getString("jobId"))
                    .setHandler(nextComponents -> {
                        if(nextComponents.succeeded()){
                            JsonArray components = nextComponents.result();
                            if(components == null){
                                logger.error("findNextComponentByJobId failed");
                            }else {
                                // Each next component is started on its own with only its id and
                                // uuid. A failure on one is logged and does not stop the others.
                                for (Object o : components) {
                                    JsonObject component = (JsonObject) o;

                                    JsonObject workflow = new JsonObject()
                                            .put("id", component.getString("id"))
                                            .put("uuid", component.getString("uuid"));
                                    logger.info( "Found Next component. call AddPartialJob ");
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
            if (connResult.failed()) {
                logger.error(connResult.cause().getMessage());
                return;
            }

            final SQLConnection connection = connResult.result();
            // A new WebClient is created for each event and used for the notification on either
            // path below.
            WebClient client = WebClient.create(vertx);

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

                                client.get(Integer.valueOf(PropertiesUtil.getProperty("pipeline.port")),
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
                            String componentName = resultSet.getString("componentname");


                            // This goes to the separately named "gwfLogger" so workflow progress
                            // can be routed apart from this class's log. The status is lowercased,
                            // so "SUCCEEDED" is written as "succeeded".
                            gwfLogger.info("GWF[{}] - Hadoop batch[{}] is {}.", workflowId, componentName, msg.getString("status").toLowerCase());

                            connection.close(done -> {
                                if (done.failed()) {
                                    throw new RuntimeException(done.cause());
                                }
                            });

                            // pipeline notification
                            client.get(Integer.valueOf(PropertiesUtil.getProperty("pipeline.port")),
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
                        } finally {
                            connection.close();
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
        JsonObject resp = new JsonObject(message.body().toString());

        // The method reference reads "name" once, when it is created. An event without a name
        // therefore throws NullPointerException here rather than being filtered out.
        Stream.of(this.requiredServices)
                .filter(resp.getString("name")::equals)
                .findAny().ifPresent(service -> discovery.getRecord(new JsonObject().put("name", service), handler -> {
                    // If the record lookup fails or finds no record, the proxy is left unchanged,
                    // even when the event reports the service down.
                    if (handler.succeeded() && handler.result() != null) {
                        final ServiceReference reference = this.discovery.getReference(handler.result());
                        // These case labels must match the strings in requiredServices exactly, or
                        // a listed service is found but never bound.
                        switch (service) {
                            case "batch-workflow-service":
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
            res.cause().printStackTrace();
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
            String componentType = ((JsonObject) getJobAr.result()).getString("componentType");
            // Status matching is exact and case-sensitive, so only the lowercase forms listed here
            // are recognised.
            switch (status) {
                case "stop":
                    // Only the component types "streaming" and "batch" are acted on.
                    if(componentType.equals("streaming")){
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
                    } else if(componentType.equals("batch")) {
                        logger.debug("batch sto try");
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
                    }
                    break;

                case "suspend":
                    if(componentType.equals("batch")) {
                        String hadoopBatchJobId = ((JsonObject) getJobAr.result()).getString("componentJobId");

                        this.batchWorkflowService.suspendWorkflow(clientId, scope, hadoopBatchJobId, null, username, killJobAr -> {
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
                    }
                    break;

                case "resume":
                    if(componentType.equals("batch")) {
                        String hadoopBatchJobId = ((JsonObject) getJobAr.result()).getString("componentJobId");

                        this.batchWorkflowService.resumeWorkflow(clientId, scope,hadoopBatchJobId,null, username,killJobAr->{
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
                    }
                    break;
                case "start":
                    break;

                case "restart":
                    break;

            }
        } else {
            // A failed job lookup is reported as a 500 carrying the lookup's error message, and no
            // remote action is attempted.
            resultHandler.handle(ServiceException.fail(500, GlobalWorkflowHttpStatus.NOT_DIFINED_500_ERROR.exceptionMerge(getJobAr.cause().getMessage())));
            return;
        }
    }
}
