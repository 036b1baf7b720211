package oracle.j2ee.ws.common.soap.message;

import javax.xml.namespace.QName;

/**
 * A block (body or header element) of a SOAP message: its name, its value and the serializer that
 * writes and reads the value.
 */
public class SOAPBlockInfo extends com.sun.xml.rpc.soap.message.SOAPBlockInfo {
    /**
     * Only the name is given here; the value and serializer are set separately.
     */
    public SOAPBlockInfo(QName name) {
        super(name);
    }
}
