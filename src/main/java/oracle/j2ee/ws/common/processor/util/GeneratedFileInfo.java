package oracle.j2ee.ws.common.processor.util;

import java.io.File;

/**
 * A file written during a run, with the kind of artifact it holds ("Wsdl", "JaxRpcMapping",
 * "importedDocument", "JavaSource", ...).
 */
public class GeneratedFileInfo extends com.sun.xml.rpc.processor.util.GeneratedFileInfo {
    /**
     * The type is stored as given; it is not checked against the known kinds.
     */
    public GeneratedFileInfo(File file, String type) {
        setFile(file);
        setType(type);
    }
}
