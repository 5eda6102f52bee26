package com.sk.bds.core.module.globalworkflow.model.oozie.coordinator;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * OUTPUTEVENTS complex type에 대한  Java 클래스입니다.
 * 
 * <p>다음 스키마 단편이 이 클래스에 포함되는 필요한 콘텐츠를 지정합니다.
 * 
 * <pre>
 * &lt;complexType name="OUTPUTEVENTS">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="data-out" type="{uri:oozie:coordinator:0.5}DATAOUT" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OUTPUTEVENTS", propOrder = {
    "dataOut"
})
public class OUTPUTEVENTS {

    // The schema requires at least one data-out and sets no upper bound. The list itself may be
    // empty, and an empty or untouched list writes no data-out elements.
    @XmlElement(name = "data-out", required = true)
    protected List<DATAOUT> dataOut;

    /**
     * Gets the value of the dataOut property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the dataOut property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDataOut().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DATAOUT }
     * 
     * 
     */
    public List<DATAOUT> getDataOut() {
        // The list is created lazily, so the getter never returns null and callers add entries
        // directly.
        if (dataOut == null) {
            dataOut = new ArrayList<DATAOUT>();
        }
        return this.dataOut;
    }

}
