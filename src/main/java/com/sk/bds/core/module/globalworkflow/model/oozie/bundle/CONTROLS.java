/*
 * JAXB binding for a bundle's controls block. It holds the optional kick-off-time element as a
 * plain string, with no parsing or checking of its time value.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie.bundle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CONTROLS", propOrder = {
    "kickOffTime"
})
public class CONTROLS {

    @XmlElement(name = "kick-off-time")
    protected String kickOffTime;

    public String getKickOffTime() {
        return kickOffTime;
    }

    public void setKickOffTime(String value) {
        this.kickOffTime = value;
    }

}
