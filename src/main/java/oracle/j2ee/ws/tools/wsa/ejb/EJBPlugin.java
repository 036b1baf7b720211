/*
 * Reads the ejb-jar.xml deployment descriptor from an EJB jar or an exploded EJB directory, and
 * fills in the EJB reference and port type of each EJB-backed web service port from the matching
 * session bean entry. Control runs from populatePortTypes through populatePortType to the
 * stream-based processPort. That processPort opens the descriptor, parses it to a DOM and closes
 * the files. It then hands the document to the document-based processPort and processNode, which
 * write the results into the shared EJBRef, EjbPort and PortType objects. Other public helpers
 * list the endpoint classes of non-stateful session beans, or hand back the open descriptor stream
 * together with its JarFile so the caller can close both. A separate generator writes and compiles
 * a wrapper interface and class that delegate to a remote interface.
 */
package oracle.j2ee.ws.tools.wsa.ejb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.j2ee.ws.tools.wsa.XMLUtil;
import oracle.j2ee.ws.common.deployment.WSEntityResolver;
import oracle.j2ee.ws.common.tools.VerifyResult;
import oracle.j2ee.ws.common.tools.api.EJBWebserviceValidationException;
import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EJBPlugin {

    /**
     * Value stored under the "factoryType" key by getProprietaryProperties. It is not final, so
     * reassigning it changes every later call.
     */
    public static String EJB_FACTORY_TYPE = "ejb";
    /**
     * Key under which getProprietaryProperties stores the EJB name.
     */
    public static String EJB_JNDI_NAME = "ejbJndiName";

    /**
     * The output directory and classpath arguments are not read; the call behaves exactly like the
     * one-argument overload.
     */
    public static void populatePortTypes(PortType[] portTypes,
                                         File ejbWrapperClassOutputDir, String classPath) throws EJBWebserviceValidationException, IOException {
        populatePortTypes(portTypes);
    }

    /**
     * Port types are processed in array order. The first validation or I/O failure stops the loop,
     * leaving the port types before it already populated.
     */
    public static void populatePortTypes(PortType[] portTypes)
        throws EJBWebserviceValidationException, IOException {
        for (PortType portType : portTypes) {
            populatePortType(portType);
        }
    }

    /**
     * Only ports that are EjbPort instances are touched; any other port in the same port type is
     * skipped.
     */
    private static void populatePortType(PortType portType)
        throws EJBWebserviceValidationException, IOException {
        Port[] ports = portType.getPorts();
        for (Port port1 : ports) {
            if (port1 instanceof EjbPort) {
                EjbPort port = (EjbPort) port1;
                processPort(port, portType);
            }
        }
    }

    /**
     * Fails early with a validation result carrying the absolute path when the jar or directory is
     * missing. The descriptor is parsed completely and both the stream and the jar are closed in
     * the finally block before the document is examined, so the DOM is used after the files are
     * released. A parse error becomes a validation exception naming the EJB, while an IOException
     * propagates unchanged.
     */
    private static void processPort(EjbPort port, PortType portType)
        throws EJBWebserviceValidationException, IOException {
        EJBRef ref = port.getEjbRef();
        File ejbJar = port.getEjbJar();
        if (!ejbJar.exists()) {
            VerifyResult result = new VerifyResult(false);
            result.setKey("OWS-00420");
            result.setArgs(new Object[] { ejbJar.getAbsolutePath() });
            throw new EJBWebserviceValidationException(result);
        }
        Document document = null;
        InputStream in = null;
        JarFile jarFile = null;
        try {
            Streams streams = getEjbJarXmlInputStream(ejbJar);
            in = streams.getEjbJarXml();
            jarFile = streams.getJarFile();
            document = getDocument(in);
        } catch (SAXException e) {
            VerifyResult result = new VerifyResult(false);
            result.setKey("OWS-00422");
            result.setArgs(new Object[] { port.getEjbName() });
            throw new EJBWebserviceValidationException(result);
        } finally {
            if (in != null) {
                in.close();
            }
            if (jarFile != null) {
                jarFile.close();
            }
        }
        // The document is non-null here, because every failure path above throws.
        processPort(document, ref, port, portType);
    }

    /**
     * Returns the descriptor stream and, for a jar, the open JarFile; the caller must close both,
     * as processPort does. For a directory the jar is null, and a missing META-INF/ejb-jar.xml
     * surfaces as a FileNotFoundException rather than a validation error.
     */
    public static Streams getEjbJarXmlInputStream(File ejbJar)
        throws IOException, EJBWebserviceValidationException {
        JarFile jarFile = null;
        InputStream in;
        if (ejbJar.isDirectory()) {
            File metaInf = new File(ejbJar, "META-INF");
            File config = new File(metaInf, "ejb-jar.xml");
            in = new FileInputStream(config);
        } else {
            jarFile = new JarFile(ejbJar);
            JarEntry config = jarFile.getJarEntry("META-INF/ejb-jar.xml");
            if (config == null) {
                // Second lookup for jars whose entry names were stored with backslash separators.
                config = jarFile.getJarEntry("META-INF\\ejb-jar.xml");
            }
            if (config == null) {
                VerifyResult result = new VerifyResult(false);
                result.setKey("OWS-00425");
                result.setArgs(new Object[] { ejbJar.getAbsolutePath() });
                throw new EJBWebserviceValidationException(result);
            }
            in = jarFile.getInputStream(config);
        }
        return new Streams(in, jarFile);
    }

    /**
     * Pairs an open descriptor stream with the jar it reads from; the jar is null when the
     * descriptor came from a directory. Unlike Streams, the constructor takes the jar first.
     */
    public static class JarStreams {
        private JarFile     jarFile;
        private InputStream inputStream;

        public JarStreams(JarFile jarFile, InputStream inputStream) {
            this.jarFile = jarFile;
            this.inputStream = inputStream;
        }

        public JarFile getJarFile() {
            return jarFile;
        }

        public InputStream getInputStream() {
            return inputStream;
        }
    }

    /**
     * Returns null when the path does not exist, when a jar has no ejb-jar.xml under either
     * separator, or when opening fails; in those cases the jar it opened is closed. On success
     * nothing is closed, and the caller owns both the jar and the stream.
     */
    public static JarStreams getStandardEjbDescriptor(File ejbDirOrFile) {
        if (ejbDirOrFile.exists()) {
            JarFile jarFile = null;
            try {
                if (ejbDirOrFile.isDirectory()) {
                    File metaInf = new File(ejbDirOrFile, "META-INF");
                    File config = new File(metaInf, "ejb-jar.xml");
                    return new JarStreams(jarFile, new FileInputStream(config));
                } else {
                    jarFile = new JarFile(ejbDirOrFile);
                    JarEntry config = jarFile.getJarEntry("META-INF/ejb-jar.xml");
                    if (config == null) {
                        config = jarFile.getJarEntry("META-INF\\ejb-jar.xml");
                    }
                    if (config != null) {
                        return new JarStreams(jarFile, jarFile.getInputStream(config));
                    }
                }
            } catch (IOException e) {
            }
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                }
            }

        }
        return null;
    }

    /**
     * Never returns null. A missing path, a missing descriptor or an I/O failure yields an empty
     * list.
     */
    public static List<String> getEndpointClasses(File ejbDirOrFile) {
        List<String> endpointClasses = new ArrayList<String>();
        if (ejbDirOrFile.exists()) {
            JarFile jarFile = null;
            InputStream in = null;
            try {
                if (ejbDirOrFile.isDirectory()) {
                    File metaInf = new File(ejbDirOrFile, "META-INF");
                    File config = new File(metaInf, "ejb-jar.xml");
                    in = new FileInputStream(config);
                } else {
                    jarFile = new JarFile(ejbDirOrFile);
                    JarEntry config = jarFile.getJarEntry("META-INF/ejb-jar.xml");
                    if (config == null) {
                        config = jarFile.getJarEntry("META-INF\\ejb-jar.xml");
                    }
                    if (config != null) {
                        in = jarFile.getInputStream(config);
                    }
                }
                if (in != null) {
                    // The stream is fully parsed here, before the finally block closes the jar
                    // that backs it; reading it after the close would fail.
                    endpointClasses = getEndpointClasses(in);
                }
            } catch (IOException e) {
            } finally {
                if (jarFile != null) {
                    try {
                        jarFile.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return endpointClasses;
    }

    /**
     * Marks the reference as a Session bean before searching, then takes the first session element
     * whose ejb-name equals the port's EJB name. processNode returns true whenever it does not
     * throw, so found is false only when no name matches, and that case raises a validation error
     * naming the EJB.
     */
    private static void processPort(Document document, EJBRef ref, EjbPort port,
                                    PortType portType) throws IOException, EJBWebserviceValidationException {
        NodeList nodes = getSessionNodes(document);
        ref.setType("Session");
        boolean found = false;
        for (int j = 0; j < nodes.getLength(); j++) {
            XMLNode node = (XMLNode) nodes.item(j);
            if (XMLUtil.valueOf(node, "ejb-name").equals(port.getEjbName())) {
                found = processNode(node, ref, port, portType);
                break;
            }
        }
        if (!found) {
            VerifyResult result = new VerifyResult(false);
            result.setKey("OWS-00423");
            result.setArgs(new Object[] { port.getEjbName() });
            throw new EJBWebserviceValidationException(result);
        }
    }

    /**
     * Searches the whole document, not just enterprise-beans. An empty result raises a validation
     * error with no arguments, so callers never receive an empty list.
     */
    public static NodeList getSessionNodes(Document document)
        throws EJBWebserviceValidationException {
        NodeList nodes = document.getElementsByTagName("session");
        if (nodes.getLength() == 0) {
            VerifyResult result = new VerifyResult(false);
            result.setKey("OWS-00426");
            throw new EJBWebserviceValidationException(result);
        }
        return nodes;
    }

    /**
     * Uses the Oracle DOM parser with a WSEntityResolver, so DTD and schema references in the
     * descriptor are resolved through that resolver. The stream is not closed here.
     */
    public static Document getDocument(InputStream in) throws SAXException,
        IOException {
        DOMParser dp = new DOMParser();
        dp.setEntityResolver(new WSEntityResolver());
        dp.parse(in);
        return dp.getDocument();
    }

    /**
     * Parse failures are swallowed and give an empty list. Beans whose session-type is Stateful in
     * any letter case are skipped. A class name that is blank after trimming is dropped, but the
     * untrimmed value is the one added: an ejb-class of " com.a.HelloBean " is stored with its
     * spaces.
     */
    public static List<String> getEndpointClasses(InputStream in) {
        List<String> stringArray = new ArrayList<String>();
        Document document = null;
        try {
            document = getDocument(in);
        } catch (IOException e) {
        } catch (SAXException e) {
        }
        if (document != null) {
            NodeList nodes = document.getElementsByTagName("session");
            if (nodes != null) {
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    if (!XMLUtil.valueOf(node, "session-type").equalsIgnoreCase("Stateful")) {
                        String ei = XMLUtil.valueOf(node, "ejb-class");
                        if (ei != null) {
                            String trimmed = ei.trim();
                            if (trimmed.length() > 0) {
                                stringArray.add(ei);
                            }
                        }
                    }
                }
            }
        }
        return stringArray;
    }

    /**
     * Rejects stateful beans, then copies the descriptor values into the port, reference and port
     * type. The SEI comes from service-endpoint and falls back to the remote interface when that
     * is empty. The version is always recorded as 2.0, and the method always returns true once it
     * gets past the stateful check.
     */
    private static boolean processNode(XMLNode node, EJBRef ref, EjbPort port,
                                       PortType portType) throws EJBWebserviceValidationException, IOException {
        if (XMLUtil.valueOf(node, "session-type").equalsIgnoreCase("Stateful")) {
            VerifyResult result = new VerifyResult(false);
            result.setKey("OWS-00427");
            throw new EJBWebserviceValidationException(result);
        }
        String ei = XMLUtil.valueOf(node, "service-endpoint");
        // Tags the port with an EJB factory type and a JNDI name equal to the EJB name.
        port.setProprietaryProperties(getProprietaryProperties(port.getEjbName()));
        ref.setVersion("2.0");
        ref.setName(port.getEjbName());
        String remote = XMLUtil.valueOf(node, "remote");
        // Example: with no service-endpoint and remote com.a.HelloRemote, the SEI becomes
        // com.a.HelloRemote. With service-endpoint com.a.HelloSEI, the SEI is com.a.HelloSEI, and
        // the remote is still recorded on the reference.
        if (ei == null || ei.length() == 0) {
            ei = remote;
        }
        portType.setSei(ei);
        ref.setRemote(remote);
        String home = XMLUtil.valueOf(node, "home");
        ref.setHome(home);
        portType.setImpl(port.getEjbName());
        // The link equals the EJB name, because the name was set to it above.
        ref.setLink(ref.getName());
        boolean found = true;
        port.setEjbRef(ref);
        return found;
    }

    /**
     * Older variant that splits on service-endpoint. When it is present, the version is 2.1 and
     * the SEI is that interface, with no home, remote or properties. When it is absent, the
     * version is 2.0, properties are set and the SEI, remote and home come from the descriptor,
     * but an IOException is thrown after the port and port type have already been updated.
     */
    private static boolean oldProcessNode(XMLNode node, EJBRef ref, EjbPort port,
                                          PortType portType) throws EJBWebserviceValidationException, IOException {
        if (XMLUtil.valueOf(node, "session-type").equalsIgnoreCase("Stateful")) {
            VerifyResult result = new VerifyResult(false);
            result.setKey("OWS-00427");
            throw new EJBWebserviceValidationException(result);
        }
        String ei = XMLUtil.valueOf(node, "service-endpoint");
        boolean ejb21;
        if (ei != null && !ei.equals("")) {
            ejb21 = true;
            ref.setVersion("2.1");
        } else {
            ejb21 = false;
        }
        if (!ejb21) {
            port.setProprietaryProperties(getProprietaryProperties(port.getEjbName()));
            ref.setVersion("2.0");
        }
        ref.setName(port.getEjbName());
        if (ejb21) {
            portType.setSei(ei);
        } else {
            String ejbNodeValue = XMLUtil.valueOf(node, "remote");
            portType.setSei(ejbNodeValue);
            ref.setRemote(ejbNodeValue);
            ejbNodeValue = XMLUtil.valueOf(node, "home");
            ref.setHome(ejbNodeValue);
        }
        portType.setImpl(port.getEjbName());
        ref.setLink(ref.getName());
        boolean found = true;
        port.setEjbRef(ref);
        if (!ejb21) {
            throw new IOException("EJB version must be at least 2.1");
        }
        return found;
    }

    /**
     * A fresh Properties object is built on each call, so ports never share one instance.
     */
    private static Properties getProprietaryProperties(String ejbName) {
        Properties runtimeProperties = new Properties();
        runtimeProperties.setProperty("factoryType", EJB_FACTORY_TYPE);
        runtimeProperties.setProperty(EJB_JNDI_NAME, ejbName);
        return runtimeProperties;
    }


    /**
     * Builds a string of the given number of spaces by repeated concatenation; zero or a negative
     * count gives an empty string. For example, 4 gives four spaces.
     */
    private static String wsInsert(int number) {
        String ws = "";
        for (int i = 0; i < number; i++) {
            ws = ws + " ";
        }
        return ws;
    }

    /**
     * Loads the remote interface and writes two sources: an interface __XItf extending
     * java.rmi.Remote with every public method declared on it, and a class __XImpl that forwards
     * each call to a field set through setRemoteRef. It then records the generated names on the
     * port type and compiles both files. Any exception or compile failure is logged and turns the
     * result into null.
     */
    private static PortType genWrapperClasses(PortType portType,
                                              String remoteInterfaceName,
                                              String ejbJarLocation,
                                              String outputDir, String classpath) {
        try {
            int il = 0;
            // The EJB jar comes first, so its classes win over same-named classes in the given
            // classpath and the JVM classpath.
            classpath =
                ejbJarLocation + File.pathSeparator + classpath + File.pathSeparator +
                System.getProperty("java.class.path");
            ClassLoader cl = getClassLoader(classpath);
            Class c = cl.loadClass(remoteInterfaceName);
            String FS = System.getProperty("file.separator");
            // Example: com.acme.Hello gives package com.acme, directory outputDir/com/acme, and
            // the names __HelloItf and __HelloImpl.
            int dotLoc = remoteInterfaceName.lastIndexOf(".");
            File classDir;
            String packageName = null;
            String itfName;
            if (dotLoc != -1) {
                // it is a package remote interface
                packageName = remoteInterfaceName.substring(0, dotLoc);
                String offset = packageName.replace('.', FS.charAt(0));
                classDir = new File(new File(outputDir), offset);
                itfName = remoteInterfaceName.substring(packageName.length() + 1);
            } else {
                classDir = new File(outputDir);
                itfName = remoteInterfaceName;
            }
            String className = "__" + itfName + "Impl";
            itfName = "__" + itfName + "Itf";
            // set the interface and class name in this portType class
            portType.setSei(packageName + "." + itfName);
            portType.setImpl(packageName + "." + className);
            File riLocation =
                new File(classDir, itfName + ".java");
            File clLocation =
                new File(classDir, className + ".java");
            // Directories are created only for packaged interfaces; in the default package the
            // output directory itself must already exist.
            if (packageName != null) {
                riLocation.getParentFile().mkdirs();
            }
            FileOutputStream itfostr = new FileOutputStream(riLocation);
            PrintWriter itfpw = new PrintWriter(itfostr);
            FileOutputStream clostr = new FileOutputStream(clLocation);
            PrintWriter clpw = new PrintWriter(clostr);
            if (packageName != null) {
                itfpw.println(wsInsert(il) + "package " + packageName + ";");
            }
            itfpw.println(wsInsert(il) + "public interface " + itfName +
                          " extends  java.rmi.Remote ");
            itfpw.println(wsInsert(il + 4) + "{");
            // wrapper class
            if (packageName != null) {
                clpw.println(wsInsert(il) + "package " + packageName + ";");
            }
            clpw.println(wsInsert(il) + "public class " + className +
                         " implements  " + itfName);
            clpw.println(wsInsert(il + 4) + "{");
            // Constructor
            clpw.println(wsInsert(il + 6) + "public " + className + "()");
            clpw.println(wsInsert(il + 8) + "{");
            clpw.println(wsInsert(il + 10) + "super();");
            clpw.println(wsInsert(il + 8) + "}");
            clpw.println();
            // Methods
            clpw.println(wsInsert(il + 6) + "public " + "void  setRemoteRef( java.rmi.Remote remoteObjRef)");
            clpw.println(wsInsert(il + 8) + "{");
            clpw.println(wsInsert(il + 10) + "m_remoteObjRef =" + "(" + remoteInterfaceName +
                         ")" + "remoteObjRef ;");
            clpw.println(wsInsert(il + 8) + "}");
            clpw.println();
            // getDeclaredMethods returns only the methods declared on the interface itself, so
            // methods inherited from super-interfaces are not wrapped.
            Method[] methods = c.getDeclaredMethods();
            for (Method method : methods) {
                int mods = method.getModifiers();
                if (Modifier.isPublic(mods)) {
                    Class retTypeClass = method.getReturnType();
                    // For a void method the delegating call is emitted without "return".
                    boolean noRet = (retTypeClass == void.class);
                    String retType = xlate(retTypeClass);
                    // Example: String greet(String, int) throws RemoteException gives "public
                    // java.lang.String greet(java.lang.String __p0, int __p1) throws
                    // java.rmi.RemoteException".
                    String header =
                        "public " + retType + " " + method.getName() + "(" +
                        genFormals(method.getParameterTypes()) + ")" +
                        genExceptionSig(method.getExceptionTypes());
                    itfpw.println(wsInsert(il + 6) + header + ";");
                    clpw.println(wsInsert(il + 6) + header);
                    clpw.println(wsInsert(il + 8) + "{");
                    String invokeCmd =
                        "m_remoteObjRef." + method.getName() + "(" +
                        genActuals(method.getParameterTypes()) + ")";
                    clpw.println(wsInsert(il + 10) + (noRet ? "" : "return ") +
                                 invokeCmd + ";");
                    clpw.println(wsInsert(il + 8) + "}");
                    clpw.println();
                    itfpw.println();
                }
            }
            // declare wrapper object
            clpw.println(wsInsert(il + 6) + "private " + remoteInterfaceName +
                         "  m_remoteObjRef;");
            itfpw.println(wsInsert(il + 4) + "}");
            clpw.println(wsInsert(il + 4) + "}");
            clpw.flush();
            clostr.close();
            itfpw.flush();
            itfostr.close();
            List<String> files = new Vector<String>();
            files.add(riLocation.getAbsolutePath());
            files.add(clLocation.getAbsolutePath());
            // Both sources are compiled together with the same classpath used to load the
            // interface, and the output goes to the same directory.
            if (!oracle.j2ee.ws.tools.wsa.Compiler.compile(files, classpath, outputDir)) {
                portType = null;
                AssemblerMessages.severeEjbCompile();
            }
        } catch (Exception e) {
            portType = null;
            AssemblerMessages.severeEjbPort(e);
        }
        return portType;
    }

    /**
     * Numbers the parameters __p0, __p1 and so on in the same order genActuals uses, so the
     * forwarded call passes each argument in its own slot. A null or empty array gives an empty
     * list.
     */
    private static String genFormals(Class[] c) throws Exception {
        if (c == null) {
            return "";
        }
        String ret = "";
        for (int i = 0; i < c.length; i++) {
            ret = ret + xlate(c[i]) + " __p" + i;
            ret = ret + ((i == (c.length - 1)) ? "" : ", ");
        }
        return ret;
    }

    /**
     * Arrays are spelled recursively: int[][] becomes "int[][]" instead of the JVM name "[[I".
     * Other types use Class.getName.
     */
    private static String xlate(Class c) throws Exception {
        return (c.isArray() ? (xlate(c.getComponentType()) + "[]") : c.getName());
    }

    /**
     * Produces " throws A , B" with a leading space, or an empty string when there are no
     * exceptions.
     */
    private static String genExceptionSig(Class[] exs) throws Exception {
        String ret = " ";
        if ((exs == null) || (exs.length == 0)) {
            return "";
        }
        for (int i = 0; i < exs.length; i++) {
            if (i == 0) {
                ret = ret + "throws " + xlate(exs[i]);
            } else {
                ret = ret + " , " + xlate(exs[i]);
            }
        }
        return ret;
    }

    /**
     * Emits __p0 to __pN-1, matching the names declared by genFormals.
     */
    private static String genActuals(Class[] c) throws Exception {
        if (c == null) {
            return "";
        }
        String ret = "";
        for (int i = 0; i < c.length; i++) {
            ret = ret + "__p" + i;
            ret = ret + ((i == (c.length - 1)) ? "" : ", ");
        }
        return ret;
    }

    /**
     * Splits the classpath on the platform path separator and turns each entry into a file URL;
     * the resulting loader has the system class loader as its parent.
     */
    private static ClassLoader getClassLoader(String classPath) throws MalformedURLException {
        String[] result = classPath.split(File.pathSeparator);
        URL[] urls = new URL[result.length];
        for (int x = 0; x < result.length; x++) {
            urls[x] = new File(result[x]).toURL();
        }
        return new URLClassLoader(urls);
    }

    /**
     * Returned by getEjbJarXmlInputStream. The jar is null for a directory, and otherwise must be
     * closed after the stream.
     */
    public static class Streams {

        private InputStream ejbJarXml;
        private JarFile jarFile;

        public Streams(InputStream ejbJarXml, JarFile jarFile) {
            this.ejbJarXml = ejbJarXml;
            this.jarFile = jarFile;
        }

        public InputStream getEjbJarXml() {
            return ejbJarXml;
        }

        public JarFile getJarFile() {
            return jarFile;
        }
    }
}
