/*
 * Handles a batch job update: unlike the single-job handlers it takes no path parameter, sending
 * the client ID, the scope header converted to a JSON array, and the body's jobs array to the
 * service's UpdateJobs, then replies through the inherited helpers.
 */
package com.sk.bds.core.module.globalworkflow.handler;

import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.util.FormatConverter;

import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.http.HttpServerResponse;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.web.RoutingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PutJobsHandler extends AbstractHandler{

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public PutJobsHandler(GlobalWorkflowService globalWorkflowService) {
		super(globalWorkflowService);
	}

	@Override
	public void handle(RoutingContext routingContext) {
		HttpServerResponse response = routingContext.response();
		response.putHeader("content-type", "application/json");
		String clientId = routingContext.request().getHeader("SKCC-Client-ID");
		JsonArray scopes = FormatConverter
				.toScopeArray(routingContext.request().getHeader("SKCC-Client-Scope"));
		JsonObject params = routingContext.getBodyAsJson();
		// The jobs array is passed raw, not wrapped in Job models as the single-job handler does;
		// a missing key gives null.
		JsonArray jobs = params.getJsonArray("jobs");

		globalWorkflowService.UpdateJobs(clientId, scopes, jobs, result -> {
			if (result.succeeded()) {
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
