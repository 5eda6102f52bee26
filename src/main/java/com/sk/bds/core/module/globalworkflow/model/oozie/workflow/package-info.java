/**
 * Places this package's XML elements in the workflow namespace, always namespace-qualified.
 */
@XmlSchema(namespace = "uri:oozie:workflow:0.5", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
