/*
 * Generates a callback implementation class by overriding the hooks of ImplementationGenerator. It
 * adds an injected WebServiceContext field named wsContext and a static final WS_ADDR_VER constant
 * set to W3C addressing. It marks the class @Addressing(enabled=true, required=true). Each method
 * body is filled with sample code that reads the RelatesTo header from the inbound header list and
 * prints every parameter, and then the superclass body is appended. The generated body refers to
 * wsContext and WS_ADDR_VER by name, so it compiles only in a class that also received these
 * fields.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.lang.reflect.Modifier;
import java.util.List;

import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/**
 * Generate the implementation of callback class.
 */
public class AsyncCallbackImplGenerator extends ImplementationGenerator
{
    /**
     * The annotations flag is passed unchanged to ImplementationGenerator.
     */
    public AsyncCallbackImplGenerator(Boolean enableAnnotations)
    {
        super(enableAnnotations);
    }


    /**
     * Generate 
     * - the @Resource wsContext field
     * - the static final AddressingVersion field
     */
    @Override
    protected void generateFields(SourceClass sourceClass) {
        // The superclass fields are generated first, so this override only appends to them.
        super.generateFields(sourceClass);
        
        addImport("javax.annotation.Resource");
        addImport("javax.xml.ws.WebServiceContext");
        addImport("com.sun.xml.ws.api.addressing.AddressingVersion");
        addImport("com.sun.xml.ws.developer.JAXWSProperties");

        addImport("com.sun.xml.ws.api.message.Header");
        addImport("com.sun.xml.ws.api.message.HeaderList");
        addImport("javax.annotation.Resource");
        addImport("javax.xml.ws.WebServiceContext");
        // The name wsContext must match the name the generated method bodies use to reach the
        // message context.
        SourceFieldDeclaration fieldDecl = addPrivateField(sourceClass, "wsContext", "WebServiceContext");
        SourceAnnotation annotToAdd = factory.createAnnotationFromText("@Resource");
        fieldDecl.getSourceAnnotations().add(annotToAdd);
        
        // The constant's initializer is the text AddressingVersion.W3C. The generated bodies read
        // WS_ADDR_VER.relatesToTag from it.
        SourceFieldDeclaration fieldDeclAddrVer = addPrivateFieldWithAssignment(sourceClass, "WS_ADDR_VER", "AddressingVersion", "AddressingVersion.W3C");
        // Modifiers are added after the field is created, which turns the plain private field into
        // a private static final constant.
        fieldDeclAddrVer.addModifiers(Modifier.STATIC);
        fieldDeclAddrVer.addModifiers(Modifier.FINAL);
    }
    
    @Override
    protected void addAnnotationsForClass(SourceClass sourceClass)
    {
    	// The superclass annotations are kept, and @Addressing is appended after them.
    	super.addAnnotationsForClass(sourceClass);

        addImport("javax.xml.ws.soap.Addressing");
        SourceAnnotation annotToAdd = factory.createAnnotationFromText("@Addressing(enabled=true, required=true)");
        sourceClass.getSourceAnnotations().add(annotToAdd);
    }

    @Override
    protected void generateMethodBody(SourceTypeReference returnStr, SourceBlock sourceBlock, OperationMapping opMapping)
    {
        // Add the sample code to extract the relatesTo id from the context
        
        addComment(sourceBlock, "// Use the sample code to extract the relatesTo id for correlation and then add your rest of the logic");
        addBlankLine(sourceBlock);
        addStatement(sourceBlock, "System.out.println(\"Received the asynchronous reply\");");
        addBlankLine(sourceBlock);
        
        addComment(sourceBlock, "// get the messageId to correlate this reply with the original request");
        // The generated code casts the inbound header list property of the message context to
        // HeaderList.
        addLocalVarDeclWithAssignment(sourceBlock, "HeaderList", "headerList", "(HeaderList)wsContext.getMessageContext().get(JAXWSProperties.INBOUND_HEADER_LIST_PROPERTY)");
        // The generated code looks up the RelatesTo header by the tag taken from WS_ADDR_VER.
        addLocalVarDeclWithAssignment(sourceBlock, "Header", "realtesToheader", "headerList.get(WS_ADDR_VER.relatesToTag, true)");
        addLocalVarDeclWithAssignment(sourceBlock, "String", "relatesToMessageId", "realtesToheader.getStringContent()");
        addStatement(sourceBlock, "System.out.println(\"RelatesTo message id: \" + relatesToMessageId);");
        addBlankLine(sourceBlock);
        
        List<ParameterMapping> params = opMapping.getParameterMappings();
        // Each parameter gets one print statement. For example, a parameter named order produces
        // System.out.println("order: '" + order + "'");
        for(ParameterMapping paramMapping:params)
        {
            String paramName = paramMapping.getParameterName();
            addStatement(sourceBlock, "System.out.println(\"" + paramName + ": '\" + " + paramName + " + \"'\"); ");        	
        }

        // The superclass body is appended after the sample lines, so whatever it emits comes last
        // in the generated method.
        super.generateMethodBody(returnStr, sourceBlock, opMapping);
    }

}
