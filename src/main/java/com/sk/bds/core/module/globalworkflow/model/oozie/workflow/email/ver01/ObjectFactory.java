/*
 * JAXB registry for the email action package: createACTION supplies empty actions during
 * unmarshalling, and createEmail wraps one as the email root element.
 */
package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.email.ver01;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Email_QNAME = new QName("uri:oozie:email-action:0.1", "email");

    public ObjectFactory() {
    }

    public ACTION createACTION() {
        return new ACTION();
    }

    /**
     * A null scope makes this a global element, so the email root unmarshals to a
     * JAXBElement<ACTION>.
     */
    @XmlElementDecl(namespace = "uri:oozie:email-action:0.1", name = "email")
    public JAXBElement<ACTION> createEmail(ACTION value) {
        return new JAXBElement<ACTION>(_Email_QNAME, ACTION.class, null, value);
    }

}
