/*
 * Converts one node's JSON props into a Java action element, using the same pattern as the other
 * action converters. The builder picks this class from a node type such as "java", calls FromJson
 * with the whole node, and stores the result through the typed Java setter. Optional scalars are
 * set only when non-empty, and each list copies the non-empty entries of a JSON array in order.
 * Prepare and configuration are attached only when they gain at least one child.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.CONFIGURATION;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.DELETE;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.JAVA;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.MKDIR;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.PREPARE;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import org.apache.commons.lang.StringUtils;

public class JavaAction {

	public static JAVA FromJson(JsonObject component) {

		JsonObject props = component.getJsonObject("props");

		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ObjectFactory of = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ObjectFactory();

		// java action
		JAVA java_action = new JAVA();
		java_action.setJobTracker("${jobTracker}");
		java_action.setNameNode("${nameNode}");

		// Without a non-empty mainClass, the field is left unset.
		if (!StringUtils.isEmpty(props.getString("mainClass"))) {
			java_action.setMainClass(props.getString("mainClass"));
		}

		JsonObject json_prepare = props.getJsonObject("prepare");
		PREPARE prepare = of.createPREPARE();

		// props must hold prepare with delete and mkdir arrays, plus file, archive, params,
		// javaOpts and property arrays. Any missing one is null, and its loop throws.
		JsonArray json_delete = json_prepare.getJsonArray("delete");
		for (Object ob : json_delete) {
			JsonObject jo = (JsonObject) ob;

			if (!StringUtils.isEmpty(jo.getString("path"))) {
				DELETE delete = of.createDELETE();

				delete.setPath(jo.getString("path"));

				prepare.getDelete().add(delete);
			}
		}

		JsonArray json_mkdir = json_prepare.getJsonArray("mkdir");
		for (Object ob : json_mkdir) {
			JsonObject jo = (JsonObject) ob;

			if (!StringUtils.isEmpty(jo.getString("path"))) {
				MKDIR mkdir = of.createMKDIR();

				mkdir.setPath(jo.getString("path"));

				prepare.getMkdir().add(mkdir);
			}
		}

		// Prepare is attached only when at least one delete or mkdir entry survived the empty-path
		// filter.
		if (prepare.getDelete().size() > 0 || prepare.getMkdir().size() > 0) {
			java_action.setPrepare(prepare);
		}

		if (!StringUtils.isEmpty(props.getString("jobXml"))) {
			java_action.getJobXml().add(props.getString("jobXml"));
		}

		JsonArray files = props.getJsonArray("file");
		for (Object ob : files) {
			JsonObject jo = (JsonObject) ob;

			if (!StringUtils.isEmpty(jo.getString("path"))) {
				java_action.getFile().add(jo.getString("path"));
			}
		}

		JsonArray archives = props.getJsonArray("archive");
		for (Object ob : archives) {
			JsonObject jo = (JsonObject) ob;

			if (!StringUtils.isEmpty(jo.getString("path"))) {
				java_action.getArchive().add(jo.getString("path"));
			}
		}

		// Program arguments come from the params array under the key param, and they keep their
		// array order.
		JsonArray params = props.getJsonArray("params");
		for (Object ob : params) {
			JsonObject jo = (JsonObject) ob;

			if (!StringUtils.isEmpty(jo.getString("param"))) {
				java_action.getArg().add(jo.getString("param"));
			}
		}

		JsonArray javaOpts = props.getJsonArray("javaOpts");
		for (Object ob : javaOpts) {
			JsonObject jo = (JsonObject) ob;

			// Every non-empty option becomes one java-opt, in array order.
			if (!StringUtils.isEmpty(jo.getString("option"))) {
				java_action.getJavaOpt().add(jo.getString("option"));
			}
		}

		// Configuration is read here from the property array, whereas the Hive converter reads the
		// configuration array. Each entry needs both a non-empty key and a non-empty value.
		JsonArray configuration = props.getJsonArray("property");
		CONFIGURATION conf = new CONFIGURATION();
		for (Object ob : configuration) {
			JsonObject jo = (JsonObject) ob;
			CONFIGURATION.Property pr = new CONFIGURATION.Property();

			if (!StringUtils.isEmpty(jo.getString("key")) && !StringUtils.isEmpty(jo.getString("value"))) {
				pr.setName(jo.getString("key"));
				pr.setValue(jo.getString("value"));

				conf.getProperty().add(pr);
			}
		}
		if (conf.getProperty().size() > 0) {
			java_action.setConfiguration(conf);
		}

		return java_action;
	}
}
