/**
 * Places this package's XML in the ssh-action 0.1 namespace, with child elements qualified too.
 */
@XmlSchema(namespace = "uri:oozie:ssh-action:0.1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ssh.ver01;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
