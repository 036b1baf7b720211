/*
 * Lets Ant set the WSIF database port's name as a plain string, wrapped in a QName with no
 * namespace.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.WSIFDbPort;

public class AntWsifDbPort extends WSIFDbPort {
    public AntWsifDbPort() {
    }

    public void setName(String name) {
        this.setName(new QName((String)null, name));
    }
}
