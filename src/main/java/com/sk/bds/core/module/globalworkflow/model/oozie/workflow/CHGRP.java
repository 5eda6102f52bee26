package com.sk.bds.core.module.globalworkflow.model.oozie.workflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CHGRP complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CHGRP">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}recursive" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="path" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="group" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="dir-files" type="{http://www.w3.org/2001/XMLSchema}token" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CHGRP", propOrder = {
    "recursive"
})
public class CHGRP {

    // FIELD access means JAXB reads and writes these fields directly, so any logic added to the
    // getters or setters is bypassed when marshalling. recursive is an empty FLAG marker: a
    // non-null value writes an empty recursive element, and null leaves it out.
    protected FLAG recursive;
    // path and group are required by the schema, but nothing here checks for null. A null value
    // drops the attribute and the output no longer matches the schema.
    @XmlAttribute(name = "path", required = true)
    protected String path;
    @XmlAttribute(name = "group", required = true)
    protected String group;
    // dir-files is optional; null omits it. The XML name comes from the annotation, so renaming
    // the field leaves the output unchanged.
    @XmlAttribute(name = "dir-files")
    protected String dirFiles;

    /**
     * Gets the value of the recursive property.
     * 
     * @return
     *     possible object is
     *     {@link FLAG }
     *     
     */
    public FLAG getRecursive() {
        return recursive;
    }

    /**
     * Sets the value of the recursive property.
     * 
     * @param value
     *     allowed object is
     *     {@link FLAG }
     *     
     */
    public void setRecursive(FLAG value) {
        this.recursive = value;
    }

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the group property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroup(String value) {
        this.group = value;
    }

    /**
     * Gets the value of the dirFiles property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDirFiles() {
        return dirFiles;
    }

    /**
     * Sets the value of the dirFiles property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDirFiles(String value) {
        this.dirFiles = value;
    }

}
