/*
 * Wraps an engine operation and turns its Java method, SOAP style and SOAP use into this package's
 * types.
 */
package oracle.j2ee.ws.common.processor.model;

import oracle.j2ee.ws.common.processor.model.java.JavaMethod;
import oracle.j2ee.ws.common.wsdl.document.soap.SOAPStyle;
import oracle.j2ee.ws.common.wsdl.document.soap.SOAPUse;

/**
 * An operation of a port: its Java method and its SOAP style and use.
 */
public class Operation {
    private com.sun.xml.rpc.processor.model.Operation m_operation;

    public Operation(com.sun.xml.rpc.processor.model.Operation operation) {
        m_operation = operation;
    }

    public JavaMethod getJavaMethod() {
        // Null when the engine operation has no Java method; otherwise a new wrapper each call.
        return m_operation.getJavaMethod() == null ? null : new JavaMethod(m_operation.getJavaMethod());
    }

    public SOAPStyle getStyle() {
        // Any style other than RPC, including an unset one, reads as DOCUMENT.
        return m_operation.getStyle() == com.sun.xml.rpc.wsdl.document.soap.SOAPStyle.RPC ? SOAPStyle.RPC
                : SOAPStyle.DOCUMENT;
    }

    public SOAPUse getUse() {
        // Any use other than ENCODED, including an unset one, reads as LITERAL.
        return m_operation.getUse() == com.sun.xml.rpc.wsdl.document.soap.SOAPUse.ENCODED ? SOAPUse.ENCODED
                : SOAPUse.LITERAL;
    }
}
