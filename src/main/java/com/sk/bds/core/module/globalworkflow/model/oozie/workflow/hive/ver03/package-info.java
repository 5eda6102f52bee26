/**
 * Qualifies every mapped element of this package in the hive-action 0.3 namespace.
 */
@XmlSchema(namespace = "uri:oozie:hive-action:0.3", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver03;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
