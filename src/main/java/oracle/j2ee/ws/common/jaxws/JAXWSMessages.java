package oracle.j2ee.ws.common.jaxws;

import java.util.logging.Level;

import oracle.j2ee.ws.tools.wsa.WSACore;

/**
 * Logs the messages of the JAX-WS tools to the assembler's log.
 */
public class JAXWSMessages {
    private JAXWSMessages() {
    }

    /**
     * @param message a message already read from JAXWSMessageBundle
     */
    public static void log(Level level, String message) {
        // The message is logged as given, with no parameters to format, and the assembler's logger
        // filters it by level.
        WSACore.getLogger().log(level, message);
    }
}
