package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver04;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver04 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content can
 * consist of schema derived interfaces and classes representing the binding of
 * schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _Hive_QNAME = new QName(
        "uri:oozie:hive-action:0.4", "hive");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema
     * derived classes for package:
     * com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver04
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link CONFIGURATION }
     *
     */
    public CONFIGURATION createCONFIGURATION() {
        // Every create method returns a new instance, so a factory can be shared freely.
        return new CONFIGURATION();
    }

    /**
     * Create an instance of {@link ACTION }
     *
     */
    public ACTION createACTION() {
        return new ACTION();
    }

    /**
     * Create an instance of {@link DELETE }
     *
     */
    public DELETE createDELETE() {
        return new DELETE();
    }

    /**
     * Create an instance of {@link PREPARE }
     *
     */
    public PREPARE createPREPARE() {
        return new PREPARE();
    }

    /**
     * Create an instance of {@link MKDIR }
     *
     */
    public MKDIR createMKDIR() {
        return new MKDIR();
    }

    /**
     * Create an instance of {@link CONFIGURATION.Property }
     *
     */
    public CONFIGURATION.Property createCONFIGURATIONProperty() {
        return new CONFIGURATION.Property();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ACTION }{@code >}
     *
     * @param value the value
     *
     * @return {@code JAXBElement<}{@link ACTION }{@code >}
     *
     * @see com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive.ver04.ACTION
     */
    @XmlElementDecl(namespace = "uri:oozie:hive-action:0.4", name = "hive")
    public JAXBElement<ACTION> createHive(final ACTION value) {
        // The null scope declares hive as a global element, so it can be the document root.
        // Wrapping a null ACTION gives an element whose isNil() is true.
        return new JAXBElement<>(_Hive_QNAME, ACTION.class, null, value);
    }

}
