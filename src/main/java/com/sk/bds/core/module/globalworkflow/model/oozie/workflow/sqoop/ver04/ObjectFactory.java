package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04 package.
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
   * Element name used by createSqoop. The namespace must equal the one in this package's
   * package-info, or marshalled and unmarshalled documents will disagree on the sqoop element.
   */
  private final static QName _Sqoop_QNAME = new QName("uri:oozie:sqoop-action:0.4", "sqoop");

  /**
   * Create a new ObjectFactory that can be used to create new instances of
   * schema derived classes for package:
   * com.sk.bds.core.module.globalworkflow.model.oozie.workflow.sqoop.ver04
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link CONFIGURATION}
   */
  public CONFIGURATION createCONFIGURATION() {
    return new CONFIGURATION();
  }

  /**
   * Create an instance of {@link ACTION}
   */
  public ACTION createACTION() {
    return new ACTION();
  }

  /**
   * Create an instance of {@link DELETE}
   */
  public DELETE createDELETE() {
    return new DELETE();
  }

  /**
   * Create an instance of {@link PREPARE}
   */
  public PREPARE createPREPARE() {
    return new PREPARE();
  }

  /**
   * Create an instance of {@link MKDIR}
   */
  public MKDIR createMKDIR() {
    return new MKDIR();
  }

  /**
   * Create an instance of {@link CONFIGURATION.Property}
   */
  public CONFIGURATION.Property createCONFIGURATIONProperty() {
    return new CONFIGURATION.Property();
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}{@link ACTION }{@code >}}
   */
  @XmlElementDecl(namespace = "uri:oozie:sqoop-action:0.4", name = "sqoop")
  public JAXBElement<ACTION> createSqoop(ACTION value) {
    // A null scope makes sqoop a global element, so an ACTION wrapped here can be written as a
    // document root. The element name comes from the QName, not from the class.
    return new JAXBElement<ACTION>(_Sqoop_QNAME, ACTION.class, null, value);
  }

}
