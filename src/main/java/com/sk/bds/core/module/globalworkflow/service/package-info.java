/**
 * Declares the Vert.x codegen module named core-module-globalworkflow for this package.
 */
@ModuleGen(groupPackage = "com.sk.bds.core.module.globalworkflow.service", name = "core-module-globalworkflow")
package com.sk.bds.core.module.globalworkflow.service;

import io.vertx.codegen.annotations.ModuleGen;
