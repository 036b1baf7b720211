/*
 * Stand-in for a type of the host application server's databinding plug-in interface: the
 * generated objects of a request, with notes on what went wrong.
 */
package weblogic.wsee.databinding.spi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import weblogic.wsee.databinding.GenerationStatus;

public class GenerationResult extends GenerationStatus {
    private Collection m_result = new ArrayList();
    private List<GenerationInfo> m_notes = new ArrayList<GenerationInfo>();

    public GenerationResult() {
    }

    public Collection getResult() {
        return m_result;
    }

    public List<GenerationInfo> getNotes() {
        return m_notes;
    }
}
