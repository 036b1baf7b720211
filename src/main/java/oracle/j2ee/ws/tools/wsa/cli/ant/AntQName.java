/*
 * Holds a namespace and local part set as Ant attributes and pairs them into a QName.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import javax.xml.namespace.QName;

public class AntQName {
    private String m_namespace;
    private String m_localPart;

    public AntQName() {
    }

    public String getNamespace() {
        return this.m_namespace;
    }

    public void setNamespace(String namespace) {
        this.m_namespace = namespace;
    }

    public String getLocalPart() {
        return this.m_localPart;
    }

    public void setLocalPart(String localPart) {
        this.m_localPart = localPart;
    }

    /**
     * Each call builds a new QName; a null namespace means no namespace, but a null local part
     * makes QName throw IllegalArgumentException.
     */
    public QName getQName() {
        return new QName(this.getNamespace(), this.getLocalPart());
    }
}
