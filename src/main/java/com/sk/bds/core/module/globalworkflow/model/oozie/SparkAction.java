/*
 * Converts a JSON node description, whose settings sit under "props", into a JAXB Spark action
 * object for an Oozie workflow. The single static method reads the scalar fields first. It then
 * reads the prepare block and the file, archive, sparkOpts, argument and property arrays, copying
 * only non-empty strings. The prepare and configuration sub-elements are attached only when at
 * least one entry survives, so empty input produces no empty XML elements.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import org.apache.commons.lang.StringUtils;

public class SparkAction {
	
	/**
	 * param must carry a "props" object. props must hold the prepare object and every array read
	 * below, because a missing one makes getJsonArray return null and the for-each then throws.
	 * Array elements must be JSON objects for the casts to succeed.
	 */
	public static com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.ACTION FromJson(JsonObject param)
	{
		JsonObject props = param.getJsonObject("props");
		
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.ObjectFactory of = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.ObjectFactory();
		
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.ACTION spark_action = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.ACTION();
		// Both values are written as ${...} expressions rather than concrete addresses, so Oozie
		// resolves them from the job's parameters when the workflow runs.
		spark_action.setJobTracker("${jobTracker}");
		spark_action.setNameNode("${nameNode}");
		
		
		// isEmpty treats null and "" alike, so an absent key leaves the element unset instead of
		// writing an empty value.
		if(StringUtils.isEmpty( props.getString("master"))==false){spark_action.setMaster(props.getString("master"));}
		if(StringUtils.isEmpty( props.getString("name"))==false){spark_action.setName(props.getString("name"));}
		if(StringUtils.isEmpty( props.getString("jar"))==false){spark_action.setJar(props.getString("jar"));}
		if(StringUtils.isEmpty( props.getString("mode"))==false){spark_action.setMode(props.getString("mode"));}
		// jobXml is a list on the action, but this JSON supplies at most one entry.
		if(StringUtils.isEmpty( props.getString("jobXml"))==false){spark_action.getJobXml().add(props.getString("jobXml"));}
		
		JsonObject json_prepare = props.getJsonObject("prepare");
		com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.PREPARE prepare = of.createPREPARE();
		JsonArray json_delete = json_prepare.getJsonArray("delete");for(Object ob:json_delete){JsonObject jo = (JsonObject)ob;
			if(StringUtils.isEmpty( jo.getString("path"))==false)
			{
				com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.DELETE delete = of.createDELETE();
				delete.setPath(jo.getString("path"));
				prepare.getDelete().add(delete);	
			}
		}
		JsonArray json_mkdir = json_prepare.getJsonArray("mkdir");for(Object ob:json_mkdir){JsonObject jo = (JsonObject)ob;
			if(StringUtils.isEmpty( jo.getString("path"))==false)
			{
				com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.MKDIR mkdir = of.createMKDIR();
				mkdir.setPath(jo.getString("path"));
				prepare.getMkdir().add(mkdir);	
			}	
		}
		// Example: delete [{path:"/out"},{path:""}] with mkdir [] gives one DELETE, so prepare is
		// attached. If both lists end up empty, the PREPARE built above is dropped.
		if(prepare.getDelete().size()>0||prepare.getMkdir().size()>0)
		{
			spark_action.setPrepare(prepare);	
		}
		
		
		// Files and archives keep the order in which the JSON lists them, and entries with a blank
		// path are skipped.
		JsonArray files = props.getJsonArray("file");for(Object ob:files){JsonObject jo = (JsonObject)ob;
			if(StringUtils.isEmpty( jo.getString("path"))==false)
			{
				spark_action.getFile().add(jo.getString("path"));
			}	
		}
		
		JsonArray archives = props.getJsonArray("archive");for(Object ob:archives){JsonObject jo = (JsonObject)ob;
			if(StringUtils.isEmpty( jo.getString("path"))==false)
			{
				spark_action.getArchive().add(jo.getString("path"));
			}	
		}
		
		// spark-opts is a single value; the last non-empty option wins
		JsonArray javaOpts = props.getJsonArray("sparkOpts");for(Object ob:javaOpts){JsonObject jo = (JsonObject)ob;
			if(StringUtils.isEmpty( jo.getString("option"))==false)
			{
				spark_action.setSparkOpts(jo.getString("option"));
			}	
		}
		
		
		// Each non-empty arg becomes one arg entry, in JSON order. Blank args are dropped rather
		// than passed as empty strings.
		JsonArray argument = props.getJsonArray("argument");for(Object argItem:argument){JsonObject arg = (JsonObject)argItem;
			if(StringUtils.isEmpty( arg.getString("arg"))==false)
			{
				spark_action.getArg().add(arg.getString("arg"));
			}	
		}
		
        
        // Configuration pairs are read from the "property" key here, while the Sqoop and
        // sub-workflow converters read "configuration".
        JsonArray configuration = props.getJsonArray("property");
        
        com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.CONFIGURATION conf = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.CONFIGURATION();		
		for(Object ob:configuration){JsonObject jo = (JsonObject)ob;
			com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.CONFIGURATION.Property pr = new com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02.CONFIGURATION.Property();
			// A pair needs both key and value to be non-empty. A Property is built on every pass
			// but added only when both are present, so [{key:"a",value:""}] adds nothing.
			if(StringUtils.isEmpty( jo.getString("key"))==false&&StringUtils.isEmpty( jo.getString("value"))==false)
			{
				pr.setName(jo.getString("key"));
				pr.setValue(jo.getString("value"));
				conf.getProperty().add(pr);
			}
		}
		if(conf.getProperty().size()>0)
		{
			spark_action.setConfiguration(conf);	
		}
		
		return spark_action;
	}

}
