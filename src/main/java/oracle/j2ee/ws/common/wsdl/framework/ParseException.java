package oracle.j2ee.ws.common.wsdl.framework;

/**
 * Thrown when a WSDL or schema document cannot be parsed into the model.
 */
public class ParseException extends RuntimeException
{
    /**
     * Unchecked, so parsing code can throw it without declaring it in a throws clause.
     */
    public ParseException(String message)
    {
        super(message);
    }

    public ParseException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
