/*
 * JAXB binding for a distcp action element. Field access maps each field to a child element, and
 * propOrder sets the output order: job-tracker, name-node, prepare, configuration, java-opts, then
 * the args. ObjectFactory.createDistcp supplies the root element name, because this class declares
 * none. Callers set the scalar and nested values and append arguments to the list that getArg
 * returns.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.distcp.ver02;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ACTION", propOrder = {
    "jobTracker",
    "nameNode",
    "prepare",
    "configuration",
    "javaOpts",
    "arg"
})
public class ACTION {

    // No required flag is set, so jobTracker and nameNode may stay null; JAXB then leaves the
    // element out of the output.
    @XmlElement(name = "job-tracker")
    protected String jobTracker;
    @XmlElement(name = "name-node")
    protected String nameNode;
    protected PREPARE prepare;
    protected CONFIGURATION configuration;
    @XmlElement(name = "java-opts")
    protected String javaOpts;
    // The field has no setter and JAXB fills it directly; arg elements come back in document
    // order.
    protected List<String> arg;

    public String getJobTracker() {
        return jobTracker;
    }

    public void setJobTracker(String value) {
        this.jobTracker = value;
    }

    public String getNameNode() {
        return nameNode;
    }

    public void setNameNode(String value) {
        this.nameNode = value;
    }

    public PREPARE getPrepare() {
        return prepare;
    }

    public void setPrepare(PREPARE value) {
        this.prepare = value;
    }

    public CONFIGURATION getConfiguration() {
        return configuration;
    }

    public void setConfiguration(CONFIGURATION value) {
        this.configuration = value;
    }

    public String getJavaOpts() {
        return javaOpts;
    }

    public void setJavaOpts(String value) {
        this.javaOpts = value;
    }

    // The same list is returned on each call, so callers append arguments to it; it is created
    // empty when null, so the result is never null.
    public List<String> getArg() {
        if (arg == null) {
            arg = new ArrayList<String>();
        }
        return this.arg;
    }

}
