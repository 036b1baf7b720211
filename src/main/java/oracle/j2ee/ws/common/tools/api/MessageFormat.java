package oracle.j2ee.ws.common.tools.api;

/**
 * The message format of a WSDL binding: its style (rpc, document, document-wrapped,
 * document-bare) and its use (literal or encoded). An unset style or use keeps the tool's
 * default, document and literal.
 */
public class MessageFormat {
    public static final String STYLE_RPC = "rpc";
    public static final String USE_ENCODED = "encoded";

    private String m_style;
    private String m_use;

    public MessageFormat() {
    }

    public MessageFormat(String style, String use) {
        m_style = style;
        m_use = use;
    }

    public String getStyle() {
        return m_style;
    }

    public void setStyle(String style) {
        m_style = style;
    }

    public String getUse() {
        return m_use;
    }

    public void setUse(String use) {
        m_use = use;
    }

    /**
     * True for every document style (document, document-wrapped, document-bare) and for an unset
     * style.
     */
    public boolean isDocument() {
        // Trimmed and case ignored: " RPC " is rpc, while any other value, even an unknown one,
        // counts as document.
        return m_style == null || !STYLE_RPC.equalsIgnoreCase(m_style.trim());
    }

    /**
     * True unless the use is encoded.
     */
    public boolean isLiteral() {
        // Likewise only "encoded", in any case, makes this false; an unknown use counts as
        // literal.
        return m_use == null || !USE_ENCODED.equalsIgnoreCase(m_use.trim());
    }
}
