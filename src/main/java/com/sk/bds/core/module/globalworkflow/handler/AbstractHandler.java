/*
 * Base class for the Vert.x web route handlers of the global workflow module. Each subclass reads
 * headers and path or body values, calls one method of the shared GlobalWorkflowService with a
 * callback, and ends the response from that callback through the helpers here. A success is
 * written with status 200. A failure arrives as a ReplyException whose message is split into a
 * JSON error body with statusCode, an optional subErrorCode, message and exceptionMessage. Every
 * helper ends the response, so only one of them may run per request.
 */
package com.sk.bds.core.module.globalworkflow.handler;

import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;

import io.vertx.core.Handler;
import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.http.HttpServerResponse;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.web.RoutingContext;

public abstract class AbstractHandler implements Handler<RoutingContext> {

    /**
     * Package-private so subclasses in this package call the service directly; it is set once by
     * the constructor and shared by every request the handler serves.
     */
    final GlobalWorkflowService globalWorkflowService;

    public AbstractHandler(GlobalWorkflowService globalWorkflowService) {
        this.globalWorkflowService = globalWorkflowService;
    }

    /**
     * The code is used both as the HTTP status and as the body's statusCode field, so it must be a
     * valid HTTP status value.
     */
    public void responseError(HttpServerResponse response, int code, String message) {
        JsonObject errorMsg = new JsonObject();
        errorMsg.put("statusCode", code);
        errorMsg.put("message", message);
        response.setStatusCode(code).end(errorMsg.encode());
    }

    public void responseError(HttpServerResponse response, int code, String message, String exceptionMessage) {
        JsonObject errorMsg = new JsonObject();
        errorMsg.put("statusCode", code);
        errorMsg.put("message", message);
        errorMsg.put("exceptionMessage", exceptionMessage);
        response.setStatusCode(code).end(errorMsg.encode());
    }

    public void responseError(HttpServerResponse response, int code, String subErrorCode, String message, String exceptionMessage) {
        JsonObject errorMsg = new JsonObject();
        errorMsg.put("statusCode", code);
        errorMsg.put("subErrorCode", subErrorCode);
        errorMsg.put("message", message);
        errorMsg.put("exceptionMessage", exceptionMessage);
        response.setStatusCode(code).end(errorMsg.encode());
    }

    public void HttpResponseSet(HttpServerResponse response, ReplyException result) {
        // The reply message holds fields separated by "%%#@"; a three-character first field carries no sub error code.
        // A plain message, such as an event bus timeout's, is answered as a 500 carrying that message.
        String[] errordetail = result.getMessage().split("%%#@");
        if (errordetail.length < 3) {
            responseError(response, 500, result.getMessage());
        }
        else if (errordetail[0].length() == 3) {
            responseError(response, result.failureCode(), errordetail[1], errordetail[2]);
        }
        else {
            responseError(response, result.failureCode(), errordetail[0], errordetail[1], errordetail[2]);
        }
    }

    /**
     * Status is always 200 here, whatever the reply body says.
     */
    public void responseSucceed(HttpServerResponse response, JsonObject body) {
        response.setStatusCode(200).end(body.encode());
    }

    public void responseSucceed(HttpServerResponse response, JsonArray body) {
        response.setStatusCode(200).end(body.encode());
    }
}
