/*
 * Holds one return value mapping: an optional id, a method return value string, the qualified name
 * of a WSDL message, an optional data-member marker and a message part name. Both constructors
 * only store what they are given and check nothing. The no-arg form leaves all five fields null
 * until their setters are called, and each getter returns the stored reference as it is.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

import javax.xml.namespace.QName;

public class WsdlReturnValueMappingType {
    protected String id;
    /**
     * Kept as a plain string; nothing in this class restricts what it may contain.
     */
    protected String methodReturnValue;
    protected QName wsdlMessage;
    /**
     * Has the same EmptyType type as the data-member field of VariableMappingType, whose
     * serializer treats null as meaning the element is absent.
     */
    protected EmptyType dataMember;
    protected String wsdlMessagePartName;

    public WsdlReturnValueMappingType() {
    }

    /**
     * Arguments are stored in the same order as the field declarations, and null is accepted for
     * any of them.
     */
    public WsdlReturnValueMappingType(String id,
                                      String methodReturnValue,
                                      QName wsdlMessage,
                                      EmptyType dataMember,
                                      String wsdlMessagePartName) {
        this.id = id;
        this.methodReturnValue = methodReturnValue;
        this.wsdlMessage = wsdlMessage;
        this.dataMember = dataMember;
        this.wsdlMessagePartName = wsdlMessagePartName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMethodReturnValue() {
        return methodReturnValue;
    }

    public void setMethodReturnValue(String methodReturnValue) {
        this.methodReturnValue = methodReturnValue;
    }

    public QName getWsdlMessage() {
        return wsdlMessage;
    }

    public void setWsdlMessage(QName wsdlMessage) {
        this.wsdlMessage = wsdlMessage;
    }

    public EmptyType getDataMember() {
        return dataMember;
    }

    public void setDataMember(EmptyType dataMember) {
        this.dataMember = dataMember;
    }

    public String getWsdlMessagePartName() {
        return wsdlMessagePartName;
    }

    public void setWsdlMessagePartName(String wsdlMessagePartName) {
        this.wsdlMessagePartName = wsdlMessagePartName;
    }
}
