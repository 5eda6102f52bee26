/**
 * Registers this model package with Vert.x code generation under one module name.
 */
@ModuleGen(groupPackage = "com.sk.bds.core.module.globalworkflow.model", name = "core-module-globalworkflow")
package com.sk.bds.core.module.globalworkflow.model;

import io.vertx.codegen.annotations.ModuleGen;
