/*
 * Handles an update of one workflow: combines the client ID, the scopes parsed from the scope
 * header, the workflowId path parameter and a Workflow model built from the body's workflow
 * object, and sends them to the service's UpdateWorkflow, replying with the data it returns or
 * with the error helper's response.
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

public class PutWorkflowHandler extends AbstractHandler{

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public PutWorkflowHandler(GlobalWorkflowService globalWorkflowService) {
		super(globalWorkflowService);
	}

	@Override
	public void handle(RoutingContext routingContext) {
		HttpServerResponse response = routingContext.response();
		response.putHeader("content-type", "application/json");
		String clientId = routingContext.request().getHeader("SKCC-Client-ID");
		JsonArray scopes = FormatConverter
				.toScopeArray(routingContext.request().getHeader("SKCC-Client-Scope"));
		String workflowId = routingContext.request().getParam("workflowId");
		JsonObject params = routingContext.getBodyAsJson();
		// The body must carry the workflow under the workflow key, as in the create request; if it
		// is absent, null reaches the Workflow constructor.
		JsonObject actionJson = params.getJsonObject("workflow");
		Workflow workflow = new Workflow(actionJson);
		
		globalWorkflowService.UpdateWorkflow(clientId, scopes, workflowId, workflow, result -> {
			if (result.succeeded()) {
				// statusCode reports the response's status before the reply is sent, normally the
				// default 200.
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
