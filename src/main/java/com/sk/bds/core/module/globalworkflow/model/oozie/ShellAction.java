/*
 * Converts one node's JSON props into a Shell action element, in the same way as the other action
 * converters the XML builder loads. Optional scalars are set only when non-empty. List props are
 * copied from arrays of objects, keeping the non-empty entries in order. Prepare is attached only
 * when it holds at least one delete or mkdir entry.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.shell.ver03.ACTION;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.shell.ver03.DELETE;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.shell.ver03.FLAG;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.shell.ver03.MKDIR;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.shell.ver03.PREPARE;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import org.apache.commons.lang.StringUtils;

public class ShellAction {

	public static ACTION FromJson(JsonObject component) {

		JsonObject props = component.getJsonObject("props");

		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.shell.ver03.ObjectFactory of = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.shell.ver03.ObjectFactory();

		// shell action
		ACTION shell_action = new ACTION();
		shell_action.setJobTracker("${jobTracker}");
		shell_action.setNameNode("${nameNode}");

		// props must contain prepare with delete and mkdir arrays, plus file, archive, envVar and
		// argument arrays. A missing one is null, and its loop throws.
		JsonObject json_prepare = props.getJsonObject("prepare");
		PREPARE prepare = of.createPREPARE();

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

		if (prepare.getDelete().size() > 0 || prepare.getMkdir().size() > 0) {
			shell_action.setPrepare(prepare);
		}

		if (!StringUtils.isEmpty(props.getString("jobXml"))) {
			shell_action.getJobXml().add(props.getString("jobXml"));
		}

		// The command to run comes from shellCmd; when shellCmd is absent, exec stays unset.
		if (!StringUtils.isEmpty(props.getString("shellCmd"))) {
			shell_action.setExec(props.getString("shellCmd"));
		}

		// Output capture is switched on by any non-empty path prop. The flag is an empty marker
		// element, and the path value itself is not stored.
		if (!StringUtils.isEmpty(props.getString("path"))) {
			FLAG flag = new FLAG();
			shell_action.setCaptureOutput(flag);
		}

		JsonArray files = props.getJsonArray("file");
		for (Object ob : files) {
			JsonObject jo = (JsonObject) ob;

			if (!StringUtils.isEmpty(jo.getString("path"))) {
				shell_action.getFile().add(jo.getString("path"));
			}
		}

		JsonArray archives = props.getJsonArray("archive");
		for (Object ob : archives) {
			JsonObject jo = (JsonObject) ob;

			if (!StringUtils.isEmpty(jo.getString("path"))) {
				shell_action.getArchive().add(jo.getString("path"));
			}
		}

		JsonArray envVars = props.getJsonArray("envVar");
		for (Object ob : envVars) {
			JsonObject jo = (JsonObject) ob;

			// Each keyValPair string is passed through as one env-var entry without being split.
			if (!StringUtils.isEmpty(jo.getString("keyValPair"))) {
				shell_action.getEnvVar().add(jo.getString("keyValPair"));
			}
		}

		JsonArray argument = props.getJsonArray("argument");
		for (Object ob : argument) {
			JsonObject jo = (JsonObject) ob;

			// Arguments keep their array order, which is the order they follow the command.
			if (!StringUtils.isEmpty(jo.getString("arg"))) {
				shell_action.getArgument().add(jo.getString("arg"));
			}
		}

		return shell_action;
	}
}
