/*
 * Checks two helpers: splitting a scope string into a JsonArray, and the SQL that updates a job's
 * status, including which timestamp column each status touches.
 */
package com.sk.bds.core.module.globalworkflow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.vertx.core.json.JsonArray;

import org.junit.Test;

public class UtilTest {

  @Test
  public void scopesAreSplitOnCommasWithoutTrimming() {
    // Null gives an empty array; "core:admin, user" splits on the comma and keeps the space,
    // giving " user".
    assertEquals(new JsonArray(), FormatConverter.toScopeArray(null));
    assertEquals(new JsonArray().add("core:admin").add(" user"), FormatConverter.toScopeArray("core:admin, user"));
  }

  @Test
  public void statusUpdateSetsTheTimeThatGoesWithTheStatus() {
    // SUSPENDED touches neither time, RUNNING sets only starttime, SUCCEEDED sets only endtime,
    // and the row is chosen by componentjobid.
    String suspended = GlobalWorkflowQuery.getUpdateJobStatusByComponent("SUSPENDED");
    assertFalse(suspended.contains("starttime") || suspended.contains("endtime"));
    assertTrue(GlobalWorkflowQuery.getUpdateJobStatusByComponent("RUNNING").contains("starttime = UNIX_TIMESTAMP()"));
    String succeeded = GlobalWorkflowQuery.getUpdateJobStatusByComponent("SUCCEEDED");
    assertTrue(succeeded.contains("endtime = UNIX_TIMESTAMP()") && !succeeded.contains("starttime"));
    assertTrue(succeeded.endsWith("WHERE   componentjobid = ?\n"));
  }
}
