package com.sk.bds.core.module.globalworkflow.model.oozie.coordinator;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * DATAIN complex type에 대한  Java 클래스입니다.
 * 
 * <p>다음 스키마 단편이 이 클래스에 포함되는 필요한 콘텐츠를 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="DATAIN">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="instance" type="{uri:oozie:coordinator:0.5}DATE" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="start-instance" type="{uri:oozie:coordinator:0.5}DATE" minOccurs="0"/>
 *         &lt;element name="end-instance" type="{uri:oozie:coordinator:0.5}DATE" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="dataset" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DATAIN", propOrder = {
    "instance",
    "startInstance",
    "endInstance"
})
public class DATAIN {

    // Each string becomes one instance element, in list order, ahead of start-instance and
    // end-instance as propOrder requires. The schema types these as DATE, but they are held as
    // plain text, so no date format is checked here.
    protected List<String> instance;
    // start-instance and end-instance are optional and independent, and a null value omits the
    // element. Nothing here stops instance entries and a start/end pair from being set together.
    @XmlElement(name = "start-instance")
    protected String startInstance;
    @XmlElement(name = "end-instance")
    protected String endInstance;
    // name and dataset are marked required, yet the setters accept null and nothing here checks
    // them before marshalling.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "dataset", required = true)
    protected String dataset;

    /**
     * Gets the value of the instance property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the instance property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInstance().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getInstance() {
        // The list is created lazily, so the getter never returns null. An empty list and a list
        // that was never touched both produce no instance elements.
        if (instance == null) {
            instance = new ArrayList<String>();
        }
        return this.instance;
    }

    /**
     * startInstance 속성의 값을  가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStartInstance() {
        return startInstance;
    }

    /**
     * startInstance 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStartInstance(String value) {
        this.startInstance = value;
    }

    /**
     * endInstance 속성의 값을  가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEndInstance() {
        return endInstance;
    }

    /**
     * endInstance 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEndInstance(String value) {
        this.endInstance = value;
    }

    /**
     * name 속성의 값을  가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * name 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * dataset 속성의 값을  가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataset() {
        return dataset;
    }

    /**
     * dataset 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataset(String value) {
        this.dataset = value;
    }

}
