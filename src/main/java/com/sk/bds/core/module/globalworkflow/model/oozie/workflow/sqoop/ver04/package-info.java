/**
 * Places this package's XML in the sqoop-action 0.4 namespace, with child elements qualified too.
 */
@XmlSchema(namespace = "uri:oozie:sqoop-action:0.4", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
