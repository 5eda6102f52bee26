/**
 * Puts every bundle type in the uri:oozie:bundle:0.2 namespace, with qualified elements.
 */
@XmlSchema(namespace = "uri:oozie:bundle:0.2", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.bundle;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
