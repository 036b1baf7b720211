package oracle.j2ee.ws.processor.model.deployment.mapping;

/**
 * An element without content that marks a property of its parent by being present (a data-member,
 * a wrapped-element, a soap-header).
 */
public class EmptyType {
    /**
     * Has no fields, so any two instances are interchangeable.
     */
    public EmptyType() {
    }
}
