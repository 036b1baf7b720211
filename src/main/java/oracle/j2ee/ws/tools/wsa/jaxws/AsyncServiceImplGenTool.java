/*
 * Generates a Java implementation class from the source of a JAX-WS async interface. generate
 * loads the interface through the file system's JavaModel. It takes the package and class name
 * from the config, or derives them from the interface. It then has an AsyncServiceImplGenerator
 * create the source file, generate its body and add one method for each interface method, flagged
 * by whether that method carries javax.jws.Oneway. All edits happen inside one SourceTransaction,
 * which is committed only when every step finishes and aborted otherwise.
 */
package oracle.j2ee.ws.tools.wsa.jaxws;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import oracle.j2ee.ws.common.jaxws.JAXWSMessageBundle;
import oracle.j2ee.ws.common.metadata.JOTAnnotationHelper;
import oracle.j2ee.ws.common.processor.util.DiskBasedFileSystem;
import oracle.j2ee.ws.common.tools.api.AsyncServiceImplConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.tools.jaxws.generator.AsyncServiceImplGenerator;
import oracle.j2ee.ws.tools.jaxws.generator.GeneratorUtils;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaModel;

public class AsyncServiceImplGenTool {
	private WSFileSystem fileSystem;
	/**
	 * Holds the parsed interface once generate has loaded it; it is null before the first call.
	 */
	protected SourceFile asyncInterfaceSourceFile; // The source file for the
													// jaxws custom async
													// interface

	// Constants
	private static final File[] EMPTY_FILE_ARRAY = new File[0];
	/**
	 * Appended to the interface name when no class name is configured, so interface "Foo" yields
	 * "FooImpl".
	 */
	private static final String DEF_SUFFIX_FOR_ASYNC_IMPL = "Impl";

	/**
	 * A null file system falls back to the disk-based default, so every later call has a non-null
	 * fileSystem.
	 */
	public AsyncServiceImplGenTool(WSFileSystem fileSystemToUse) {
		if (fileSystemToUse == null)
			fileSystem = DiskBasedFileSystem.getFileSystem();
		else
			fileSystem = fileSystemToUse;
	}

	/**
	 * Returns a one-element array with the generated file's path. A ValidationException is thrown
	 * when the interface file is missing, when there is no JavaModel, or when the file has no
	 * primary class; a generator failure propagates after the transaction is aborted.
	 */
	public File[] generate(AsyncServiceImplConfig config)
			throws ValidationException, IOException {
		File[] genFiles = EMPTY_FILE_ARRAY;
		File outputDir = new File(config.getOutputDir());
		fileSystem.mkdirs(outputDir);

		Thread currentTread = Thread.currentThread();
		ClassLoader callingClassLoader = currentTread
				.getContextClassLoader();
		// The context class loader is replaced by one the JavaModel builds from the calling
		// loader, so classes the model knows can be resolved while generating.
		if (fileSystem.getJavaModel() != null) {
			currentTread.setContextClassLoader(fileSystem
					.getJavaModel().getClassLoader(callingClassLoader));
		}
		File asyncIntfFile = new File(config.getAsyncInterfaceFileName());
		if (!asyncIntfFile.exists()) {
			String errMsg = BaseMessageBundle.getString(
					JAXWSMessageBundle.class, "OWS-50022",
					new String[] { asyncIntfFile.getAbsolutePath() });
			throw new ValidationException(errMsg);
		}
		// The file-existence check runs first, so a missing file is reported even when there is
		// also no JavaModel.
		JavaModel javaModel = fileSystem.getJavaModel();
		if (javaModel == null) {
			String errMsg = BaseMessageBundle.getString(
					JAXWSMessageBundle.class, "OWS-50024", null);
			throw new ValidationException(errMsg);

		}
		asyncInterfaceSourceFile = javaModel.getSourceFile(asyncIntfFile.toURL());
		SourceClass asyncInterface = asyncInterfaceSourceFile.getSourcePrimaryClass();
		if (asyncInterface == null) {
			String errMsg = BaseMessageBundle.getString(
					JAXWSMessageBundle.class, "OWS-50023",
					new String[] { asyncIntfFile.getAbsolutePath() });
			throw new ValidationException(errMsg);
		}
		// A null or empty configured package falls back to the interface's own package.
		String asyncImplPackageName = config.getPackageName();
		if (asyncImplPackageName == null || asyncImplPackageName.length() == 0)
			asyncImplPackageName = asyncInterface.getPackageName();
		String asyncImplClassName = config.getImplClassName(); // could be "ClassName"
																// or
																// "implPackageName.ClassName"
		if (asyncImplClassName == null || asyncImplClassName.length() == 0)
			asyncImplClassName = asyncInterface.getName()+ DEF_SUFFIX_FOR_ASYNC_IMPL;
		// Package "a.b" with class "FooImpl" gives "a.b.FooImpl", while a configured "x.FooImpl"
		// is kept as it stands.
		String asyncImplName = getFullClassName(asyncImplPackageName,
				asyncImplClassName);

		// Go through all the methods of the async interface and add a
		// method of the matching type to the implementation.

		boolean completed = false;
		AsyncServiceImplGenerator asyncServiceImplGenerator = null;
		SourceTransaction stImpl = null;
		String implFilePath = null;
		try {
			Collection<SourceMethod> methods = asyncInterface.getSourceMethods();

			asyncServiceImplGenerator = new AsyncServiceImplGenerator(fileSystem,
					asyncInterfaceSourceFile, asyncImplName, outputDir.getAbsolutePath());

			asyncServiceImplGenerator.createSourceFile();

			// The transaction opens on the source file createSourceFile just made, so the edits
			// from generate and addMethodOfType all belong to it.
			stImpl = asyncServiceImplGenerator.getSourceFile().beginTransaction();
			asyncServiceImplGenerator.generate();
			implFilePath = asyncServiceImplGenerator.getGeneratedFilePath();

			for (SourceMethod asyncMethod : methods) {
				SourceAnnotation oneWay = JOTAnnotationHelper.getAnnotation(
						asyncMethod, "javax.jws.Oneway");
				// The second argument is true only when the interface method has the
				// javax.jws.Oneway annotation.
				asyncServiceImplGenerator.addMethodOfType(asyncMethod,
						oneWay != null);
			}
			completed = true;
		} finally {
			// completed is false only when an exception escaped the try block; stImpl is still
			// null if that happened before beginTransaction, hence the null check before abort.
			if (completed) {
				// The edits are committed and the generator is flushed before the file is reported
				// back to the caller.
				stImpl.commit();
				asyncServiceImplGenerator.flush();
				genFiles = new File[1];
				genFiles[0] = new File(implFilePath);
			} else {
				if (stImpl != null)
					stImpl.abort();
			}
		}
		return genFiles;
	}


	// if implClass name is 'foo.Bar', then assume package is 'foo'
	// else use passed-in package name
	private String getFullClassName(String defaultPackage,
			String specifiedClassName) {
		// A name with no package part gets the default package prepended; one that already has a
		// package is returned unchanged.
		if (GeneratorUtils.getPackageName(specifiedClassName).length() == 0)
			specifiedClassName = defaultPackage + "." + specifiedClassName;
		return specifiedClassName;
	}
}
