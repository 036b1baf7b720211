/*
 * Checks the contradiction rules of StatefulConfig and JmsEndpointPortType. The stateful case
 * feeds flag combinations through the constructor and compares the reason code of the rejection,
 * then reads back the properties of valid configurations. The JMS case mutates one port type step
 * by step, calling validate after each change, and checks that a payload class other than the
 * allowed ones is refused at once by its setter.
 */
package oracle.j2ee.ws.common.tools.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;

/**
 * The cross-checks of the stateful and JMS endpoint settings.
 */
public class ConfigRulesTest {

    /**
     * Turns the constructor outcome into one number, 0 when the settings are accepted and
     * otherwise the reason code of the exception, so each rule is checked with a single
     * assertEquals.
     */
    private static int reason(boolean recoverable, int timeout, boolean session, boolean call) {
        try {
            new StatefulConfig(recoverable, timeout, session, call);
            return 0;
        } catch (StatefulConfig.InvalidStatefulConfigException e) {
            return e.getReason();
        }
    }

    @Test
    public void statefulSettingsThatContradictAreRejected() {
        // Argument order is recoverable, timeout, session, call: session together with call scope
        // fails, and call scope with a 60 second timeout fails for the timeout.
        assertEquals(StatefulConfig.CALL_SCOPE_WITH_SESSION, reason(false, 0, true, true));
        assertEquals(StatefulConfig.CALL_SCOPE_WITH_TIMEOUT, reason(false, 60, false, true));
        // A timeout with neither scope fails, a recoverable flag alone fails, while a recoverable
        // flag with call scope passes.
        assertEquals(StatefulConfig.TIMEOUT_WITHOUT_SESSION, reason(false, 60, false, false));
        assertEquals(StatefulConfig.RECOVERABLE_WITHOUT_SESSION, reason(true, 0, false, false));
        assertEquals(0, reason(true, 0, false, true));
        // unchecked, as the command line retries a recoverable flag without session
        new StatefulConfig(true, 0, false, false, false);

        // A session scope with a 600 second timeout gives scope "session" and the timeout as the
        // decimal string "600".
        Properties p = new StatefulConfig(true, 600, true, false).getProperties();
        assertEquals("session", p.getProperty("scope"));
        assertEquals("600", p.getProperty("session-timeout"));
        assertEquals("call", new StatefulConfig(false, 0, false, true).getProperties()
                                 .getProperty("scope"));
    }

    @Test
    public void jmsQueueAndTopicOfOneSideAndUnknownDeliveryModeAreRejected() throws Exception {
        JmsEndpointPortType jms = new JmsEndpointPortType();
        jms.setSendQueue("jms/q");
        jms.setReceiveQueue("jms/rq");
        jms.setReplyToTopic("jms/rt");
        // The lower-case name non_persistent is accepted and maps to the NON_PERSISTENT constant.
        jms.setDeliveryModeString("non_persistent");
        jms.validate();
        assertEquals(JmsEndpointPortType.NON_PERSISTENT, jms.getDeliveryMode());

        // A receive topic beside the receive queue makes validate fail, as one side may use a
        // queue or a topic but not both.
        jms.setReceiveTopic("jms/t");
        assertInvalid(jms);
        // The blank topic replaces jms/t before the unknown mode SOMETIMES is set, and validate
        // must still fail.
        jms.setReceiveTopic(" ");
        jms.setDeliveryModeString("SOMETIMES");
        assertInvalid(jms);
        try {
            // The setter itself throws for java.lang.Object, before any validate call.
            jms.setNoDatabindingClassName("java.lang.Object");
            fail("payload class accepted");
        } catch (IllegalArgumentException e) {
            // only String and SOAPElement payloads exist
        }
    }

    /**
     * Fails the test if validate returns normally; a ValidationException is the expected result.
     */
    private static void assertInvalid(JmsEndpointPortType jms) {
        try {
            jms.validate();
            fail("accepted");
        } catch (ValidationException e) {
            // expected
        }
    }
}
