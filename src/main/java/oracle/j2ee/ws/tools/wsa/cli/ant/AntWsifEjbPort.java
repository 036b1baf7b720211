/*
 * Lets Ant set the WSIF EJB port's name as a plain string, wrapped in a QName with no namespace.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.WSIFEjbPort;

public class AntWsifEjbPort extends WSIFEjbPort {
    public AntWsifEjbPort() {
    }

    public void setName(String name) {
        this.setName(new QName((String)null, name));
    }
}
