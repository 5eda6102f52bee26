/*
 * Handles a status change addressed by workflow: the workflowId path parameter and the body's
 * status string go, with the client ID, to the service's UpdateJobStatusByWorkflowId rather than
 * to a workflow update call, and the asynchronous result becomes the JSON reply.
 */
package com.sk.bds.core.module.globalworkflow.handler;

import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;

import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.http.HttpServerResponse;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.web.RoutingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PutWorkflowStatusHandler extends AbstractHandler{

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public PutWorkflowStatusHandler(GlobalWorkflowService globalWorkflowService) {
		super(globalWorkflowService);
	}

	@Override
	public void handle(RoutingContext routingContext) {
		HttpServerResponse response = routingContext.response();
		response.putHeader("content-type", "application/json");
		// Unlike the other workflow handlers here, no scope header is read.
		String clientId = routingContext.request().getHeader("SKCC-Client-ID");
		String workflowId = routingContext.request().getParam("workflowId");
		JsonObject params = routingContext.getBodyAsJson();
		
		String status = params.getString("status");
		
		globalWorkflowService.UpdateJobStatusByWorkflowId(clientId, workflowId, status, result -> {
			if (result.succeeded()) {
				responseSucceed(response, new JsonObject()
						.put("statusCode", response.getStatusCode())
						.put("data", result.result()));
			} else {
				// A cause that is not a ReplyException makes this cast throw.
				ReplyException e = (ReplyException) result.cause();
				HttpResponseSet(response, e);
			}
		});
	}
}
