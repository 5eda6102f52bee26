/**
 * Places this package's XML in the ssh-action 0.2 namespace, with child elements qualified too.
 */
@XmlSchema(namespace = "uri:oozie:ssh-action:0.2", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ssh.ver02;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
