/*
 * Assembles JAX-WS web services for the EJB modules of an EAR. ejbAssemble accepts exactly one EAR
 * file or exploded EAR directory. It extracts the file, parses META-INF/application.xml and runs
 * processEjb for each EJB module. There an AssemblerProcessor finds the endpoint classes and
 * prepares the WAR, a classpath is built, and the inherited assemble produces descriptors.
 * postProcess then rewrites web.xml servlets and EJB references, writes standard-webservices.xml
 * and repacks the WAR; finally the EAR is repacked. The overridden hooks delegate to ap, the
 * processor of the latest processEjb, so they need at least one module to have been processed.
 */
package oracle.j2ee.ws.tools.wsa.jaxws;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.deployment.ServletImpl;
import oracle.j2ee.ws.common.deployment.WSEntityResolver;
import oracle.j2ee.ws.common.deployment.WebXML;
import oracle.j2ee.ws.common.jndi.ContentFileContext;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBLocalRef;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.j2ee.ws.server.deployment.OracleWebServicesXML;
import oracle.j2ee.ws.server.deployment.PortComponent;
import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.j2ee.ws.tools.wsa.WebServicesXML;
import oracle.j2ee.ws.tools.wsa.ApplicationXML;
import oracle.j2ee.ws.tools.wsa.Archive;
import oracle.j2ee.ws.tools.wsa.Assembler;
import oracle.j2ee.ws.tools.wsa.DDConfig;
import oracle.j2ee.ws.tools.wsa.JarUtils;
import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;
import oracle.j2ee.ws.tools.wsa.cli.CommonProcessorTools;
import oracle.webservices.portability.WarModuleRuntime;
import oracle.xml.parser.v2.XSLException;

import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;

public class JaxwsEjbAssembler extends JaxwsAssembler {

	/**
	 * prepare the ejb assembler.
	 *
	 * @param options
	 * @throws CommandLineException
	 */
	public JaxwsEjbAssembler(Map options) throws CommandLineException {
		// validate runs before the input is read, so a missing input or output option fails with a
		// CommandLineException first.
		validate(options);
		input = CommonProcessorTools.getFileArray(options,
				"input");
		super.initalize(options);
		metadataComplete = true;
	}

	/**
	 * Checks that the input and output options are given.
	 *
	 * @param options
	 * @throws CommandLineException
	 */
	@Override
	void validate(Map options) throws CommandLineException {
		validateOptionRequired(options, "input");
		validateOptionRequired(options, "output");
	}

	@Override
	public void ejbAssemble() throws CommandLineException, IOException,
			SAXException, ClassNotFoundException, ValidationException {

		EntityResolver resolver = new WSEntityResolver();
		appendToExistingDDs = true;

		if (input.length == 1) {
			File f = input[0];
			// A directory counts as an exploded EAR (zero-copy) when it holds
			// META-INF/application.xml; such input is used in place and not extracted or repacked.
			zeroCopyDeployment = isEarDir(f);
			if (!isEarFile(f) && !zeroCopyDeployment) {
				throw new CommandLineException("input must be an ear",
						CommandLineException.INVALID_OPTION_VALUE);
			}
			// An explicit WAR cannot be given in this mode, because each EJB module's WAR is
			// prepared by the AssemblerProcessor.
			if (super.getWarMetadata().getWarArchive().getUserSpecified()!= null) {
				throw new CommandLineException(
						"war argument not supported in jaxwsEjbAssemble",
						CommandLineException.MODE_DOES_NOT_SUPPORT_OPTION);
			}

			// An extraction failure is logged and rethrown, so no later step runs against a
			// partial directory.
			if (!zeroCopyDeployment)
				try {
					JarUtils.extract(input[0], earArchive.getDir());
				} catch (IOException e) {
					logThrowable(e);
					throw e;
				}

			// createApplicationXML only logs parse errors, so a broken application.xml is not
			// reported at this point.
			checkWeblogicApplicationXML();
			ApplicationXML applicationXML = createApplicationXML();

			List<String> ejbModules = applicationXML.getEjbModules();
			if (ejbModules.isEmpty())
				throw new CommandLineException("No ejb modules found in "
						+ input[0].getAbsolutePath(),
						CommandLineException.INVALID_OPTION_VALUE);
			List<URL> earLibClasspath = ApplicationClasspathUtil
					.getEarInternalClasspath(earArchive.getDir());

			// With EAR scanning off, the EAR library entries are dropped and each module only gets
			// its own jar's classpath.
			if (!scanEarForClasspath)
				earLibClasspath.clear();

			int ejbs = ejbModules.size();
			for (int i = 0; i < ejbs; i++) {

				// A new EjbMetadata is made for each module, carrying its jar name and the
				// deployment mode for processEjb.
				EjbMetadata ejb = new EjbMetadata();
				ejb.setEjbJarName(ejbModules.get(i));
				ejb.setZeroCopyDeployment(zeroCopyDeployment);
				processEjb(ejb, applicationXML, resolver, earLibClasspath);
			}
			// Repacks the extracted directory over the EAR file after every EJB module is
			// processed; an exploded EAR named by -ear stays a directory.
			if (!zeroCopyDeployment && earArchive.getFile() != null) {
				JarUtils.putFileToJar(earArchive.getDir(), "",
						earArchive.getFile(), false);
			}
		} else {
			throw new CommandLineException(
					"Multiple input arguments not allowed",
					CommandLineException.INVALID_MULTIPLE_OCCURANCE_OF_OPTION);
		}
	}

	private boolean scanEarForClasspath = true;

	private boolean scanEjbsForClasspath = true;
	protected static final String APP_XML = "META-INF/application.xml";
	/**
	 * Replaced on every processEjb call; the delegating overrides below always use the processor
	 * of the last module handled.
	 */
	private AssemblerProcessor ap;
	private boolean zeroCopyDeployment;

	/**
	 * True only when f/META-INF/application.xml exists, e.g. "app/" holding
	 * "app/META-INF/application.xml".
	 */
	private boolean isEarDir(File f) {
		boolean ret = f.exists();
		if (ret) {
			File metaInf = new File(f, "META-INF");
			ret = metaInf.exists();
			if (ret) {
				ret = new File(metaInf, "application.xml").exists();
			}
		}
		return ret;
	}

	/**
	 * Only the exact suffixes ".ear" and ".EAR" match, so "app.Ear" is rejected.
	 */
	private boolean isEarFile(File f) {
		return (f.exists() && f.isFile() && (f.getName().endsWith(".ear") || (f
				.getName().endsWith(".EAR"))));
	}

	private void processEjb(EjbMetadata ejb, ApplicationXML applicationXML,
			EntityResolver resolver, List<URL> earLib)
			throws CommandLineException, ClassNotFoundException, SAXException,
			IOException, ValidationException {
		ap = new AssemblerProcessor(super.getWarMetadata(),
				super.getAsyncMdbMetaData(), ejb, earArchive.getDir(), output);

		List<String> classNames = ap.processEjb();

		// A module with no endpoint classes is skipped, leaving its WAR and web.xml untouched.
		if (classNames == null || classNames.size() == 0)
			return;

		super.getWarMetadata().setEndpointClassNames(classNames);

		ap.processWar(applicationXML);

		// Entries from the EJB jar itself come first, then the EAR library entries, so module
		// classes are found before shared libraries.
		List<URL> classpathList = new ArrayList<URL>();
		String filename = ejb.getEjbDirOrFile().getAbsolutePath();
		File jarDir = new File(filename);
		List<URL> list = null;
		if (scanEjbsForClasspath)
			list = ApplicationClasspathUtil.getJarInternalClasspath(jarDir);

		if (list != null) {
			classpathList.addAll(list);
		}
		if (earLib != null) {
			classpathList.addAll(earLib);
		}
		// The result is keyed by endpoint class name, which is how processEndpoint looks
		// descriptors up.
		HashMap<String, WebServicesDescriptor> wsds = assemble(
				ejb.getEjbJarName(), filename, classpathList);
		WarMetadataReadOnly warMetadata = ap.getWarMetadata();
		postProcess(ap, warMetadata, resolver, wsds);
	}

	private void postProcess(AssemblerProcessor assemblerProcessor,
			WarMetadataReadOnly warMetadata, EntityResolver resolver,
			HashMap<String, WebServicesDescriptor> wsds) throws SAXException,
			IOException {
		// A null or empty map means nothing was generated, so web.xml and the WAR are left alone.
		if (wsds != null && !wsds.isEmpty()) {

			File webXmlFile = new File(warMetadata.getWebInf(), "web.xml");
			WebXML webXml = new WebXML(webXmlFile, false, true, resolver);

			// Each endpoint edits the same WebXML in memory, and the file is written once after
			// the loop.
			for (String endpointClassName : warMetadata.getEndpointClassNames()) {

				processEndpoint(assemblerProcessor, wsds, endpointClassName,
						webXml);
			}
			webXml.print(new File(warMetadata.getWebInf(), "web.xml"));

			try {
				// Only the descriptor that HashMap iteration returns first is written, and a
				// failure to write it is only logged.
				wsds.get(wsds.keySet().iterator().next())
						.getStandardDescriptor()
						.writeToFile(
								new File(warMetadata.getWebInf(),
										"standard-webservices.xml"));
			} catch (Exception e) {
				logThrowable(e);
			}
			lOG.log(Level.INFO, "OWS-30185", earLocation());
			Assembler.createJarForPortableMbeanClasspath(new File(warMetadata.getWebInf(),
					"lib/ws_empty.jar"));
			// The exploded WAR directory is packed back over the WAR file only for a non-zero-copy
			// deployment.
			if (!zeroCopyDeployment) {
				JarUtils.putFileToJar(warMetadata.getWarArchive().getDir(), "",
						warMetadata.getWarArchive().getFile(), false);
			}

		} else {
			lOG.log(Level.INFO, "No webservices created during ejb assembly ");
		}

	}

	private ApplicationXML createApplicationXML() {
		ApplicationXML applicationXML = new ApplicationXML(
				new WSEntityResolver());
		File appFile = new File(earArchive.getDir(), APP_XML);
		try {
			applicationXML.parseApplicationFromXMLFile(appFile);
		} catch (IOException e) {
			logThrowable(e);
		} catch (ParserConfigurationException e) {
			logThrowable(e);
		} catch (SAXException e) {
			logThrowable(e);
		}
		return applicationXML;
	}

	private void processEndpoint(AssemblerProcessor assemblerProcessor,
			HashMap<String, WebServicesDescriptor> wsds,
			String endpointClassName, WebXML webXml) throws SAXException,
			IOException {

		WebServicesDescriptor wsd = wsds.get(endpointClassName);

		WebServicesXML standardDescriptor = wsd.getStandardDescriptor();
		String ejbLink = null;
		String refName = null;
		String sei = null;
		for (WebService webService : standardDescriptor.getWebServices()) {
			List<PortComponent> portComponents = webService
					.getPortComponents();
			for (PortComponent portComp : portComponents) {
				// Each port whose EJB implementation class is this endpoint is relinked to the
				// servlet of the same name. That servlet gets an init parameter pointing at
				// "ejb/<link>" and loads on startup; for example, link "OrderBean" gives
				// "ejb/OrderBean".
				if (endpointClassName.equals(portComp
						.getEJBImplClassName())) {
					ejbLink = portComp.getEJBLink();
					portComp.setLink(PortComponent.Link
							.createServletLink(endpointClassName));
					sei = portComp.getSei();
					refName = "ejb/" + ejbLink;
					ServletImpl servlet = (ServletImpl) webXml
							.getServlet(endpointClassName);
					servlet.addInitParam(
							"Oracle.JAX-WS.EjbLink",
							refName);
					servlet.setLoadOnStartup("1");
					try {
						// The servlet's changes are written to its DOM before webXml takes the
						// updated servlet; XSL errors are only logged.
						servlet.saveChangesToDom();
						webXml.updateServlet(servlet);
					} catch (XSLException e) {
						logThrowable(e);
					}
				}
			}
		}

		// ejbLink, refName and sei keep the values of the last matching port, and null means no
		// port matched.
		if (ejbLink != null) {
			// A reference is added only when neither a local nor a remote one with that name
			// exists, so running the assembly again adds no duplicate.
			if (webXml.getEjbLocalRef(refName) == null
					&& webXml.getEjbRef(refName) == null) {
				// A remote interface takes precedence and gives an ejb-ref. Otherwise an
				// ejb-local-ref is used with the local interface, or with the port's SEI when
				// there is none.
				if (assemblerProcessor.getEjbRemoteIntf(ejbLink) != null) {

					EJBRef remoteRef = new EJBRef();
					remoteRef.setRemote(assemblerProcessor
							.getEjbRemoteIntf(ejbLink));
					remoteRef.setName(refName);
					remoteRef.setType("Session");
					remoteRef.setLink(ejbLink);
					webXml.addEJBRef(remoteRef);
				} else {

					EJBLocalRef localRef = new EJBLocalRef();
					if (assemblerProcessor.getEjbLocalIntf(ejbLink) != null) {
						localRef.setLocal(assemblerProcessor
								.getEjbLocalIntf(ejbLink));
					} else {
						localRef.setLocal(sei);
					}
					localRef.setName(refName);
					localRef.setType("Session");
					localRef.setLink(ejbLink);
					webXml.addEJBLocalRef(localRef);
				}
			} else {

				lOG.log(Level.INFO, "Local EJB Ref " + refName
						+ " already exists in web.xml so not adding another one");
			}

		}
	}

	/**
	 * @see oracle.j2ee.ws.tools.wsa.jaxws.JaxwsAssembler#doCompressArchives(oracle.j2ee.ws.tools.wsa.DDConfig)
	 */
	@Override
	protected void doCompressArchives(DDConfig ddConfig) throws IOException {
		// Relies on ap, so this holds only after processEjb has created a processor.
		ap.doCompressArchives(ddConfig);

	}

	/**
	 * Stack traces go to standard error, not to the class logger.
	 */
	private void logThrowable(Throwable t) {
		t.printStackTrace();
	}

	/**
	 *
	 * @see oracle.j2ee.ws.tools.wsa.jaxws.JaxwsAssembler#determineContextRoot(oracle.j2ee.ws.server.deployment.OracleWebServicesXML)
	 */
	@Override
	protected String determineContextRoot(OracleWebServicesXML oracleWebServicesXml) {
		return ap.determineContextRoot(oracleWebServicesXml);
	}

	/**
	 *
	 * @see oracle.j2ee.ws.tools.wsa.jaxws.JaxwsAssembler#serializeDescriptors(oracle.j2ee.ws.server.deployment.WebServicesDescriptor,
	 *      oracle.j2ee.ws.common.jndi.ContentFileContext, java.lang.ClassLoader)
	 */
	@Override
	protected void serializeDescriptors(WebServicesDescriptor result,
			ContentFileContext warDirectoryContext, ClassLoader classLoader)
			throws InstantiationException {
		ap.serializeDescriptors(result, warDirectoryContext, classLoader,
				createSchemaMappings);

	}

	@Override
	protected WarModuleRuntime createWarModuleRuntime(File webXmlFile)
			throws SAXException, IOException {

		return ap.createWarModuleRuntime(webXmlFile);
	}

	// override to do nothing
	@Override
	protected void copyInputToClassesDirectory() {
	}

	@Override
	protected Archive getEarArchiveForAssembly(File ear, String appName,
			File outpt) throws CommandLineException {

		// For an exploded EAR, the computed archive directory is deleted when empty and the
		// archive is pointed at the input directory. listFiles returns null when that directory
		// does not exist.
		if (input.length == 1 && isEarDir(input[0])) {
			Archive archive = getEarArchive(ear, appName, input[0]);

			if (archive.getDir().listFiles() == null
					|| archive.getDir().listFiles().length == 0) {
				archive.getDir().delete();
			}
			archive.setDir(input[0]);
			return archive;
		}

		return getEarArchive(ear, appName, outpt);
	}
}
