package oracle.j2ee.ws.tools.jaxws.wsdl.binding;

import javax.wsdl.extensions.ExtensibilityElement;

/**
 * Just a hook to retrieve information associated with the WSDL extensibility element
 * from an implementation of {@link BindingProcessor}
 */
public interface BindingInfo {

	/**
	 * The binding type string that identifies this binding's kind to the caller.
	 */
	public String getBindingType();
	public ExtensibilityElement getAssociatedExtensibilityElement();
}
