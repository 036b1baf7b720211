/*
 * Fills in missing home and remote interface names for EJB-backed services in an exploded web
 * module and its exploded EJB module. Each servlet in web.xml whose ServiceImpl init parameter
 * names a bean in ejb-jar.xml gets names derived from its ServiceInterface parameter. The same
 * names go into both ejb-jar.xml and the matching ejb-ref in web.xml. Both files are rewritten
 * only when at least one value changed.
 */
package oracle.j2ee.ws.tools.wsa.ejb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.deployment.WSEntityResolver;
import oracle.j2ee.ws.common.deployment.WebXML;
import oracle.j2ee.ws.common.descriptors.ejb.EjbJarXML;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.webservices.portability.Servlet;

import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;

public class EJBUpdater {

    /**
     * Root of the exploded web module; WEB-INF/web.xml is read from it.
     */
    File warDir;
    /**
     * Root of the exploded EJB module; META-INF/ejb-jar.xml is read from it.
     */
    File ejbDir;

    public EJBUpdater(File warDir, File ejbDir) {
        this.warDir = warDir;
        this.ejbDir = ejbDir;
    }

    /**
     * Returns true only if some descriptor was changed and both files were rewritten. It returns
     * false when ejb-jar.xml does not exist, although web.xml is still parsed first.
     */
    public boolean addHomeAndRemoteInterfaces() throws IOException, SAXException,
                                                               ParserConfigurationException {
        // parse the WEB-INF/web.xml
        File webInf = new File(warDir, "WEB-INF");
        EntityResolver resolver = new WSEntityResolver();
        File webXmlFile = new File(webInf, "web.xml");
        WebXML webXml = new WebXML(webXmlFile, false, resolver);
        // parse the ejb jar descriptor
        File metaInf = new File(ejbDir, "META-INF");
        boolean modifiedEjb = false;
        File f = new File(metaInf, "ejb-jar.xml");
        if (f.exists()) {
            EjbJarXML ejbJarXml = new EjbJarXML(f, resolver);
            List<Servlet> servlets = webXml.getServlets();
            for (Servlet servlet : servlets) {
                // search for our impl-bean impl property in the servlet init-params
                Map<String, String> initParams = servlet.getInitParams();
                String impl = initParams.get("oracle.webservices.jaxrpc.ServiceImpl");
                String intf = initParams.get("oracle.webservices.jaxrpc.ServiceInterface");
                // Servlets are matched to beans by implementation class; servlets whose
                // ServiceImpl is not a bean are skipped.
                if (ejbJarXml.getEjbImplClass(impl) != null) {
                    String home = ejbJarXml.getHome(impl);
                    if (home == null || home.trim().length() == 0) {
                        // Example: ServiceInterface com.a.Hello gives the home
                        // com.a.HelloOracleGeneratedHome. An existing non-blank home is kept.
                        home = intf + "OracleGeneratedHome";
                        ejbJarXml.setHome(impl, home);
                        EJBRef ejbRef = webXml.getEjbRef(impl);
                        ejbRef.setHome(home);
                        webXml.updateEjbRef(ejbRef);
                        modifiedEjb = true;
                    }
                    String remote = ejbJarXml.getRemote(impl);
                    if (remote == null || remote.trim().length() == 0) {
                        // Same rule for the remote, for example com.a.HelloOracleGeneratedRemote.
                        remote = intf + "OracleGeneratedRemote";
                        ejbJarXml.setRemote(impl, remote);
                        EJBRef ejbRef = webXml.getEjbRef(impl);
                        ejbRef.setRemote(remote);
                        webXml.updateEjbRef(ejbRef);
                        modifiedEjb = true;
                    }
                }
            }
            // Both descriptors are written together, so ejb-jar.xml and web.xml stay consistent.
            if (modifiedEjb) {
                // write out the ejb-jar.xml
                ejbJarXml.write(new FileOutputStream(f));
                // write out the web.xml
                webXml.print(webXmlFile);
            }
        }
        return modifiedEjb;
    }
}
