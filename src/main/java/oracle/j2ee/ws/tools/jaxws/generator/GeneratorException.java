package oracle.j2ee.ws.tools.jaxws.generator;

import oracle.j2ee.ws.common.jaxws.JAXWSExceptionBase;
import oracle.j2ee.ws.common.jaxws.JAXWSMessageBundle;
import oracle.j2ee.ws.common.util.exception.LocalizableExceptionAdapter;

public class GeneratorException extends JAXWSExceptionBase {

    /**
     * @param string
     */
    public GeneratorException(GeneratedObject.ObjectType objectType,String string) {
        // Delegates with a null cause, so every instance passes through the full constructor.
        this(objectType, string, null);
    }

    /**
     * @param string
     * @param t
     */
    public GeneratorException(GeneratedObject.ObjectType objectType,String string, Throwable t) {
        super(string, t);
        // Records which kind of generated object failed, so the error can be reported against that
        // output.
        generatingObject = objectType;
    }

    /**
     * @param key the key of the message in this exception's bundle
     * @param nested the failure; its message fills the message's placeholder
     */
    public GeneratorException(String key, LocalizableExceptionAdapter nested) {
        super(key, nested, new Object[] { nested.getMessage() });
    }

    @Override
    public Class getResourceBundle() {
        return JAXWSMessageBundle.class;
    }

    /**
     * @return the generatingObject
     */
    public GeneratedObject.ObjectType getGeneratingObjectType() {
        return generatingObject;
    }

    /**
     * @param generatingObjectType
     *            the generatingObject to set
     */
    public void setGeneratingObjectType(GeneratedObject.ObjectType generatingObjectType) {
        this.generatingObject = generatingObjectType;
    }

    private static final long serialVersionUID = 1L;
    private GeneratedObject.ObjectType generatingObject;

}
