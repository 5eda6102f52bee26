/*
 * JAXB registry for the spark-action 0.2 bindings, read when a JAXBContext is built for this
 * package. Each create method returns a new, empty instance to populate. No state is kept between
 * calls.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.spark.ver02;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Qualified name of the spark root element, matching the package namespace.
     */
    private final static QName _Spark_QNAME = new QName("uri:oozie:spark-action:0.2", "spark");

    public ObjectFactory() {
    }

    public CONFIGURATION createCONFIGURATION() {
        return new CONFIGURATION();
    }

    public ACTION createACTION() {
        return new ACTION();
    }

    public DELETE createDELETE() {
        return new DELETE();
    }

    public PREPARE createPREPARE() {
        return new PREPARE();
    }

    public MKDIR createMKDIR() {
        return new MKDIR();
    }

    public CONFIGURATION.Property createCONFIGURATIONProperty() {
        return new CONFIGURATION.Property();
    }

    @XmlElementDecl(namespace = "uri:oozie:spark-action:0.2", name = "spark")
    public JAXBElement<ACTION> createSpark(ACTION value) {
        // The null scope declares spark globally, letting an ACTION marshal as the document root.
        return new JAXBElement<>(_Spark_QNAME, ACTION.class, null, value);
    }

}
