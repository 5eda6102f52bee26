package com.sk.bds.core.module.globalworkflow.service.impl;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowHttpStatus;
import com.sk.bds.core.module.globalworkflow.util.GlobalWorkflowQuery;

import io.vertx.core.AsyncResult;
import io.vertx.core.CompositeFuture;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.jdbc.JDBCClient;
import io.vertx.ext.sql.ResultSet;
import io.vertx.ext.sql.SQLConnection;
import io.vertx.serviceproxy.ServiceException;
import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Job service over JDBC. Each reply goes to resultHandler as a succeeded future or as a
 * ServiceException carrying an HTTP-style status (400, 404 or 500). Component details are fetched
 * through the Request* and get* calls and attached to the row under "detail".
 */
public class GlobalWorkflowServiceImpl implements GlobalWorkflowService {
  private Logger logger = LoggerFactory.getLogger(this.getClass());
  private Logger gwfLogger = LoggerFactory.getLogger("gwfLogger");

  JDBCClient jdbcClient;

  /**
   * Replies with an empty success or a 500 that carries the cause message. The connection is
   * closed after the reply on both branches.
   */
  private static void _lambda$null$92(Handler resultHandler,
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
  private void _lambda$GetJob$91(Handler resultHandler, String jobId,
      String clientId, JsonArray scope, AsyncResult res) {
    if (res.succeeded()) {
      SQLConnection conn = (SQLConnection) res.result();
      conn.queryWithParams(GlobalWorkflowQuery.GET_JOB, new JsonArray().add(jobId),
        rs -> _lambda$null$90(resultHandler, conn, jobId, clientId, scope, (AsyncResult) rs));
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
  private void _lambda$null$90(Handler resultHandler, SQLConnection conn,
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
            (String) Optional
              .ofNullable(gwJob.getString("componentJobId"))
              .orElse("");

          // Switching on a null componentType or componentSubType throws NullPointerException, and
          // that also ends in the 500 from the catch.
          switch (componentType) {
            case "streaming":
              RequestGetStreamingWorkflow(clientId, scope, componentId)
                .setHandler(ar -> _lambda$null$82(resultHandler, conn, clientId,
                    scope, componentId, gwJob, (AsyncResult) ar));
              break;

            case "batch":
              switch (componentSubType) {
                case "workflow":
                  RequestBatchJob(clientId, scope, componentId)
                    .setHandler(ar -> _lambda$null$88(resultHandler, conn,
                        componentJobId, gwJob, (AsyncResult) ar));
                  break;

                case "schedule":
                  RequestScheduleJob(clientId, scope, componentId)
                    .setHandler(ar -> _lambda$null$89(resultHandler, conn,
                        gwJob, (AsyncResult) ar));
                  break;

                default:
                  break;
              }
              break;

            default:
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
  private static void _lambda$null$89(Handler resultHandler,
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

    gwJob.put(
      "detail",
      ((JsonObject) ar.result()).getJsonArray("jobs")
    );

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
  private void _lambda$null$88(Handler resultHandler, SQLConnection conn,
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

    String isValid = Optional
      .ofNullable((JsonObject) ar.result())
      .map(i -> i.getJsonArray("jobs"))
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
  private void _lambda$null$82(Handler resultHandler, SQLConnection conn,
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

    RequestGetStreamingJob(
      clientId,
      scope,
      String.valueOf(componentId)
    ).setHandler(jobAr -> _lambda$null$81(resultHandler, conn, gwJob, ar,
        (AsyncResult) jobAr));
  }


  private static void _lambda$null$81(Handler resultHandler,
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
  private void _lambda$GetJobList$80(
      StringBuilder stringBuilder, JsonArray queryParams,
      Handler resultHandler, String workflowId, String includeDetail,
      String componentType, String componentSubType, String clientId,
      JsonArray scope, AsyncResult res) {
    if (res.succeeded()) {
      SQLConnection conn = (SQLConnection) res.result();

      conn.queryWithParams(
        stringBuilder.toString(),
        queryParams,
        rs -> _lambda$null$79(resultHandler, conn, workflowId, includeDetail,
            componentType, componentSubType, clientId, scope, (AsyncResult) rs)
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
  private void _lambda$null$79(Handler resultHandler, SQLConnection conn,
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
              // Subtype "workflow" joins against batch jobs. Any other non-null subtype joins
              // against schedule jobs.
              if (componentSubType.equals("workflow")) {
                RequestBatchJobs(clientId, scope).setHandler(
                  ar -> _lambda$null$75(resultHandler, conn, gwJobs,
                      (AsyncResult) ar)
                );
              } else {
                getScheduleJobs(clientId, scope)
                  .setHandler(
                    ar -> _lambda$null$76(resultHandler, conn, gwJobs,
                        (AsyncResult) ar)
                  );
              }

              break;

            case "streaming":
              {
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
                    ar -> _lambda$null$77(resultHandler, conn,
                        streamingWorkflowFuture, streamingFuture, gwJobs,
                        (AsyncResult) ar)
                  );

                break;
              }

            default:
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

          CompositeFuture
            .all(
              streamingWorkflowFuture,
              streamingFuture,
              batchFuture,
              scheduleFuture
            )
            .setHandler(
              ar -> _lambda$null$78(resultHandler, conn,
                  streamingWorkflowFuture, streamingFuture, batchFuture,
                  scheduleFuture, gwJobs, componentSubType, (AsyncResult) ar)
            );
        }

        // The connection is left open here. Each enrichment callback closes it after replying or
        // failing.
        return;
      }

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
   * componentId here. The filtered batch path (_lambda$null$75) matches by componentJobId instead.
   */
  private void _lambda$null$78(Handler resultHandler, SQLConnection conn,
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
  private void _lambda$null$77(Handler resultHandler, SQLConnection conn,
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
  private void _lambda$null$76(Handler resultHandler, SQLConnection conn,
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

      int componentId =
        gwJob
          .getInteger(
            "componentId"
          );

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
  private void _lambda$null$75(Handler resultHandler, SQLConnection conn,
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
  private void _lambda$resultHandlerPartialJob$74(
      JsonObject resultJson, Handler resultHandler,
      SQLConnection conn, AsyncResult update) {
    if (update.succeeded()) {
      logger
        .info(
          "Returning AddJob/AddPartialJab (Succeed) Result -> " +
              resultJson
                .encodePrettily()
        );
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
  private void _lambda$AddPartialJob$73(
      String uuid, String workflowId, String clientId, JsonArray scope,
      JsonObject jobProperties, Handler resultHandler,
      AsyncResult ar) {
    if (ar.succeeded()) {
      JsonObject definition = (JsonObject) ar.result();
      JsonArray components =
        definition
          .getJsonArray(
            "components"
          );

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

          jdbcClient
            .getConnection(
              resConn -> _lambda$null$72(uuid, component, workflowId,
                  clientId, scope, jobProperties, resultHandler,
                  (AsyncResult) resConn)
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
  private void _lambda$null$72(String uuid, JsonObject component,
      String workflowId, String clientId, JsonArray scope,
      JsonObject jobProperties, Handler resultHandler,
      AsyncResult resConn) {
    if (resConn.succeeded()) {
      SQLConnection conn =
        (SQLConnection) resConn.result();

      conn
        .queryWithParams(
          GlobalWorkflowQuery.FIND_JOB_BY_UUID,
          new JsonArray().add(
              uuid
          ),
          resQuery -> _lambda$null$71(component, workflowId, clientId,
              scope, jobProperties, resultHandler, conn,
              (AsyncResult) resQuery)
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
  private void _lambda$null$71(JsonObject component, String workflowId,
      String clientId, JsonArray scope, JsonObject jobProperties,
      Handler resultHandler, SQLConnection conn, AsyncResult resQuery) {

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

            RequestAddHadoopBatchJob(
              clientId,
              scope,
              hadoopBatchId,
              component,
              jobProperties
            ).setHandler(
              hadoopJobRes ->
                _lambda$null$63(
                  workflowId,
                  hadoopBatchId,
                  resultHandler,
                  conn,
                  component,
                  componentType,
                  query,
                  (AsyncResult) hadoopJobRes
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

            RequestAddStreamingJob(
              clientId,
              scope,
              streamingId,
              component
            ).setHandler(
              streamingJobRes ->
                _lambda$null$64(
                  resultHandler,
                  conn,
                  workflowId,
                  componentType,
                  streamingId,
                  component,
                  query,
                  (AsyncResult) streamingJobRes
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
                _lambda$null$68(
                  resultHandler,
                  conn,
                  component,
                  clientId,
                  scope,
                  jobProperties,
                  workflowId,
                  componentType,
                  query,
                  (AsyncResult) hadoopWorkflowRes
                )
            );

            break;
          }

        case "streaming":
          {
            RequestAddStreaming(
              clientId,
              scope,
              component
            ).setHandler(
              streamingWorkflowRes ->
                _lambda$null$70(
                  resultHandler,
                  conn,
                  clientId,
                  scope,
                  component,
                  workflowId,
                  componentType,
                  query,
                  (AsyncResult) streamingWorkflowRes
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

}
