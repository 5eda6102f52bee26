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
 * COMBINE complex type에 대한  Java 클래스입니다.
 * 
 * <p>다음 스키마 단편이 이 클래스에 포함되는 필요한 콘텐츠를 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="COMBINE">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="2" minOccurs="2">
 *         &lt;element name="data-in" type="{uri:oozie:coordinator:0.5}LOGICALDATAIN"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="min" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="wait" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMBINE", propOrder = {
    "dataIn"
})
public class COMBINE {

    // Fields are bound directly because of FIELD access, so the getters and setters are never used
    // when marshalling or unmarshalling. Each list entry becomes one data-in child, in list order.
    // Nothing here limits the count, though the schema fragment above calls for exactly two.
    @XmlElement(name = "data-in")
    protected List<LOGICALDATAIN> dataIn;
    // A null attribute is left out of the written element. name, min and wait are all optional.
    @XmlAttribute(name = "name")
    protected String name;
    // min and wait are kept as raw text and are never parsed or range-checked here.
    @XmlAttribute(name = "min")
    protected String min;
    @XmlAttribute(name = "wait")
    protected String wait;

    /**
     * Gets the value of the dataIn property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dataIn property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDataIn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LOGICALDATAIN }
     * 
     * 
     */
    public List<LOGICALDATAIN> getDataIn() {
        // The list is created on first access, so callers can always add to the result. An
        // instance whose getter was never called keeps null and writes no data-in children.
        if (dataIn == null) {
            dataIn = new ArrayList<LOGICALDATAIN>();
        }
        return this.dataIn;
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
     * min 속성의 값을  가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMin() {
        return min;
    }

    /**
     * min 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMin(String value) {
        this.min = value;
    }

    /**
     * wait 속성의 값을  가져옵니다.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWait() {
        return wait;
    }

    /**
     * wait 속성의 값을 설정합니다.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWait(String value) {
        this.wait = value;
    }

}
