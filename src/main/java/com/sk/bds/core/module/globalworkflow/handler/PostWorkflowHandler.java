/*
 * Handles creation of a workflow: reads the client ID and scope headers, wraps the body's workflow
 * object in a Workflow model, and passes them to the service's AddWorkflow, whose asynchronous
 * result the inherited helpers turn into the JSON reply.
 */
package com.sk.bds.core.module.globalworkflow.handler;

import com.sk.bds.core.module.globalworkflow.model.Workflow;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.util.FormatConverter;

import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.http.HttpServerResponse;
import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.web.RoutingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PostWorkflowHandler extends AbstractHandler{

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public PostWorkflowHandler(GlobalWorkflowService globalWorkflowService) {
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

		// A body lacking the workflow key gives null here, which still goes into the Workflow
		// constructor.
		JsonObject workflowJson = params.getJsonObject("workflow");
		
		Workflow workflow = new Workflow(workflowJson);
		
		globalWorkflowService.AddWorkflow(clientId, scopes, workflow, result -> {
			if (result.succeeded()) {
				responseSucceed(response, new JsonObject()
						.put("statusCode", response.getStatusCode())
						.put("data", result.result()));
			} else {
				// The cause is cast unchecked, so the service must fail with a ReplyException; any
				// other cause throws ClassCastException.
				ReplyException e = (ReplyException) result.cause();
				HttpResponseSet(response, e);
			}
		});
	}
}
