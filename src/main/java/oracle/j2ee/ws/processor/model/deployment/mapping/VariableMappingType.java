/*
 * Holds one variable mapping record: an optional id, a Java variable name, an optional data-member
 * marker and an XML element name. VariableMappingType_LiteralSerializer builds it with the no-arg
 * constructor and fills it through the setters while reading XML, and it reads the getters when
 * writing. Nothing here checks or defaults a field, so any of them may be null.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

public class VariableMappingType {
    protected String id;
    protected String javaVariableName;
    /**
     * The serializer treats null as meaning the data-member element is absent, and it writes that
     * element only when this field is non-null.
     */
    protected EmptyType dataMember;
    protected String xmlElementName;

    public VariableMappingType() {
    }

    public VariableMappingType(String id,
                               String javaVariableName,
                               EmptyType dataMember,
                               String xmlElementName) {
        this.id = id;
        this.javaVariableName = javaVariableName;
        this.dataMember = dataMember;
        this.xmlElementName = xmlElementName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJavaVariableName() {
        return javaVariableName;
    }

    public void setJavaVariableName(String javaVariableName) {
        this.javaVariableName = javaVariableName;
    }

    public EmptyType getDataMember() {
        return dataMember;
    }

    public void setDataMember(EmptyType dataMember) {
        this.dataMember = dataMember;
    }

    public String getXmlElementName() {
        return xmlElementName;
    }

    public void setXmlElementName(String xmlElementName) {
        this.xmlElementName = xmlElementName;
    }
}
