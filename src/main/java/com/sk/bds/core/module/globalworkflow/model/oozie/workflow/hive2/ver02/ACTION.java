package com.sk.bds.core.module.globalworkflow.model.oozie.workflow.hive2.ver02;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ACTION complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * <code>
 * &lt;complexType name="ACTION">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="job-tracker" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="name-node" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="prepare" type="{uri:oozie:hive2-action:0.2}PREPARE" minOccurs="0"/>
 *         &lt;element name="job-xml" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="configuration" type="{uri:oozie:hive2-action:0.2}CONFIGURATION" minOccurs="0"/>
 *         &lt;element name="jdbc-url" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="password" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="script" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="query" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="param" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="argument" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="file" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="archive" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </code>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ACTION", propOrder = {
        "jobTracker",
        "nameNode",
        "prepare",
        "jobXml",
        "configuration",
        "jdbcUrl",
        "password",
        "script",
        "query",
        "param",
        "argument",
        "file",
        "archive"
})
public class ACTION {

    // ACTION has no @XmlRootElement, so marshalling it directly fails. Wrap it with
    // ObjectFactory.createHive2 to get the hive2 element. Field access means JAXB reads and writes
    // these fields and skips the getters. Lists that were never fetched stay null and marshal like
    // empty lists.
    @XmlElement(name = "job-tracker")
    protected String jobTracker;
    // Without an explicit name, JAXB would use the field name, nameNode, and the hyphenated schema
    // name would be lost.
    @XmlElement(name = "name-node")
    protected String nameNode;
    protected PREPARE prepare;
    // Each string becomes one job-xml element, written in list order.
    @XmlElement(name = "job-xml")
    protected List<String> jobXml;
    protected CONFIGURATION configuration;
    // jdbc-url and password sit between configuration and script in propOrder. Moving them changes
    // the element order written out. required=true marks jdbc-url as mandatory in the schema, but
    // setJdbcUrl does no check, so callers must set it before marshalling.
    @XmlElement(name = "jdbc-url", required = true)
    protected String jdbcUrl;
    protected String password;
    // script and query are both optional here, and nothing in this class forces exactly one of
    // them to be set.
    protected String script;
    protected String query;
    protected List<String> param;
    protected List<String> argument;
    protected List<String> file;
    protected List<String> archive;

    /**
     * Gets the value of the jobTracker property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getJobTracker() {
        return jobTracker;
    }

    /**
     * Sets the value of the jobTracker property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setJobTracker(String value) {
        // A null value leaves the field null, so the job-tracker element is left out. The same
        // holds for the other optional String setters.
        jobTracker = value;
    }

    /**
     * Gets the value of the nameNode property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNameNode() {
        return nameNode;
    }

    /**
     * Sets the value of the nameNode property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNameNode(String value) {
        nameNode = value;
    }

    /**
     * Gets the value of the prepare property.
     *
     * @return
     *     possible object is
     *     {@link PREPARE }
     *
     */
    public PREPARE getPrepare() {
        return prepare;
    }

    /**
     * Sets the value of the prepare property.
     *
     * @param value
     *     allowed object is
     *     {@link PREPARE }
     *
     */
    public void setPrepare(PREPARE value) {
        prepare = value;
    }

    /**
     * Gets the value of the jobXml property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a {@code set} method for the
     * jobXml property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     *    getJobXml().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     * @return the job XML
     */
    public List<String> getJobXml() {
        // This never returns null. Calling it only to read still allocates an empty list, but that
        // does not change the marshalled output.
        if (jobXml == null) {
            // There is no setter. To replace the contents, clear the returned list and then add
            // the new items.
            jobXml = new ArrayList<>();
        }
        return jobXml;
    }

    /**
     * Gets the value of the configuration property.
     *
     * @return
     *     possible object is
     *     {@link CONFIGURATION }
     *
     */
    public CONFIGURATION getConfiguration() {
        return configuration;
    }

    /**
     * Sets the value of the configuration property.
     *
     * @param value
     *     allowed object is
     *     {@link CONFIGURATION }
     *
     */
    public void setConfiguration(CONFIGURATION value) {
        configuration = value;
    }

    /**
     * Gets the value of the jdbcUrl property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getJdbcUrl() {
        return jdbcUrl;
    }

    /**
     * Sets the value of the jdbcUrl property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setJdbcUrl(String value) {
        // This accepts null. The field is then null even though jdbc-url is required, and the
        // check is left to the caller.
        jdbcUrl = value;
    }

    /**
     * Gets the value of the password property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getPassword() {
        return password;
    }

    /**
     * Sets the value of the password property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setPassword(String value) {
        // A null value leaves the field null, so the optional password element is left out.
        password = value;
    }

    /**
     * Gets the value of the script property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getScript() {
        return script;
    }

    /**
     * Sets the value of the script property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setScript(String value) {
        script = value;
    }

    /**
     * Gets the value of the query property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getQuery() {
        return query;
    }

    /**
     * Sets the value of the query property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setQuery(String value) {
        query = value;
    }

    /**
     * Gets the value of the param property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a {@code set} method for the
     * param property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     *    getParam().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     * @return the param
     */
    public List<String> getParam() {
        // Entries keep their order and duplicates are kept. Each entry becomes its own param
        // element, so the order given here is the order written out.
        if (param == null) {
            param = new ArrayList<>();
        }
        return param;
    }

    /**
     * Gets the value of the argument property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a {@code set} method for the
     * argument property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     *    getArgument().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     * @return the argument
     */
    public List<String> getArgument() {
        // Argument entries are written one per element, in list order. Like the other lists, this
        // one is created on first access.
        if (argument == null) {
            argument = new ArrayList<>();
        }
        return argument;
    }

    /**
     * Gets the value of the file property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a {@code set} method for the
     * file property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     *    getFile().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     * @return the file
     */
    public List<String> getFile() {
        // Each entry becomes one file element, in list order. An empty list writes nothing.
        if (file == null) {
            file = new ArrayList<>();
        }
        return file;
    }

    /**
     * Gets the value of the archive property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a {@code set} method for the
     * archive property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     *    getArchive().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     * @return the archive
     */
    public List<String> getArchive() {
        // Each entry becomes one archive element, in list order. An empty list writes nothing.
        if (archive == null) {
            archive = new ArrayList<>();
        }
        return archive;
    }

}
