/*
 * Assembles a whole Oozie workflow-app from a graph of JSON nodes and marshals it to XML text.
 * FromJsonToXML walks the nodes once. Fork and join nodes become control elements, and every other
 * node becomes an action whose body comes from a reflectively loaded converter class in this
 * package. While walking, it strikes each link target from the set of all node ids, so the node
 * left over is the start. Fixed nodes named kill and end close the graph, matching the names the
 * transitions use.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ACTION;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.END;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.FORK;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.FORKTRANSITION;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.JAVA;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.JOIN;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.KILL;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.MAPREDUCE;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.START;
import com.sk.bds.core.module.globalworkflow.model.oozie.workflow.WORKFLOWAPP;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class OozieXMLBuilder {

	/**
	 * Turns a component's "nodes" array into workflow-app XML. Each node needs "uuid", "type" and
	 * a "link" array of successor uuids. Throws on an empty graph, an unclear start or a node that
	 * cannot be built, and returns null if marshalling fails.
	 */
	public static String FromJsonToXML(JsonObject component) throws Exception {
		WORKFLOWAPP workflowApp = new WORKFLOWAPP();
		JsonArray nodes = component.getJsonArray("nodes");
		if (nodes == null || nodes.size() < 1) {
			throw new Exception("node size < 1");
		}
		// Start detection begins with every uuid and removes each one that some node links to. For
		// a->b, b->c, the set goes from {a,b,c} to {a}, so a is the start. Zero survivors or
		// several survivors throw below.
		Set<String> linkSet = new HashSet<String>();
		for (Object nodeObject : nodes) {
			JsonObject node = (JsonObject) nodeObject;
			linkSet.add(node.getString("uuid"));
		}
		for (Object nodeObject : nodes) {
			JsonObject node = (JsonObject) nodeObject;
			String type = node.getString("type");
			// Link entries are read as strings. Every node must have a link array, even an empty
			// one.
			List<String> linkList = node.getJsonArray("link").getList();
			for (String link : linkList) {
				linkSet.remove(link);
			}

			// Fork and join are matched case-insensitively. A fork gets one path per link. A join
			// moves to its single link, or to end when it has none; a join with several links gets
			// no target.
			if (type.toUpperCase().equals("FORK") || type.toUpperCase().equals("JOIN")) {

				switch (type.toUpperCase()) {
				case "FORK":
					FORK fork = new FORK();
					fork.setName(node.getString("uuid"));
					for (Object linkObject : node.getJsonArray("link")) {
						FORKTRANSITION forktransition = new FORKTRANSITION();
						forktransition.setStart((String) linkObject);
						fork.getPath().add(forktransition);
					}
					workflowApp.getDecisionOrForkOrJoin().add(fork);
					break;
				case "JOIN":
					JOIN join = new JOIN();
					join.setName(node.getString("uuid"));
					JsonArray link = node.getJsonArray("link");
					if (link.size() == 1) {
						join.setTo(node.getJsonArray("link").getString(0));
					} else if (link.size() == 0) {
						join.setTo("end");
					}
					workflowApp.getDecisionOrForkOrJoin().add(join);
					break;
				}

			} else {

				ACTION action = new ACTION();
				action.setName(node.getString("uuid"));

				String packageName = "com.sk.bds.core.module.globalworkflow.model.oozie";
				try {
					// The type is normalised to capitalised form, so "hive" and "HIVE" both load
					// HiveAction.
					String className = type.substring(0, 1).toUpperCase() + type.substring(1).toLowerCase();
					Class<?> cls = Class.forName(packageName + "." + className + "Action");

					Method method = cls.getMethod("FromJson", JsonObject.class);

					// Only Mapreduce and Java have typed slots in the action. Every other
					// converter result goes into the open any slot.
					if (className.equals("Mapreduce")) {
						action.setMapReduce((MAPREDUCE) method.invoke(null, node));
					} else if (className.equals("Java")) {
						action.setJava((JAVA) method.invoke(null, node));
					} else {
						action.setAny(method.invoke(null, node));
					}

					JsonArray link = node.getJsonArray("link");
					// One link becomes the ok target, and no link means end. With several links,
					// ok is left unset.
					if (link.size() == 1) {
						action.setOk(ActionTransition.Get(link.getString(0)));
					} else if (link.size() == 0) {
						action.setOk(ActionTransition.Get("end"));
					}

					// forceOk is read as the string "true" from props.GeneralSettings, and any
					// absent level gives false. When it is true, errors follow the same path as
					// success, so a failed step does not stop the flow.
					String forceOk = Optional.ofNullable(node.getJsonObject("props")).map(val -> val.getJsonObject("GeneralSettings"))
							.map(val -> val.getString("forceOk")).orElse("false");
					if (forceOk.equals("true")) {
						if (link.size() > 0) {
							action.setError(ActionTransition.Get(link.getString(0)));
						} else {
							action.setError(ActionTransition.Get("end"));
						}
					} else {
						action.setError(ActionTransition.Get("kill"));
					}

					workflowApp.getDecisionOrForkOrJoin().add(action);
				} catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
						| InvocationTargetException e) {
					// A node that cannot be built fails the whole workflow.
					throw new Exception("cannot build node " + node.getString("uuid"), e);
				}

			}

		}
		if (linkSet.size() == 0) {
			throw new Exception("not found start node");
		} else if (linkSet.size() > 1) {
			throw new Exception("duplicate start node");
		} else {
			START start = new START();
			start.setTo(linkSet.iterator().next());
			workflowApp.setStart(start);
		}

		KILL kill = new KILL();
		kill.setName("kill");
		kill.setMessage("killed");
		workflowApp.getDecisionOrForkOrJoin().add(kill);

		END end = new END();
		end.setName("end");
		workflowApp.setEnd(end);

		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(WORKFLOWAPP.class);
			Marshaller jaxbMarshaller = jaxbContext.createMarshaller();

			jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			StringWriter sw = new StringWriter();
			jaxbMarshaller.marshal(workflowApp, sw);
			System.out.println(sw.toString());
			return sw.toString();
		} catch (JAXBException e) {
			e.printStackTrace();
		}

		return null;

	}
}
