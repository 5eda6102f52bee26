/*
 * Holds the SQL text for the GLOBALWORKFLOW_JOB table as constants, plus one builder whose UPDATE
 * varies with the target status. Callers bind the "?" placeholders positionally in the order they
 * appear. Inserts stamp times with UNIX_TIMESTAMP() in seconds, and the job reads append "000" to
 * return milliseconds.
 */
package com.sk.bds.core.module.globalworkflow.util;

public class GlobalWorkflowQuery {
  /**
   * Takes one parameter, the uuid; no times or names are selected.
   */
  public static final String FIND_JOB_BY_UUID = new StringBuilder()
          .append("SELECT\n")
          .append("        WORKFLOWID\n")
          .append("      , COMPONENTTYPE\n")
          .append("      , COMPONENTID\n")
          .append("      , COMPONENTSUBTYPE\n")
          .append("      , COMPONENTJOBID\n")
          .append("      , UUID\n")
          .append("      , STATUS\n")
          .append("FROM    GLOBALWORKFLOW_JOB\n")
          .append("WHERE   uuid = ?\n")
          .toString();
  /**
   * Binds eleven values: the eight insert columns in order, then status, componentJobId and
   * componentName again for the duplicate-key branch. On a key clash the existing row keeps its
   * other columns and endTime, while status, componentJobId and componentName are overwritten and
   * startTime restarts.
   */
  public static final String NEW_JOB = new StringBuilder()
          .append("INSERT INTO\n")
          .append("GLOBALWORKFLOW_JOB (\n")
          .append("        WORKFLOWID\n")
          .append("      , COMPONENTTYPE\n")
          .append("      , COMPONENTID\n")
          .append("      , COMPONENTSUBTYPE\n")
          .append("      , COMPONENTJOBID\n")
          .append("      , COMPONENTNAME\n")
          .append("      , UUID\n")
          .append("      , STATUS\n")
          .append("      , STARTTIME\n")
          .append("      , ENDTIME\n")
          .append(")\n")
          .append("VALUES (\n")
          .append("        ?\n")
          .append("      , ?\n")
          .append("      , ?\n")
          .append("      , ?\n")
          .append("      , ?\n")
          .append("      , ?\n")
          .append("      , ?\n")
          .append("      , ?\n")
          .append("      , UNIX_TIMESTAMP()\n")
          .append("      , UNIX_TIMESTAMP()\n")
          .append(")\n")
          .append("ON DUPLICATE KEY UPDATE\n")
          .append("status = ?,\n")
          .append("componentJobId = ?,\n")
          .append("componentName = ?,\n")
          .append("startTime = UNIX_TIMESTAMP()\n")
          .toString();

  /**
   * Parameters are status then componentjobid. "SUSPENDED" changes only status, "RUNNING" also
   * resets starttime, and every other status, such as a finished one, stamps endtime. A null
   * status throws NullPointerException, as any switch on a String does.
   */
  public static String getUpdateJobStatusByComponent(String status) {
    StringBuilder sb = new StringBuilder()
            .append("UPDATE\n")
            .append("        GLOBALWORKFLOW_JOB\n")
            .append("SET\n")
            .append("        status = ?\n");
    switch (status) {
      case "SUSPENDED":
        break;
      case "RUNNING":
        sb.append("      , starttime = UNIX_TIMESTAMP()\n");
        break;
      default:
        sb.append("      , endtime = UNIX_TIMESTAMP()\n");
        break;
    }
    sb.append("WHERE   componentjobid = ?\n");
    return sb.toString();
  }

  /**
   * Appending "000" to a seconds value and casting turns it into milliseconds, e.g. 1234 becomes
   * 1234000; a NULL time stays NULL. The join adds the workflow's creator as owner, and the single
   * parameter is the job id.
   */
  public static final String GET_JOB = new StringBuilder()
          .append("SELECT\n")
          .append("        J.id\n")
          .append("      , J.workflowId\n")
          .append("      , J.componentType\n")
          .append("      , J.componentSubType\n")
          .append("      , J.componentId\n")
          .append("      , J.componentJobId\n")
          .append("      , J.status\n")
          .append("      , CAST(CONCAT(J.startTime, \"000\") AS SIGNED) AS startTime\n")
          .append("      , CAST(CONCAT(J.endTime, \"000\") AS SIGNED) AS endTime\n")
          .append("      , J.componentId\n")
          .append("      , J.uuid\n")
          .append("      , W.creator AS owner\n")
          .append("FROM    GLOBALWORKFLOW_JOB J\n")
          .append("JOIN    GLOBALWORKFLOW_WORKFLOW W\n")
          .append("ON      J.WORKFLOWID = W.ID\n")
          .append("WHERE   J.id = ?\n")
          .toString();
  /**
   * Binds seven values and leaves COMPONENTJOBID out. Without an ON DUPLICATE KEY clause, a
   * clashing key makes the insert fail instead of updating the row.
   */
  public static final String NEW_JOB_NOUPDATE = new StringBuilder()
          .append("INSERT INTO\n")
          .append("GLOBALWORKFLOW_JOB (\n")
          .append("        WORKFLOWID\n")
          .append("      , COMPONENTTYPE\n")
          .append("      , COMPONENTID\n")
          .append("      , COMPONENTSUBTYPE\n")
          .append("      , COMPONENTNAME\n")
          .append("      , UUID\n")
          .append("      , STATUS\n")
          .append("      , STARTTIME\n")
          .append("      , ENDTIME\n")
          .append(")\n")
          .append("VALUES (\n")
          .append("        ?\n")
          .append("      , ?\n")
          .append("      , ?\n")
          .append("      , ?\n")
          .append("      , ?\n")
          .append("      , ?\n")
          .append("      , ?\n")
          .append("      , UNIX_TIMESTAMP()\n")
          .append("      , UNIX_TIMESTAMP()\n")
          .append(")\n")
          .toString();
  /**
   * Returns every job of the given workflow with the same millisecond times, plus componentName,
   * but without the owner join used by GET_JOB.
   */
  public static final String GET_JOB_BY_WFID = new StringBuilder()
          .append("SELECT\n")
          .append("        id\n")
          .append("      , workflowId\n")
          .append("      , componentType\n")
          .append("      , componentSubType\n")
          .append("      , componentId\n")
          .append("      , componentJobId\n")
          .append("      , componentName\n")
          .append("      , status\n")
          .append("      , CAST(CONCAT(startTime, \"000\") AS SIGNED) AS startTime\n")
          .append("      , CAST(CONCAT(endTime, \"000\") AS SIGNED) AS endTime\n")
          .append("      , componentId\n")
          .append("      , uuid\n")
          .append("FROM    GLOBALWORKFLOW_JOB\n")
          .append("WHERE   workflowId = ?\n")
          .toString();
  /**
   * Parameters are the new component name first, then the uuid.
   */
  public static final String UPDATE_COMPONENT_NAME = new StringBuilder()
          .append("UPDATE\n")
          .append("        GLOBALWORKFLOW_JOB\n")
          .append("SET\n")
          .append("        componentName = ?\n")
          .append("WHERE   uuid = ?\n")
          .toString();
}
