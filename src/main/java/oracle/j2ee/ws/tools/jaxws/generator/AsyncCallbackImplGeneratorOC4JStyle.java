/*
 * Generates a callback implementation class in the OC4J style. Any @WebService annotation left by
 * the superclass is swapped for @PortableWebService, and @Addressing(enabled=true, required=true)
 * is added. No fields are declared; generateFields only adds imports. Each generated method body
 * builds its own WebServiceContextImpl and uses AddressingHelper to read the incoming RelatesTo
 * and MessageId values. It then prints every parameter and leaves a comment for the user's
 * correlation logic before the superclass body is appended.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.util.List;

import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/**
 * Generate the implementation of callback class.
 */
public class AsyncCallbackImplGeneratorOC4JStyle extends ImplementationGenerator
{
    public AsyncCallbackImplGeneratorOC4JStyle(Boolean enableAnnotations)
    {
        super(enableAnnotations);
    }


    /**
     * Add the imports used by the generated callback implementation.
     */
    @Override
    protected void generateFields(SourceClass sourceClass) {
        // Only imports are added here, because the generated bodies create their own context
        // instead of using an injected field.
        super.generateFields(sourceClass);
        
        addImport("javax.annotation.Resource");
        addImport("javax.xml.ws.WebServiceContext");
        
        addImport("oracle.webservices.addressing.AddressingHelper");
    }
    
    @Override
    protected void addAnnotationsForClass(SourceClass sourceClass)
    {
    	super.addAnnotationsForClass(sourceClass);
        
        // Change it to portable web service
        List<SourceAnnotation> annots = sourceClass.getSourceAnnotations();
        // The count is read once. The break right after the removal keeps the loop from indexing
        // past the shortened list.
        for(int i = 0, count = annots.size(); i < count; i++) {
        	SourceAnnotation sa = annots.get(i);
        	if(sa.getName().equals("WebService")) {
        		// Remove it
        		annots.remove(i);
                addImport("oracle.webservices.annotations.PortableWebService");
                SourceAnnotation annotPortableWs = factory.createAnnotationFromText("@PortableWebService");
                // The replacement is appended, so it ends up at the end of the annotation list
                // rather than in the removed annotation's position. Only the first @WebService
                // found is replaced.
                annots.add(annotPortableWs);
                break;
        	}
        }


        // @Addressing is added whether or not a @WebService annotation was found.
        addImport("javax.xml.ws.soap.Addressing");
        SourceAnnotation annotToAdd = factory.createAnnotationFromText("@Addressing(enabled=true, required=true)");
        sourceClass.getSourceAnnotations().add(annotToAdd);
    }

    @Override
    protected void generateMethodBody(SourceTypeReference returnStr, SourceBlock sourceBlock, OperationMapping opMapping)
    {
        // Print the reply
        addStatement(sourceBlock, "System.out.println(\"Received the reply\");");
        addBlankLine(sourceBlock);
        
        // To get the relatesTo id from the reply
        addComment(sourceBlock, "// get the messageId to correlate this reply with the original request");
        addImport("oracle.j2ee.ws.server.jaxws.WebServiceContextImpl");
        // The generated body builds a fresh WebServiceContextImpl inside each method instead of
        // relying on injection.
        addLocalVarDeclWithAssignment(sourceBlock, "WebServiceContext", "wsContext", "new WebServiceContextImpl()");
        // The generated code takes the first element of the array returned for the incoming
        // RelatesTo ids.
        addLocalVarDeclWithAssignment(sourceBlock, "String", "relatesToMessageId", "AddressingHelper.getIncomingRelatesToMessageId( wsContext.getMessageContext() ) [0]");
        addStatement(sourceBlock, "System.out.println(\"Received reply for the message: RelatesTo: \" + relatesToMessageId);");
        addBlankLine(sourceBlock);
        
        // To get the messageId from the reply
        addLocalVarDeclWithAssignment(sourceBlock, "String", "messageId", "AddressingHelper.getIncomingMessageId( wsContext.getMessageContext() )");
        addStatement(sourceBlock, "System.out.println(\"Received reply for the message: MessageId: \" + messageId);");
        addBlankLine(sourceBlock);
        
        List<ParameterMapping> params = opMapping.getParameterMappings();
        // Each parameter produces System.out.println("name: '" + name + "'"); using the
        // parameter's name.
        for(ParameterMapping paramMapping:params)
        {
            String paramName = paramMapping.getParameterName();
            addStatement(sourceBlock, "System.out.println(\"" + paramName + ": '\" + " + paramName + " + \"'\"); ");        	
        }
        
        addComment(sourceBlock, "// Write code to get the original request that was sent with this messageId");
        addBlankLine(sourceBlock);

        // The superclass body is appended after all the sample lines.
        super.generateMethodBody(returnStr, sourceBlock, opMapping);
    }

}
