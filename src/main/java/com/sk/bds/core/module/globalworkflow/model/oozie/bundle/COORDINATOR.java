/*
 * JAXB binding for one coordinator entry inside an Oozie bundle. It holds the required app-path
 * element, an optional configuration, a required name attribute and an optional critical
 * attribute.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie.bundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes these fields directly, and propOrder fixes app-path
 * before configuration in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COORDINATOR", propOrder = {
    "appPath",
    "configuration"
})
public class COORDINATOR {

    @XmlElement(name = "app-path", required = true)
    protected String appPath;
    // Unannotated, so field access maps it to an element named configuration. A null value omits
    // the element.
    protected CONFIGURATION configuration;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // critical is kept as free text, and nothing here restricts its values.
    @XmlAttribute(name = "critical")
    protected String critical;

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String value) {
        this.appPath = value;
    }

    public CONFIGURATION getConfiguration() {
        return configuration;
    }

    public void setConfiguration(CONFIGURATION value) {
        this.configuration = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getCritical() {
        return critical;
    }

    public void setCritical(String value) {
        this.critical = value;
    }

}
