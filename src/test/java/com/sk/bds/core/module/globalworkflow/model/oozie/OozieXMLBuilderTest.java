/*
 * Tests the flow-node-to-Oozie-XML conversion by building node JSON, passing it to
 * OozieXMLBuilder.FromJsonToXML and matching the XML text with contains and regular expressions.
 * The cases cover which node becomes start, how links become ok, error, fork and join transitions,
 * the effect of forceOk, and the exact messages for graphs or nodes that cannot be built.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.vertx.core.json.JsonArray;
import io.vertx.core.json.JsonObject;

import java.util.regex.Pattern;

import org.junit.Test;

public class OozieXMLBuilderTest {

  /**
   * Builds node JSON in the shape the builder reads: uuid, type, a link array from the varargs,
   * and props, which may be null for fork and join.
   */
  private static JsonObject node(String uuid, String type, JsonObject props, String... links) {
    return new JsonObject().put("uuid", uuid).put("type", type).put("link", new JsonArray(java.util.Arrays.asList(links)))
        .put("props", props);
  }

  /**
   * An ssh node with host, command and argument all set; the failure case with only host shows
   * that this builder needs those keys.
   */
  private static JsonObject ssh(String uuid, String... links) {
    return node(uuid, "ssh", new JsonObject().put("host", "h").put("command", "ls").put("argument", new JsonArray()), links);
  }

  /**
   * Wraps the nodes under "nodes" and returns the builder's XML; exceptions from the builder pass
   * through to the caller.
   */
  private static String xml(JsonObject... nodes) throws Exception {
    return OozieXMLBuilder.FromJsonToXML(new JsonObject().put("nodes", new JsonArray(java.util.Arrays.asList(nodes))));
  }

  /**
   * Matches the action's opening tag and then, non-greedily across lines, the first ok and error
   * pair after it, i.e. that action's own transitions; e.g. for a, ok b and error kill.
   */
  private static void assertAction(String xml, String name, String ok, String error) {
    assertTrue(xml, Pattern.compile("<action name=\"" + name + "\">.*?<ok to=\"" + ok + "\"/>\\s*<error to=\"" + error + "\"/>",
        Pattern.DOTALL).matcher(xml).find());
  }

  @Test
  public void batchComponentBecomesWorkflowApp() throws Exception {
    // Empty lists that the shell, hive and java props all need; each node takes a copy so the keys
    // it adds do not leak into the others.
    JsonObject lists = new JsonObject().put("prepare", new JsonObject().put("delete", new JsonArray()).put("mkdir", new JsonArray()))
        .put("file", new JsonArray()).put("archive", new JsonArray()).put("argument", new JsonArray());
    // Graph: n1 -> fork f1 -> paths h1 and s1 -> join j1 -> v1 -> w1. n1 becomes start because no
    // link reaches it.
    String xml = xml(
        node("n1", "shell", lists.copy().put("shellCmd", "echo hi").put("envVar", new JsonArray()), "f1"),
        node("f1", "fork", null, "h1", "s1"),
        node("h1", "hive", lists.copy().put("hiveExecute", new JsonObject().put("inputType", "query").put("queryContent", "select 1"))
            .put("param", new JsonArray()).put("configuration", new JsonArray()), "j1"),
        ssh("s1", "j1"),
        node("j1", "join", null, "v1"),
        node("v1", "java", lists.copy().put("params", new JsonArray()).put("property", new JsonArray()).put("javaOpts",
            new JsonArray().add(new JsonObject().put("option", "-Xmx1g")).add(new JsonObject().put("option", "-Dx=1"))), "w1"),
        node("w1", "subworkflow", new JsonObject().put("appPath", "/app").put("configuration", new JsonArray())));

    assertTrue(xml, xml.contains("<workflow-app xmlns=\"uri:oozie:workflow:0.5\""));
    assertTrue(xml, xml.contains("<start to=\"n1\"/>"));
    // Action elements appear with numbered namespace prefixes, so the patterns accept any digit
    // after ns.
    assertTrue(xml, xml.matches("(?s).*<ns\\d:shell>.*<ns\\d:exec>echo hi</ns\\d:exec>.*"));
    assertTrue(xml, xml.matches("(?s).*<ns\\d:hive>.*<ns\\d:query>select 1</ns\\d:query>.*"));
    assertTrue(xml, xml.matches("(?s).*<ns\\d:ssh>.*<ns\\d:command>ls</ns\\d:command>.*"));
    assertTrue(xml, xml.contains("<sub-workflow>"));
    // Each javaOpts entry's option becomes its own java-opt element.
    assertTrue(xml, xml.contains("<java-opt>-Xmx1g</java-opt>") && xml.contains("<java-opt>-Dx=1</java-opt>"));
    assertTrue(xml, xml.contains("<path start=\"h1\"/>") && xml.contains("<path start=\"s1\"/>"));
    assertTrue(xml, xml.contains("<join name=\"j1\" to=\"v1\"/>"));
    // w1 has no links, so its ok goes to end and its error to kill.
    assertAction(xml, "w1", "end", "kill");
    assertTrue(xml, xml.contains("<kill name=\"kill\">") && xml.contains("<end name=\"end\"/>"));
  }

  @Test
  public void startIsTheOneNodeNoLinkReaches() throws Exception {
    // The cases are: no nodes at all, a cycle in which every node is reached, two unreached nodes,
    // an unknown type, and an ssh node lacking command and argument, each reported under uuid b.
    assertFails("node size < 1");
    assertFails("not found start node", ssh("a", "b"), ssh("b", "a"));
    assertFails("duplicate start node", ssh("a"), ssh("b"));
    assertFails("cannot build node b", ssh("a", "b"), node("b", "nosuch", new JsonObject()));
    assertFails("cannot build node b", ssh("a", "b"), node("b", "ssh", new JsonObject().put("host", "h")));
  }

  private static void assertFails(String message, JsonObject... nodes) {
    // fail throws AssertionError, which is not an Exception, so a build that succeeds is not
    // swallowed by the catch below.
    try {
      xml(nodes);
      fail("no exception");
    } catch (Exception e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void transitionsFollowLinksAndForceOk() throws Exception {
    String xml = xml(ssh("a", "b"), ssh("b", "c"),
        node("c", "ssh", new JsonObject().put("host", "h").put("command", "ls").put("argument", new JsonArray())
            .put("GeneralSettings", new JsonObject().put("forceOk", "true")), "j"),
        node("j", "join", null),
        node("x", "fork", null, "a"));
    // x is the only node no link reaches, since x itself links to a, so it starts the workflow
    // even though it comes last in the list.
    assertTrue(xml, xml.contains("<start to=\"x\"/>"));
    // Without forceOk, an action's error goes to kill.
    assertAction(xml, "a", "b", "kill");
    // forceOk "true" sends both ok and error to the next node, here j.
    assertAction(xml, "c", "j", "j");
    // A join with no links continues to end.
    assertTrue(xml, xml.contains("<join name=\"j\" to=\"end\"/>"));

    // A lone forceOk node with no links sends both of its transitions to end.
    xml = xml(node("z", "ssh", new JsonObject().put("host", "h").put("command", "ls").put("argument", new JsonArray())
        .put("GeneralSettings", new JsonObject().put("forceOk", "true"))));
    assertAction(xml, "z", "end", "end");
  }
}
