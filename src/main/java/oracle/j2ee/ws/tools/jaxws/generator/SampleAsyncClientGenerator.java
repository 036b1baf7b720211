package oracle.j2ee.ws.tools.jaxws.generator;

import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModel;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;

/**
 * Generates the JAXWS 2.x Async Client file
 * 
 * 
 */
public class SampleAsyncClientGenerator extends SampleClientGenerator {

    // The endpoint address on which the callback endpoint would be listening to.
    private String replyToAddress = "http://<replace with the URL of the callback service>";

    /**
     * @param m
     * @param fs
     * @param dir
     */
    public SampleAsyncClientGenerator(WSDLToJavaModel m, WSFileSystem fs, String dir) {
        super(m, fs, dir);
    }

    @Override
    protected void generateFields(SourceClass sourceClass) {
        // The inherited service field comes first, then the addressing version constant used by
        // the pre-call setup.
        super.generateFields(sourceClass);
        // add WS_ADDR_VER :
        addImport("com.sun.xml.ws.api.addressing.AddressingVersion");
        // The generated pre-call code refers to WS_ADDR_VER, so this field must exist whenever
        // generateCodeForPreCallSetup is used.
        SourceFieldDeclaration fieldDeclAddrVer = addPrivateFieldWithAssignment(sourceClass, "WS_ADDR_VER",
                "AddressingVersion", "AddressingVersion.W3C");
        // modifiers 8 = static, 16 = final
        fieldDeclAddrVer.addModifiers(8);
        fieldDeclAddrVer.addModifiers(16);
    }

    @Override
    protected void generateCodeForPreCallSetup(SourceBlock sourceBlock, String portTypeVarName) {
        addImport("com.sun.xml.ws.developer.WSBindingProvider");
        addImport("com.sun.xml.ws.api.addressing.WSEndpointReference");
        addImport("com.sun.xml.ws.message.StringHeader");
        addImport("java.util.UUID");
        // code of the form :
        // WSBindingProvider wsbp = (WSBindingProvider)< port type var> ;
        addComment(sourceBlock, "// Get the request context to set the outgoing addressing properties");
        // The cast works because the port objects of this runtime implement WSBindingProvider.
        addLocalVarDeclWithAssignment(sourceBlock, "WSBindingProvider", "wsbp", "(WSBindingProvider)"
                + portTypeVarName);

        // WSEndpointReference replyTo = new WSEndpointReference( url, WS_ADDR_VER);
        addLocalVarDeclWithAssignment(sourceBlock, "WSEndpointReference", "replyTo",
                "new WSEndpointReference(\"" + replyToAddress + "\", WS_ADDR_VER)");
        // String uuid = "uuid:" + UUID.randomUUID();
        addLocalVarDeclWithAssignment(sourceBlock, "String", "uuid", "\"uuid:\" + UUID.randomUUID()");

        // Each call gets a fresh "uuid:" message ID, and the reply address comes from the
        // placeholder in replyToAddress, which the user has to edit.
        addBlankLine(sourceBlock);
        // wsbp.setOutboundHeaders( new
        // StringHeader(WS_ADDR_VER.messageIDTag,uuid) ,
        // replyTo.createHeader(WS_ADDR_VER.replyToTag));
        addStatement(
                sourceBlock,
                "wsbp.setOutboundHeaders( new StringHeader(WS_ADDR_VER.messageIDTag, uuid), replyTo.createHeader(WS_ADDR_VER.replyToTag));");
        addBlankLine(sourceBlock);
    }
}
