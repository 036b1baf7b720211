/*
 * Reuses the parent's getContents and its shared message table without overriding anything.
 */
package oracle.j2ee.ws.tools.wsa;

public class AssemblerMessageBundle_en extends AssemblerMessageBundle {
}
