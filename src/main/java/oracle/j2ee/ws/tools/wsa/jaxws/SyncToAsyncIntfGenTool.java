/*
 * Turns a synchronous Java interface source file into a generated asynchronous interface, a
 * callback interface and, when asked, an implementation skeleton, all written under the configured
 * output directory. genAsyncInterfaces parses the sync interface through the file system's Java
 * model, derives fully qualified output names, and opens an edit transaction on each generated
 * source file. It then walks every method of the sync interface, passing each to the async
 * generator, to the callback generator when the method is asynchronous, and to the skeleton
 * generator when requested. Transactions are committed and files flushed only if the whole walk
 * finishes; otherwise every opened transaction is aborted.
 */
package oracle.j2ee.ws.tools.wsa.jaxws;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import oracle.j2ee.ws.common.jaxws.JAXWSMessageBundle;
import oracle.j2ee.ws.common.processor.util.DiskBasedFileSystem;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.common.tools.api.SyncToAsyncConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.tools.jaxws.generator.AsyncServiceImplGenerator;
import oracle.j2ee.ws.tools.jaxws.generator.GeneratorUtils;
import oracle.j2ee.ws.tools.jaxws.generator.SyncToAsyncIntfGenerator;
import oracle.j2ee.ws.tools.jaxws.generator.SyncToCallbackIntfGenerator;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaModel;

/**
 * Synchronous interface to Asynchronous/Callback interfaces generator tool.
 * <p>
 * Creates the asynchronous interfaces and callback interfaces from the specified
 * synchronous interface.
 *
 */
public class SyncToAsyncIntfGenTool {

    /**
     * Used for directory creation and for the generators; never null after construction, since a
     * null argument falls back to the disk-based file system.
     */
    private WSFileSystem fileSystem = null;

    /**
     * Set by each genAsyncInterfaces call to the async interface source as soon as it is created,
     * even if that call later aborts; null until a call reaches that point.
     */
    protected SourceFile asyncInterfaceSourceFile = null;
    protected SourceFile callbackInterfaceSourceFile = null;

    /**
     * Defaults used when the configuration leaves a name unset, e.g. sync interface Foo gives
     * FooSEI, FooCallback and FooImpl, with initiate and onResult as the method names.
     */
    private static final String DEF_SUFFIX_FOR_ASYNC_INTF = "SEI";
    private static final String DEF_SUFFIX_FOR_ASYNC_IMPL = "Impl";
    private static final String DEF_SUFFIX_FOR_CALLBACK_INTF = "Callback";
    private static final String DEF_METHOD_NAME_FOR_INITIATE = "initiate";
    private static final String DEF_METHOD_NAME_FOR_ON_RESULT = "onResult";

    /**
     * Starting value of the result; it is replaced by the generated file list once all
     * transactions commit.
     */
    private static final File[] EMPTY_FILE_ARRAY = {};

    /**
     * Constructor.
     *
     * @param fileSystemToUse the file system used for creating the output files,
     *        or null to use the disk based file system.
     */
    public SyncToAsyncIntfGenTool(WSFileSystem fileSystemToUse) {
        // A null argument selects the shared disk-based file system.
        if(fileSystemToUse == null) {
            this.fileSystem = DiskBasedFileSystem.getFileSystem();
        } else {
            this.fileSystem = fileSystemToUse;
        }
    }

    /**
    <p>
    Generates the asynchronous interface and callback interface form
    the specified synchronous interface definition.
    <p>
    @param  syncToAsyncConfig configuration to use for generation
    @return array of generated files
    @throws ValidationException
            throws exception if the validation of the
            <code>syncToAsyncConfig</code> has failed
    @throws IOException if a file creation or write error has occurred
    */
    public File[] genAsyncInterfaces(SyncToAsyncConfig syncToAsyncConfig)
            throws ValidationException, IOException {

        File[] genFiles = EMPTY_FILE_ARRAY;

        // Creates the output directory before the sync file is even checked, so the directory
        // exists even when validation later fails.
        this.fileSystem.mkdirs(syncToAsyncConfig.getOutputDir());

        //
        // When the file system provides a Java model, use the model's class
        // loader as the context class loader.
        //
        Thread currentThread      = Thread.currentThread();
        // The caller's loader is captured before any change and restored before the method
        // returns or throws.
        ClassLoader callingClassLoader = currentThread.getContextClassLoader();
        if(this.fileSystem.getJavaModel() != null) {
            currentThread.setContextClassLoader(
                    this.fileSystem.getJavaModel().getClassLoader(callingClassLoader));
        }
        // This outer try only guards the context class loader; its finally restores the caller's
        // loader on every path.
        try {

        // The sync interface is parsed through this model, so the file system must supply one for
        // generation to proceed.
        JavaModel javaModel = fileSystem.getJavaModel();
        SyncToAsyncIntfGenerator asyncIntfGenerator = new SyncToAsyncIntfGenerator(fileSystem);
        SyncToCallbackIntfGenerator callbackIntfGenerator = new SyncToCallbackIntfGenerator(fileSystem);

        // The configured name is treated as a local path and checked with File.exists, not through
        // the file system abstraction.
        File syncIntfFile = new File(syncToAsyncConfig.getSyncInterfaceFileName());
        if(!syncIntfFile.exists()){
            String errMsg = BaseMessageBundle.
                    getString(JAXWSMessageBundle.class,"OWS-50018",new String[]{syncIntfFile.getAbsolutePath()});
            throw new ValidationException(errMsg);
        }

        SourceFile syncIntfSourceFile = javaModel.getSourceFile(syncIntfFile.toURL());
        // The primary class is the interface that gets converted; a file without one is rejected
        // below with its absolute path in the message.
        SourceClass syncInterface = syncIntfSourceFile.getSourcePrimaryClass();

        if(syncInterface == null) {
            String errMsg = BaseMessageBundle.
                    getString(JAXWSMessageBundle.class,"OWS-50019",new String[]{syncIntfFile.getAbsolutePath()});
            throw new ValidationException(errMsg);
        }
        // Unqualified names, whether configured or defaulted, are placed in this package.
        String defaultPackageName = syncInterface.getPackageName();

        // Compute the name of the async interface, the filename and create
        // the template for the file
        String asyncInterfaceName = syncToAsyncConfig.getAsyncInterfaceName();
        // Null and empty both mean unset.
        if(asyncInterfaceName == null || asyncInterfaceName.length() == 0) {
            // No name was given, derive it from the sync interface
            asyncInterfaceName = syncInterface.getName() + DEF_SUFFIX_FOR_ASYNC_INTF;
        }
        // Example: sync interface com.x.Foo with no configured name gives FooSEI, then
        // com.x.FooSEI, and the output path is built from that qualified name under the output
        // directory.
        asyncInterfaceName = getFullClassName(defaultPackageName,asyncInterfaceName);
        String asyncInterfaceFileName =
                GeneratorUtils.getFullFilePathForClass(
                        syncToAsyncConfig.getOutputDir().getAbsolutePath(), asyncInterfaceName);
        // Creating the source file gives only the empty template; its content is written later
        // inside a transaction.
        this.asyncInterfaceSourceFile = asyncIntfGenerator.createSourceFile(asyncInterfaceFileName);

        String callbackInterfaceName = syncToAsyncConfig.getCallbackInterfaceName();
        if(callbackInterfaceName == null || callbackInterfaceName.length() == 0) {
            callbackInterfaceName = syncInterface.getName() + DEF_SUFFIX_FOR_CALLBACK_INTF;
        }
        callbackInterfaceName = getFullClassName(defaultPackageName,callbackInterfaceName);
        String callbackInterfaceFileName =
                GeneratorUtils.getFullFilePathForClass(
                        syncToAsyncConfig.getOutputDir().getAbsolutePath(), callbackInterfaceName);
        this.callbackInterfaceSourceFile = callbackIntfGenerator.createSourceFile(callbackInterfaceFileName);
        AsyncServiceImplGenerator asyncServiceImplGenerator = null;
        // Both interface transactions open before any edit so a failure anywhere below aborts
        // both; the skeleton transaction opens only when a skeleton is requested.
        SourceTransaction st1 = this.asyncInterfaceSourceFile.beginTransaction();
        SourceTransaction st2 = this.callbackInterfaceSourceFile.beginTransaction();
        SourceTransaction st3 = null;
        // Set true only as the last step of the try, so any exception leaves it false and the
        // finally aborts instead of committing.
        boolean committed = false;
        String asyncImplFileName = null;
        try {
            // The children selected by this constant are cleared from both files so regenerating
            // over earlier output starts from an empty body.
            this.asyncInterfaceSourceFile.getChildren(458752).clear();
            this.callbackInterfaceSourceFile.getChildren(458752).clear();

            SourceClass asyncInterface =
                    asyncIntfGenerator.generateClassDeclaration(asyncInterfaceName, syncInterface);
            SourceClass callbackInterface =
                    callbackIntfGenerator.generateClassDeclaration(callbackInterfaceName, syncInterface);
            // Each declaration is attached to its own file inside the open transactions.
            asyncInterface.addSelf(this.asyncInterfaceSourceFile);
            callbackInterface.addSelf(this.callbackInterfaceSourceFile);

            // Now that we have the two interfaces, we walk the synchronous
            // interface methods to create the asynch interface
            Collection<SourceMethod> methods = syncInterface.getSourceMethods();
            Map<String, SyncToAsyncConfig.MethodName> asyncMethodNames = syncToAsyncConfig.getAsyncMethodNames();

            // Rejected inside the transaction block, so both open transactions are aborted before
            // the exception leaves the method.
            if(methods.size() == 0) {
                String errMsg = BaseMessageBundle.
                        getString(JAXWSMessageBundle.class,"OWS-50020",new String[]{syncIntfFile.getAbsolutePath()});
                throw new ValidationException(errMsg);
            }

            // Without a method-name map only a single-method interface is accepted: with several
            // methods none could be marked asynchronous, since isAsync below needs a map entry or
            // a single method.
            if(asyncMethodNames == null && methods.size() > 1) {
                String errMsg = BaseMessageBundle.
                        getString(JAXWSMessageBundle.class,"OWS-50021",new String[]{syncIntfFile.getAbsolutePath()});
                throw new ValidationException(errMsg);
            }
            // Associate the callback interface with the async interface.
            asyncIntfGenerator.associateCallbacks(asyncInterface, new String[]{callbackInterfaceName});
            if (syncToAsyncConfig.isGenServiceSkeleton()){
                // The skeleton name is always the sync interface name plus Impl, in the async
                // interface's package; the configuration offers no override here.
                String asyncImplClassName = syncInterface.getName() + DEF_SUFFIX_FOR_ASYNC_IMPL; // MyServiceImpl
                asyncImplClassName = getFullClassName(asyncInterface.getPackageName(),asyncImplClassName);
                
                //Generate

                asyncServiceImplGenerator = new AsyncServiceImplGenerator(
                        fileSystem, 
                        asyncIntfGenerator.getSourceFile(), 
                        asyncImplClassName,
                        syncToAsyncConfig.getOutputDir().getAbsolutePath());
                asyncServiceImplGenerator.createSourceFile();

                //begin transaction
                st3 = asyncServiceImplGenerator.getSourceFile().beginTransaction();

                //generate
                asyncServiceImplGenerator.generate();
                // The path is recorded now for the result array built after commit; the skeleton
                // file was created and its transaction opened before generate ran.
                asyncImplFileName = asyncServiceImplGenerator.getGeneratedFilePath();
            }

            // With exactly one method, that method is asynchronous even without a map entry.
            boolean singleMethod = (methods.size() == 1);

            for(Iterator<SourceMethod> iter = methods.iterator(); iter.hasNext(); ) {
                SourceMethod method = iter.next();

                SyncToAsyncConfig.MethodName mName = asyncMethodNames == null ? null :
                        asyncMethodNames.get(method.getName());

                // Example: methods a and b with a map holding only a: a becomes async with its
                // configured names, b goes through as non-async and gets no callback method.
                boolean isAsync = (mName != null || singleMethod);


                // Returns the method added to the async interface, which the skeleton generator
                // reuses below; the initiate name is passed even for non-async methods.
                SourceMethod asyncImplMethod = asyncIntfGenerator.processMethod(method,
                        isAsync, mName != null ? mName.getInitiateMethodName() : DEF_METHOD_NAME_FOR_INITIATE);

                // Only async methods get a matching callback interface method.
                if(isAsync){
                    String callbackName = mName != null ? mName.getOnResultMethodName() : DEF_METHOD_NAME_FOR_ON_RESULT;
                    callbackIntfGenerator.processMethod(method, callbackName );
                }

                // Each method reaches the skeleton with its async flag, in the sync interface's
                // method order.
                if (syncToAsyncConfig.isGenServiceSkeleton()){
                    //add method
                    asyncServiceImplGenerator.addMethodOfType(asyncImplMethod, isAsync);
                }
            }
            committed = true;
        } finally {
            // Commit order: both interface transactions, then the skeleton transaction and its
            // flush, then the two interface flushes.
            if(committed) {
                st1.commit();
                st2.commit();
                if (st3!=null){
                    st3.commit();
                    asyncServiceImplGenerator.flush();
                }
                asyncIntfGenerator.flush();
                callbackIntfGenerator.flush();

                // Result order is async interface, callback interface and, only when a skeleton
                // was made, its file.
                genFiles = new File[ (st3==null)? 2 : 3 ];
                genFiles[0] = new File(asyncInterfaceFileName);
                genFiles[1] = new File(callbackInterfaceFileName);
                if (st3!=null)
                    genFiles[2] = new File(asyncImplFileName);
            } else {
                // Reached only while an exception is propagating, so the method throws rather than
                // returning.
                st1.abort();
                st2.abort();
                if (st3!=null){
                    st3.abort();
                }
            }
        }
        } finally {
            currentThread.setContextClassLoader(callingClassLoader);
        }

        return genFiles;
    }

    /**
     * Prefixes the default package only when GeneratorUtils finds an empty package part in the
     * name, so a name that already carries a package is kept as given.
     */
    private String getFullClassName(String defaultPackage,String specifiedClassName) {
       if(GeneratorUtils.getPackageName(specifiedClassName).length() == 0) {
           specifiedClassName = defaultPackage + "." + specifiedClassName;
       }
       return specifiedClassName;
    }


}
