/*
 * Client stub that turns calls on JavaMappingPorcessor into SOAP messages through StubBase. write
 * sends the mapping one-way inside a MappingWrapperType body. read sends the dummy string as the
 * body, waits for the reply and takes the mapping out of the MappingWrapperType that
 * _deserialize_read decodes. _initialize must run before either operation, because it fetches the
 * two serializers they use. The wrapper element name mappingWrapper in the j2ee namespace equals
 * LocalFileTransportFactory.MAPPING_FILE, so that factory's transports can store a written mapping
 * as a file and answer a read with the file's document.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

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
 * Stub class for JavaMappingPorcessor.
 *
 *
 */
public class JavaMappingPorcessor_Stub extends StubBase implements JavaMappingPorcessor {

    public JavaMappingPorcessor_Stub(HandlerChain handlerChain) {
        super(handlerChain);
        // Each call reads ENDPOINT_ADDRESS_PROPERTY when it sends, so setting the property after
        // construction redirects later calls. An example is a file path served by
        // LocalFileTransportFactory.
        _setProperty(ENDPOINT_ADDRESS_PROPERTY, "REPLACE_WITH_ACTUAL_URL");
    }

    public void write(JavaWsdlMappingType javaWsdlMapping) {
        try {
            StreamingSenderState _state = _start(_handlerChain);

            _state.getMessageContext().setProperty("StrictLiteralSerialization",
                "true");

            InternalSOAPMessage _request = _state.getRequest();
            // write_OPCODE has no case in _readFirstBodyElement, so a reply body decoded for a
            // write raises SenderException.
            _request.setOperationCode(write_OPCODE);

            // The operation is literal, so the mapping is wrapped in a single wrapper element
            // that forms the body.
            MappingWrapperType _myMappingWrapperType = new MappingWrapperType();
            _myMappingWrapperType.setJavaWsdlMapping(javaWsdlMapping);

            // The block takes the wrapper element name, and the literal serializer set below
            // writes the MappingWrapperType content under it.
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns1_write_mappingWrapper_QNAME);
            _bodyBlock.setValue(_myMappingWrapperType);
            _bodyBlock.setSerializer(myMappingWrapperType_LiteralSerializer);

            _request.setBody(_bodyBlock);

            // setting SOAPAction to empty string so that SOAPAction is present.
            _state.getMessageContext().setProperty("http.soap.action",
                "");
            // The address is read at send time, not captured at construction.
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

    public JavaWsdlMappingType read(String dummy) throws RemoteException {
        try {
            StreamingSenderState _state = _start(_handlerChain);

            _state.getMessageContext().setProperty("StrictLiteralSerialization",
                "true");

            InternalSOAPMessage _request = _state.getRequest();
            // read_OPCODE is the only case that _readFirstBodyElement handles, so the reply goes
            // to _deserialize_read.
            _request.setOperationCode(read_OPCODE);

            // The dummy value only fills the request body as a string element named dummy, and
            // nothing in this method uses it afterwards.
            SOAPBlockInfo _bodyBlock = new SOAPBlockInfo(ns1_read_dummy_QNAME);
            _bodyBlock.setValue(dummy);
            _bodyBlock.setSerializer(myns2_string__java_lang_String_String_Serializer);

            _request.setBody(_bodyBlock);

            // setting SOAPAction to empty string so that SOAPAction is present.
            _state.getMessageContext().setProperty("http.soap.action",
                "");
            _send((String)_getProperty(ENDPOINT_ADDRESS_PROPERTY), _state);

            MappingWrapperType _result = null;

            // Both forms are handled: a SOAPDeserializationState is unwrapped with getInstance,
            // and anything else is cast directly. A value of another type throws
            // ClassCastException, which the last catch rethrows as it is.
            Object _responseObj = _state.getResponse().getBody().getValue();
            if (_responseObj instanceof SOAPDeserializationState)
                _result = (MappingWrapperType)((SOAPDeserializationState)_responseObj).getInstance();
            else
                _result = (MappingWrapperType)_responseObj;

            return _result.getJavaWsdlMapping();
        } catch (RemoteException e) {
            throw e;
        } catch (JAXRPCException e) {
            // Converts JAXRPCException to the RemoteException this Remote method declares, keeping
            // it as the cause. Checked exceptions below are wrapped the same way, while runtime
            // exceptions pass through.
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
        // The opcode comes from the request saved in the state, so each reply is decoded for the
        // operation that sent it.
        int opcode = state.getRequest().getOperationCode();

        switch (opcode) {

        case read_OPCODE:
            _deserialize_read(bodyReader, deserializationContext, state);
            break;

        default:
            // A reply to write, or to any unknown opcode, is rejected with the opcode number in
            // the message.
            throw new SenderException("sender.response.unrecognizedOperation", Integer.toString(opcode));
        }
    }

    private void _deserialize_read(XMLReader bodyReader,
                                   SOAPDeserializationContext deserializationContext,
                                   StreamingSenderState state) throws Exception {
        // Uses the serializer fetched in _initialize. read accepts either a MappingWrapperType or
        // a SOAPDeserializationState as the result stored below.
        Object myMappingWrapperTypeObj = myMappingWrapperType_LiteralSerializer.deserialize(ns1_read_mappingWrapper_QNAME,
                                                                                            bodyReader,
                                                                                            deserializationContext);

        SOAPBlockInfo bodyBlock = new SOAPBlockInfo(ns1_read_mappingWrapper_QNAME);
        bodyBlock.setValue(myMappingWrapperTypeObj);

        // Replaces the response body so read can take the decoded value from it once _send
        // returns.
        state.getResponse().setBody(bodyBlock);
    }

    public String _getEncodingStyle() {
        return "http://schemas.xmlsoap.org/soap/encoding/";
    }

    public void _setEncodingStyle(String encodingStyle) {
        // The style is fixed, and any attempt to change it fails at once.
        throw new UnsupportedOperationException("cannot set encoding style");
    }

    protected String[] _getNamespaceDeclarations() {
        // Returns the shared static array itself, which declares the prefix ns0 for the j2ee
        // namespace.
        return myNamespace_declarations;
    }

    public QName[] _getUnderstoodHeaders() {
        // No headers are understood, so the same empty array is shared by all instances.
        return understoodHeaderNames;
    }

    public void _initialize(InternalTypeMappingRegistry registry) throws Exception {
        // The base class is initialized before this stub fetches its own two serializers.
        super._initialize(registry);

        // The registry must hold a serializer for MappingWrapperType under the type name
        // mappingWrapperType in the j2ee namespace, and it must be a CombinedSerializer or the
        // cast fails.
        myMappingWrapperType_LiteralSerializer = (CombinedSerializer)registry.getSerializer("",
                                                                                            mappingWrapperTypeClass == null ?
                                                                                                (mappingWrapperTypeClass =
                                                                                                        loadClass("oracle.j2ee.ws.processor.model.deployment.mapping.MappingWrapperType")) :
                                                                                                mappingWrapperTypeClass,
                                                                                            ns1_mappingWrapperType_TYPE_QNAME);
        // This string serializer writes the dummy request element for read.
        myns2_string__java_lang_String_String_Serializer = (CombinedSerializer)registry.getSerializer("",
                                                                                                      stringClass == null ?
                                                                                                          (stringClass =
                                                                                                                  loadClass("java.lang.String")) :
                                                                                                          stringClass,
                                                                                                      ns2_string_TYPE_QNAME);
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the lazy class lookups in
     * _initialize need no checked handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    private static final QName _portName = new QName("http://oracle.j2ee.ws/wsdl/jws_hello_Test",
                                                     "JavaMappingPorcessor");
    /**
     * The opcode values only need to differ, since they link each request to how its reply is
     * decoded.
     */
    private static final int write_OPCODE = 0;
    private static final int read_OPCODE = 1;
    /**
     * Equals ns1_read_mappingWrapper_QNAME: write uses it for the request element, and read
     * expects it as the reply element.
     */
    private static final QName ns1_write_mappingWrapper_QNAME = new QName("http://java.sun.com/xml/ns/j2ee",
                                                                          "mappingWrapper");
    private static final QName ns1_mappingWrapperType_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee",
                                                                             "mappingWrapperType");
    private CombinedSerializer myMappingWrapperType_LiteralSerializer;
    /**
     * Element name of read's request body, which carries the dummy string.
     */
    private static final QName ns1_read_dummy_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "dummy");
    private static final QName ns2_string_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer myns2_string__java_lang_String_String_Serializer;
    private static final QName ns1_read_mappingWrapper_QNAME = new QName("http://java.sun.com/xml/ns/j2ee",
                                                                         "mappingWrapper");
    private static final String[] myNamespace_declarations = { "ns0",
                                                               "http://java.sun.com/xml/ns/j2ee" };
    private static final QName[] understoodHeaderNames = new QName[0];
    /**
     * Static class caches, filled on first use by loadClass and shared by all stubs.
     */
    static Class mappingWrapperTypeClass;
    static Class stringClass;

}
