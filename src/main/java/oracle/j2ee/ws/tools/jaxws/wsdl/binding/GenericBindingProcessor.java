/*
 * Gives empty bodies for the operation, input, output and fault callbacks of BindingProcessor and
 * leaves processBinding abstract. A subclass that only handles one level then overrides just that
 * method, as AddressingBindingProcessor does with processBinding alone.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl.binding;

import javax.wsdl.Binding;
import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.extensions.ExtensibilityElement;

import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;

/**
 * Abstract implementation of {@link BindingProcessor}
 */
public abstract class GenericBindingProcessor implements BindingProcessor{

	/**
	 * Each empty body accepts any element without throwing, so a subclass that does not override a
	 * callback silently ignores elements at that level.
	 */
	public void processBindingOperation(BindingOperation bo, ExtensibilityElement ex, Binding parent, OperationMapping oMapping,
			Definition def) throws BindingProcessorException {}
	
	public void processBindingInput(BindingInput bin,
			OperationMapping oMapping, ExtensibilityElement ex, JavaDatabindingContext context,
			Definition def, String defaultPackageName) throws BindingProcessorException {}

	public void processBindingOutput(BindingOutput bout,
			OperationMapping oMapping, ExtensibilityElement ex, JavaDatabindingContext context, 
			Definition def, String defaultPackageName) throws BindingProcessorException {}

	public void processBindingFault(BindingFault fault,
			OperationMapping opMapping, ExtensibilityElement ex) throws BindingProcessorException {}
	
}
