/*
 * Builds a Spark action that runs a prediction job from a node's JSON props. Eight optional string
 * props are read, and each falls back to an empty string when absent. Two of them become the
 * master and name, and the other six are passed to the job as positional arguments.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.ACTION;

import io.vertx.core.json.JsonObject;

import org.apache.commons.lang.StringUtils;

public class MlAction {

	public static ACTION FromJson(JsonObject component) {

		JsonObject props = component.getJsonObject("props");

		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.ObjectFactory of = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.ObjectFactory();

		// spark action
		ACTION ml_action = new ACTION();
		// These are the same EL placeholders the other converters use, resolved from the job
		// properties at run time.
		ml_action.setJobTracker("${jobTracker}");
		ml_action.setNameNode("${nameNode}");

		// Empty defaults keep every argument slot filled, so a missing prop never shifts a later
		// argument.
		String master = "";
		String name = "";
		String datasetPath = "";
		String delimiter = "";
		String headerExists = "";
		String modelPath = "";		
		String selectedColumns = "";
		String saveHdfsPath = "";
		
		if (!StringUtils.isEmpty(props.getString("master"))) {
			master = props.getString("master");
		}
		if (!StringUtils.isEmpty(props.getString("name"))) {
			name = props.getString("name");
		}
		if (!StringUtils.isEmpty(props.getString("datasetPath"))) {
			datasetPath = props.getString("datasetPath");
		}
		if (!StringUtils.isEmpty(props.getString("delimiter"))) {
			delimiter = props.getString("delimiter");
		}
		if (!StringUtils.isEmpty(props.getString("headerExists"))) {
			headerExists = props.getString("headerExists");
		}
		if (!StringUtils.isEmpty(props.getString("modelPath"))) {
			modelPath = props.getString("modelPath");
		}
		if (!StringUtils.isEmpty(props.getString("selectedColumns"))) {
			selectedColumns = props.getString("selectedColumns");
		}
		if (!StringUtils.isEmpty(props.getString("saveHdfsPath"))) {
			saveHdfsPath = props.getString("saveHdfsPath");
		}

		ml_action.setMaster(master);
		ml_action.setName(name);
		// The class name and the jar location are fixed; only the master, the name and the six
		// arguments come from props.
		ml_action.setClazz("predict");

		ml_action.setJar("hdfs://10.42.36.91:8020/user/corepuser/predict-assembly-1.0.jar");
		// Argument order is fixed: dataset path, delimiter, header flag, model path, selected
		// columns, then save path.
		ml_action.getArg().add(datasetPath);
		ml_action.getArg().add(delimiter);
		ml_action.getArg().add(headerExists);
		ml_action.getArg().add(modelPath);
		ml_action.getArg().add(selectedColumns);
		ml_action.getArg().add(saveHdfsPath);

		return ml_action;
	}
}
