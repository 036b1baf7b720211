package oracle.j2ee.ws.common.processor.generator;

import java.io.File;

import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.java.JavaInterface;
import oracle.j2ee.ws.common.processor.model.java.JavaType;
import oracle.j2ee.ws.common.processor.util.ProcessorEnvironment;

/**
 * The naming rules of generated classes, packages and namespaces. The JAX-RPC rules are those of
 * the JAX-RPC engine.
 */
public class Names {
    /**
     * The static helpers share this one engine instance and need no Names object. Per-instance
     * engine state, such as the prefix factory that resetPrefixFactory resets, lives in
     * m_engineNames.
     */
    private static final com.sun.xml.rpc.processor.generator.Names ENGINE_RULES =
        new com.sun.xml.rpc.processor.generator.Names();

    private com.sun.xml.rpc.processor.generator.Names m_engineNames = new com.sun.xml.rpc.processor.generator.Names();

    /**
     * @return the engine's naming rules this instance applies
     */
    public com.sun.xml.rpc.processor.generator.Names getEngineNames() {
        return m_engineNames;
    }

    public String validJavaPackageName(String name) {
        return m_engineNames.validJavaPackageName(name);
    }

    public String tieFor(Port port) {
        return m_engineNames.tieFor(port.getEnginePort());
    }

    public String getPortName(Port port) {
        return com.sun.xml.rpc.processor.generator.Names.getPortName(port.getEnginePort());
    }

    public String getPackageName(String className) {
        return com.sun.xml.rpc.processor.generator.Names.getPackageName(className);
    }

    public String holderClassName(Port port, JavaType type) {
        return m_engineNames.holderClassName(port.getEnginePort(), type.getEngineType());
    }

    public String interfaceImplClassName(JavaInterface javaInterface) {
        return m_engineNames.interfaceImplClassName(javaInterface.getEngineInterface());
    }

    /**
     * @return the name of the JUnit test of an interface: the interface name followed by "Test"
     */
    public String interfaceTestClassName(JavaInterface javaInterface) {
        return javaInterface.getRealName() + "Test";
    }

    public void resetPrefixFactory() {
        m_engineNames.resetPrefixFactory();
    }

    public File sourceFileForClass(String className, String outputClassName, File destDir,
                                   ProcessorEnvironment env) {
        return m_engineNames.sourceFileForClass(className, outputClassName, destDir, env.getEngineEnvironment());
    }

    public static String getUnqualifiedClassName(String className) {
        return com.sun.xml.rpc.processor.generator.Names.getUnqualifiedClassName(className);
    }

    public static String validJavaClassName(String name) {
        return ENGINE_RULES.validJavaClassName(name);
    }

    public static String validJavaName(String name) {
        return ENGINE_RULES.validJavaName(name);
    }

    public static boolean isJavaReservedWord(String name) {
        return ENGINE_RULES.isJavaReservedWord(name);
    }

    public static String removeWhiteSpace(String text) {
        return ENGINE_RULES.removeWhiteSpace(text);
    }

    /**
     * Breaks a name into words at case changes and at characters that are not letters or digits,
     * e.g. "HelloSoapPort" gives "Hello Soap Port".
     *
     * @param lowerFirst whether the first word starts with a lower-case letter ("hello Soap Port")
     */
    public static String wordBreakString(String name, boolean lowerFirst) {
        String words = ENGINE_RULES.wordBreakString(name);
        // An empty result is returned unchanged.
        if (lowerFirst && words.length() > 0) {
            words = Character.toLowerCase(words.charAt(0)) + words.substring(1);
        }
        return words;
    }

    /**
     * @return whether every dot-separated part of the name is a Java identifier and no reserved word
     */
    public static boolean isValidPackageName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        // The -1 limit keeps trailing empty parts, so "com.acme." and "com..acme" both fail the
        // empty-part test.
        String[] parts = name.split("\\.", -1);
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            // One reserved part makes the whole name invalid, e.g. "com.int.x".
            if (part.length() == 0 || isJavaReservedWord(part) || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int j = 1; j < part.length(); j++) {
                if (!Character.isJavaIdentifierPart(part.charAt(j))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @return the index of the first character that is neither a letter, a digit nor one of the
     *         allowed characters, or -1
     */
    public static int indexOfOffendingChar(String value, String allowed) {
        // Returns -1 for an empty value. The order of the allowed characters does not matter.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!Character.isLetterOrDigit(c) && allowed.indexOf(c) < 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces each character outside ASCII with "_u" and its four hexadecimal digits, so the
     * result can be used in names that allow ASCII only.
     */
    public static String encodeMultibyteChars(String text) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) {
                result.append(c);
            } else {
                // Every such char is at least 128, so the hex string has two to four lower-case
                // digits, padded with zeros to four. For example, U+00E9 gives "_u00e9".
                String hex = Integer.toHexString(c);
                result.append("_u").append("0000".substring(hex.length())).append(hex);
            }
        }
        return result.toString();
    }

    /**
     * @return the package of the endpoint classes for a namespace, with the suffix package (if
     *         any) below it; <code>null</code> for a <code>null</code> namespace
     */
    public static String getEndpointPackageName(String namespaceURI, Object suffix) {
        if (namespaceURI == null) {
            return null;
        }
        String packageName = NameConverter.toPackageName(namespaceURI);
        return suffix == null ? packageName : packageName + "." + suffix;
    }

    /**
     * @return the namespace a package maps to, e.g. "com.acme.hello" gives "http://hello.acme.com/";
     *         <code>null</code> for the default package
     */
    public static String getDefaultNamespaceFromPackage(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        String[] parts = packageName.split("\\.");
        StringBuffer host = new StringBuffer();
        for (int i = parts.length - 1; i >= 0; i--) {
            host.append(parts[i]);
            if (i > 0) {
                host.append('.');
            }
        }
        return "http://" + host + "/";
    }

    /**
     * @return the package of the value types of a WSDL: the one configured for value types, else
     *         the package of the model, else the package the namespace maps to
     */
    public static String getValueTypePackageName(String namespaceURI, WSDLModelInfo modelInfo) {
        // The first non-null of the two configured packages wins, so an empty string still counts
        // as configured.
        if (modelInfo.getValueTypePackageName() != null) {
            return modelInfo.getValueTypePackageName();
        }
        if (modelInfo.getJavaPackageName() != null) {
            return modelInfo.getJavaPackageName();
        }
        return getEndpointPackageName(namespaceURI, null);
    }

    /**
     * @return the holder class of a type used as an out or in/out parameter of an interface: the
     *         standard holder for built-in types, else "Holder" after the type's simple name in the
     *         "holders" package below the interface's package
     */
    public static String holderClassName(String sei, String typeName) {
        // Null when the type has no standard holder.
        String holder = EngineRules.standardHolder(typeName);
        if (holder != null) {
            return holder;
        }
        String packageName = com.sun.xml.rpc.processor.generator.Names.getPackageName(sei);
        // Array brackets become "Array". For example, the type "com.acme.Item[]" with the
        // interface "com.acme.Hello" gives "com.acme.holders.ItemArrayHolder".
        String simpleName = getUnqualifiedClassName(typeName).replace("[]", "Array");
        // An interface in the default package gives a top-level "holders" package.
        return (packageName == null || packageName.length() == 0 ? "" : packageName + ".") + "holders."
                + simpleName + "Holder";
    }

    /**
     * The engine's naming rules, whose table of the standard holder classes is open to subclasses only.
     */
    private static class EngineRules extends com.sun.xml.rpc.processor.generator.Names {
        static String standardHolder(String typeName) {
            // Null for a type name that is not in the table.
            return (String)holderClassNames.get(typeName);
        }
    }
}
