/**
 * Assigns the hive2-action 0.2 namespace to this package, so child elements such as jdbc-url are
 * qualified.
 */
@XmlSchema(namespace = "uri:oozie:hive2-action:0.2", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive2.ver02;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
