/*
 * Stand-in for a type of the host application server's databinding plug-in interface: the
 * outcome of a generation request. Only the members the assembler's plug-in uses.
 */
package weblogic.wsee.databinding;

public class GenerationStatus {
    /** Outcome of a generation. */
    public static enum Status { Succeeded, Failed }

    private Status m_status = Status.Succeeded;

    public Status getStatus() {
        return m_status;
    }

    public void setStatus(Status status) {
        m_status = status;
    }
}
