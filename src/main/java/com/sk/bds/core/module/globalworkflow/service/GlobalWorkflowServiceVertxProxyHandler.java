/*
 * Receives event bus messages for GlobalWorkflowService, reads the method name from the "action"
 * header and the arguments from the JSON body, and calls the matching service method. Results and
 * failures come back to the sender through handlers built by createHandler, which turns failures
 * into ServiceException replies and enums into their names. registerHandler binds an instance to
 * an address. When the handler is built as non-top-level with a timeout, a periodic timer closes
 * it after that many seconds pass with no messages.
 */
package com.sk.bds.core.module.globalworkflow.service;

import com.sk.bds.core.module.globalworkflow.model.Job;
import com.sk.bds.core.module.globalworkflow.model.Workflow;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.Message;
import io.vertx.core.eventbus.MessageConsumer;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.serviceproxy.ProxyHandler;
import io.vertx.serviceproxy.ServiceException;
import io.vertx.serviceproxy.ServiceExceptionMessageCodec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlobalWorkflowServiceVertxProxyHandler extends ProxyHandler {

  /**
   * In seconds: 5 * 60 = 300, so five minutes.
   */
  public static final long DEFAULT_CONNECTION_TIMEOUT = 5 * 60;

  private final Vertx vertx;
  private final GlobalWorkflowService service;
  /**
   * Holds -1 when no timer was started; close relies on that marker.
   */
  private final long timerID;
  /**
   * A System.nanoTime reading, set at construction and on every message that carries an action
   * header.
   */
  private long lastAccessed;
  /**
   * A value of -1 disables the idle timer.
   */
  private final long timeoutSeconds;

  public GlobalWorkflowServiceVertxProxyHandler(Vertx vertx, GlobalWorkflowService service) {
    // Uses the 300-second default; because topLevel is true, no timer is started.
    this(vertx, service, DEFAULT_CONNECTION_TIMEOUT);
  }

  public GlobalWorkflowServiceVertxProxyHandler(Vertx vertx, GlobalWorkflowService service, long timeoutInSecond) {
    // Passes topLevel true, so the timeout is stored but the timer branch below is never taken.
    this(vertx, service, true, timeoutInSecond);
  }

  public GlobalWorkflowServiceVertxProxyHandler(Vertx vertx, GlobalWorkflowService service, boolean topLevel, long timeoutSeconds) {
    this.vertx = vertx;
    this.service = service;
    this.timeoutSeconds = timeoutSeconds;
    // Registering the ServiceException codec lets failures be sent as replies. Vert.x throws
    // IllegalStateException when a default codec for that class already exists, for example after
    // an earlier handler on the same Vertx registered it, so that case is ignored.
    try {
      this.vertx.eventBus().registerDefaultCodec(ServiceException.class,
          new ServiceExceptionMessageCodec());
    } catch (IllegalStateException ex) {
    }
    // The timer runs only when both conditions hold: the timeout is not -1 and the handler is not
    // top-level.
    if (timeoutSeconds != -1 && !topLevel) {
      // The check runs at half the timeout, in milliseconds, capped at 10 s. For example, 10 s
      // gives 5000 ms, while 300 s gives 150000 ms, which is cut to 10000.
      long period = timeoutSeconds * 1000 / 2;
      if (period > 10000) {
        period = 10000;
      }
      this.timerID = vertx.setPeriodic(period, this::checkTimedOut);
    } else {
      timerID = -1;
    }
    // Starts the idle clock at construction, so a handler that never receives a message still
    // times out.
    accessed();
  }

  public MessageConsumer<JsonObject> registerHandler(String address) {
    // Every message on the address is passed to handle. setConsumer stores the consumer in the
    // base class so that close can unregister it.
    MessageConsumer<JsonObject> consumer = vertx.eventBus().<JsonObject>consumer(address).handler(this);
    this.setConsumer(consumer);
    return consumer;
  }

  /**
   * The timer id argument is ignored; the timeout is converted to nanoseconds to match nanoTime.
   * For example, 30 s is 30,000,000,000 ns.
   */
  private void checkTimedOut(long id) {
    long now = System.nanoTime();
    if (now - lastAccessed > timeoutSeconds * 1000000000) {
      close();
    }
  }

  @Override
  public void close() {
    // The timer is cancelled only when one was started, because -1 marks that none exists.
    if (timerID != -1) {
      vertx.cancelTimer(timerID);
    }
    super.close();
  }

  private void accessed() {
    this.lastAccessed = System.nanoTime();
  }

  @Override
  public void handle(Message<JsonObject> msg) {
    try {
      JsonObject json = msg.body();
      // The header value must equal a service method name exactly, such as "GetJob".
      String action = msg.headers().get("action");
      if (action == null) {
        throw new IllegalStateException("action not specified");
      }
      // Set after the header check, so a message without an action does not reset the idle clock.
      accessed();
      switch (action) {

        // Each argument is read by key and cast. A value of the wrong JSON type throws
        // ClassCastException, which the catch below turns into a 500 reply. A missing key yields
        // null.
        case "AddWorkflow":
          service.AddWorkflow((java.lang.String) json.getValue("clientId"),
              (io.vertx.core.json.JsonArray) json.getValue("scope"),
              json.getJsonObject("Workflow") == null ? null : new com.sk.bds.core.module.globalworkflow.model.Workflow(json.getJsonObject("Workflow")),
              createHandler(msg));
          break;
        case "GetWorkflowList":
          service.GetWorkflowList((java.lang.String) json.getValue("clientId"),
              (io.vertx.core.json.JsonArray) json.getValue("scope"),
              createHandler(msg));
          break;
        case "GetWorkflow":
          service.GetWorkflow((java.lang.String) json.getValue("clientId"),
              (io.vertx.core.json.JsonArray) json.getValue("scope"),
              (java.lang.String) json.getValue("workflowId"),
              createHandler(msg));
          break;
        case "GetWorkflowLog":
          service.GetWorkflowLog((java.lang.String) json.getValue("clientId"),
              (java.lang.String) json.getValue("workflowId"),
              createHandler(msg));
          break;
        case "UpdateWorkflow":
          service.UpdateWorkflow((java.lang.String) json.getValue("clientId"),
              (io.vertx.core.json.JsonArray) json.getValue("scope"),
              (java.lang.String) json.getValue("workflowId"),
              json.getJsonObject("Workflow") == null ? null : new com.sk.bds.core.module.globalworkflow.model.Workflow(json.getJsonObject("Workflow")),
              createHandler(msg));
          break;
        case "RemoveWorkflow":
          service.RemoveWorkflow((java.lang.String) json.getValue("clientId"),
              (io.vertx.core.json.JsonArray) json.getValue("scope"),
              (java.lang.String) json.getValue("workflowId"),
              createHandler(msg));
          break;
        case "GetSpec":
          service.GetSpec((java.lang.String) json.getValue("clientId"),
              createHandler(msg));
          break;
        case "AddJob":
          service.AddJob((java.lang.String) json.getValue("clientId"),
              (io.vertx.core.json.JsonArray) json.getValue("scope"),
              (io.vertx.core.json.JsonArray) json.getValue("workflows"),
              createHandler(msg));
          break;
        case "AddPartialJob":
          service.AddPartialJob((java.lang.String) json.getValue("clientId"),
              (io.vertx.core.json.JsonArray) json.getValue("scope"),
              (io.vertx.core.json.JsonObject) json.getValue("workflow"),
              createHandler(msg));
          break;
        case "GetJobList":
          service.GetJobList((java.lang.String) json.getValue("clientId"),
              (io.vertx.core.json.JsonArray) json.getValue("scope"),
              (io.vertx.core.json.JsonObject) json.getValue("paramJson"),
              createHandler(msg));
          break;
        case "GetJob":
          service.GetJob((java.lang.String) json.getValue("clientId"),
              (io.vertx.core.json.JsonArray) json.getValue("scope"),
              (java.lang.String) json.getValue("jobId"),
              createHandler(msg));
          break;
        case "GetJobLog":
          service.GetJobLog((java.lang.String) json.getValue("clientId"),
              (java.lang.String) json.getValue("jobId"),
              createHandler(msg));
          break;
        case "UpdateJob":
          service.UpdateJob((java.lang.String) json.getValue("clientId"),
              (java.lang.String) json.getValue("jobId"),
              json.getJsonObject("job") == null ? null : new com.sk.bds.core.module.globalworkflow.model.Job(json.getJsonObject("job")),
              createHandler(msg));
          break;
        case "UpdateJobs":
          service.UpdateJobs((java.lang.String) json.getValue("clientId"),
              (io.vertx.core.json.JsonArray) json.getValue("scope"),
              (io.vertx.core.json.JsonArray) json.getValue("jobs"),
              createHandler(msg));
          break;

        case "UpdateJobStatus":
          service.UpdateJobStatus((java.lang.String) json.getValue("clientId"),
              (java.lang.String) json.getValue("jobId"),
              (java.lang.String) json.getValue("status"),
              createHandler(msg));
          break;
        case "UpdateJobStatusByWorkflowId":
          service.UpdateJobStatusByWorkflowId((java.lang.String) json.getValue("clientId"),
              (java.lang.String) json.getValue("workflowId"),
              (java.lang.String) json.getValue("status"),
              createHandler(msg));
          break;
        case "UpdateJobStatusByComponent":
          // This action reads no clientId from the body.
          service.UpdateJobStatusByComponent((java.lang.String) json.getValue("componentJobId"),
              (java.lang.String) json.getValue("status"),
              createHandler(msg));
          break;

        case "RemoveJob":
          service.RemoveJob((java.lang.String) json.getValue("clientId"),
              (java.lang.String) json.getValue("jobId"),
              createHandler(msg));
          break;

        default:
          // Unknown names, including any case mismatch such as "getjob", end here and are answered
          // with a 500 reply.
          throw new IllegalStateException("Invalid action: " + action);
      }
    } catch (Throwable t) {
      // Anything thrown synchronously, whether from the dispatch or from the service call itself,
      // is answered with code 500 and the error message. The error is then rethrown, so it still
      // reaches the event bus context.
      msg.reply(new ServiceException(500, t.getMessage()));
      throw t;
    }
  }

  /**
   * Bridges a service callback to a reply on the original message, so the sender gets exactly one
   * answer per call.
   */
  private <T> Handler<AsyncResult<T>> createHandler(Message msg) {
    return res -> {
      if (res.failed()) {
        // A ServiceException is passed on unchanged and keeps its own failure code.
        if (res.cause() instanceof ServiceException) {
          msg.reply(res.cause());
        } else {
          // Any other failure is wrapped with code -1 and carries only the cause's message.
          msg.reply(new ServiceException(-1, res.cause().getMessage()));
        }
      } else {
        // Enum results are sent by name, because the event bus carries strings and JSON rather
        // than enum objects. A null result is replied as null.
        if (res.result() != null && res.result().getClass().isEnum()) {
          msg.reply(((Enum) res.result()).name());
        } else {
          msg.reply(res.result());
        }
      }
    };
  }

  private <T>  Handler<AsyncResult<List<T>>> createListHandler(Message msg) {
    return res -> {
      if (res.failed()) {
        if (res.cause() instanceof ServiceException) {
          msg.reply(res.cause());
        } else {
          msg.reply(new ServiceException(-1, res.cause().getMessage()));
        }
      } else {
        msg.reply(new JsonArray(res.result()));
      }
    };
  }

  private <T>  Handler<AsyncResult<Set<T>>> createSetHandler(Message msg) {
    return res -> {
      if (res.failed()) {
        if (res.cause() instanceof ServiceException) {
          msg.reply(res.cause());
        } else {
          msg.reply(new ServiceException(-1, res.cause().getMessage()));
        }
      } else {
        msg.reply(new JsonArray(new ArrayList<>(res.result())));
      }
    };
  }

  private Handler<AsyncResult<List<Character>>> createListCharHandler(Message msg) {
    return res -> {
      if (res.failed()) {
        if (res.cause() instanceof ServiceException) {
          msg.reply(res.cause());
        } else {
          msg.reply(new ServiceException(-1, res.cause().getMessage()));
        }
      } else {
        JsonArray arr = new JsonArray();
        for (Character chr : res.result()) {
          arr.add(Integer.valueOf(chr));
        }
        msg.reply(arr);
      }
    };
  }

  private Handler<AsyncResult<Set<Character>>> createSetCharHandler(Message msg) {
    return res -> {
      if (res.failed()) {
        if (res.cause() instanceof ServiceException) {
          msg.reply(res.cause());
        } else {
          msg.reply(new ServiceException(-1, res.cause().getMessage()));
        }
      } else {
        JsonArray arr = new JsonArray();
        for (Character chr : res.result()) {
          arr.add(Integer.valueOf(chr));
        }
        msg.reply(arr);
      }
    };
  }

  private <T> Map<String, T> convertMap(Map map) {
    return (Map) map;
  }

  private <T> java.util.List<T> convertList(List list) {
    return list;
  }

  private <T> java.util.Set<T> convertSet(List list) {
    return new HashSet<>(list);
  }
}
