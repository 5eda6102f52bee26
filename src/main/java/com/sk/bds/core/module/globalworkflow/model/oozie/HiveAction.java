/*
 * Converts one workflow node's JSON "props" into a Hive action element for the workflow XML. The
 * builder picks this class by reflection from the node type, calls FromJson with the whole node,
 * and stores the result as the action body. Each optional list is copied from a JSON array of
 * objects, keeping only entries whose key field is non-empty. Grouped elements such as prepare and
 * configuration are attached only when they end up with at least one child.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver06.ACTION;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver06.CONFIGURATION;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver06.DELETE;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver06.MKDIR;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver06.PREPARE;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import org.apache.commons.lang.StringUtils;

public class HiveAction {

	public static ACTION FromJson(JsonObject component) {

		JsonObject props = component.getJsonObject("props");
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver06.ObjectFactory of = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver06.ObjectFactory();

		// hive action
		ACTION hive_action = new ACTION();
		// These are literal EL placeholders, resolved from the job properties when the workflow
		// runs.
		hive_action.setJobTracker("${jobTracker}");
		hive_action.setNameNode("${nameNode}");

		JsonObject hiveExecute = props.getJsonObject("hiveExecute");

		// hiveExecute and its inputType must be present, or this line throws. An inputType other
		// than script or query sets neither a script nor a query.
		if (hiveExecute.getString("inputType").equals("script")) {
			hive_action.setScript(hiveExecute.getString("scriptPath"));
		} else if (hiveExecute.getString("inputType").equals("query")) {
			hive_action.setQuery(hiveExecute.getString("queryContent"));
		}

		JsonObject json_prepare = props.getJsonObject("prepare");
		PREPARE prepare = of.createPREPARE();

		// props must hold a prepare object with delete and mkdir arrays, and must also hold file,
		// archive, param, argument and configuration arrays. Any missing one is null, and its for
		// loop throws a NullPointerException.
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

		// An empty prepare stays null, so no empty element is marshalled.
		if (prepare.getDelete().size() > 0 || prepare.getMkdir().size() > 0) {
			hive_action.setPrepare(prepare);
		}

		if (!StringUtils.isEmpty(props.getString("jobXml"))) {
			hive_action.getJobXml().add(props.getString("jobXml"));
		}

		JsonArray files = props.getJsonArray("file");
		for (Object ob : files) {
			JsonObject jo = (JsonObject) ob;

			if (!StringUtils.isEmpty(jo.getString("path"))) {
				hive_action.getFile().add(jo.getString("path"));
			}
		}

		JsonArray archives = props.getJsonArray("archive");
		for (Object ob : archives) {
			JsonObject jo = (JsonObject) ob;

			if (!StringUtils.isEmpty(jo.getString("path"))) {
				hive_action.getArchive().add(jo.getString("path"));
			}
		}

		// Entries of the param array store their value under arg, the same key the argument array
		// uses, but they go to a separate list.
		JsonArray params = props.getJsonArray("param");
		for (Object ob : params) {
			JsonObject jo = (JsonObject) ob;

			if (!StringUtils.isEmpty(jo.getString("arg"))) {
				hive_action.getParam().add(jo.getString("arg"));
			}
		}

		JsonArray argument = props.getJsonArray("argument");
		for (Object ob : argument) {
			JsonObject jo = (JsonObject) ob;

			if (!StringUtils.isEmpty(jo.getString("arg"))) {
				hive_action.getArgument().add(jo.getString("arg"));
			}
		}

		JsonArray configuration = props.getJsonArray("configuration");
		CONFIGURATION conf = new CONFIGURATION();
		for (Object ob : configuration) {
			JsonObject jo = (JsonObject) ob;
			CONFIGURATION.Property pr = new CONFIGURATION.Property();

			// A property is added only when both its key and its value are non-empty. For example,
			// {key: a, value: ""} is dropped.
			if (!StringUtils.isEmpty(jo.getString("key")) && !StringUtils.isEmpty(jo.getString("value"))) {
				pr.setName(jo.getString("key"));
				pr.setValue(jo.getString("value"));

				conf.getProperty().add(pr);
			}
		}
		if (conf.getProperty().size() > 0) {
			hive_action.setConfiguration(conf);
		}
		return hive_action;
	}
}
