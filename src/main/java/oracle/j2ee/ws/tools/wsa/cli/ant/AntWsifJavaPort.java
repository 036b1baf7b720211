/*
 * Lets Ant set the WSIF Java port's name as a plain string, wrapped in a QName with no namespace.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.WSIFJavaPort;

public class AntWsifJavaPort extends WSIFJavaPort {
    public AntWsifJavaPort() {
    }

    public void setName(String name) {
        this.setName(new QName((String)null, name));
    }
}
