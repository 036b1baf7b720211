/*
 * Renders the class described by the inherited Interface state as Java source, in this order:
 * package, imports, header, fields, methods, closing brace. Members and methods print themselves
 * through their own write methods. getSourceAsString runs the same write against a StringWriter
 * instead of a file stream.
 */
package oracle.j2ee.xml.rpc.processor.generator.source;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import oracle.j2ee.ws.common.processor.util.IndentingWriter;

public class JavaSource extends Interface {
	protected Vector methods = new Vector();

	public JavaSource() {
	}

	public void addMethod(MethodImpl method) {
		methods.add(method);
	}

	public Enumeration getMethods() {
		return methods.elements();
	}

	protected void write(IndentingWriter out) throws IOException {
		if (packageName != null && packageName.length() > 0) {
			out.pln("package " + packageName + ";");
			out.pln();
		}
		Enumeration importsList = getImports();
		while (importsList.hasMoreElements()) {
			out.pln("import " + (String) importsList.nextElement() + ";");
		}
		out.pln();
		out.p(scope + " ");
		Enumeration modifiersEnum = getModifiers();
		while (modifiersEnum.hasMoreElements()) {
			out.p((String) modifiersEnum.nextElement() + " ");
		}
		// Example: scope "public", modifier "final", name "Foo", superclass "Bar" and interfaces
		// "a.I" and "J" give "public final class Foo extends Bar implements a.I, J {".
		out.p("class " + name + " ");
		if (superClass != null && superClass.length() > 0) {
			out.p("extends " + superClass);
		}
		Enumeration interfaces = getInterfaces();
		if(interfaces.hasMoreElements()) {
			out.p(" implements ");
		}
		while(interfaces.hasMoreElements()) {
			out.p((String)interfaces.nextElement());
			out.p(interfaces.hasMoreElements() ? ", " : " ");
		}
		out.plnI("{");
		out.pln();
		Enumeration membersEnum = getMembers();
		while(membersEnum.hasMoreElements()) {
			((Member)membersEnum.nextElement()).write(out);
			out.pln();
		}
		Enumeration methodsEnum = getMethods();
		while(methodsEnum.hasMoreElements()) {
			((MethodImpl)methodsEnum.nextElement()).write(out);
			out.pln();
		}
		out.pOln("}");
		// The writer is closed here, so each IndentingWriter passed in serves a single write.
		out.flush();
		out.close();
	}
	public String getSourceAsString() throws IOException {
		StringWriter sw = new StringWriter();
		write(new IndentingWriter(sw));
		return sw.toString();
	}
}
