/*
 * Registers one BatchStandIn under both batch names and a StreamingStandIn, then publishes a
 * discovery record for each name and starts the HTTP listener on pipeline.host and pipeline.port.
 * GlobalWorkflowVerticle is deployed only after all of these succeed, and any failure fails this
 * start.
 */
package com.sk.bds.core.module.standin;

import com.sk.bds.core.module.globalworkflow.GlobalWorkflowVerticle;
import com.sk.bds.core.module.globalworkflow.util.PropertiesUtil;

import io.vertx.core.AbstractVerticle;
import io.vertx.core.CompositeFuture;
import io.vertx.core.DeploymentOptions;
import io.vertx.core.Future;
import io.vertx.core.http.HttpServer;
import io.vertx.core.json.JsonObject;
import io.vertx.servicediscovery.Record;
import io.vertx.servicediscovery.ServiceDiscovery;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the stand-ins of the batch and streaming modules (published in service discovery) and of
 * the pipeline server (answers each notification GET with 200 and logs it), then deploys the
 * module's own verticle with this verticle's config, all in one JVM.
 */
public class StandInVerticle extends AbstractVerticle {

  private final Logger logger = LoggerFactory.getLogger(getClass());

  @Override
  public void start(Future<Void> startFuture) {
    BatchStandIn batch = new BatchStandIn(vertx);
    StandInServiceType.SERVICES.put("batch-workflow-service", batch);
    StandInServiceType.SERVICES.put("batch-schedule-service", batch);
    StandInServiceType.SERVICES.put("streaming-service", new StreamingStandIn());

    ServiceDiscovery discovery = ServiceDiscovery.create(vertx);
    List<Future> started = new ArrayList<>();
    for (String name : StandInServiceType.SERVICES.keySet()) {
      Future<Record> published = Future.future();
      discovery.publish(new Record().setName(name).setType(StandInServiceType.TYPE).setLocation(new JsonObject()),
          published.completer());
      started.add(published);
    }

    Future<HttpServer> pipeline = Future.future();
    vertx.createHttpServer()
        .requestHandler(request -> {
          logger.info("pipeline notification {}", request.uri());
          request.response().end();
        })
        .listen(Integer.parseInt(PropertiesUtil.getProperty("pipeline.port")), PropertiesUtil.getProperty("pipeline.host"),
            pipeline.completer());
    started.add(pipeline);

    CompositeFuture.all(started).compose(all -> {
      Future<String> deployed = Future.future();
      vertx.deployVerticle(GlobalWorkflowVerticle.class.getName(), new DeploymentOptions().setConfig(config()),
          deployed.completer());
      return deployed;
    }).<Void>mapEmpty().setHandler(startFuture.completer());
  }
}
