/*
 * Maps mime:multipartRelated elements on operation inputs and outputs into the operation's
 * parameter model. Each mime:part is scanned: soap:body and soap:header elements go to the
 * SOAPBindingProcessor superclass, and mime:content elements mark their message part as a MIME
 * part. When MIME content is enabled, it also picks a Java type from the content type. Across the
 * parts, at least one soap:body must be found. A soap:header inside a part needs a soap:body in
 * that same part, and no part may hold two soap:body elements; each breach throws
 * BindingProcessorException.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl.binding;

import java.awt.Image;
import java.util.List;

import javax.activation.DataHandler;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.mime.MIMEContent;
import javax.wsdl.extensions.mime.MIMEMultipartRelated;
import javax.wsdl.extensions.mime.MIMEPart;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.xml.transform.Source;

import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.tools.jaxws.annotations.AnnotationConstants;
import oracle.j2ee.ws.tools.jaxws.wsdl.ModelUtils;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModelBuilder;
import oracle.j2ee.ws.wsdl.extensions.mime.Constants;

/**
 * WSDL extensibilty element processor for handling mime bindings
 */

public class MimeBindingProcessor
    extends SOAPBindingProcessor
    implements AnnotationConstants
{
	public static void registerAllMIMEBindings(WSDLToJavaModelBuilder modelBuilder) {
		MimeBindingProcessor mbp = new MimeBindingProcessor();
		// A single shared instance is registered, under the multipart/related QName only.
		modelBuilder.registerBindingProcessor(Constants.QNAME_MULTIPART_RELATED, mbp);
	}

	@Override
	public void processBindingInput(BindingInput bin, OperationMapping oMapping, ExtensibilityElement ex,
			JavaDatabindingContext context, Definition def, String defaultPackageName)
			throws BindingProcessorException {

		// this has only got a multipart/related element - see R2911
		if (ex instanceof MIMEMultipartRelated) {
			MIMEMultipartRelated mime = (MIMEMultipartRelated) ex;

			// need to loop over all mime parts and find if there is a soap:body element
			List mimeParts = mime.getMIMEParts();
			// Once any part reports a soap:body, foundBody stays true; later parts are still
			// processed in full.
			boolean foundBody = false;
			for (Object o : mimeParts) {
				MIMEPart mimePart = (MIMEPart) o;
				boolean temp = handleRootMIMEPart(mimePart, bin, oMapping, context, def, defaultPackageName, false);

				// store if the soap body was found only for the first time
				if (!foundBody)
					foundBody = temp;
			}

			// Elements that are not MIMEMultipartRelated skip this check and pass through without
			// effect.
			if (!foundBody)
				throw new BindingProcessorException(mime, "id",
						"The mime:multipartRelated element for the operation "
								+ oMapping.getAssociatedOperation().getName()
								+ " does not contain a soap:body element.  See R2911 of the WS-I Attachment Profile 1.0.");
		}

	}

	private boolean handleRootMIMEPart(MIMEPart mimePart, Object bin, OperationMapping mapping,
			JavaDatabindingContext context, Definition def, String defaultPackageName, boolean output)
			throws BindingProcessorException {

		// Both flags are per part, so the body and header rules hold within one mime:part, not
		// across the whole multipart.
		boolean foundSoapBody = false;
		boolean foundSoapHeader = false;

		// Element order matters: a second soap:body in the same part throws, while soap:header
		// elements may repeat.
		List extensibilityElements = mimePart.getExtensibilityElements();
		// get the extensibility element
		for (Object o : extensibilityElements) {
			// The output flag decides which cast of bin and which superclass callback apply, so
			// bin must be a BindingOutput when output is true and a BindingInput otherwise.
			if (o instanceof SOAPBody) {
				if (foundSoapBody)
					throw new BindingProcessorException(mimePart, "id",
							"Multiple soap:binding found in the root mime part of the binding operation: "
									+ mapping.getAssociatedOperation().getName()
									+ ".  See R2911 of the WS-I Attachment Profile 1.0 for clarification on this exception");
				foundSoapBody = true;
				// call the super's processBinding method for soap binding
				if (output)
					super.processBindingOutput((BindingOutput) bin, mapping, (SOAPBody) o, context, def, defaultPackageName);
				else
					super.processBindingInput((BindingInput) bin, mapping, (SOAPBody) o, context, def, defaultPackageName);
			} else if (o instanceof SOAPHeader) {
				if (output)
					super.processBindingOutput((BindingOutput) bin, mapping, (SOAPHeader) o, context, def, defaultPackageName);
				else
					super.processBindingInput((BindingInput) bin, mapping, (SOAPHeader) o, context, def, defaultPackageName);
				foundSoapHeader = true;
			} else if (o instanceof MIMEContent) {
				// Content elements are handled even in a part that has no soap:body.
				handleMIMEContent((MIMEContent) o, mapping, output);
			}
		}

		// make sure that we found a soap body - see R2906
		if (foundSoapHeader && !foundSoapBody)
			throw new BindingProcessorException(mimePart, "id",
					"A soap:header element was specified for a mime:part element with no soap:body element.  This is not valid according to R2906 of the WS-I Attachment Profile 1.0");

		return foundSoapBody;
	}

	private void handleMIMEContent(MIMEContent content, OperationMapping mapping, boolean output)
			throws BindingProcessorException {

		// Read once per content element; when false, the parameter keeps its type and is only
		// marked as listed and a MIME part.
		boolean enableMimeContent = getEnableMimeConten(mapping);

		// find the parameter associated with the mime:content element
		String partName = content.getPart();
		String contentType = content.getType();

		if (!output) {
			Message msg = mapping.getAssociatedOperation().getInput().getMessage();
			// Parts are found by name within the input message's QName; an unknown name throws
			// rather than being skipped.
			ParameterMapping pm = mapping.findInputPart(partName, msg.getQName());

			if (pm == null)
				throw new BindingProcessorException(content, "id", "Unable to find the part: " + partName
						+ " specified in a mime:content element.");

			// when mime content is enabled, map the content type to a Java type
			if (enableMimeContent) {
				String actualType = getMimeTypeFromContentType(contentType);
				// OUT and INOUT parameters get a holder declaration built by
				// ModelUtils.createHolderDecl around the chosen type.
				if (pm.getMode().equals(ParameterMapping.Mode.OUT) 
						|| pm.getMode().equals(ParameterMapping.Mode.INOUT))
					actualType = ModelUtils.createHolderDecl(actualType);
				// A part already bound to MIME with a different type falls back to DataHandler.
				// For example, a part first bound as image/jpeg gets java.awt.Image; a later
				// text/xml content gives Source, which differs, so the part becomes DataHandler,
				// again held for OUT or INOUT.
				if (pm.isMimePart() && pm.getParameterType() != null && !pm.getParameterType().equals(actualType)) {
					actualType = DataHandler.class.getName();
					if (pm.getMode().equals(ParameterMapping.Mode.OUT) 
							|| pm.getMode().equals(ParameterMapping.Mode.INOUT))
						actualType = ModelUtils.createHolderDecl(actualType);
				}
				pm.setParameterType(actualType);
			}
			// mark this part as being bound to a mime:content element
			pm.setListed(true);
			pm.setMimePart(true);
		} else {
			// The return value is used only when its part name equals this content's part;
			// otherwise outParam is cleared and the output message is searched instead.
			ParameterMapping outParam = mapping.getReturnValue();
			boolean isReturn = false;
			if (outParam != null) {
				String outPartName = outParam.getPartName();
				if (outPartName != null && outPartName.equals(partName))
					isReturn = true;
				else
					outParam = null;
			}
			if (outParam == null) {
				Message msg = mapping.getAssociatedOperation().getOutput().getMessage();
				outParam = mapping.findOutputPart(partName, msg.getQName());

				if (outParam == null)
					throw new BindingProcessorException(content, "id", "Unable to find the part: " + partName
							+ " specified in a mime:content element.");
			}

			// when mime content is enabled, map the content type to a Java type
			if (enableMimeContent) {
				String actualType = getMimeTypeFromContentType(contentType);
				// Non-return output parts always get a holder here, whatever their mode; in the
				// fallback below, the holder is added only for OUT or INOUT modes.
				if (!isReturn) {
					actualType = ModelUtils.createHolderDecl(actualType);
				}
				if (outParam.isMimePart() && outParam.getParameterType() != null
						&& !outParam.getParameterType().equals(actualType)) {
					actualType = DataHandler.class.getName();
					if (!isReturn && (outParam.getMode().equals(ParameterMapping.Mode.OUT)
							|| outParam.getMode().equals(ParameterMapping.Mode.INOUT))) {
						actualType = ModelUtils.createHolderDecl(actualType);
					}
				}
				outParam.setParameterType(actualType);
			}
			// mark this part as being bound to a mime:content element
			outParam.setListed(true);
			outParam.setMimePart(true);
		}

	}

	/**
	 * Operation-level setting overrides the interface-level one, and both default to false. For
	 * example, interface true and operation false gives false, while interface true and operation
	 * null gives true.
	 */
	private boolean getEnableMimeConten(OperationMapping mapping) {
		boolean enabled = false;
		if (mapping.getInterfaceMapping() != null && mapping.getInterfaceMapping().getEnableMimeContent() != null) {
			enabled = mapping.getInterfaceMapping().getEnableMimeContent();
		}

		if (mapping.getEnableMimeContent() != null) {
			enabled = mapping.getEnableMimeContent();
		}

		return enabled;
	}

	private String getMimeTypeFromContentType(String contentType) {

		// Blank or null gives DataHandler. Any type starting with "image" gives Image; image/png
		// is one example.
		if (contentType == null || contentType.trim().equals("")) {
			return DataHandler.class.getName();
		} else if (contentType.startsWith("image")) {
			return Image.class.getName();
		} else if (contentType.equals("text/xml") || contentType.equals("application/xml")) {
			return Source.class.getName();
		} else
			return DataHandler.class.getName();

	}
	
	/**
	 * Mirrors processBindingInput with output set to true, so the same rules apply to the output
	 * message.
	 */
	@Override
	public void processBindingOutput(BindingOutput bout, 
		OperationMapping oMapping, ExtensibilityElement ex, JavaDatabindingContext context, 
		Definition def, String defaultPackageName) throws BindingProcessorException {
		
		// this has only got a multipart/related element - see R2911
		if(ex instanceof MIMEMultipartRelated){
			MIMEMultipartRelated mime = (MIMEMultipartRelated)ex;
			
			// need to loop over all mime parts and find if there is a soap:body element
			List mimeParts = mime.getMIMEParts();
			// As on the input side, the first part that reports a body keeps foundBody true.
			boolean foundBody = false;
			for(Object o : mimeParts){
				MIMEPart mimePart = (MIMEPart)o;
				boolean temp = handleRootMIMEPart(mimePart, bout, oMapping, 
						context, def, defaultPackageName, true);
				
				// store if the soap body was found only for the first time
				if(!foundBody) 
					foundBody = temp;
			}
			
			if(!foundBody)
				throw new BindingProcessorException(mime, "id",
						"The mime:multipartRelated element for the operation " + oMapping.getAssociatedOperation().getName()
								+" does not contain a soap:body element.  See R2911 of the WS-I Attachment Profile 1.0.");
		}			
	}	
}
