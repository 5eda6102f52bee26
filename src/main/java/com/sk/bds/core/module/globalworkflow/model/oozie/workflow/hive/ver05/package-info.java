/**
 * Maps this package to the hive-action 0.5 namespace; QUALIFIED makes child elements read and
 * write namespace-qualified.
 */
@XmlSchema(namespace = "uri:oozie:hive-action:0.5", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver05;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
