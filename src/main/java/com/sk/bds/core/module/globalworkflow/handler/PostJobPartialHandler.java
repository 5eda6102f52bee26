/*
 * Creates a partial job from a single workflow object. It reads the whole JSON request body along
 * with the client id and parsed scope headers, and passes them to AddPartialJob. The result is
 * returned wrapped as statusCode plus data, and a failure is mapped through the shared
 * ReplyException handling.
 */
package com.sk.bds.core.module.globalworkflow.handler;

import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.util.FormatConverter;

import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.http.HttpServerRequest;
import io.vertx.core.http.HttpServerResponse;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.web.RoutingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PostJobPartialHandler extends AbstractHandler{
    private Logger logger = LoggerFactory.getLogger(getClass());

    public PostJobPartialHandler(GlobalWorkflowService globalWorkflowService) {
        super(globalWorkflowService);
    }

    @Override
    public void handle(RoutingContext routingContext) {
        HttpServerResponse response = routingContext.response();
        // The request is kept in a local variable because both headers are read from it.
        HttpServerRequest request = routingContext.request();
        response.putHeader("content-type", "application/json");
        String clientId =request.getHeader("SKCC-Client-ID");
        JsonArray scopes = FormatConverter.toScopeArray(request.getHeader("SKCC-Client-Scope"));
        // The entire body object is forwarded as one workflow, unlike PostJobHandler, which sends
        // only the body's workflows array.
        JsonObject workflow = routingContext.getBodyAsJson();

        globalWorkflowService.AddPartialJob(clientId, scopes, workflow, ar ->{
            if(ar.succeeded()){
                // statusCode is taken from the response before responseSucceed sets 200.
                responseSucceed(response, new JsonObject().put("statusCode", response.getStatusCode()).put("data", ar.result()));
            }else {
                ReplyException result = (ReplyException)ar.cause();
                HttpResponseSet(response, result);
            }
        });
    }
}
