package oracle.j2ee.ws.server.jms;

/**
 * The JMS message properties that travel in a SOAP header. On send, each property that is set
 * overrides the endpoint's default; on receive, they describe the message taken. The time to
 * live is only read on send, the message id and expiration are only filled on receive.
 */
public class OracleJmsProperties {

    private String m_messageId;
    /**
     * On send, the correlation id is copied to the message even when it is null.
     */
    private String m_correlationId;
    private String m_type;
    /**
     * The numbers are boxed so that null means unset; on send, a null keeps the endpoint's
     * default.
     */
    private Integer m_priority;
    private Integer m_deliveryMode;
    private Long m_timeToLive;
    /**
     * This is an absolute time as JMS gives it, with 0 meaning no expiry. It is not a duration
     * like the time to live.
     */
    private Long m_expiration;

    public OracleJmsProperties() {
    }

    public String getMessageId() {
        return m_messageId;
    }

    public void setMessageId(String messageId) {
        m_messageId = messageId;
    }

    public String getCorrelationId() {
        return m_correlationId;
    }

    public void setCorrelationId(String correlationId) {
        m_correlationId = correlationId;
    }

    public String getType() {
        return m_type;
    }

    public void setType(String type) {
        m_type = type;
    }

    public Integer getPriority() {
        return m_priority;
    }

    public void setPriority(Integer priority) {
        m_priority = priority;
    }

    public Integer getDeliveryMode() {
        return m_deliveryMode;
    }

    public void setDeliveryMode(Integer deliveryMode) {
        m_deliveryMode = deliveryMode;
    }

    public Long getTimeToLive() {
        return m_timeToLive;
    }

    public void setTimeToLive(Long timeToLive) {
        m_timeToLive = timeToLive;
    }

    public Long getExpiration() {
        return m_expiration;
    }

    public void setExpiration(Long expiration) {
        m_expiration = expiration;
    }
}
