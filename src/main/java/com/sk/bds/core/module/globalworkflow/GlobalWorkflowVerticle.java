/*
 * Wires one GlobalWorkflowServiceImpl, built from the deployment config, to two front ends: the
 * event-bus proxy handler at SERVICE_ADDRESS and the HTTP router, so both reach the same instance.
 * The discovery publish and the HTTP listen run in parallel, and CompositeFuture.all completes
 * start only after both succeed, failing it if either fails.
 */
package com.sk.bds.core.module.globalworkflow;

import com.sk.bds.core.module.globalworkflow.router.GlobalWorkflowRouter;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowServiceVertxProxyHandler;
import com.sk.bds.core.module.globalworkflow.service.impl.GlobalWorkflowServiceImpl;

import io.vertx.core.AbstractVerticle;
import io.vertx.core.CompositeFuture;
import io.vertx.core.Future;
import io.vertx.core.http.HttpServer;
import io.vertx.servicediscovery.Record;
import io.vertx.servicediscovery.ServiceDiscovery;
import io.vertx.servicediscovery.types.EventBusService;

/**
 * Starts the module: the service on the event bus and in service discovery, and its HTTP routes
 * on the port "http.port" of the config.
 */
public class GlobalWorkflowVerticle extends AbstractVerticle {

  @Override
  public void start(Future<Void> startFuture) {
    GlobalWorkflowService service = new GlobalWorkflowServiceImpl(vertx, config());
    new GlobalWorkflowServiceVertxProxyHandler(vertx, service).registerHandler(GlobalWorkflowService.SERVICE_ADDRESS);

    Future<Record> published = Future.future();
    ServiceDiscovery.create(vertx).publish(EventBusService.createRecord(GlobalWorkflowService.SERVICE_NAME,
        GlobalWorkflowService.SERVICE_ADDRESS, GlobalWorkflowService.class), published.completer());

    Future<HttpServer> listening = Future.future();
    // A config without http.port yields null, and unboxing it for listen throws
    // NullPointerException out of start.
    vertx.createHttpServer()
        .requestHandler(new GlobalWorkflowRouter(vertx, service).getRouter()::accept)
        .listen(config().getInteger("http.port"), listening.completer());

    CompositeFuture.all(published, listening).<Void>mapEmpty().setHandler(startFuture.completer());
  }
}
