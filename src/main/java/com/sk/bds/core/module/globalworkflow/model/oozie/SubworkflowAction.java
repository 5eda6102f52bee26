/*
 * Converts a JSON node's "props" into the core workflow package's SUBWORKFLOW element, setting the
 * application path and any key/value configuration. It uses the base workflow types rather than a
 * versioned action package.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import org.apache.commons.lang.StringUtils;

public class SubworkflowAction {
	
	/**
	 * props must hold a "configuration" array of JSON objects, because a missing array makes the
	 * loop throw. A blank appPath leaves app-path unset.
	 */
	public static com.sk.bds.core.module.globalworkflow.model.oozie.workflow.SUBWORKFLOW FromJson(JsonObject param)
	{
		JsonObject props = param.getJsonObject("props");
		
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ObjectFactory of = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ObjectFactory();
		
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.SUBWORKFLOW subWorkflow_action = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.SUBWORKFLOW();
		
		if(StringUtils.isEmpty( props.getString("appPath"))==false){subWorkflow_action.setAppPath(props.getString("appPath"));}
		
		JsonArray configuration = props.getJsonArray("configuration");
        
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.CONFIGURATION conf = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.CONFIGURATION();		
		for(Object ob:configuration){JsonObject jo = (JsonObject)ob;
			com.sk.bds.core.module.globalworkflow.model.oozie.workflow.CONFIGURATION.Property pr = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.CONFIGURATION.Property();
			// Only pairs with both key and value non-empty become properties. If none qualify,
			// configuration stays unset rather than empty; for example, [{key:"x",value:""}] adds
			// nothing.
			if(StringUtils.isEmpty( jo.getString("key"))==false&&StringUtils.isEmpty( jo.getString("value"))==false)
			{
				pr.setName(jo.getString("key"));
				pr.setValue(jo.getString("value"));
				conf.getProperty().add(pr);
			}
		}
		if(conf.getProperty().size()>0)
		{
			subWorkflow_action.setConfiguration(conf);	
		}
		
		return subWorkflow_action;
	}

}
