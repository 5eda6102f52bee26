/*
 * Binds the schema type FLAG; having no fields, it marshals as an empty element.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.shell.ver03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FLAG")
public class FLAG {



}
