/*
 * Handles a status change for one job: the jobId path parameter and the body's status string go,
 * with the client ID header, to the service's UpdateJobStatus, and its asynchronous result becomes
 * the JSON reply.
 */
package com.sk.bds.core.module.globalworkflow.handler;

import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;

import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.http.HttpServerResponse;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.web.RoutingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PutJobStatusHandler extends AbstractHandler{

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public PutJobStatusHandler(GlobalWorkflowService globalWorkflowService) {
		super(globalWorkflowService);
	}

	@Override
	public void handle(RoutingContext routingContext) {
		HttpServerResponse response = routingContext.response();
		response.putHeader("content-type", "application/json");
		String clientId = routingContext.request().getHeader("SKCC-Client-ID");
		String jobId = routingContext.request().getParam("jobId");
		JsonObject params = routingContext.getBodyAsJson();
		
		// A body without a status key gives null here, and it is passed to the service without a
		// check.
		String status = params.getString("status");
		
		globalWorkflowService.UpdateJobStatus(clientId, jobId, status, result -> {
			if (result.succeeded()) {
				responseSucceed(response, new JsonObject()
						.put("statusCode", response.getStatusCode())
						.put("data", result.result()));
			} else {
				// Only a ReplyException cause is expected; the unchecked cast throws on any other
				// failure type.
				ReplyException e = (ReplyException) result.cause();
				HttpResponseSet(response, e);
			}
		});
	}
}
