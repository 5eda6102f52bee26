package com.sk.bds.core.module.globalworkflow.model.oozie.coordinator;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * INPUTLOGIC complex type에 대한  Java 클래스입니다.
 * 
 * <p>다음 스키마 단편이 이 클래스에 포함되는 필요한 콘텐츠를 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="INPUTLOGIC">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded">
 *           &lt;element name="and" type="{uri:oozie:coordinator:0.5}LOGICALAND"/>
 *           &lt;element name="or" type="{uri:oozie:coordinator:0.5}LOGICALOR"/>
 *           &lt;element name="combine" type="{uri:oozie:coordinator:0.5}COMBINE"/>
 *           &lt;element name="data-in" type="{uri:oozie:coordinator:0.5}LOGICALDATAIN"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "INPUTLOGIC", propOrder = {
    "andOrOrOrCombine"
})
public class INPUTLOGIC {

    // One list holds all four kinds of child. The element name written for each entry is chosen
    // from its runtime class, so an entry of any other class has no element to map to. List order
    // is element order. The schema's choice sets no minOccurs, so at least one child is expected,
    // but an empty list is accepted here.
    @XmlElements({
        @XmlElement(name = "and", type = LOGICALAND.class),
        @XmlElement(name = "or", type = LOGICALOR.class),
        @XmlElement(name = "combine", type = COMBINE.class),
        @XmlElement(name = "data-in", type = LOGICALDATAIN.class)
    })
    protected List<Object> andOrOrOrCombine;

    /**
     * Gets the value of the andOrOrOrCombine property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the andOrOrOrCombine property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAndOrOrOrCombine().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link COMBINE }
     * {@link LOGICALOR }
     * {@link LOGICALDATAIN }
     * {@link LOGICALAND }
     * 
     * 
     */
    public List<Object> getAndOrOrOrCombine() {
        // The list is created lazily, so the getter never returns null and callers can add
        // children directly.
        if (andOrOrOrCombine == null) {
            andOrOrOrCombine = new ArrayList<Object>();
        }
        return this.andOrOrOrCombine;
    }

}
