/*
 * Handles an update of one job: takes the client ID header and the jobId path parameter, builds a
 * Job model from the body's job object, and calls the service's UpdateJob, replying through the
 * inherited success or error helpers once the result arrives.
 */
package com.sk.bds.core.module.globalworkflow.handler;

import com.sk.bds.core.module.globalworkflow.model.Job;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;

import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.http.HttpServerResponse;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.web.RoutingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PutJobHandler extends AbstractHandler{

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public PutJobHandler(GlobalWorkflowService globalWorkflowService) {
		super(globalWorkflowService);
	}

	@Override
	public void handle(RoutingContext routingContext) {
		HttpServerResponse response = routingContext.response();
		response.putHeader("content-type", "application/json");
		String clientId = routingContext.request().getHeader("SKCC-Client-ID");
		String jobId = routingContext.request().getParam("jobId");
		JsonObject params = routingContext.getBodyAsJson();
		JsonObject actionJson = params.getJsonObject("job");
		Job job = new Job(actionJson);
		
		globalWorkflowService.UpdateJob(clientId, jobId, job, result -> {
			if (result.succeeded()) {
				// The statusCode field echoes the response's current status, the Vert.x default
				// 200 unless it was set before this point.
				responseSucceed(response, new JsonObject()
						.put("statusCode", response.getStatusCode())
						.put("data", result.result()));
			} else {
				ReplyException e = (ReplyException) result.cause();
				HttpResponseSet(response, e);
			}
		});
	}
}
