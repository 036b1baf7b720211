package oracle.j2ee.ws.server.deployment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.naming.Context;
import javax.naming.NamingException;

import com.sun.tools.ws.wscompile.WsgenTool;

import oracle.j2ee.ws.common.jndi.ContentArchiveContext;
import oracle.j2ee.ws.common.jndi.ContentFileContext;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.tools.wsa.FileUtils;
import oracle.j2ee.ws.tools.wsa.Util;
import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Document;

/**
 * Writes the web services descriptors of a module into it: webservices.xml and
 * oracle-webservices.xml under the module's metadata directory, the WSDL of each JAX-WS endpoint
 * (generated from the endpoint class by the JAX-WS tools, or for an asynchronous endpoint as the
 * WSDL generation mode does), and the descriptors of the message
 * driven beans of asynchronous endpoints.
 */
public class WebServicesDeploymentUtil {

    /**
     * Writes the descriptors of a module.
     *
     * @param desc                 the descriptors
     * @param moduleContext        the module directory
     * @param ejbContext           the ejb module whose classes a war serves, or null
     * @param metadataDir          "WEB-INF" or "META-INF"
     * @param overwriteWsdl        whether a WSDL already in the module is generated again
     * @param classLoader          loads the endpoint classes, may be null
     * @param generateWsdl         whether the WSDLs of the endpoints are generated
     * @param createSchemaMappings whether oracle-webservices.xml tells where the schemas
     *                             written beside each generated WSDL are
     * @throws InstantiationException when a descriptor or WSDL cannot be made
     */
    public static void serializeDescriptors(WebServicesDescriptor desc,
        ContentFileContext moduleContext, Context ejbContext, String metadataDir,
        boolean overwriteWsdl, ClassLoader classLoader, boolean generateWsdl,
        boolean createSchemaMappings) throws InstantiationException {
        try {
            // WSDLs come first because generation can add schema mappings to
            // oracle-webservices.xml, which is written below.
            if (generateWsdl) {
                for (WebService ws : desc.getWebServices()) {
                    generateWsdl(ws, desc, moduleContext, ejbContext, classLoader, overwriteWsdl,
                        createSchemaMappings);
                }
            }
            bind(moduleContext, metadataDir + "/webservices.xml",
                desc.getStandardDescriptor().getDocument());
            bind(moduleContext, metadataDir + "/oracle-webservices.xml",
                desc.getProprietaryDescriptor().getDocument());
        } catch (IOException e) {
            // Both failures become an InstantiationException that keeps its cause.
            throw failure(e);
        } catch (NamingException e) {
            throw failure(e);
        }
    }

    /**
     * Writes META-INF/ejb-jar.xml and the platform's descriptor of the message driven beans into
     * the jar directory; nothing when the descriptor holds none.
     */
    public static void serializeAsyncMDBDescriptors(WebServicesDescriptor desc,
        ContentFileContext jarContext, ClassLoader classLoader) throws InstantiationException {
        try {
            if (desc.getStdAsyncMDBDescriptor() != null) {
                jarContext.rebind("META-INF/ejb-jar.xml", desc.getStdAsyncMDBDescriptor());
            }
            // The platform file is written only when both its document and its name are known.
            if (desc.getProprietaryAsyncMDBDescriptor() != null
                && desc.getProprietaryAsyncMDBDescriptorFileName() != null) {
                jarContext.rebind("META-INF/" + desc.getProprietaryAsyncMDBDescriptorFileName(),
                    desc.getProprietaryAsyncMDBDescriptor());
            }
        } catch (NamingException e) {
            throw failure(e);
        }
    }

    /**
     * Generates the WSDL of the first endpoint class of a web service into the directory of its
     * wsdl-file, named after the file.
     */
    private static void generateWsdl(WebService ws, WebServicesDescriptor desc,
        ContentFileContext moduleContext, Context ejbContext, ClassLoader classLoader,
        boolean overwrite, boolean createSchemaMappings) throws IOException, InstantiationException {
        String className = null;
        String sei = null;
        boolean async = false;
        for (PortComponent pc : ws.getPortComponents()) {
            // Takes the first port component with a known implementation class, along with its
            // interface and async flag.
            if (className == null) {
                className = pc.getImplClassName();
                sei = pc.getSei();
                // The endpoint is looked up with the port component name as its name.
                async = ws.getEndpointAssumingPCNIsServletName(pc.getName()).getAsyncService() != null;
            }
        }
        String wsdlFile = ws.getWSDLFile();
        if (className == null || wsdlFile == null) {
            return;
        }
        File wsdl = moduleContext.getFile(wsdlFile);
        // An existing WSDL is kept unless overwriting is asked for.
        if (wsdl.exists() && !overwrite) {
            return;
        }
        File wsdlDir = wsdl.getParentFile();
        wsdlDir.mkdirs();
        File classes = File.createTempFile("wsgen", "");
        classes.delete();
        classes.mkdirs();
        // Listed beforehand so the schemas written by generation can be told apart.
        File[] before = wsdlDir.listFiles();
        String classPath = getClassPath(moduleContext, ejbContext, classLoader);
        if (async) {
            // the WSDL generation mode's path, which adds the callback port type and partner link
            try {
                for (File f : new Util().genWSDL(classPath,
                    new PortType[] {new PortType(sei, className, null)}, null, classes)) {
                    // Every file the generation mode returns is copied by name into the WSDL
                    // directory, replacing one of the same name.
                    FileUtils.copyFile(f, new File(wsdlDir, f.getName()));
                }
            } catch (ValidationException e) {
                throw failure(e);
            } finally {
                // The class directory is removed on both paths, pass or fail.
                FileUtils.rmDir(classes);
            }
        } else {
            String[] args = {"-wsdl", "-r", wsdlDir.getAbsolutePath(), "-d", classes.getAbsolutePath(),
                "-cp", classPath, className};
            // The tool's messages are captured for the failure message.
            ByteArrayOutputStream messages = new ByteArrayOutputStream();
            boolean ok = new WsgenTool(messages).run(args);
            FileUtils.rmDir(classes);
            if (!ok) {
                throw new InstantiationException("WSDL generation failed for " + className + ": "
                    + messages.toString());
            }
        }
        // the tools name the WSDL after the service; it takes the name the descriptor gives it
        File generated = new File(wsdlDir, ws.getName() + ".wsdl");
        if (generated.exists() && !generated.equals(wsdl)) {
            wsdl.delete();
            generated.renameTo(wsdl);
        }
        if (createSchemaMappings) {
            File[] after = wsdlDir.listFiles();
            for (File f : after) {
                // Only schemas absent before generation are mapped; one rewritten under an
                // existing name is not.
                if (f.getName().endsWith(".xsd") && !contains(before, f)) {
                    addSchemaMapping(desc, ws.getName(), f, wsdlFile);
                }
            }
        }
    }

    private static void addSchemaMapping(WebServicesDescriptor desc, String serviceName,
        File schema, String wsdlFile) throws IOException {
        try {
            Document doc = XMLUtil.parse(schema, null);
            // Located beside the wsdl-file: "WEB-INF/wsdl/My.wsdl" and "Hello_schema1.xsd" give
            // "WEB-INF/wsdl/Hello_schema1.xsd". A wsdl-file without a slash gives the bare name.
            String location = wsdlFile.substring(0, wsdlFile.lastIndexOf('/') + 1) + schema.getName();
            desc.getProprietaryDescriptor().addSchemaMapping(serviceName,
                doc.getDocumentElement().getAttribute("targetNamespace"), location);
        } catch (org.xml.sax.SAXException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * The module's classes, the ejb module's, the loader's and this tool's.
     */
    private static String getClassPath(ContentFileContext moduleContext, Context ejbContext,
        ClassLoader classLoader) {
        StringBuilder path = new StringBuilder();
        File root = moduleContext.getRoot();
        // Entries that do not exist are skipped, so a module without WEB-INF adds nothing here.
        append(path, new File(root, "WEB-INF/classes"));
        // Null when there is no lib directory. Every file in it is added, not only jars.
        File[] libs = new File(root, "WEB-INF/lib").listFiles();
        if (libs != null) {
            for (File lib : libs) {
                append(path, lib);
            }
        }
        // An ejb module is added as its archive or its root directory; other contexts add nothing.
        if (ejbContext instanceof ContentArchiveContext) {
            append(path, ((ContentArchiveContext)ejbContext).getArchive());
        } else if (ejbContext instanceof ContentFileContext) {
            append(path, ((ContentFileContext)ejbContext).getRoot());
        }
        // Last, and ending with the tool classpath.
        path.append(TieGenerator.getClassPath(classLoader));
        return path.toString();
    }

    private static void append(StringBuilder path, File f) {
        if (f.exists()) {
            path.append(f.getAbsolutePath()).append(File.pathSeparator);
        }
    }

    private static boolean contains(File[] files, File f) {
        if (files != null) {
            for (File each : files) {
                if (each.equals(f)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void bind(ContentFileContext context, String name, Document document)
        throws IOException, NamingException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XMLUtil.write(document, bytes);
        // Replaces whatever is bound under the name.
        context.rebind(name, bytes.toByteArray());
    }

    private static InstantiationException failure(Exception cause) {
        // InstantiationException has no constructor taking a cause, so the cause is set
        // afterwards.
        InstantiationException e = new InstantiationException(cause.getMessage());
        e.initCause(cause);
        return e;
    }
}
