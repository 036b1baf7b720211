/*
 * Holds a method's scope, modifiers, return type, name, parameters and thrown exceptions. write
 * prints them as a signature with no body or terminator, so the caller adds the brace or
 * semicolon. MethodImpl extends it with a body.
 */
package oracle.j2ee.xml.rpc.processor.generator.source;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import oracle.j2ee.ws.common.processor.util.IndentingWriter;

public class MethodSignature {
	private String scope;
	private String name;
	private Vector modifiers;
	private Vector parameters;
	private Vector exceptions;
	private String returnType;
	
	public MethodSignature() {
		modifiers = new Vector();
		parameters = new Vector();
		exceptions = new Vector();
	}
	
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void addModifier(String modifier) {
		modifiers.add(modifier);
	}

	public void addParameter(Parameter parameter) {
		parameters.add(parameter);
	}

	public void addException(String exception) {
		exceptions.add(exception);
	}
	
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	
	public String getScope() {
		return scope;
	}
	
	public String getName() {
		return name;
	}

	public Enumeration getModifiers() {
		return modifiers.elements();
	}

	public Enumeration getParameters() {
		return parameters.elements();
	}

	public Enumeration getExceptions() {
		return exceptions.elements();
	}
	
	public String getReturnType() {
		return returnType;
	}
	
	protected void write(IndentingWriter out) throws IOException {
		// A null or empty scope prints nothing, which gives package-private access.
		if(scope != null && scope.length() > 0) {
			out.p(scope + " ");
		}
		Enumeration modifiersEnum = getModifiers();
		while(modifiersEnum.hasMoreElements()) {
			out.p((String)modifiersEnum.nextElement() + " ");
		}
		// With a null return type none is printed, as a constructor declaration needs.
		if(returnType != null) {
			out.p(returnType + " ");
		}
		out.p(name + "(");
		Enumeration parametersEnum = getParameters();
		Parameter param = null;
		// param is null only before the first parameter, so a comma goes before every later one;
		// types int and String with names a and b give "(int a, String b)".
		while(parametersEnum.hasMoreElements()) {
			if(param != null) {
				out.p(", ");
			}
			param = (Parameter)parametersEnum.nextElement();
			out.p(param.getType() + " " + param.getName());
		}
		out.p(")");
		Enumeration exceptionsEnum = getExceptions();
		// Example: name foo with exception IOException gives "foo() throws IOException ".
		if(exceptionsEnum.hasMoreElements()) {
			out.p(" throws ");
		}
		// Exception names are separated by commas, and the last is followed by a space.
		while(exceptionsEnum.hasMoreElements()) {
			out.p((String)exceptionsEnum.nextElement());
			out.p(exceptionsEnum.hasMoreElements() ? ", " : " ");
		}
	}
}
