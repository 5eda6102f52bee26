/*
 * Converts a JSON node's "props" into a JAXB SSH action, copying the host, the command, a
 * capture-output flag and the argument list. Unlike the other converters in this package, it sets
 * no job tracker, name node, prepare or configuration.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import org.apache.commons.lang.StringUtils;

public class SshAction {
	
	/**
	 * props must be present and must hold an "argument" array of JSON objects. Blank host, command
	 * or arg values leave those elements out, and args keep their JSON order.
	 */
	public static com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ssh.ver02.ACTION FromJson(JsonObject param)
	{
		JsonObject props = param.getJsonObject("props");
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ssh.ver02.ACTION ssh_action = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ssh.ver02.ACTION();
		if(StringUtils.isEmpty( props.getString("host"))==false){ssh_action.setHost(props.getString("host"));}
		if(StringUtils.isEmpty( props.getString("command"))==false){ssh_action.setCommand(props.getString("command"));}
		// any non-empty captureOutput value turns the flag on
		if(StringUtils.isEmpty( props.getString("captureOutput"))==false){ssh_action.setCaptureOutput(new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ssh.ver02.FLAG());}
		
		JsonArray params = props.getJsonArray("argument");for(Object ob:params){JsonObject jo = (JsonObject)ob;
			if(StringUtils.isEmpty( jo.getString("arg"))==false)
			{
				ssh_action.getArg().add(jo.getString("arg"));
			}	
		}
		return ssh_action;
	}

}
