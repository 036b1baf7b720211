/*
 * Declares the callbacks a processor implements to handle one WSDL extensibility element at each
 * level of a binding: the binding itself, a binding operation, its input, its output and a fault.
 * Each callback gets the element being handled and may throw BindingProcessorException to reject
 * it. Only the binding-level callback returns a result; the rest are void, so any effect must go
 * through the objects passed in, as MimeBindingProcessor does by updating parameter mappings.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl.binding;

import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.extensions.ExtensibilityElement;

import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;

/**
 * Interface for processing binding level extensibility elements
 * from a WSDL model
 */
public interface BindingProcessor {
	/**
	 * Handles an element on the binding; the returned BindingInfo may be null, as
	 * AddressingBindingProcessor always returns.
	 */
	public BindingInfo processBinding(Binding binding, ExtensibilityElement ex,
		Set<AnnotationModel> annotationMappings, Definition def) throws BindingProcessorException;
	
	/**
	 * Handles an element on one binding operation, with its parent binding, the operation's
	 * mapping and the Definition passed alongside.
	 */
	public void processBindingOperation(BindingOperation bo, ExtensibilityElement ex, 
		Binding parent, OperationMapping oMapping, Definition def) throws BindingProcessorException;
	
	/**
	 * Input and output callbacks also receive the databinding context and a default package name,
	 * which the binding and fault callbacks do not.
	 */
	public void processBindingInput(BindingInput bin, 
		OperationMapping oMapping, ExtensibilityElement ex, JavaDatabindingContext context, 
		Definition def, String defaultPackageName) throws BindingProcessorException;
	
	public void processBindingOutput(BindingOutput bout, 
		OperationMapping oMapping, ExtensibilityElement ex, JavaDatabindingContext context, 
		Definition def, String defaultPackageName) throws BindingProcessorException;
	
	/**
	 * Fault callback gets only the fault, its operation mapping and the element, with no
	 * Definition or context.
	 */
	public void processBindingFault(BindingFault fault,
		OperationMapping opMapping, ExtensibilityElement ex) throws BindingProcessorException;
}
