/*
 * Describes a class to be generated: its package, name, scope, modifiers, imports, superclass,
 * implemented interface names, members and abstract methods, each list kept in insertion order and
 * returned as an enumeration. getSrcFile works out the output file from the package, name,
 * directory and configuration, then caches it. writeSrcFile opens a stream on that file and passes
 * a writer to write, which JavaSource overrides to emit the text. names and config must be set
 * before the first getSrcFile call.
 */
package oracle.j2ee.xml.rpc.processor.generator.source;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.util.IndentingWriter;

public class Interface {
	protected Vector imports;

	protected String superClass;

	protected Vector interfaces;

	protected String scope;

	protected Vector abstractMethods = new Vector();

	protected Vector members = new Vector();

	protected String name;

	protected Vector modifiers;

	protected String packageName;

	protected File directory;

	protected Configuration config;

	protected Names names;

	protected File srcFile;

	/**
	 * Defaults are public scope, no superclass, and empty import, interface and modifier lists.
	 */
	public Interface() {
		imports = new Vector();
		interfaces = new Vector();
		superClass = null;
		scope = "public";
		modifiers = new Vector();
	}

	protected void write(IndentingWriter out) throws IOException {

	}

	public File getSrcFile() {
		// The file is resolved only once, so later changes to package, name or directory do not
		// alter the cached result.
		if (srcFile == null) {
			String fullyQualifiedClassName = packageName;
			fullyQualifiedClassName = (fullyQualifiedClassName != null) ? fullyQualifiedClassName
					: "";
			// Example: package "a.b" and name "Foo" give "a.b.Foo"; a null or empty package gives
			// just "Foo".
			fullyQualifiedClassName = (fullyQualifiedClassName.length() > 0) ? fullyQualifiedClassName
					+ "." + name
					: name;
			srcFile = names.sourceFileForClass(fullyQualifiedClassName,
					fullyQualifiedClassName, directory, config.getEnvironment());
		}
		return srcFile;
	}

	public void writeSrcFile() throws IOException {
		// Called for its side effect of filling srcFile before the stream is opened on it.
		getSrcFile();

		// FileOutputStream replaces any existing file at that path.
		IndentingWriter out = new IndentingWriter(new OutputStreamWriter(
				new FileOutputStream(srcFile)));
		write(out);
	}

	public Names getNames() {
		return names;
	}

	public void setNames(Names names) {
		this.names = names;
	}

	public File getDirectory() {
		return directory;
	}

	public void setDirectory(File directory) {
		this.directory = directory;
	}

	public Configuration getConfig() {
		return config;
	}

	public void setConfig(Configuration config) {
		this.config = config;
	}

	public void addImport(String importString) {
		imports.add(importString);
	}

	public void setSuperClass(String superClazz) {
		this.superClass = superClazz;
	}

	/**
	 * Takes an Interface object and stores its qualified name as a String, since JavaSource.write
	 * casts each entry to String.
	 */
	public void addInterface(Interface inter) {
		String pkg = inter.getPackage();
		interfaces.add((pkg != null && pkg.length() > 0) ? pkg + "." + inter.getName() : inter.getName());
	}

	public void setScope(String scope) {
		// The scope string is printed verbatim before the modifiers and the class keyword.
		this.scope = scope;
	}

	public void addInterfaceMethod(MethodSignature method) {
		abstractMethods.add(method);
	}

	public void addMember(Member member) {
		members.add(member);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addModifier(String modifier) {
		modifiers.add(modifier);
	}

	public Enumeration getImports() {
		return imports.elements();
	}

	public String getSuperClass() {
		return superClass;
	}

	public Enumeration getInterfaces() {
		return interfaces.elements();
	}

	public String getScope() {
		return scope;
	}

	public Enumeration getAbstractMethods() {
		return abstractMethods.elements();
	}

	public Enumeration getMembers() {
		return members.elements();
	}

	public String getName() {
		return name;
	}

	public Enumeration getModifiers() {
		return modifiers.elements();
	}

	public String getPackage() {
		return packageName;
	}

	public void setPackage(String packageName) {
		this.packageName = packageName;
	}
}
