/**
 * Places this package's types in namespace uri:oozie:shell-action:0.3 and qualifies local
 * elements.
 */
@XmlSchema(namespace = "uri:oozie:shell-action:0.3", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.shell.ver03;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
