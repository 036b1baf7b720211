/*
 * Wraps one File so Ant can set it through a value attribute.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.io.File;

public class AntFile {
    private File m_value;

    public AntFile() {
    }

    public File getValue() {
        return this.m_value;
    }

    public void setValue(File value) {
        this.m_value = value;
    }
}
