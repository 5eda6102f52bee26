/*
 * Converts a JSON node's "props" into a JAXB Sqoop action for an Oozie workflow, following the
 * same pattern as the Spark converter. It sets fixed job tracker and name node expressions and a
 * prepare block that is kept only if it has entries. It then adds jobXml, arguments, files,
 * archives and configuration. Blank strings are skipped throughout, so missing scalar keys simply
 * leave elements out.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import org.apache.commons.lang.StringUtils;

public class SqoopAction {
	
	/**
	 * props must hold a prepare object with delete and mkdir arrays, plus arrays under argument,
	 * file, archive and configuration. A missing one makes its loop throw on null, and each
	 * element must be a JSON object.
	 */
	public static com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.ACTION FromJson(JsonObject param)
	{
		JsonObject props = param.getJsonObject("props");
		
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.ObjectFactory of = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.ObjectFactory();
		
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.ACTION sqoop_action = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.ACTION();
		sqoop_action.setJobTracker("${jobTracker}");
		sqoop_action.setNameNode("${nameNode}");
		
		
		JsonObject json_prepare = props.getJsonObject("prepare");
		// The PREPARE is built unconditionally and attached only if some delete or mkdir path
		// survives the blank-path filter.
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.PREPARE prepare = of.createPREPARE();
		JsonArray json_delete = json_prepare.getJsonArray("delete");for(Object ob:json_delete){JsonObject jo = (JsonObject)ob;
			if(StringUtils.isEmpty( jo.getString("path"))==false)
			{
				com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.DELETE delete = of.createDELETE();
				delete.setPath(jo.getString("path"));
				prepare.getDelete().add(delete);	
			}
		}
		JsonArray json_mkdir = json_prepare.getJsonArray("mkdir");for(Object ob:json_mkdir){JsonObject jo = (JsonObject)ob;
			if(StringUtils.isEmpty( jo.getString("path"))==false)
			{
				com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.MKDIR mkdir = of.createMKDIR();
				mkdir.setPath(jo.getString("path"));
				prepare.getMkdir().add(mkdir);	
			}	
		}
		if(prepare.getDelete().size()>0||prepare.getMkdir().size()>0)
		{
			sqoop_action.setPrepare(prepare);	
		}
		// At most one jobXml entry is added, even though the action holds a list.
		if(StringUtils.isEmpty( props.getString("jobXml"))==false){sqoop_action.getJobXml().add(props.getString("jobXml"));}
		
        // Each non-empty arg becomes one arg entry in JSON order. For example,
        // [{arg:"import"},{arg:""}] yields a single arg, "import".
        JsonArray argument = props.getJsonArray("argument");for(Object argItem:argument){JsonObject arg = (JsonObject)argItem;
			if(StringUtils.isEmpty( arg.getString("arg"))==false)
			{
				sqoop_action.getArg().add(arg.getString("arg"));
			}	
		}
        
        JsonArray files = props.getJsonArray("file");for(Object ob:files){JsonObject jo = (JsonObject)ob;
			if(StringUtils.isEmpty( jo.getString("path"))==false)
			{
				sqoop_action.getFile().add(jo.getString("path"));
			}	
		}
		JsonArray archives = props.getJsonArray("archive");for(Object ob:archives){JsonObject jo = (JsonObject)ob;
			if(StringUtils.isEmpty( jo.getString("path"))==false)
			{
				sqoop_action.getArchive().add(jo.getString("path"));
			}	
		}
        // A pair is kept only if both key and value are non-empty. For example,
        // [{key:"a",value:"1"},{key:"b",value:""}] yields one property, and a list with no
        // complete pair leaves configuration unset.
        JsonArray configuration = props.getJsonArray("configuration");
        
        com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.CONFIGURATION conf = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.CONFIGURATION();		
		for(Object ob:configuration){JsonObject jo = (JsonObject)ob;
			com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.CONFIGURATION.Property pr = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04.CONFIGURATION.Property();
			if(StringUtils.isEmpty( jo.getString("key"))==false&&StringUtils.isEmpty( jo.getString("value"))==false)
			{
				pr.setName(jo.getString("key"));
				pr.setValue(jo.getString("value"));
				conf.getProperty().add(pr);
			}
		}
		if(conf.getProperty().size()>0)
		{
			sqoop_action.setConfiguration(conf);	
		}
		
		return sqoop_action;
	}

}
