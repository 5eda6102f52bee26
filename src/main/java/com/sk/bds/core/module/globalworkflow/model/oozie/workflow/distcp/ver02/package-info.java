/**
 * Places all mapped elements of this package in the distcp-action 0.2 namespace, qualified.
 */
@XmlSchema(namespace = "uri:oozie:distcp-action:0.2", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.distcp.ver02;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
