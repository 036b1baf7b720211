/*
 * Pairs an exception class, fixed at construction, with a fault action string that stays null
 * until setFaultAction is called.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

public class FaultActionMapping {
    private String faultAction;
    private String exceptionClass;
    
    public FaultActionMapping(String exceptionClass) {
        this.exceptionClass = exceptionClass;
    }

    public String getFaultAction() {
        return faultAction;
    }

    public void setFaultAction(String faultAction) {
        this.faultAction = faultAction;
    }

    public String getExceptionClass() {
        return exceptionClass;
    }
}
