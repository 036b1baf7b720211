/*
 * Generates a service endpoint interface exactly as InterfaceGenerator does. When callback
 * interface names were supplied, it then associates them with the declared class through
 * associateCallbacks.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import oracle.j2ee.ws.tools.jaxws.wsdl.InterfaceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModel;
import oracle.javatools.parser.java.v2.model.SourceClass;

public class AsyncInterfaceGenerator extends InterfaceGenerator {

	/**
	 * A null value means no association is made. An empty array is still passed to
	 * associateCallbacks.
	 */
	private String[] callbackInterfaces = null;

	public AsyncInterfaceGenerator(boolean withAnnotations, String[] callbackInterfaces) 
	{
		super(withAnnotations, null);
		this.callbackInterfaces = callbackInterfaces;
	}

	@Override
	protected SourceClass generateClassDeclaration(WSDLToJavaModel model, InterfaceMapping sei, String seiClassName)
	{
		// The class is fully declared by the superclass before any callbacks are attached to it.
		SourceClass sourceClass = super.generateClassDeclaration(model, sei, seiClassName);

		if(callbackInterfaces != null)
			associateCallbacks(sourceClass, callbackInterfaces);

		return sourceClass;
	}
}
