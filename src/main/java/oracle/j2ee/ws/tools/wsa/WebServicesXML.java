package oracle.j2ee.ws.tools.wsa;

/**
 * Every operation here has an empty body, so calls have no effect.
 */
public class WebServicesXML {
    // the operation set
    public void addService(Object service){
    }
    public void addInterface(Object theInterface){
        
    }
    public void updateInterface(Object indicatorOfOldInterface, Object newInterface){
        
    }
    public void deleteInterface(Object indicatorOfOldInterface){
        
    }
}
