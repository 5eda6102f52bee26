/*
 * Registry that JAXB reads to instantiate the hive action model classes, including the nested
 * CONFIGURATION.Property, and to resolve the hive root element. A JAXBContext over this package
 * registers each create method. createHive gives an ACTION its root element name so it can be
 * marshalled on its own.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver02;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * This must match the namespace in package-info, so the root and its children share one
     * namespace.
     */
    private final static QName _Hive_QNAME = new QName("uri:oozie:hive-action:0.2", "hive");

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

    /**
     * A null scope declares a global element, so a hive root unmarshals to a JAXBElement<ACTION>.
     */
    @XmlElementDecl(namespace = "uri:oozie:hive-action:0.2", name = "hive")
    public JAXBElement<ACTION> createHive(ACTION value) {
        return new JAXBElement<ACTION>(_Hive_QNAME, ACTION.class, null, value);
    }

}
