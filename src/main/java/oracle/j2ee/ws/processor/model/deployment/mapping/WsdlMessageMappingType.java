/*
 * Holds one WSDL message mapping: an optional id, the qualified name of a WSDL message, a message
 * part name, a parameter mode string and an optional soap-header marker.
 * WsdlMessageMappingType_LiteralSerializer creates it with the no-arg constructor, fills it
 * through the setters while reading, and reads the getters when writing. No field is checked or
 * defaulted here; the serializer is what requires the message, part name and mode to be present.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

import javax.xml.namespace.QName;

public class WsdlMessageMappingType {
    protected String id;
    protected QName wsdlMessage;
    protected String wsdlMessagePartName;
    /**
     * Stored as a free string; nothing in this class restricts which mode values are allowed.
     */
    protected String parameterMode;
    /**
     * Only presence matters to the serializer: it writes soap-header only when this field is
     * non-null, and it sets the field only when that element appears.
     */
    protected EmptyType soapHeader;

    public WsdlMessageMappingType() {
    }

    public WsdlMessageMappingType(String id,
                                  QName wsdlMessage,
                                  String wsdlMessagePartName,
                                  String parameterMode,
                                  EmptyType soapHeader) {
        this.id = id;
        this.wsdlMessage = wsdlMessage;
        this.wsdlMessagePartName = wsdlMessagePartName;
        this.parameterMode = parameterMode;
        this.soapHeader = soapHeader;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public QName getWsdlMessage() {
        return wsdlMessage;
    }

    public void setWsdlMessage(QName wsdlMessage) {
        this.wsdlMessage = wsdlMessage;
    }

    public String getWsdlMessagePartName() {
        return wsdlMessagePartName;
    }

    public void setWsdlMessagePartName(String wsdlMessagePartName) {
        this.wsdlMessagePartName = wsdlMessagePartName;
    }

    public String getParameterMode() {
        return parameterMode;
    }

    public void setParameterMode(String parameterMode) {
        this.parameterMode = parameterMode;
    }

    public EmptyType getSoapHeader() {
        return soapHeader;
    }

    public void setSoapHeader(EmptyType soapHeader) {
        this.soapHeader = soapHeader;
    }
}
