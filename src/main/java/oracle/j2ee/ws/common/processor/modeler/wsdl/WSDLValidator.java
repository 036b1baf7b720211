/*
 * Makes three passes over the services, bindings and port types that the definition's getAll
 * methods return, which in WSDL4J include those of imported WSDLs. Every fault goes into one
 * ordered set before the outcome is decided. The faults are then either thrown together in a
 * single exception or logged one by one as warnings, and when there are none validate returns
 * quietly.
 */
package oracle.j2ee.ws.common.processor.modeler.wsdl;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;

import oracle.j2ee.ws.common.tools.api.WsdlValidationException;
import oracle.j2ee.ws.tools.wsa.WSACore;

/**
 * Checks that a WSDL hangs together before services are built from it: every port names a
 * binding that is defined, every binding a port type that is defined and only operations of that
 * port type, every operation messages that are defined, and every message part an element or a
 * type.
 */
public class WSDLValidator {
    private Definition m_definition;

    public WSDLValidator(Definition definition) {
        m_definition = definition;
    }

    /**
     * @param failOnError whether a fault fails the validation; otherwise the faults are logged as
     *            warnings
     * @throws WsdlValidationException listing the faults, when there are any and failOnError is set
     */
    public void validate(boolean failOnError) throws WsdlValidationException {
        // A LinkedHashSet keeps faults in the order found and keeps only one copy of a message
        // text that is reported twice.
        Collection errors = new LinkedHashSet();
        for (Iterator s = m_definition.getAllServices().values().iterator(); s.hasNext(); ) {
            Service service = (Service)s.next();
            for (Iterator p = service.getPorts().values().iterator(); p.hasNext(); ) {
                Port port = (Port)p.next();
                Binding binding = port.getBinding();
                // A port with no binding at all and one whose binding was referenced but never
                // defined are reported the same way.
                if (binding == null || binding.isUndefined()) {
                    errors.add("port " + port.getName() + " of service " + service.getQName()
                               + " refers to a binding that is not defined");
                }
            }
        }
        for (Iterator b = m_definition.getAllBindings().values().iterator(); b.hasNext(); ) {
            Binding binding = (Binding)b.next();
            PortType portType = binding.getPortType();
            // A binding that was only referenced and never defined is skipped here; any port
            // naming it has been reported by the pass above.
            if (binding.isUndefined()) {
                continue;
            }
            if (portType == null || portType.isUndefined()) {
                errors.add("binding " + binding.getQName() + " refers to a port type that is not defined");
                // Without a defined port type there is nothing to compare the binding's operations
                // with, so they are not checked.
                continue;
            }
            for (Iterator o = binding.getBindingOperations().iterator(); o.hasNext(); ) {
                BindingOperation operation = (BindingOperation)o.next();
                Operation op = operation.getOperation();
                // An unresolved operation, one that was only referenced, and one not contained in
                // the port type's operation list are all reported with the same message.
                if (op == null || op.isUndefined() || !portType.getOperations().contains(op)) {
                    errors.add("operation " + operation.getName() + " of binding " + binding.getQName()
                               + " is not an operation of port type " + portType.getQName());
                }
            }
        }
        for (Iterator t = m_definition.getAllPortTypes().values().iterator(); t.hasNext(); ) {
            PortType portType = (PortType)t.next();
            for (Iterator o = portType.getOperations().iterator(); o.hasNext(); ) {
                Operation operation = (Operation)o.next();
                // Only input and output messages are checked; a missing input or output gives
                // null, which checkMessage passes over.
                checkMessage(operation.getInput() == null ? null : operation.getInput().getMessage(), operation,
                             portType, errors);
                checkMessage(operation.getOutput() == null ? null : operation.getOutput().getMessage(), operation,
                             portType, errors);
            }
        }
        if (errors.isEmpty()) {
            return;
        }
        // With failOnError set, all faults go into one message under a heading naming the
        // document's base URI, each on its own indented line.
        if (failOnError) {
            StringBuffer text = new StringBuffer("The WSDL " + m_definition.getDocumentBaseURI() + " is not valid:");
            for (Iterator i = errors.iterator(); i.hasNext(); ) {
                text.append("\n  ").append(i.next());
            }
            throw new WsdlValidationException(text.toString());
        }
        for (Iterator i = errors.iterator(); i.hasNext(); ) {
            // Otherwise each fault is logged as its own warning and validation returns normally.
            WSACore.getLogger().warning((String)i.next());
        }
    }

    private static void checkMessage(Message message, Operation operation, PortType portType, Collection errors) {
        if (message == null) {
            return;
        }
        // An undefined message ends the check here, since it has no parts to look at.
        if (message.isUndefined()) {
            errors.add("operation " + operation.getName() + " of port type " + portType.getQName()
                       + " refers to message " + message.getQName() + " that is not defined");
            return;
        }
        for (Iterator p = message.getParts().values().iterator(); p.hasNext(); ) {
            Part part = (Part)p.next();
            // A part is reported only when both its element and its type are absent; a part that
            // names both passes this check.
            if (part.getElementName() == null && part.getTypeName() == null) {
                errors.add("part " + part.getName() + " of message " + message.getQName()
                           + " has neither an element nor a type");
            }
        }
    }
}
