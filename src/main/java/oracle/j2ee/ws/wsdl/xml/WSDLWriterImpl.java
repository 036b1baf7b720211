package oracle.j2ee.ws.wsdl.xml;

/**
 * Writes WSDL definitions. Extensibility elements are written through the serializers of the
 * definition's extension registry, so inline schemas read by {@link WSDLReaderImpl} are written
 * back from their DOM elements.
 */
public class WSDLWriterImpl extends com.ibm.wsdl.xml.WSDLWriterImpl
{
}
