package oracle.j2ee.ws.processor.model.deployment.mapping;

import javax.xml.namespace.QName;

/**
 * Maps a Java exception class to the WSDL fault message it is sent as, and gives the order in
 * which the message parts are passed to the exception's constructor.
 */
public class ExceptionMappingType {

    /**
     * All fields stay null until set.
     */
    public ExceptionMappingType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * When read by the literal serializer this and exceptionType are required, while
     * constructorParameterOrder may stay null.
     */
    public QName getWsdlMessage() {
        return wsdlMessage;
    }

    public void setWsdlMessage(QName wsdlMessage) {
        this.wsdlMessage = wsdlMessage;
    }

    public ConstructorParameterOrderType getConstructorParameterOrder() {
        return constructorParameterOrder;
    }

    public void setConstructorParameterOrder(ConstructorParameterOrderType constructorParameterOrder) {
        this.constructorParameterOrder = constructorParameterOrder;
    }

    protected String id;
    protected String exceptionType;
    protected QName wsdlMessage;
    protected ConstructorParameterOrderType constructorParameterOrder;
}
