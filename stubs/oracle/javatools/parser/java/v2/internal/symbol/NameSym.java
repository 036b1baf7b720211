/*
 * Stand-in for the Java source model's name symbol: the first child of a type reference.
 */
package oracle.javatools.parser.java.v2.internal.symbol;

/**
 * The name a type reference is written with, without type arguments or array brackets.
 */
public class NameSym {
    public final String nameString;

    public NameSym(String name) {
        nameString = name;
    }
}
