/*
 * Reads an inline WSDL with the WSDL4J reader and runs WSDLValidator over it twice, once with
 * false and once with true. Only the call with true is expected to throw, and its message must
 * name both defects.
 */
package oracle.j2ee.ws.common.processor.modeler.wsdl;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;

import oracle.j2ee.ws.common.tools.api.WsdlValidationException;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * The check a top-down assembly makes on the WSDL it starts from.
 */
public class WSDLValidatorTest {
    /**
     * Carries two defects: binding B's type tns:Missing names no port type, and part p has neither
     * an element nor a type attribute.
     */
    private static final String WSDL =
        "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/' xmlns:tns='urn:t' targetNamespace='urn:t'>"
        + "<message name='in'><part name='p'/></message>"
        + "<portType name='PT'><operation name='op'><input message='tns:in'/></operation></portType>"
        + "<binding name='B' type='tns:Missing'/>"
        + "<service name='S'><port name='P' binding='tns:B'/></service></definitions>";

    @Test
    public void danglingReferencesFailOnlyWhenAsked() throws Exception {
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        // Turning verbose off keeps the reader from printing progress lines to standard output.
        reader.setFeature("javax.wsdl.verbose", false);
        // The base URI can be null because the document imports nothing that would need resolving.
        Definition definition = reader.readWSDL(null, new InputSource(new StringReader(WSDL)));
        // With false the defects must not raise; any exception here fails the test.
        new WSDLValidator(definition).validate(false);
        try {
            new WSDLValidator(definition).validate(true);
            fail("an invalid WSDL passed");
        } catch (WsdlValidationException e) {
            // Both findings appear in the one message, so the validator collects every problem
            // before it throws.
            assertTrue(e.getMessage(), e.getMessage().contains("binding {urn:t}B refers to a port type that is not defined"));
            assertTrue(e.getMessage(), e.getMessage().contains("part p of message {urn:t}in has neither an element nor a type"));
        }
    }
}
