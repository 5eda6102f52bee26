/**
 * Ties this package to the hive2-action 0.1 namespace, qualifying local elements during
 * marshalling and unmarshalling.
 */
@XmlSchema(namespace = "uri:oozie:hive2-action:0.1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive2.ver01;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
