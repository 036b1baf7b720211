package oracle.j2ee.xml.rpc.processor.generator.source;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A method parameter of generated source: its type, name and modifiers (such as "final").
 */
public class Parameter {
	protected String name;
	protected String type;
	/**
	 * Starts empty and keeps modifiers in the order added, duplicates included.
	 */
	private Vector modifiers = new Vector();

	public Parameter() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void addModifier(String modifier) {
		modifiers.add(modifier);
	}

	/**
	 * Enumerates in the order the modifiers were added.
	 */
	public Enumeration getModifiers() {
		return modifiers.elements();
	}
}
