/*
 * Writes one field declaration from the inherited type and name, plus this class's own optional
 * scope and initializer value.
 */
package oracle.j2ee.xml.rpc.processor.generator.source;

import java.io.IOException;
import java.util.Enumeration;

import oracle.j2ee.ws.common.processor.util.IndentingWriter;

public class Member extends Parameter {
	private String scope;
	private String value;
	
	public Member() {
		super();
	}
	
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getScope() {
		return scope;
	}
	
	public String getValue() {
		return value;
	}
	
	protected void write(IndentingWriter out) throws IOException {
		if(scope != null && scope.length() > 0 ) {
			out.p(scope + " ");
		}
		Enumeration modifiersEnum = getModifiers();
		while(modifiersEnum.hasMoreElements()) {
			out.p((String)modifiersEnum.nextElement() + " ");
		}
		// Example: scope "private", modifier "static", type "int", name "count" and value "0" give
		// "private static int count = 0;"; a null or empty value drops the initializer.
		out.p(type + " " + name);
		if(value != null && value.length() > 0) {
			out.p(" = " + value);
		}
		out.pln(";");
	}
}
