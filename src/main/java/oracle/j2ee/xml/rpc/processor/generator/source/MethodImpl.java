/*
 * Pairs a method signature with a body built through an IndentingBuffer, whose calls mirror those
 * of the writer. write prints the signature and an opening brace, then replays each buffered line,
 * turning its absolute level into relative indent steps on the writer, and then closes the body.
 */
package oracle.j2ee.xml.rpc.processor.generator.source;

import java.io.IOException;
import java.util.Enumeration;

import oracle.j2ee.ws.common.processor.util.IndentingWriter;

public class MethodImpl extends MethodSignature {
	private IndentingBuffer impl;

	public MethodImpl() {
		super();
		impl = new IndentingBuffer();
	}

	public void p(String implFragment) {
		impl.p(implFragment);
	}

	public void pln(String implFragment) {
		impl.pln(implFragment);
	}

	public void plnI(String implFragment) {
		impl.plnI(implFragment);
	}

	public void pOln(String imlplFragment) {
		impl.pOln(imlplFragment);
	}

	public void indent() {
		impl.indent();
	}

	public void outdent() {
		impl.outdent();
	}
	public IndentingBuffer getImpl() {
		return impl;
	}
	
	protected void write(IndentingWriter out) throws IOException {
		super.write(out);
		out.plnI("{");
		Enumeration implEnum = impl.getLines();
		// Buffered level 0 maps to the writer's indentation just inside the opening brace.
		int previousIndent = 0;
		while(implEnum.hasMoreElements()) {
			IndentingBuffer.Line line = (IndentingBuffer.Line)implEnum.nextElement();
			writeIndent(line.getIndent(), previousIndent, out);
			out.pln(line.getContent());
			previousIndent = line.getIndent();
		}
		out.pOln("}");
	}
	
	private void writeIndent(int indent, int previousIndent, IndentingWriter out) {
		// Example: going from level 0 to 2 makes two pI calls, then going from 2 to 1 makes one pO
		// call; an equal level changes nothing.
		if(indent > previousIndent) {
			for(int i = previousIndent; i < indent; ++i) {
				out.pI();
			}
		} else if(indent < previousIndent) {
			for(int i = indent; i < previousIndent; ++i) {
				out.pO();
			}
		}
	}

}
