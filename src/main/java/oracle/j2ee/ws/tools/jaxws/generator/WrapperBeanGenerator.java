/*
 * Generates JAXB-annotated wrapper bean source files from a service endpoint interface mapping.
 * These cover the request and response wrappers of document-wrapped operations and the fault
 * beans. Each bean is written to its own file under baseDir inside a source transaction. The class
 * carries @XmlRootElement, @XmlAccessorType(FIELD) and @XmlType, plus one protected @XmlElement
 * field per sequence element. Each distinct field name gets a setter and a getter. The public
 * generate walks every operation and fault and calls the private generate once per bean; it
 * returns null and does not collect the objects created.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.jaxws.AnnotationHelper;
import oracle.j2ee.ws.common.mapping.ExceptionFaultMapping;
import oracle.j2ee.ws.common.mapping.MethodOperationMapping;
import oracle.j2ee.ws.common.mapping.ParameterElement;
import oracle.j2ee.ws.common.mapping.ParameterSequence;
import oracle.j2ee.ws.common.mapping.ServiceEndpointInterfaceMapping;
import oracle.j2ee.ws.common.mapping.SoapBodyStyle;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.tools.jaxws.annotations.AnnotationConstants;
import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

public class WrapperBeanGenerator extends JavaFileGenerator {

    private String baseDir;

    /**
     * Creates a new instance of WrapperBeanGenerator
     */
    public WrapperBeanGenerator(WSFileSystem fs, String dir) {
        fileSystem = fs;
        baseDir = dir;
    }

    public Map<QName, GeneratedObject> generate(ServiceEndpointInterfaceMapping seiMapping) throws GeneratorException {
        String className = seiMapping.getServiceEndpointInterface();
        // The service implementation bean name is used when no endpoint interface is named, and
        // only its package part matters here.
        if (className == null) {
            className = seiMapping.getServiceImplBean();
        }

        // if no existing wrapper class is specified, generate one under this package
        String packageName = GeneratorUtils.getPackageName(className) + ".jaxws.";
        for (MethodOperationMapping operation : seiMapping.getMethodOperationMapping()) {
            // A wrapper is generated only for document-wrapped style with no existing content
            // class, and an annotated content class name takes precedence over the default name.
            if (SoapBodyStyle.DocumentWrapper.equals(operation.getInputSoapBodyStyle()) && operation.getDocumentInputWrapper().getExistingContentClass() == null) {
                String wrapperName = operation.getDocumentInputWrapper().getAnnotateContentClass();
                if (AnnotationHelper.empty(wrapperName)) {
                    wrapperName = packageName + GeneratorUtils.capitalize(operation.getJavaMethodName());
                }
                generate(wrapperName, operation.getDocumentInputWrapper());
            }
            if (SoapBodyStyle.DocumentWrapper.equals(operation.getOutputSoapBodyStyle()) && operation.getDocumentOutputWrapper().getExistingContentClass() == null) {
                String wrapperName = operation.getDocumentOutputWrapper().getAnnotateContentClass();
                if (AnnotationHelper.empty(wrapperName)) {
                    wrapperName = packageName + GeneratorUtils.capitalize(operation.getJavaMethodName()) + "Response";
                }
                generate(wrapperName, operation.getDocumentOutputWrapper());
            }

            for (ExceptionFaultMapping fault : operation.getFaults()) {
                // Faults flagged as fault bean wrappers produce no bean here.
                if (fault.isFaultBeanWrapper()) {
                    continue;
                }
                String wrapperName = fault.getFaultBeanTypeName();
                if (AnnotationHelper.empty(wrapperName)) {
                    wrapperName = packageName + GeneratorUtils.getSimplifiedName(fault.getExceptionType()) + "Bean";
                }
                generate(wrapperName, fault.getFaultBeanProperties());
            }
        }

        return null;
    }

    /**
     * The file path is derived from the qualified class name under baseDir. All edits run in one
     * transaction, which is committed and flushed only after every step reaches completed = true.
     * If any step throws, the transaction is aborted and the exception propagates to the caller.
     */
    private GeneratedObject generate(String wrapperQClassName, ParameterSequence sequence) throws GeneratorException {
        String fileName = GeneratorUtils.generateFileName(wrapperQClassName);
        String filePath = GeneratorUtils.getFullFilePath(baseDir, fileName);
        createSourceFile(filePath);

        // start generating the code now:

        GeneratedObject genObject = null;
        SourceTransaction st = sourceFile.beginTransaction();
        boolean completed = false;
        try {
            genObject = new GeneratedObject(sourceFile, GeneratedObject.ObjectType.OTHER);
            sourceFile.getChildren(458752).clear();

            SourceClass sourceClass = generateClassDeclaration(wrapperQClassName);
            // The JAXB imports are added before the annotations that use them.
            addImport(AnnotationConstants.JAXB2_IMPORTS);
            Set<AnnotationModel> classAnnotations = generateClassAnnotations(sequence);
            annotateSourceElement(sourceFile, sourceClass, classAnnotations);

            // generate fields
            Map<String, String> properties = generateFields(sourceClass, sequence);

            // generate methods for the fields
            generateMethods(sourceClass, properties);

            completed = true;
        } finally {
            if (completed) {
                st.commit();
                flush();
            } else {
                st.abort();
            }
        }
        return genObject;
    }

    private void generateMethods(SourceClass sourceClass, Map<String, String> properties) {
        // properties is a HashMap, so accessor order does not follow element order.
        for (String name : properties.keySet()) {
            String type = properties.get(name);
            addSetter(sourceClass, name, type);
            addGetter(sourceClass, name, type);
        }
    }

    private Map<String, String> generateFields(SourceClass sourceClass, ParameterSequence sequence) {
        Map<String, String> properties = new HashMap<String, String>();
        for (ParameterElement element : sequence.getElements()) {
            // Field names come from the element's local part made into a valid Java name. The map
            // is keyed by that name, so a repeated name keeps only the last type and gets one
            // setter/getter pair.
            String fieldName = Names.validJavaName(element.getName().getLocalPart());
            String fieldType = element.getType().toString();
            SourceFieldDeclaration field = factory.createFieldDeclaration(
                    GeneratorUtils.createLocalVariable(element.getType().toString(), fieldName, factory));
            field.addModifiers(Modifier.PROTECTED);
            // field annotations
            Set<AnnotationModel> fieldAnnotations = new HashSet<AnnotationModel>();
            QName elementName = element.getName();
            // @XmlElement keeps the element's original XML name and namespace, even when
            // validJavaName changed the field name.
            AnnotationModel xmlElem = new AnnotationModel(AnnotationConstants.XMLELEMENT, "jaxb20");
            xmlElem.addStringMember("name", elementName.getLocalPart());
            xmlElem.addStringMember("namespace", elementName.getNamespaceURI());
            fieldAnnotations.add(xmlElem);
            annotateSourceElement(sourceFile, field, fieldAnnotations);
            field.addSelf(sourceClass);

            properties.put(fieldName, fieldType);
        }
        return properties;
    }

    private Set<AnnotationModel> generateClassAnnotations(ParameterSequence sequence) {
        Set<AnnotationModel> annotations = new HashSet<AnnotationModel>();

        QName elementName = sequence.getElementName();
        // The root element and the XML type both take the sequence's element name.
        AnnotationModel anntXmlRoot = new AnnotationModel(AnnotationConstants.XMLROOTELEMENT, "jaxb20");
        anntXmlRoot.addStringMember("name", elementName.getLocalPart());
        anntXmlRoot.addStringMember("namespace", elementName.getNamespaceURI());
        annotations.add(anntXmlRoot);

        AnnotationModel anntXmlAccess = new AnnotationModel(AnnotationConstants.XMLACCESSORTYPE, "jaxb20");
        // FIELD access makes JAXB bind the annotated protected fields rather than the generated
        // accessors.
        anntXmlAccess.addMember("value", "XmlAccessType.FIELD");
        annotations.add(anntXmlAccess);

        QName xmlTypeName = sequence.getElementName();
        AnnotationModel anntXmlType = new AnnotationModel(AnnotationConstants.XMLTYPE, "jaxb20");
        anntXmlType.addStringMember("name", xmlTypeName.getLocalPart());
        anntXmlType.addStringMember("namespace", xmlTypeName.getNamespaceURI());
        annotations.add(anntXmlType);

        return annotations;
    }

    private SourceClass generateClassDeclaration(String className) {
        // prepare the content of the file
        String simpleName = GeneratorUtils.getSimplifiedName(className);
        String packageName = GeneratorUtils.getPackageName(className);
        // Created with no modifiers and no supertypes, then made public.
        SourceClass sourceClass = factory.createClass(0, simpleName,
                null, // typeparam
                null, // extends
                null, // implements
                null); // initialBodyorMembersText

        sourceClass.setModifiers(Modifier.PUBLIC);
        // Unlike the callback generator, a package declaration is always added, even for an empty
        // package name.
        SourcePackage sp = factory.createPackageDeclaration(packageName);
        sp.addSelf(sourceFile);
        sourceClass.addSelf(sourceFile);
        return sourceClass;
    }
}
