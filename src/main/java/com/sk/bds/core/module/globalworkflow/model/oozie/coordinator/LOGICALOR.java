package com.sk.bds.core.module.globalworkflow.model.oozie.coordinator;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * LOGICALOR complex type에 대한  Java 클래스입니다.
 * 
 * <p>다음 스키마 단편이 이 클래스에 포함되는 필요한 콘텐츠를 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="LOGICALOR">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="2" minOccurs="2">
 *         &lt;choice>
 *           &lt;element name="and" type="{uri:oozie:coordinator:0.5}LOGICALAND"/>
 *           &lt;element name="or" type="{uri:oozie:coordinator:0.5}LOGICALOR"/>
 *           &lt;element name="data-in" type="{uri:oozie:coordinator:0.5}LOGICALDATAIN"/>
 *           &lt;element name="combine" type="{uri:oozie:coordinator:0.5}COMBINE"/>
 *         &lt;/choice>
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
@XmlType(name = "LOGICALOR", propOrder = {
    "andOrOrOrDataIn"
})
public class LOGICALOR {

    // Holds the operands of the or, in document order. The runtime class of each entry picks the
    // element name written, so an entry of an unlisted class cannot be mapped. Nested and/or
    // entries allow trees of any depth. The schema fragment asks for exactly two operands, but
    // this list does not limit the count.
    @XmlElements({
        @XmlElement(name = "and", type = LOGICALAND.class),
        @XmlElement(name = "or", type = LOGICALOR.class),
        @XmlElement(name = "data-in", type = LOGICALDATAIN.class),
        @XmlElement(name = "combine", type = COMBINE.class)
    })
    protected List<Object> andOrOrOrDataIn;
    // name, min and wait are optional. A null value leaves the attribute out of the output.
    @XmlAttribute(name = "name")
    protected String name;
    // min and wait are stored as text and never parsed or range-checked here.
    @XmlAttribute(name = "min")
    protected String min;
    @XmlAttribute(name = "wait")
    protected String wait;

    /**
     * Gets the value of the andOrOrOrDataIn property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the andOrOrOrDataIn property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAndOrOrOrDataIn().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link COMBINE }
     * {@link LOGICALAND }
     * {@link LOGICALOR }
     * {@link LOGICALDATAIN }
     * 
     * 
     */
    public List<Object> getAndOrOrOrDataIn() {
        // The list is created lazily, so the getter never returns null and callers can add
        // operands directly.
        if (andOrOrOrDataIn == null) {
            andOrOrOrDataIn = new ArrayList<Object>();
        }
        return this.andOrOrOrDataIn;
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
        // This value applies only to this node. Operands keep their own min.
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
