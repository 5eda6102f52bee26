package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ssh.ver02;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ssh.ver02 package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * Differs from ver01 only in its version suffix. It must match this package's package-info so
   * ssh-action 0.2 documents bind to these classes.
   */
  private final static QName _Ssh_QNAME = new QName("uri:oozie:ssh-action:0.2", "ssh");

  /**
   * Create a new ObjectFactory that can be used to create new instances of
   * schema derived classes for package:
   * com.sk.bds.core.module.globalworkflow.model.oozie.workflow.ssh.ver02
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link ACTION}
   */
  public ACTION createACTION() {
    return new ACTION();
  }

  /**
   * Create an instance of {@link FLAG}
   */
  public FLAG createFLAG() {
    return new FLAG();
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link ACTION }{@code >}}
   */
  @XmlElementDecl(namespace = "uri:oozie:ssh-action:0.2", name = "ssh")
  public JAXBElement<ACTION> createSsh(ACTION value) {
    // A null scope declares ssh as a global element, so the wrapped ACTION can be marshalled as a
    // document root.
    return new JAXBElement<ACTION>(_Ssh_QNAME, ACTION.class, null, value);
  }

}
