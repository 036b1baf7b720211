package oracle.j2ee.ws.common.processor.generator;

/**
 * Turns XML names into Java names by the JAXB naming rules.
 */
public class NameConverter {
    /**
     * @return the Java package for a namespace URI, e.g. "http://www.acme.com/hello" gives
     *         "com.acme.hello"
     */
    public static String toPackageName(String namespaceURI) {
        // Delegates to the JAXB standard converter, so the names match those JAXB derives from the
        // same input.
        return com.sun.xml.bind.api.impl.NameConverter.standard.toPackageName(namespaceURI);
    }

    /**
     * @return a Java variable name for an XML name, e.g. "get-quote" gives "getQuote"
     */
    public static String toVariableName(String name) {
        return com.sun.xml.bind.api.impl.NameConverter.standard.toVariableName(name);
    }
}
