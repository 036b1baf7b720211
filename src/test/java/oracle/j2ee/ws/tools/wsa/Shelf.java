package oracle.j2ee.ws.tools.wsa;

/**
 * An annotated endpoint class whose WSDL, given by the user, declares a SOAP port and then a Java
 * port.
 */
@javax.jws.WebService(wsdlLocation = "src/test/resources/oracle/j2ee/ws/tools/wsa/Shelf.wsdl")
public class Shelf {
    public String label(String item) {
        return "shelf " + item;
    }
}
