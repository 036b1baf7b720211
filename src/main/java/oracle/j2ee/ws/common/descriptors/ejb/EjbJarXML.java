/*
 * Loads an ejb-jar descriptor into a DOM document once, at construction, and answers questions
 * about its session beans by ejb-name. Every lookup walks enterprise-beans/session afresh through
 * getSessions and getSession, so a change made by a setter shows up in later reads without any
 * cache. The setters change only the in-memory document, and nothing reaches disk until write is
 * called with a stream. A name that matches no session makes the getters return null and the
 * setters do nothing.
 */
package oracle.j2ee.ws.common.descriptors.ejb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;

/**
 * ejb-jar.xml: reads the session beans of an ejb module and sets their home and remote
 * interfaces.
 */
public class EjbJarXML {

    /** the children of session that come before ejb-class, in descriptor order */
    private static final List<String> SESSION_ORDER = Arrays.asList(new String[] {
        "description", "display-name", "icon", "ejb-name", "mapped-name", "home", "remote",
        "local-home", "local", "business-local", "business-remote", "service-endpoint"});

    /**
     * The parsed descriptor, shared by every getter and setter; the setters edit it in place.
     */
    private Document m_document;

    public EjbJarXML(File file, EntityResolver resolver) throws IOException, SAXException {
        m_document = XMLUtil.parse(file, resolver);
    }

    public EjbJarXML(InputStream in, EntityResolver resolver) throws IOException, SAXException {
        m_document = XMLUtil.parse(in, resolver);
    }

    /**
     * The ejb-names of the session beans.
     */
    public List<String> getAllSessionBeansByEJBName() {
        // One entry per session element in document order, so duplicate ejb-names appear more than
        // once.
        List<String> names = new ArrayList<String>();
        for (Element session : getSessions()) {
            names.add(XMLUtil.getChildText(session, "ejb-name"));
        }
        return names;
    }

    /**
     * The bean class of the named session bean, or null when there is no such bean.
     */
    public String getEjbImplClass(String ejbName) {
        return getValue(ejbName, "ejb-class");
    }

    public String getBusinessLocal(String ejbName) {
        return getValue(ejbName, "business-local");
    }

    public String getBusinessRemote(String ejbName) {
        return getValue(ejbName, "business-remote");
    }

    public String getHome(String ejbName) {
        return getValue(ejbName, "home");
    }

    public void setHome(String ejbName, String home) {
        setValue(ejbName, "home", home);
    }

    public String getRemote(String ejbName) {
        return getValue(ejbName, "remote");
    }

    public void setRemote(String ejbName, String remote) {
        setValue(ejbName, "remote", remote);
    }

    /**
     * Writes the descriptor and closes the stream.
     */
    public void write(FileOutputStream out) throws IOException {
        try {
            XMLUtil.write(m_document, out);
        } finally {
            // The stream is closed even when writing fails, so the caller must not write to it
            // afterwards.
            out.close();
        }
    }

    private List<Element> getSessions() {
        List<Element> sessions = new ArrayList<Element>();
        // Only sessions under the root's enterprise-beans child count; a descriptor without that
        // child yields an empty list, not null.
        Element beans = XMLUtil.getChildElement(m_document.getDocumentElement(), "enterprise-beans");
        if (beans != null) {
            sessions.addAll(XMLUtil.getChildElements(beans, "session"));
        }
        return sessions;
    }

    private Element getSession(String ejbName) {
        for (Element session : getSessions()) {
            // A null name matches nothing, and when two sessions share an ejb-name the first in
            // document order wins.
            if (ejbName != null && ejbName.equals(XMLUtil.getChildText(session, "ejb-name"))) {
                return session;
            }
        }
        return null;
    }

    private String getValue(String ejbName, String name) {
        Element session = getSession(ejbName);
        return session == null ? null : XMLUtil.getChildText(session, name);
    }

    /**
     * Sets the text of a child of the bean, adding the child at its place in the descriptor
     * order.
     */
    private void setValue(String ejbName, String name, String value) {
        Element session = getSession(ejbName);
        if (session == null) {
            return;
        }
        // An existing child only has its text replaced; a missing child is created and placed by
        // rank.
        Element child = XMLUtil.getChildElement(session, name);
        if (child == null) {
            child = XMLUtil.createElement(session, name);
            // The shown callers pass only home or remote, which rank 5 and 6 in SESSION_ORDER; a
            // name outside the list would rank -1.
            int rank = SESSION_ORDER.indexOf(name);
            // Starting at the first child puts the new element at the front when no sibling ranks
            // at or below it.
            Node before = session.getFirstChild();
            for (Node n = session.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    int r = SESSION_ORDER.indexOf(XMLUtil.getSimpleName((Element)n));
                    // before ends up as the node after the last element ranked at or below the new
                    // one: for remote in a bean holding ejb-name (3), home (5) and ejb-class (-1),
                    // it lands right after home and ahead of ejb-class, which is not listed and so
                    // never moves the point.
                    if (r >= 0 && r <= rank) {
                        before = n.getNextSibling();
                    }
                }
            }
            // When the last ranked element is the last child, before is null and insertBefore
            // appends.
            session.insertBefore(child, before);
        }
        // setTextContent drops whatever the element held and leaves the single text.
        child.setTextContent(value);
    }
}
