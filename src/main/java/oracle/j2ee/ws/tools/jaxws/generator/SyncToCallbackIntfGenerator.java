/*
 * Builds the source of a callback type from a synchronous web service interface, one generated
 * method per synchronous method. generateClassDeclaration must run first, because it sets the
 * sourceClass and interfaceName fields that processMethod and addWebServiceAnnotation rely on. It
 * also copies the interface's imports, adds the package declaration and adds @WebService.
 * processMethod is then called once per synchronous method. Each call adds a @Oneway void method
 * whose first parameter carries the synchronous return value and whose remaining parameters mirror
 * the synchronous ones.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.j2ee.ws.common.metadata.JOTAnnotationHelper;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

public class SyncToCallbackIntfGenerator extends JavaFileGenerator {

    protected SourceClass sourceClass;

    protected String interfaceName;

    private static final Set EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS = new HashSet();
    static {
        EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS.add("WebResult");
        EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS.add("javax.jws.WebResult");
        EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS.add("Action");
        EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS.add("javax.xml.ws.Action");
        EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS.add("WebMethod");
        EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS.add("javax.jws.WebMethod");
        
    }

    public SyncToCallbackIntfGenerator(WSFileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    public SourceClass generateClassDeclaration(String callbackInterfaceName, SourceClass syncInterface) {
        this.interfaceName = callbackInterfaceName;
        copyStdJavaPackageImports(syncInterface.getOwningSourceFile(), GeneratorUtils.getPackageName(callbackInterfaceName));

        String classComments = getGeneratedCodeWarning();
        sourceClass = factory.createClass(Modifier.PUBLIC, GeneratorUtils.getSimplifiedName(callbackInterfaceName));
        sourceClass.setModifiers(Modifier.PUBLIC);

        // A generated-code warning, when present, is attached as a comment to the source file that
        // owns the class.
        if (classComments != null) {
            SourceLexicalComment sdc = factory.createComment(classComments);
            sdc.addSelf(sourceClass.getOwningSourceFile());
        }

        String packageName = GeneratorUtils.getPackageName(callbackInterfaceName);
        // A package declaration is added only for a non-empty package name, so a type in the
        // default package gets none.
        if (!packageName.equals("")) {
            SourcePackage sp = factory.createPackageDeclaration(packageName);
            sp.addSelf(sourceFile);
        }

        addWebServiceAnnotation(syncInterface);
        return sourceClass;
    }

    private void addWebServiceAnnotation(SourceClass syncInterface) {
        SourceAnnotation wsAnnotation = JOTAnnotationHelper.getAnnotation(syncInterface, "javax.jws.WebService");
        if (wsAnnotation == null) {
            addImport("javax.jws.WebService");
            factory.createAnnotationFromText("@WebService").addSelf(sourceClass);
        } else {
            Map<String, String> attributes = new HashMap<String, String>();
            String value = JOTAnnotationHelper.getAttribute(wsAnnotation, "targetNamespace");
            if (value != null) {
                attributes.put("targetNamespace", value);
            }
            // 'name' & 'serviceName' always get the callback interface's simple name
            String serviceNameValue = '"' + GeneratorUtils.getSimplifiedName(interfaceName) + '"';
            // set name only if sync client has it explicitly set
            value = JOTAnnotationHelper.getAttribute(wsAnnotation, "name");
            if (value != null) {
                attributes.put("name", serviceNameValue);
            }
            // set service name only if sync client has it explicitly set
            value = JOTAnnotationHelper.getAttribute(wsAnnotation, "serviceName");
            if (value != null) {
                attributes.put("serviceName", serviceNameValue);
            }
            String annotText = JOTAnnotationHelper.createTextForAnnotation("WebService", attributes);
            factory.createAnnotationFromText(annotText).addSelf(sourceClass);
        }
    }

    public void processMethod(SourceMethod refSyncMethod, String methodName) {
        // The synchronous return type is cloned into this generator's source file and becomes the
        // first, unnamed parameter, annotated with the synchronous @WebResult if there is one.
        SourceTypeReference retTypeInSync =
                (SourceTypeReference) refSyncMethod.getSourceReturnType().cloneSelf(sourceFile);

        SourceAnnotation webResultAnnot =
                JOTAnnotationHelper.getAnnotation(refSyncMethod, "javax.jws.WebResult");

        SourceFormalParameterList paramList = factory.createFormalParameterList();
        SourceFormalParameter param = createParameter(retTypeInSync, null, webResultAnnot);

        paramList.getSourceParameters().add(param);
        SourceFormalParameterList syncParamList = refSyncMethod.getFormalParameterList();
        List<SourceFormalParameter> refSourceParams = syncParamList.getSourceParameters();
        for (SourceFormalParameter refParam : refSourceParams) {
            SourceTypeReference actualParamDataType = getDataTypeWithinHolderType(refSyncMethod.getOwningSourceFile(), refParam.getSourceType());
            // Parameters for which getDataTypeWithinHolderType returns null get no counterpart, so
            // the callback can have fewer parameters than the synchronous method plus one.
            if (actualParamDataType != null) {
                SourceTypeReference paramType = (SourceTypeReference)actualParamDataType.cloneSelf(sourceFile);
                param = createParameter(paramType, refParam.getName(),
                        JOTAnnotationHelper.getAnnotation(refParam, "javax.jws.WebParam"));
                paramList.getSourceParameters().add(param);
            }
        }
        SourceMethod newMethod = factory.createMethod(null, methodName, paramList, null, null);
        newMethod.setSourceReturnType(factory.createType("void"));

        // add @javax.jws.Oneway
        addImport("javax.jws.Oneway");
        factory.createAnnotationFromText("@Oneway").addSelf(newMethod);

        newMethod.addSelf(sourceClass);

        // copy annotations from sync-->async method
        copyAnnotations(refSyncMethod, newMethod, EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS);
        // add @WebMethod(action = ...)
        addImport("javax.jws.WebMethod");
        // The action is the callback method name itself; for methodName "onReply" this emits
        // @WebMethod(action="onReply").
        factory.createAnnotationFromText("@WebMethod(action=\"" + methodName + "\")").addSelf(newMethod);

        // Custom action set by user in sync
        SourceAnnotation actionAnnot = JOTAnnotationHelper.getAnnotation(refSyncMethod, "javax.xml.ws.Action");
        if (actionAnnot != null) {
            String syncOutput = JOTAnnotationHelper.getAttribute(actionAnnot, "output");
            if (syncOutput != null) {
                // The synchronous output action is inserted as raw annotation text, so the
                // callback's input action equals the synchronous response's action. No @Action is
                // added when the synchronous @Action lacks an output attribute.
                factory.createAnnotationFromText("@Action(input=" + syncOutput + ")").addSelf(newMethod);
            }
        }
    }
}
