/*
 * Carries the WSDL extensibility element that failed, together with the id, message and optional
 * cause handed to ModelBuilderException. A caller that catches it can then report which element
 * was rejected.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl.binding;

import javax.wsdl.extensions.ExtensibilityElement;

import oracle.j2ee.ws.tools.jaxws.wsdl.ModelBuilderException;

/**
 * Exception thrown while processing WSDL extensibilty elements
 *
 */
public class BindingProcessorException extends ModelBuilderException{
	
	private ExtensibilityElement extensibilityElement;
	
	public BindingProcessorException(ExtensibilityElement ele, String id, String msg) {
		// Delegates with a null cause.
		this(ele, id, msg, null);
	}
	
	public BindingProcessorException(ExtensibilityElement ele, String id, String msg, Throwable t) {
		super(id, msg, t);
		this.extensibilityElement = ele;
	}
	
	public ExtensibilityElement getExtensibilityElement() {
		return extensibilityElement;
	}

}
