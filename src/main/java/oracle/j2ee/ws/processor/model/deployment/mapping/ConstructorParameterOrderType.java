package oracle.j2ee.ws.processor.model.deployment.mapping;

import java.util.List;

/**
 * The element names of a fault message, in the order of the exception constructor's parameters.
 * The list stays null until set.
 */
public class ConstructorParameterOrderType {

    public ConstructorParameterOrderType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show here.
     */
    public List getElementName() {
        return elementName;
    }

    public void setElementName(List elementName) {
        this.elementName = elementName;
    }

    protected String id;
    protected List elementName;
}
