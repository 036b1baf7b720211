/*
 * Checked exception for model-building failures that carries an optional ID, which may be null,
 * next to the message and cause.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

public class ModelBuilderException extends Exception {
    private String exceptionID;
    
    public ModelBuilderException(String id, String message) {
        this(id, message, null);
    }
    
    public ModelBuilderException(String id, String message, Throwable t) {
        super(message, t);
        exceptionID = id;
    }
    
    public String getExceptionID() {
        return exceptionID;
    }
        
}
