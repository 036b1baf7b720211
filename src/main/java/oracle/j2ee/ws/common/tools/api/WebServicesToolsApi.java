package oracle.j2ee.ws.common.tools.api;

/**
 * The web services tools as other programs (an IDE, the Ant tasks) call them: generation of
 * WSDLs, interfaces, proxies, value types and deployment descriptors, each working on a
 * WSFileSystem. oracle.j2ee.ws.tools.wsa.Util implements it.
 */
public interface WebServicesToolsApi {
}
