/**
 * Makes JAXB qualify this package's local elements with the coordinator namespace by default.
 */
@XmlSchema(namespace = "uri:oozie:coordinator:0.5", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.coordinator;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
