/*
 * JAXB registry for the shell-action 0.1 bindings, read when a JAXBContext is built for this
 * package. Each create method returns a new, empty instance for the caller to fill. The factory
 * holds no state, so any instance works the same.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.shell.ver01;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Qualified name of the top-level element, matching the namespace in this package's schema
     * annotation.
     */
    private final static QName _Shell_QNAME = new QName("uri:oozie:shell-action:0.1", "shell");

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

    public FLAG createFLAG() {
        return new FLAG();
    }

    public MKDIR createMKDIR() {
        return new MKDIR();
    }

    public CONFIGURATION.Property createCONFIGURATIONProperty() {
        return new CONFIGURATION.Property();
    }

    @XmlElementDecl(namespace = "uri:oozie:shell-action:0.1", name = "shell")
    public JAXBElement<ACTION> createShell(ACTION value) {
        // The null scope makes shell a global declaration, so an ACTION can be marshalled as the
        // document's root element.
        return new JAXBElement<ACTION>(_Shell_QNAME, ACTION.class, null, value);
    }

}
