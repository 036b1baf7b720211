/*
 * Builds an interface source from a synchronous service endpoint interface, so that selected
 * methods become one-way asynchronous variants. generateClassDeclaration must be called first,
 * because it creates the shared sourceClass and copies imports, the package and the interface's
 * annotations. processMethod then adds one method at a time to that class: it either clones the
 * synchronous method unchanged, or builds a one-way method without OUT parameters, with holder
 * types unwrapped, with result and action annotations removed, and with @Oneway and, when
 * available, @Action(input=...) added.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.jws.WebParam;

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

public class SyncToAsyncIntfGenerator extends JavaFileGenerator {
  
    /**
     * Target interface that every processMethod call appends to; it is assigned only by
     * generateClassDeclaration.
     */
    protected SourceClass sourceClass;
    
    /**
     * Each annotation is listed by both simple and qualified name, because the source may write it
     * either way; these names are skipped when copying annotations to async methods and their
     * parameters.
     */
    private static final Set EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS = new HashSet();
    private static final Set EXCLUDE_ANNOTATION_FOR_PARAMS = new HashSet();
    static {
        EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS.add("WebResult");
        EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS.add("javax.jws.WebResult");
        EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS.add("Action");
        EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS.add("javax.xml.ws.Action");
        EXCLUDE_ANNOTATION_FOR_PARAMS.add("WebParam");
        EXCLUDE_ANNOTATION_FOR_PARAMS.add("javax.jws.WebParam");
    }
    

    public SyncToAsyncIntfGenerator(WSFileSystem fileSystem) {
        this.fileSystem = fileSystem;
    }

    /**
     * The interface's simple and package names both come from asyncInterfaceName, and the sync
     * interface supplies the imports and annotations.
     */
    public SourceClass generateClassDeclaration(String asyncInterfaceName, 
                                                SourceClass syncInterface) {
        //Copy of import declarations
        copyStdJavaPackageImports(syncInterface.getOwningSourceFile(), GeneratorUtils.getPackageName(asyncInterfaceName));

        String classComments = getGeneratedCodeWarning();
        sourceClass = factory.createClass(1, GeneratorUtils.getSimplifiedName(asyncInterfaceName));
        // public
        sourceClass.setModifiers(1);  

        if (classComments != null) {
            SourceLexicalComment sdc = factory.createComment(classComments);
            sdc.addSelf(sourceClass.getOwningSourceFile());
        }

        String packageName = GeneratorUtils.getPackageName(asyncInterfaceName);
        if (!packageName.equals("")) {
           SourcePackage sp = 
           factory.createPackageDeclaration(packageName);
           sp.addSelf(sourceFile);
        }
        copyAnnotations(syncInterface, sourceClass, null);
        return sourceClass;        
    }
    
    /**
     * When isAsync is false the method is cloned with all its annotations and asyncMethodName is
     * ignored; otherwise a new method named asyncMethodName is built, with no return type given to
     * createMethod.
     */
    public SourceMethod processMethod(SourceMethod refSyncMethod, boolean isAsync, String asyncMethodName){
        SourceMethod newMethod = null;
        if(!isAsync){
            //copy this method as is  with the associated annotation from the SEI 
            newMethod = (SourceMethod)refSyncMethod.cloneSelf(sourceFile);
        }else{
            SourceFormalParameterList refParamList = refSyncMethod.getFormalParameterList();
            SourceFormalParameterList newParamList = factory.createFormalParameterList();
            List<SourceFormalParameter> refSourceParams = refParamList.getSourceParameters();
            int index = 0;
            for(SourceFormalParameter refFormalParam : refSourceParams){
                SourceAnnotation webParamAnnot = JOTAnnotationHelper.getAnnotation(refFormalParam, "javax.jws.WebParam"); 
                
                SourceTypeReference paramDataType = null;
                // If param is MODE_OUT, don't add in async
                if (JOTAnnotationHelper.getWebParamMode(webParamAnnot) == WebParam.Mode.OUT) {
                    continue;
                }

                // If parameter is Holder type, use underlying dataType
                paramDataType = 
                        getDataTypeWithinHolderType(refSyncMethod.getOwningSourceFile(), refFormalParam.getSourceType());
                // When the type is not a holder, the declared type is used as it is.
                if (paramDataType == null) {
                    paramDataType = refFormalParam.getSourceType();
                }                
                
                // The type is cloned into the target source file so that the reference node is not
                // moved out of the sync interface.
                SourceTypeReference sourceType = (SourceTypeReference)paramDataType.cloneSelf(sourceFile);
                SourceFormalParameter newFormalParam = createParameter(sourceType, refFormalParam.getName(), webParamAnnot);
                newParamList.getSourceParameters().add(newFormalParam);
                // The index counts only kept parameters, so for parameters (a IN, b OUT, c IN) the
                // copy of c is at index 1, not 2.
                copyAnnotations(refFormalParam, (SourceFormalParameter)newParamList.getSourceParameters().get(index++), SyncToAsyncIntfGenerator.EXCLUDE_ANNOTATION_FOR_PARAMS);
            }
            newMethod = factory.createMethod(null, asyncMethodName, newParamList, null, null);
            // @WebResult and @Action are not copied, because the async method has no result and
            // @Action is rebuilt below with its input value only.
            copyAnnotations(refSyncMethod, newMethod, SyncToAsyncIntfGenerator.EXCLUDE_ANNOTATION_FOR_ASYNC_METHODS);
            

            // The import is added so that the simple name @Oneway resolves in the generated
            // interface.
            addImport("javax.jws.Oneway");
            factory.createAnnotationFromText("@Oneway").addSelf(newMethod); 
            
            // Only the input attribute of the sync method's @Action is kept; if that attribute is
            // absent, no @Action is added.
            SourceAnnotation actionAnnotation = JOTAnnotationHelper.getAnnotation(refSyncMethod, "javax.xml.ws.Action");
            if (actionAnnotation != null) {
                String value = JOTAnnotationHelper.getAttribute(actionAnnotation, "input");
                String actionAnnot = "@Action(input=" + value + ")";
                if (value != null) {
                    factory.createAnnotationFromText(actionAnnot).addSelf(newMethod);
                }
            }
        }
        // In both branches the method is added to the class created by generateClassDeclaration.
        newMethod.addSelf(sourceClass);
        return newMethod;        
    }
 
}
