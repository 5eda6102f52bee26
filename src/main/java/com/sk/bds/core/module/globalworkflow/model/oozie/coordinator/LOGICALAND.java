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
 * LOGICALAND complex type에 대한  Java 클래스입니다.
 * 
 * <p>다음 스키마 단편이 이 클래스에 포함되는 필요한 콘텐츠를 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="LOGICALAND">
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
@XmlType(name = "LOGICALAND", propOrder = {
    "andOrOrOrDataIn"
})
public class LOGICALAND {

    // Holds the operands of the and, in document order. Each entry's class selects its element
    // name, and nesting LOGICALAND or LOGICALOR entries lets conditions be built to any depth. The
    // schema fragment calls for exactly two operands, while this list accepts any number. An entry
    // whose class is not listed here has no element name.
    @XmlElements({
        @XmlElement(name = "and", type = LOGICALAND.class),
        @XmlElement(name = "or", type = LOGICALOR.class),
        @XmlElement(name = "data-in", type = LOGICALDATAIN.class),
        @XmlElement(name = "combine", type = COMBINE.class)
    })
    protected List<Object> andOrOrOrDataIn;
    // All three attributes are optional, and a null value omits the attribute.
    @XmlAttribute(name = "name")
    protected String name;
    // min and wait stay unparsed text, so nothing here checks that they are numbers.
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
        // The list is created on first access, so the getter never returns null. Callers add
        // operands straight to the returned list.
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
        // Setting min here does not change min on the operands. Each node in the tree carries its
        // own attributes.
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
