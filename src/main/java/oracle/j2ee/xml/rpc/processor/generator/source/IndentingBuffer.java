/*
 * Collects lines of text, each tagged with an indentation level, for a writer to replay later.
 * Text builds up in a pending line until pln stores it and opens a new pending line at the same
 * level. indent and outdent change only the pending line's level, so plnI affects the line after
 * the one it writes, while pOln affects the line it writes.
 */
package oracle.j2ee.xml.rpc.processor.generator.source;

import java.util.Enumeration;
import java.util.Vector;

public class IndentingBuffer {
	/**
	 * Completed Line objects, in the order pln stored them.
	 */
	Vector lines;
	Line currentLine;

	public IndentingBuffer() {
		lines = new Vector();
		currentLine = new Line();
	}

	public void p(String s) {
		currentLine.addContent(s);
	}

	public void pln(String s) {
		p(s);
		lines.add(currentLine);

		int currentIndent = currentLine.getIndent();
		currentLine = new Line(currentIndent);
	}

	public void plnI(String s) {
		pln(s);
		indent();
	}

	public void pOln(String s) {
		outdent();
		pln(s);
	}

	public Enumeration getLines() {
		return lines.elements();
	}

	public void indent() {
		currentLine.indent();
	}

	public void outdent() {
		currentLine.outdent();
	}

	public class Line {
		private int indent;
		private String content;

		public Line() {
			this("", 0);
		}

		public Line(int i) {
			this("", i);
		}

		public Line(String s) {
			this(s, 0);
		}

		public Line(String s, int i) {
			indent = i;
			content = s;
		}

		public int getIndent() {
			return indent;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String s) {
			content = s;
		}

		public void addContent(String s) {
			content = content + s;
		}

		public void indent() {
			indent++;
		}

		public void outdent() {
			indent--;
		}

	}
}
