/*
 * JAXB uses this registry to instantiate this package's classes and to learn the distcp global
 * element. The factory methods are called when building a JAXBContext over the package or during
 * unmarshalling. createDistcp is the only way here to give an ACTION a root element name.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.distcp.ver01;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * The namespace must equal the one in package-info, so the root and its qualified children
     * share one namespace.
     */
    private final static QName _Distcp_QNAME = new QName("uri:oozie:distcp-action:0.1", "distcp");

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
     * A null scope declares a global element, so an unmarshalled distcp root returns a
     * JAXBElement<ACTION>.
     */
    @XmlElementDecl(namespace = "uri:oozie:distcp-action:0.1", name = "distcp")
    public JAXBElement<ACTION> createDistcp(ACTION value) {
        return new JAXBElement<ACTION>(_Distcp_QNAME, ACTION.class, null, value);
    }

}
