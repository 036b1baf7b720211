/*
 * Declares an abstract base for endpoint generators that adds no members to JavaFileGenerator.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

public abstract class AbstractEnpointGenerator extends JavaFileGenerator

{

}
