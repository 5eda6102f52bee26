/*
 * Catalogues workflow error kinds, each holding a status code string, a reason phrase and an
 * exception message, and builds text from them. The merge methods join the three parts with the
 * "%%#@" separator, adding a caller's message after one part, and valueOf(int) finds a constant by
 * parsing its code as an integer. Several constants share one code, so only the first declared of
 * them can be found that way.
 */
package com.sk.bds.core.module.globalworkflow.util;

public enum GlobalWorkflowHttpStatus {
  /* WorkflowJobs error */
  NOT_IMPLEMENTED("400", "not implemented :", " "),
  PARAMETER_NULL("400", "some parameter is null or wrong", " "),

  DIFINITION_NOT_JSON("400", "workflow definition is not json", " "),
  WORKFLOW_INVALID("400", "workflow is invalid.", " "),

  /* WorkflowJobs not allow */
  NOT_ALLOW_WORKFLOW("403", "not allowed to access workflow:", " "),


  /* WorkflowJobs not found */
  JOB_NOT_FOUND("404", "Job is not found JobId :", " "),
  JOB_NOT_FOUND_FROM_WORKFLOW("404", "jobs from workflowId  are not found workflowId :", " "),
  WORKFLOW_NOT_FOUND("404", "Workflow is not found workflowId :", " "),
  NOT_DIFINED_404_ERROR("404", "Not difined 404 error.", " "),
  COMPONENT_NOT_FOUND("404", "component was not found", " "),
  COMPONENT_JOB_NOT_FOUND("404", "component job was not found :", " "),

  /* WorkflowJobs internal server */
  NOT_DIFINED_500_ERROR("05999", "Undefined internal server error : ", " ");

  private final String value;
  private final String reasonPhrase;
  private final String exceptionMessage;

  private GlobalWorkflowHttpStatus(String value, String reasonPhrase, String exceptionMessage) {
    this.value = value;
    this.reasonPhrase = reasonPhrase;
    this.exceptionMessage = exceptionMessage;
  }

  public String value() {
    return this.value;
  }

  public String getReasonPhrase() {
    return this.reasonPhrase;
  }

  /**
   * Appends the message straight after the phrase with no space, e.g. "Job is not found JobId :" +
   * "j1".
   */
  public String getErrorMessage(String message) {
    return this.getReasonPhrase() + message;
  }

  public String inputExceptionMessage(String exceptionMessage) {
    return this.exceptionMessage + exceptionMessage;
  }

  public String merge() {
    return this.value + "%%#@" + this.reasonPhrase + "%%#@" + this.exceptionMessage;
  }

  public String exceptionMerge(String Message) {
    return this.value + "%%#@" + this.reasonPhrase + "%%#@" + this.exceptionMessage + Message;
  }

  public String reasonMerge(String Message) {
    return this.value + "%%#@" + this.reasonPhrase + Message + "%%#@" + this.exceptionMessage;
  }

  public String getExceptionMessage() {
    return exceptionMessage;
  }

  @Override
  public String toString() {
    return this.value;
  }

  /**
   * Scans constants in declaration order and returns the first match, so valueOf(400) gives
   * NOT_IMPLEMENTED and valueOf(404) gives JOB_NOT_FOUND; with no match it throws
   * IllegalArgumentException.
   */
  public static GlobalWorkflowHttpStatus valueOf(int statusCode) {
    GlobalWorkflowHttpStatus[] status = values();
    for (GlobalWorkflowHttpStatus es : status) {
      if (Integer.parseInt(es.value) == statusCode) {
        return es;
      }
    }
    throw new IllegalArgumentException("No matching constant for [" + statusCode + "]");
  }

}
