/*
 * Stand-in for a type of the host application server's databinding plug-in interface: a note
 * attached to a generation result.
 */
package weblogic.wsee.databinding.spi;

public class GenerationInfo {
    private String m_message;
    private Object m_data;

    public GenerationInfo() {
    }

    public String getMessage() {
        return m_message;
    }

    public void setMessage(String message) {
        m_message = message;
    }

    public Object getData() {
        return m_data;
    }

    public void setData(Object data) {
        m_data = data;
    }
}
