/*
 * Returns the component spec for the requesting client. Only the client id header is passed to
 * GetSpec, and its result is sent back as the response body.
 */
package com.sk.bds.core.module.globalworkflow.handler;

import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;

import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.http.HttpServerResponse;
import io.vertx.ext.web.RoutingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetComponentSpec extends AbstractHandler {
    private Logger logger = LoggerFactory.getLogger(getClass());

    public GetComponentSpec(GlobalWorkflowService globalWorkflowService) {
        super(globalWorkflowService);
    }

    @Override
    public void handle(RoutingContext routingContext) {
        HttpServerResponse response = routingContext.response();
        response.putHeader("content-type", "application/json");
        String clientId = routingContext.request().getHeader("SKCC-Client-ID");

        globalWorkflowService.GetSpec(clientId, ar ->{

            if(ar.succeeded()){
                // Unlike the other handlers, this sends the service result as the whole body with
                // no statusCode/data wrapper. The static type of ar.result() decides which
                // responseSucceed overload is used.
                responseSucceed(response, ar.result());
            } else {
                ReplyException result = (ReplyException)ar.cause();
                HttpResponseSet(response, result);
            }
        });
    }
}
