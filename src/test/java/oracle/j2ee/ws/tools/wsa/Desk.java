package oracle.j2ee.ws.tools.wsa;

/**
 * An annotated endpoint class whose method overrides its base class's with a narrower return
 * type, so the compiler adds a bridge method.
 */
@javax.jws.WebService
public class Desk extends DeskBase {
    /**
     * The narrower String return makes the compiler add a bridge Object label(String) to Desk.
     */
    public String label(String item) {
        return "desk " + item;
    }
}

class DeskBase {
    public Object label(String item) {
        return item;
    }
}
