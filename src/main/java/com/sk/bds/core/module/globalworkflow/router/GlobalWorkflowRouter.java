/*
 * Builds the Vert.x Web router for the global workflow HTTP API, mapping each path and HTTP method
 * to a handler object. All of those handlers share one GlobalWorkflowService. getRouter first
 * installs a body-reading handler ahead of every route, then registers the workflow routes, the
 * job routes and the component spec route. Each call returns a new router with new handler
 * instances, so a caller that mounts the result twice gets two independent sets.
 */
package com.sk.bds.core.module.globalworkflow.router;

import com.sk.bds.core.module.globalworkflow.handler.DeleteJobHandler;
import com.sk.bds.core.module.globalworkflow.handler.DeleteWorkflowHandler;
import com.sk.bds.core.module.globalworkflow.handler.GetComponentSpec;
import com.sk.bds.core.module.globalworkflow.handler.GetJobHandler;
import com.sk.bds.core.module.globalworkflow.handler.GetJobListHandler;
import com.sk.bds.core.module.globalworkflow.handler.GetJobLogHandler;
import com.sk.bds.core.module.globalworkflow.handler.GetWorkflowHandler;
import com.sk.bds.core.module.globalworkflow.handler.GetWorkflowListHandler;
import com.sk.bds.core.module.globalworkflow.handler.GetWorkflowLogHandler;
import com.sk.bds.core.module.globalworkflow.handler.PostJobHandler;
import com.sk.bds.core.module.globalworkflow.handler.PostJobPartialHandler;
import com.sk.bds.core.module.globalworkflow.handler.PostWorkflowHandler;
import com.sk.bds.core.module.globalworkflow.handler.PutJobHandler;
import com.sk.bds.core.module.globalworkflow.handler.PutJobStatusHandler;
import com.sk.bds.core.module.globalworkflow.handler.PutJobsHandler;
import com.sk.bds.core.module.globalworkflow.handler.PutWorkflowHandler;
import com.sk.bds.core.module.globalworkflow.handler.PutWorkflowStatusHandler;
import com.sk.bds.core.module.globalworkflow.service.GlobalWorkflowService;

import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.handler.BodyHandler;

public class GlobalWorkflowRouter {

  /**
   * Used only to create the router; the handlers never receive it.
   */
  private final Vertx vertx;
  /**
   * Passed unchanged into every route handler, so all routes reach the same service instance.
   */
  private final GlobalWorkflowService service;

  public GlobalWorkflowRouter(final Vertx vertx, final GlobalWorkflowService service) {
    this.vertx = vertx;
    this.service = service;
  }

  /**
   * Vert.x Web tries routes in the order they were added, so the catch-all body route set up here
   * runs before any path route.
   */
  public Router getRouter() {
    final Router router = Router.router(this.vertx);
    // Without this, POST and PUT handlers would see no request body, because the body is read only
    // by this handler before it passes control on.
    router.route().handler(BodyHandler.create());

    // Segments written as :workflowId or :jobId match exactly one path segment, so
    // /workflow/abc/status reaches the status route and never the plain workflowId route.
    router.get("/workflow").handler(new GetWorkflowListHandler(service));  // 실행시킨 워크플로우 리스트
    router.post("/workflow").handler(new PostWorkflowHandler(service));   // 워크플로우 등록
    router.get("/workflow/:workflowId").handler(new GetWorkflowHandler(service));  // 워크플로우 정보 조회
    router.put("/workflow/:workflowId").handler(new PutWorkflowHandler(service));  // 워크플로우 정보 수정
    router.delete("/workflow/:workflowId").handler(new DeleteWorkflowHandler(service));  // 워크플로우 삭제
    router.put("/workflow/:workflowId/status").handler(new PutWorkflowStatusHandler(service));  // 워크플로우 상태 변경
    router.get("/workflow/:workflowId/log").handler(new GetWorkflowLogHandler(service));  // 워크플로우 로그 조회

    router.get("/job").handler(new GetJobListHandler(service));  // 실행시킨 잡 리스트 조회
    router.post("/job").handler(new PostJobHandler(service));   // 잡 등록
    router.put("/job").handler(new PutJobsHandler(service)); // 잡 리스트 갱신
    router.get("/job/:jobId").handler(new GetJobHandler(service));  // 잡 조회
    router.put("/job/:jobId").handler(new PutJobHandler(service));  // 잡 갱신
    router.delete("/job/:jobId").handler(new DeleteJobHandler(service));  // 잡 삭제
    // No POST route exists for /job/:jobId, so a POST to /job/partial can only match this route.
    router.post("/job/partial").handler(new PostJobPartialHandler(service));   // 구간선택 등록
    router.put("/job/:jobId/status").handler(new PutJobStatusHandler(service));   // 잡 상태 갱신
    router.get("/job/:jobId/log").handler(new GetJobLogHandler(service));  // 잡 로그 조회
    // Unlike the other routes, this one sits under /components, outside the workflow and job path
    // trees.
    router.get("/components/spec").handler(new GetComponentSpec(service));  // component spec 조회

    return router;
  }

}
