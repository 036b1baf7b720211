/*
 * English locale bundle that inherits every entry from CommandLineMessageBundle.
 */
package oracle.j2ee.ws.tools.wsa.cli;

public class CommandLineMessageBundle_en extends CommandLineMessageBundle {

}
