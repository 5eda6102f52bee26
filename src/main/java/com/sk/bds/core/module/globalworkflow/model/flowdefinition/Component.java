/*
 * Holds one component's id, links, nodes, properties and type, all filled by the generated
 * ComponentConverter that the constructor calls. The converter goes through the setters, so each
 * field it fills needs one. Nodes and properties can be set but have no getter here.
 */
package com.sk.bds.core.module.globalworkflow.model.flowdefinition;

import io.vertx.codegen.annotations.DataObject;
import io.vertx.core.json.JsonObject;

import java.util.List;

/**
 * One component of a flow definition; {@link ComponentConverter} maps it from JSON.
 */
@DataObject(generateConverter = true)
public class Component {

	/**
	 * Constant names are the type strings as sent, case included, e.g. "RDBMSBatch" and
	 * "collector".
	 */
	public enum ComponentType {
		batch, streaming, RDBMSBatch, collector
	}

	private String id;
	private List<String> link;
	private List<Node> nodes;
	private List<Property> properties;
	private ComponentType type;

	public Component(JsonObject json) {
		ComponentConverter.fromJson(json, this);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<String> getLink() {
		return link;
	}

	public void setLink(List<String> link) {
		this.link = link;
	}

	public void setNodes(List<Node> nodes) {
		this.nodes = nodes;
	}

	public void setProperties(List<Property> properties) {
		this.properties = properties;
	}

	public ComponentType getType() {
		return type;
	}

	public void setType(ComponentType type) {
		this.type = type;
	}
}
