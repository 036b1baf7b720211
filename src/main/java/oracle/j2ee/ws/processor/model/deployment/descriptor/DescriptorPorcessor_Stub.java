/*
 * Client stub for the descriptor processor port. write wraps a WebservicesType in a
 * WebservicesWrapperType and sends it as a one-way literal SOAP request, while read sends a string
 * and returns the WebservicesType taken out of the reply's wrapper. _initialize must run before
 * either call, since it fills the two serializer fields the requests use. The operation code set
 * on each request is read back in _readFirstBodyElement to choose how the response body is
 * decoded, and only read has a decoder.
 */
package oracle.j2ee.ws.processor.model.deployment.descriptor;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.HandlerChain;

import oracle.j2ee.ws.client.SenderException;
import oracle.j2ee.ws.client.StreamingSenderState;
import oracle.j2ee.ws.client.StubBase;
import oracle.j2ee.ws.common.encoding.CombinedSerializer;
import oracle.j2ee.ws.common.encoding.InternalTypeMappingRegistry;
import oracle.j2ee.ws.common.encoding.SOAPDeserializationContext;
import oracle.j2ee.ws.common.encoding.SOAPDeserializationState;
import oracle.j2ee.ws.common.soap.message.InternalSOAPMessage;
import oracle.j2ee.ws.common.soap.message.SOAPBlockInfo;
import oracle.j2ee.ws.common.streaming.XMLReader;
import oracle.j2ee.ws.common.wsdl.document.schema.SchemaConstants;

/**
 * Stub class for DescriptorPorcessor.
 * 
 *
 */
public class DescriptorPorcessor_Stub extends StubBase implements DescriptorPorcessor {

    public DescriptorPorcessor_Stub(HandlerChain handlerChain) {
        super(handlerChain);
        // Both send methods read this property at call time, so a later _setProperty changes where
        // the next request goes.
        _setProperty(ENDPOINT_ADDRESS_PROPERTY, "REPLACE_WITH_ACTUAL_URL");
    }

    public void write(WebservicesType webservices) {
        // Failure handling: a RemoteException is dropped and a JAXRPCException is rethrown; of
        // other exceptions, runtime ones propagate and checked ones end the method without a
        // signal.
        try {
            StreamingSenderState _state = _start(_handlerChain);

            _state.getMessageContext().setProperty("StrictLiteralSerialization",
                "true");

            InternalSOAPMessage _request = _state.getRequest();
            // The opcode stays on the request state, where _readFirstBodyElement reads it back.
            _request.setOperationCode(write_OPCODE);

            WebservicesWrapperType _myWebservicesWrapperType;
            // The descriptor travels inside a wrapper element rather than as the body itself; read
            // undoes this wrapping on the reply.
            _myWebservicesWrapperType = new WebservicesWrapperType();
            _myWebservicesWrapperType.setWebservices(webservices);

            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns1_write_webservicesWrapper_QNAME);
            _bodyBlock.setValue(_myWebservicesWrapperType);
            _bodyBlock.setSerializer(myWebservicesWrapperType_LiteralSerializer);

            _request.setBody(_bodyBlock);

            // setting SOAPAction to empty string so that SOAPAction is present.

            _state.getMessageContext().setProperty("http.soap.action",
                "");
            // One-way send: no response body is taken from the state afterwards, so write returns
            // nothing.
            _sendOneWay((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY),
                _state);
            return;

        } catch (RemoteException e) {
            // ignored: one-way operation
        } catch (JAXRPCException e) {
            throw e;
        } catch (Exception e) {
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
        }

    }
 public WebservicesType read(
                                 String dummy)
        throws java.rmi.RemoteException {
        // Exceptions: a RemoteException passes through, a JAXRPCException or any checked exception
        // becomes a RemoteException with the same message and cause, and runtime exceptions
        // propagate unchanged.
        try {
            StreamingSenderState _state = _start(_handlerChain);

            _state.getMessageContext().setProperty("StrictLiteralSerialization",
                "true");

            InternalSOAPMessage _request = _state.getRequest();
            _request.setOperationCode(read_OPCODE);

            // The dummy string is the only request payload, sent with the string serializer under
            // the dummy element name.
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns1_read_dummy_QNAME);
            _bodyBlock.setValue(dummy);
            _bodyBlock.setSerializer(myns2_string__java_lang_String_String_Serializer);

            _request.setBody(_bodyBlock);

            // setting SOAPAction to empty string so that SOAPAction is present.
		
            _state.getMessageContext().setProperty("http.soap.action",
                "");
            // Unlike write, this is a request-response send, and the reply body is read from the
            // same state object below.
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

            WebservicesWrapperType _result = null;

            // The body value is either a SOAPDeserializationState, whose getInstance() holds the
            // object, or the wrapper itself; both paths yield a WebservicesWrapperType.
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState) 
                _result = (WebservicesWrapperType)((SOAPDeserializationState)_responseObj).getInstance() ;
           else   
                _result = (WebservicesWrapperType)_responseObj;
            
            return _result.getWebservices(); 
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            throw new RemoteException(e.getMessage(), e);
        } catch (Exception e) {
            if (e instanceof RuntimeException)
                throw (RuntimeException)e;
            else
                throw new RemoteException(e.getMessage(), e);
        }

    }

    protected void _readFirstBodyElement(XMLReader bodyReader,
                                         SOAPDeserializationContext deserializationContext,
                                         StreamingSenderState state) throws Exception {
        // The opcode was stored on the request by read or write before sending; only read_OPCODE
        // (1) has a decoder, so write_OPCODE (0) or any other code raises SenderException with the
        // code as text.
        int opcode = state.getRequest().getOperationCode();

        switch (opcode) {

        case read_OPCODE:
            _deserialize_read(bodyReader, deserializationContext, state);
            break;

        default:
            throw new SenderException("sender.response.unrecognizedOperation", Integer.toString(opcode));
        }
    }

    private void _deserialize_read(XMLReader bodyReader,
                                   SOAPDeserializationContext deserializationContext,
                                   StreamingSenderState state) throws Exception {

        // Decodes the wrapper element with the literal serializer set in _initialize and stores it
        // as the response body, from which read takes the value through getBody().getValue().
        Object myWebservicesWrapperTypeObj = myWebservicesWrapperType_LiteralSerializer.deserialize(ns1_read_webservicesWrapper_QNAME,
                                                                                                    bodyReader,
                                                                                                    deserializationContext);

        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns1_read_webservicesWrapper_QNAME);
        bodyBlock.setValue(myWebservicesWrapperTypeObj);

        state.getResponse().setBody(bodyBlock);
    }

    /**
     * Reports the SOAP encoding URI as the stub's style, while _setEncodingStyle rejects any
     * change with UnsupportedOperationException.
     */
    public String _getEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }

    public void _setEncodingStyle(String encodingStyle) {
        throw new UnsupportedOperationException("cannot set encoding style");
    }

    protected String[] _getNamespaceDeclarations() {
        return myNamespace_declarations;
    }

    public QName[] _getUnderstoodHeaders() {
        return understoodHeaderNames;
    }

    public void _initialize(InternalTypeMappingRegistry registry) throws Exception {
        // Base initialization runs first; both serializers are then looked up with an empty
        // encoding string, keyed by Java class and XML type name.
        super._initialize(registry);


        // The Class objects are cached in static fields and loaded through loadClass only while
        // the field is still null.
        myWebservicesWrapperType_LiteralSerializer = (CombinedSerializer)registry.getSerializer("",
                                                                                                webservicesWrapperTypeClass == null ?
                                                                                                    (webservicesWrapperTypeClass =
                                                                                                            loadClass("oracle.j2ee.ws.processor.model.deployment.descriptor.WebservicesWrapperType")) :
                                                                                                    webservicesWrapperTypeClass,
                                                                                                ns1_webservicesWrapperType_TYPE_QNAME);
        myns2_string__java_lang_String_String_Serializer = (CombinedSerializer)registry.getSerializer("",
                                                                                                      stringClass == null ?
                                                                                                          (stringClass =
                                                                                                                  loadClass("java.lang.String")) :
                                                                                                          stringClass,
                                                                                                      ns2_string_TYPE_QNAME);


    }

    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError, so a missing class surfaces as
     * an Error rather than as a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

    }


    private static final QName _portName = new QName("http://oracle.j2ee.ws/wsdl/jws_hello_Test",
                                                     "DescriptorPorcessor");
    /**
     * These codes are stored on each request and compared in _readFirstBodyElement to pick the
     * response decoder.
     */
    private static final int write_OPCODE = 0;
    private static final int read_OPCODE = 1;
    /**
     * Write and read use the same wrapper element name in the same namespace: write for the
     * request body, read for decoding the reply.
     */
    private static final QName ns1_write_webservicesWrapper_QNAME = new QName("http://java.sun.com/xml/ns/j2ee",
                                                                              "webservicesWrapper");
    private static final QName ns1_webservicesWrapperType_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee",
                                                                                 "webservicesWrapperType");
    private CombinedSerializer myWebservicesWrapperType_LiteralSerializer;
    private static final QName ns1_read_dummy_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "dummy");
    private static final QName ns2_string_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer myns2_string__java_lang_String_String_Serializer;
    private static final QName ns1_read_webservicesWrapper_QNAME = new QName("http://java.sun.com/xml/ns/j2ee",
                                                                             "webservicesWrapper");
    /**
     * Prefix and namespace pair binding ns0 to the J2EE namespace, handed out by
     * _getNamespaceDeclarations.
     */
    private static final String[] myNamespace_declarations = { "ns0",
                                                               "http://java.sun.com/xml/ns/j2ee" };
    /**
     * An empty array, so the stub declares no headers as understood.
     */
    private static final QName[] understoodHeaderNames = new QName[0];
    static Class webservicesWrapperTypeClass;
    static Class stringClass;

}
