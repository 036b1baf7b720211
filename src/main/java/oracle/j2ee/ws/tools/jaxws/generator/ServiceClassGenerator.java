/*
 * Generates one Java client service class per service mapping in a WSDL-to-Java model, each a
 * subclass of javax.xml.ws.Service, plus XML side files. The public generate() walks the mappings
 * and calls the private generate for each one. That method builds, inside a single source
 * transaction, the class declaration, two private static fields, a static initializer that
 * resolves the WSDL URL into one of them, two constructors and two getters per port. Only after
 * that commit does it write a handler-chain file for each handler-chains element in the WSDL
 * definition and, when a descriptor element was supplied, a per-service descriptor file.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Definition;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.ws.Service;

import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.tools.jaxws.wsdl.JAXWSPortMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ServiceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModel;
import oracle.j2ee.ws.wsdl.extensions.jaxws.J2EEHandlerChains;
import oracle.j2ee.ws.wsdl.extensions.jaxws.JAXWSBindingConstants;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceClassInitializer;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceSuperclassClause;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.statement.SourceStatement;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ServiceClassGenerator extends JavaFileGenerator {
    /**
     * Output directory; it is combined with each generated file name to place the .java file and
     * its handler and descriptor XML files.
     */
    private String baseDir;
    private WSDLToJavaModel model;
    /**
     * Despite its name this is a DOM element, not a file name; when it is non-null it is passed to
     * writeClientPdd for every service, and when it is null no descriptor file is written.
     */
    private Element ddFileName;

    /**
     * The file system is stored in the inherited fileSystem field, which every file write in this
     * class goes through.
     */
    public ServiceClassGenerator(WSDLToJavaModel m, WSFileSystem fs, String dir, Element ddFileName) {
        model = m;
        fileSystem = fs;
        baseDir = dir;
        this.ddFileName = ddFileName;
    }

    /**
     * Results are keyed by service QName, so if two mappings share a QName the later one replaces
     * the earlier in the map; a GeneratorException from any mapping ends the loop and no map is
     * returned.
     */
    public Map<QName, GeneratedObject> generate() throws GeneratorException {
        HashMap<QName, GeneratedObject> services = new HashMap<QName, GeneratedObject>();
        for (ServiceMapping serviceMapping : model.getServiceMappings()) {
            GeneratedObject serviceCls = generate(serviceMapping);
            services.put(serviceMapping.getAssociatedService().getQName(), serviceCls);
        }
        return services;
    }


    /**
     * The Java file is built and committed first, then the handler-chain file, then the descriptor
     * file, so a failure in the later steps leaves the already flushed Java file in place.
     */
    private GeneratedObject generate(ServiceMapping serviceMapping) throws GeneratorException {
        String serviceClassName = serviceMapping.getServiceClassName();
        String fileName = GeneratorUtils.generateFileName(serviceClassName);
        String filePath = GeneratorUtils.getFullFilePath(baseDir, fileName);

        createSourceFile(filePath);
        GeneratedObject genObject = null;
        SourceTransaction st = sourceFile.beginTransaction();
        // This flag becomes true only after the last port method is added, so the finally block
        // commits and flushes a complete class, or aborts the transaction if any step threw,
        // letting the exception propagate.
        boolean completed = false;
        try {
            genObject = new GeneratedObject(sourceFile, GeneratedObject.ObjectType.SERVICE);
            // remove any existing class children of the source file
            sourceFile.getChildren(458752).clear();

            //class declaration
            SourceClass sourceClass = generateClassDeclaration(serviceClassName);
            // The mapping's annotations are attached to the class declaration itself.
            annotateSourceElement(sourceFile, sourceClass, serviceMapping.getAnnotations());

            //fields
            generateFields(sourceClass);

            //static init
            generateStaticInit(sourceClass, serviceMapping);

            //constructor
            generateConstructor(sourceClass, serviceMapping);
            // Two constructors are added: one with no arguments that uses the static WSDL URL, and
            // one that passes a caller-supplied URL and service QName straight to Service.
            generateConstructor(sourceClass);

            // Each port yields a pair of overloads, for example getFooPort() and
            // getFooPort(WebServiceFeature... features), both returning the port's endpoint
            // interface type.
            for (JAXWSPortMapping port : serviceMapping.getPortMappings()) {
                //getxxxPort methods
                generateGetPortMethod(sourceClass, serviceMapping, port, false);
                //getxxxPortWithXXXFeatures methods
                generateGetPortMethod(sourceClass, serviceMapping, port, true);
            }
            completed = true;
        } finally {

            if (completed) {
                st.commit();
                flush();
            } else {
                st.abort();
            }
        }
        // Any failure while writing the handler-chain file, whatever its type, is rethrown as a
        // GeneratorException of type OTHER.
        try {

            // This path is built by plain concatenation rather than through getFullFilePath; the
            // handler method strips a trailing .java from it before adding its own suffix.
            String handlerFileName = baseDir + File.separator + fileName;
            generateHandlerMappingFile(handlerFileName);

        } catch (Exception e) {
            throw new GeneratorException(GeneratedObject.ObjectType.OTHER,
                                         "Failed to create service level handler-chains file.", e);

        }
        try {
            //create the service level pdd file
            if (ddFileName != null) {
                // The last five characters are dropped with no check, which assumes filePath ends
                // in a five-character extension such as .java; for example, /out/a/FooService.java
                // becomes /out/a/FooService.xml.
                generateServiceDdFile(serviceMapping.getAssociatedService().getQName(),
                    filePath.substring(0, //file path
                                       filePath.length() - 5) + ".xml");

            }
            return genObject;
        } catch (Exception e) {
            throw new GeneratorException(GeneratedObject.ObjectType.OTHER,
                                         "Failed to create service level oracle configuration file.", e);

        }
    }

    /**
     * The descriptor file is written from the ddFileName element for the given service QName; the
     * only caller invokes this when that element is non-null.
     */
    private void generateServiceDdFile(QName serviceName, String serviceDdFileName) throws SAXException, IOException,
                                                                                     ParserConfigurationException,
                                                                                     TransformerException {
        //we always have a valid ddFileName at this point. it can not be null.
        GeneratorUtils.writeClientPdd(serviceDdFileName, serviceName, fileSystem, ddFileName);
    }

    /**
     * The suffix test ignores case, so Foo.JAVA is stripped as well. The loop looks only at
     * definition-level extensibility elements, so if there are no handler-chains elements, no file
     * is written. If there are several, each is written to the same name, for example
     * /out/FooService_handler.xml.
     */
    private void generateHandlerMappingFile(String serviceClassFIleName) throws SAXException, IOException,
                                                                                             ParserConfigurationException,
                                                                                             TransformerException {

      String rootServiceFileName = serviceClassFIleName;
      if(serviceClassFIleName.toLowerCase().endsWith(".java")){
        rootServiceFileName = serviceClassFIleName.substring(0, serviceClassFIleName.length()-5);
      }
      Definition definition = model.getWsdlDefinition();
      Iterator exElementIterator = definition.getExtensibilityElements().iterator();
      while (exElementIterator.hasNext()) {
        ExtensibilityElement exElement = (ExtensibilityElement)exElementIterator.next();
        if (exElement.getElementType().equals(JAXWSBindingConstants.J2EE_HANDLER_CHAINS)) {
          J2EEHandlerChains handlerChainsElement = (J2EEHandlerChains)exElement;
          String fileName  = rootServiceFileName + "_handler.xml";
          GeneratorUtils.writeHandlerChainFile(fileName, fileSystem, handlerChainsElement.getElement());
        }
      }

    }


    /**
     * The generated body casts the result of Service.getPort, called with a QName and the endpoint
     * interface's class literal, and the features array is passed along only in the feature
     * variant.
     */
    private SourceMethod generateGetPortMethod(SourceClass sourceClass, ServiceMapping serviceMapping, JAXWSPortMapping port,
                                               boolean useWebServiceFeature) {
        String javaPortType = port.getSeiMapping().getServiceEndpointInterface();
        String getterMethodName = GeneratorUtils.getPortGetterName(port);

        String ns = serviceMapping.getAssociatedService().getQName().getNamespaceURI();
        // The port QName combines the service's namespace with the port's local name, so port
        // FooPort in service {urn:x}FooService gives {urn:x}FooPort.
        QName dummyPortQName = new QName(ns, port.getAssociatedPort().getName());
        String returnStatementText;
        if (useWebServiceFeature) {

            returnStatementText = new StringBuilder().append("return (").append(javaPortType).append(")").append("super.getPort(").append(qnameText(dummyPortQName)).append(",").append(port
                                                                                                                                                                                                                                                                                                                                                             .getSeiMapping().getServiceEndpointInterface()).append(".class, features);").toString();
        } else {
            returnStatementText = new StringBuilder().append("return (").append(javaPortType).append(")").append("super.getPort(").append(qnameText(dummyPortQName)).append(",").append(port
                                                                                                                                                                                                                                                                                                                                                             .getSeiMapping().getServiceEndpointInterface()).append(".class);").toString();
        }
        // The return statement is parsed from text and placed as the only statement of the
        // getter's body block.
        SourceStatement ss = factory.createStatementFromText(returnStatementText);
        SourceBlock getterSourceBlock = factory.createBlock();
        ss.addSelf(getterSourceBlock);

        SourceTypeReference type = factory.createType(javaPortType);
        SourceMethod getterMethod;
        if (useWebServiceFeature) {
            // The parameter type is the simple name WebServiceFeature, which compiles only because
            // generateImports adds that import; modifier 128 then turns the single parameter into
            // varargs.
            SourceTypeReference sourceTypeRef = factory.createType("WebServiceFeature");
            SourceLocalVariable sLocalVar = factory.createLocalVariable(sourceTypeRef, "features");
            SourceFormalParameterList parameter = factory.createFormalParameterList( factory.createFormalParameter(sLocalVar));
            getterMethod = factory.createMethod(type,
                                                getterMethodName,
                                                parameter, null, getterSourceBlock);
            // varargs
            getterMethod.addModifiers(128);
        } else {
            getterMethod = factory.createMethod(type,
                                                getterMethodName,
                                                null, null, getterSourceBlock);
        }
        // public
        getterMethod.addModifiers(1);
        // Both overloads receive the same port annotations after being added to the class body.
        getterMethod.addSelf(sourceClass.getSourceBody());
        annotateSourceElement(sourceFile, getterMethod, port.getAnnotations());
        return getterMethod;
    }

    /**
     * Two fields are created, wsdlLocationURL and logger, each made private static with modifier
     * bits 2 and 8; only the static initializer assigns them.
     */
    private void generateFields(SourceClass sourceClass) {

        SourceFieldDeclaration field = factory.createFieldDeclaration(GeneratorUtils.createLocalVariable("java.net.URL", "wsdlLocationURL",
                                                                        factory));
        // private static
        field.addModifiers(2);
        field.addModifiers(8);
        field.addSelf(sourceClass);

          SourceFieldDeclaration field1 = factory.createFieldDeclaration(GeneratorUtils.createLocalVariable("java.util.logging.Logger", "logger",
                                                                           factory));
           // private static
           field1.addModifiers(2);
           field1.addModifiers(8);
           field1.addSelf(sourceClass);
    }

    /**
     * The generated initializer sets logger first, so the catch block can use it. It then takes
     * the class's own resource directory; if there is none, it tries the WSDL location as a class
     * resource. If that fails too, it falls back to resolving the location against the current
     * working directory. Otherwise it resolves the location against that directory. A
     * MalformedURLException is logged at Level.ALL and leaves wsdlLocationURL unset.
     */
    private void generateStaticInit(SourceClass sourceClass, ServiceMapping serviceMapping) {

        String initText = "try {" +
                          newLineWithIndent(4) +
                          "    logger = java.util.logging.Logger.getLogger(\"" +
                          serviceMapping.getServiceClassName() +
                          "\");" +
                          newLineWithIndent(4) +
                          "    java.net.URL baseUrl = " +
                          serviceMapping.getServiceClassName() +
                          ".class.getResource(\".\");" +
                          newLineWithIndent(4) +
                          "    if (baseUrl == null) {" +
                          newLineWithIndent(4) +
                          "        wsdlLocationURL = " +
                          serviceMapping.getServiceClassName() +
                          ".class.getResource(\"" +
                          serviceMapping.getWsdlLocation() +
                          "\");" +
                          newLineWithIndent(4) +
                          "        if (wsdlLocationURL == null) {" +
                          newLineWithIndent(4) +
                          "            baseUrl = new java.io.File(\".\").toURL();" +
                          newLineWithIndent(4) +
                          "            wsdlLocationURL = new java.net.URL(baseUrl, \"" +
                          serviceMapping.getWsdlLocation() +
                          "\");" +
                          newLineWithIndent(4) +
                          "        }" +
                          newLineWithIndent(4) +
                          "    } else {" +
                          newLineWithIndent(4) +
                          "        wsdlLocationURL = new java.net.URL(baseUrl, \"" +
                          serviceMapping.getWsdlLocation() +
                          "\");" +
                          newLineWithIndent(4) +
                          "    }" +
                          newLineWithIndent(4) +
                          "} catch(java.net.MalformedURLException e) {" +
                          newLineWithIndent(4) +
                          "    logger.log(java.util.logging.Level.ALL, \"Failed to create wsdlLocationURL using " +
                          serviceMapping.getWsdlLocation() + "\", e);" +
                          newLineWithIndent(4) +
                          "}";
        // The whole try/catch text is parsed as one statement and wrapped in a block, which
        // becomes the body of a static initializer.
        SourceBlock block = factory.createBlock();
        SourceStatement initStatement = factory.createStatementFromText(initText);
        initStatement.addSelf(block);

        // Because this initializer runs when the class loads, wsdlLocationURL is already assigned
        // when the no-argument constructor passes it to super.
        SourceClassInitializer init = factory.createStaticInitializer(block);
        init.addSelf(sourceClass);

    }

    /**
     * The service QName is written into the constructor as a literal, so the generated class needs
     * no model data at runtime.
     */
    private SourceMethod generateConstructor(SourceClass sourceClass, ServiceMapping serviceMapping) {
        String statement  = "super(wsdlLocationURL, " + qnameText(serviceMapping.getAssociatedService().getQName()) + ");\n";
        SourceStatement superStatement = factory.createStatementFromText(statement);
        SourceBlock block = factory.createBlock();
        superStatement.addSelf(block);
        SourceMethod constructor = factory.createConstructor(null, null, block);
        // public
        constructor.addModifiers(1);
        constructor.addSelf(sourceClass);
        return constructor;
    }

    private SourceMethod generateConstructor(SourceClass sourceClass) {
        SourceFormalParameterList paramList = factory.createFormalParameterList();
        List parameters = paramList.getSourceParameters();
        // Parameter order must match the super(wsdlLocation, serviceName) text below, since the
        // statement refers to these names.
        parameters.add(createSourceFormalParameter("wsdlLocation", "java.net.URL"));
        parameters.add(createSourceFormalParameter("serviceName", "javax.xml.namespace.QName"));
        String statement  = "super(wsdlLocation, serviceName);\n";
        SourceStatement superStatement = factory.createStatementFromText(statement);
        SourceBlock block = factory.createBlock();
        superStatement.addSelf(block);
        SourceMethod constructor = factory.createConstructor(paramList, null, block);
        // public
        constructor.addModifiers(1);
        constructor.addSelf(sourceClass);
        return constructor;
    }


    /**
     * Builds source text for a QName literal, for example {urn:x}Foo becomes new
     * javax.xml.namespace.QName("urn:x","Foo"); both parts are inserted without escaping.
     */
    private String qnameText(QName name) {
        return "new javax.xml.namespace.QName(\"" + name.getNamespaceURI() + "\",\"" + name.getLocalPart() + "\")";
    }

    /**
     * Produces a public class with the simple name that extends javax.xml.ws.Service. A package
     * declaration is added only for a non-null, non-empty package name, then the import and any
     * warning comment are added to the file before the class itself.
     */
    private SourceClass generateClassDeclaration(String className) {
        String classComments = getGeneratedCodeWarning();
        String simpleName = GeneratorUtils.getSimplifiedName(className);
        String packageName = GeneratorUtils.getPackageName(className);
        SourceTypeReference superClassType = factory.createType(Service.class.getName());
        SourceSuperclassClause superclassClause = factory.createSuperclassClause(superClassType);
        SourceClass sourceClass = factory.createClass(0, simpleName, null, superclassClause, null, null);
        // public
        sourceClass.setModifiers(1);
        if (packageName != null && !packageName.equals("")) {
            SourcePackage sp = factory.createPackageDeclaration(packageName);
            sp.addSelf(sourceFile);
        }
        generateImports();
        if (classComments != null) {
            SourceLexicalComment slc = factory.createComment(classComments);
            slc.addSelf(sourceClass.getOwningSourceFile());
        }

        sourceClass.addSelf(sourceFile);
        return sourceClass;
    }

    /**
     * WebServiceFeature is the only type the generated class refers to by simple name; every other
     * type in the generated code is fully qualified.
     */
    private void generateImports() {
        SourceImport wsfImportDecl =
            factory.createImportDeclaration("javax.xml.ws.WebServiceFeature");
        wsfImportDecl.addSelf(sourceFile);
    }

    /**
     * Returns a newline followed by the given number of spaces, for example 4 gives a newline and
     * four spaces, and 0 gives just the newline.
     */
    private String newLineWithIndent(int indent) {
        StringBuffer sb = new StringBuffer();
        sb.append("\n");
        for (int i = 0; i < indent; i++) {
            sb.append(" ");
        }
        return sb.toString();
    }
}
