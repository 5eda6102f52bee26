/*
 * Builds a Sqoop action that evaluates a SQL query over JDBC. It takes the query, credentials and
 * URL from a node's JSON props and fills in named variables before assembling the command-line
 * arguments.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import org.apache.commons.lang.StringUtils;

public class QueryAction {

	public static com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.ACTION FromJson(JsonObject component) {

		JsonObject props = component.getJsonObject("props");

		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.ObjectFactory of = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.ObjectFactory();

		// sqoop action
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.ACTION sqoop_action = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.ACTION();
		sqoop_action.setJobTracker("${jobTracker}");
		sqoop_action.setNameNode("${nameNode}");

		String query = "";
		String username = "";
		String password = "";
		String jdbcUrl = "";		

		if (!StringUtils.isEmpty(props.getString("query"))) {
			query = props.getString("query");
		}
		if (!StringUtils.isEmpty(props.getString("username"))) {
			username = props.getString("username");
		}
		if (!StringUtils.isEmpty(props.getString("password"))) {
			password = props.getString("password");
		}
		if (!StringUtils.isEmpty(props.getString("jdbcUrl"))) {
			jdbcUrl = props.getString("jdbcUrl");
		}
		// Each variable replaces every [[name]] occurrence in the query, in array order. With
		// variable x and value 5, "where id=[[x]]" becomes "where id=5".
		if (props.getJsonArray("variables") != null) {
			JsonArray args = props.getJsonArray("variables");
			for (Object o : args) {
				JsonObject arg = (JsonObject) o;
				query = query.replace("[[" + arg.getString("variable") + "]]", arg.getString("value"));
			}
		}

		// The arguments form the command eval --connect url --username user --password pass
		// --query text. Missing props stay empty strings, so each value still follows its flag.
		sqoop_action.getArg().add("eval");
		sqoop_action.getArg().add("--connect");
		sqoop_action.getArg().add(jdbcUrl);
		sqoop_action.getArg().add("--username");
		sqoop_action.getArg().add(username);
		sqoop_action.getArg().add("--password");
		sqoop_action.getArg().add(password);
		sqoop_action.getArg().add("--query");
		sqoop_action.getArg().add(query);

		return sqoop_action;
	}
}
