package oracle.j2ee.ws.common.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * The elements of a wrapper element (a document-wrapped request or response, or a fault bean), in
 * order, with the Java class that holds them: one that exists already, or the name an annotation
 * gives the class to generate.
 */
public class ParameterSequence {
    /**
     * Stays null until set.
     */
    private QName m_elementName;
    /**
     * Elements are kept in the order added, which is the order inside the wrapper.
     */
    private List<ParameterElement> m_elements = new ArrayList<ParameterElement>();
    /**
     * The name of a class to generate and an existing class are both null until set; nothing here
     * makes them exclusive.
     */
    private String m_annotateContentClass;
    private Class m_existingContentClass;

    public QName getElementName() {
        return m_elementName;
    }

    public void setElementName(QName elementName) {
        m_elementName = elementName;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List<ParameterElement> getElements() {
        return m_elements;
    }

    public void addElement(ParameterElement element) {
        m_elements.add(element);
    }

    public String getAnnotateContentClass() {
        return m_annotateContentClass;
    }

    public void setAnnotateContentClass(String annotateContentClass) {
        m_annotateContentClass = annotateContentClass;
    }

    public Class getExistingContentClass() {
        return m_existingContentClass;
    }

    public void setExistingContentClass(Class existingContentClass) {
        m_existingContentClass = existingContentClass;
    }
}
