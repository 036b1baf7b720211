package oracle.j2ee.ws.common.async;

import java.util.ArrayList;
import java.util.List;

import oracle.j2ee.ws.server.deployment.WebServiceEndpoint;

/**
 * The asynchronous side of an endpoint: the message processor pools that take its request
 * messages and, when responses are queued too, its response messages. Endpoints of an
 * application that name the same pool share one message-driven bean, which tells their
 * messages apart by a JMS message selector; the first endpoint of a pool owns it.
 */
public class AsyncService {
    /** The JMS message property the selectors test. */
    public static final String SELECTOR_PROPERTY = "AsyncMsgSelector";

    private String m_requestPool;
    private String m_responsePool;
    private boolean m_responseQueueEnabled;
    private int m_requestPoolSize;
    private int m_responsePoolSize;
    private String m_requestSelector;
    private String m_responseSelector;
    private boolean m_firstUsageOfRequestPool;
    private boolean m_firstUsageOfResponsePool;
    private List<WebServiceEndpoint> m_endpointsSharingCommonPool =
        new ArrayList<WebServiceEndpoint>();

    /**
     * @param requestPool name of the pool that processes request messages
     * @param requestPoolSize its maximum number of instances
     * @param responsePool name of the pool that processes response messages, when they are queued
     * @param responsePoolSize its maximum number of instances
     */
    public AsyncService(String requestPool, int requestPoolSize, String responsePool,
                        int responsePoolSize) {
        m_requestPool = requestPool;
        m_requestPoolSize = requestPoolSize;
        m_responsePool = responsePool;
        m_responsePoolSize = responsePoolSize;
        // A null response pool means responses are not queued.
        m_responseQueueEnabled = responsePool != null;
    }

    public boolean isResponseQueueEnabled() {
        return m_responseQueueEnabled;
    }

    /**
     * For each boolean parameter in this class, true selects the request side and false the
     * response side.
     */
    public String getMessageProcessorPool(boolean request) {
        return request ? m_requestPool : m_responsePool;
    }

    public int getPoolSize(boolean request) {
        return request ? m_requestPoolSize : m_responsePoolSize;
    }

    /**
     * @return the JMS message selector of this endpoint's messages, null until one is given
     */
    public String getMessageSelector(boolean request) {
        return request ? m_requestSelector : m_responseSelector;
    }

    public void setMessageSelector(boolean request, String selector) {
        if (request) {
            m_requestSelector = selector;
        } else {
            m_responseSelector = selector;
        }
    }

    public boolean isFirstUsageOfRequestPool() {
        return m_firstUsageOfRequestPool;
    }

    /**
     * @param first whether this endpoint owns the request pool
     * @param selectorValue the owner's selector value; the selector is built from it
     */
    public void setFirstUsageOfRequestPool(boolean first, String selectorValue) {
        m_firstUsageOfRequestPool = first;
        // Only the owner's selector is built here; a non-owner keeps whatever selector it had.
        if (first) {
            m_requestSelector = selector(selectorValue);
        }
    }

    public boolean isFirstUsageOfResponsePool() {
        return m_firstUsageOfResponsePool;
    }

    public void setFirstUsageOfResponsePool(boolean first, String selectorValue) {
        m_firstUsageOfResponsePool = first;
        if (first) {
            m_responseSelector = selector(selectorValue);
        }
    }

    /**
     * Widens this (owning) endpoint's pool to the size another endpoint of the pool asks for.
     */
    public void updateMaxOfPoolSizes(boolean request, AsyncService other) {
        if (request) {
            // The shared pool takes the largest size any endpoint asks for. For example, 5 and 12
            // give 12.
            m_requestPoolSize = Math.max(m_requestPoolSize, other.m_requestPoolSize);
        } else {
            m_responsePoolSize = Math.max(m_responsePoolSize, other.m_responsePoolSize);
        }
    }

    public void addEndpointSharingCommonPool(WebServiceEndpoint endpoint) {
        // Duplicates are not checked; every add is recorded.
        m_endpointsSharingCommonPool.add(endpoint);
    }

    private static String selector(String value) {
        // Single quotes are doubled, as in a JMS selector string literal: a'b gives
        // AsyncMsgSelector = 'a''b'. value must not be null.
        return SELECTOR_PROPERTY + " = '" + value.replace("'", "''") + "'";
    }
}
