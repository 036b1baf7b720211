/*
 * For each service in the model and each of its ports, writes the Java source of a thin client
 * class. perform walks the services and ports, write emits the class head (the stub field, a
 * constructor, endpoint accessors and getPort), and writeMethod adds one delegating method per
 * method of the port's interface. Each finished file is added to the environment's generated
 * files. The first port whose file cannot be written stops the run with a GeneratorException.
 */
package oracle.j2ee.ws.common.processor.generator;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import oracle.j2ee.ws.common.processor.ProcessorAction;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.model.java.JavaMethod;
import oracle.j2ee.ws.common.processor.model.java.JavaParameter;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.processor.util.IndentingWriter;
import oracle.j2ee.ws.common.processor.util.JavaSourceCharsetEncoder;

/**
 * Writes a client class for each port of a proxy, named after the port with "Client" appended:
 * it gets the port's stub from the generated service, lets the caller read and change the
 * endpoint address of the stub, and calls the port's operations.
 */
public class EndpointGenerator implements ProcessorAction {
    public EndpointGenerator() {
    }

    /**
     * The "sourceDirectory" option must be set, since new File(null) throws a
     * NullPointerException.
     */
    public void perform(Model model, Configuration config, Properties options) {
        Names names = config.getEnvironment().getNames();
        File dir = new File(options.getProperty("sourceDirectory"));
        for (Iterator s = model.getServices(); s.hasNext(); ) {
            Service service = (Service)s.next();
            // The service implementation class name is computed once per service and shared by all
            // of its ports; each generated constructor instantiates that class.
            String serviceImpl = names.interfaceImplClassName(service.getJavaInterface());
            for (Iterator p = service.getPorts(); p.hasNext(); ) {
                Port port = (Port)p.next();
                try {
                    write(port, serviceImpl, names, dir, config);
                } catch (IOException e) {
                    // Only I/O failures are wrapped here, and throwing ends both loops, so later
                    // ports get no client.
                    throw new com.sun.xml.rpc.processor.generator.GeneratorException("generator.cant.write", e.getMessage());
                }
            }
        }
    }

    private static void write(Port port, String serviceImpl, Names names, File dir, Configuration config)
        throws IOException {
        String sei = port.getJavaInterface().getName();
        // The same valid name gives the class name and the getter the constructor calls, e.g. port
        // "HelloPort" gives class "HelloPortClient" calling new ServiceImpl().getHelloPort().
        String portName = Names.validJavaClassName(names.getPortName(port));
        // The client goes in the package of the service endpoint interface; a null or empty
        // package puts it in the default package, with no package line written.
        String packageName = names.getPackageName(sei);
        String className = portName + "Client";
        String qualifiedName = packageName == null || packageName.length() == 0 ? className
                : packageName + "." + className;
        File file = names.sourceFileForClass(qualifiedName, qualifiedName, dir, config.getEnvironment());
        // Creates the package directories. The result is ignored, so a failure only shows when the
        // FileOutputStream fails to open.
        file.getParentFile().mkdirs();
        IndentingWriter out = new IndentingWriter(new java.io.OutputStreamWriter(new java.io.FileOutputStream(file),
                                                                                 JavaSourceCharsetEncoder.getEncoding()));
        // The finally block closes the writer even if writing fails; an exception then skips the
        // registration after the try.
        try {
            if (packageName != null && packageName.length() > 0) {
                out.pln("package " + packageName + ";");
                out.pln();
            }
            // Each plnI opens a block and indents, and each pOln outdents before its brace, so the
            // pairs must stay balanced to keep the generated braces and indentation right.
            out.plnI("public class " + className + " {");
            out.pln("private " + sei + " _port;");
            out.pln();
            out.plnI("public " + className + "() throws Exception {");
            out.pln("_port = new " + serviceImpl + "().get" + portName + "();");
            out.pOln("}");
            out.pln();
            out.plnI("public String getEndpoint() {");
            // The generated casts assume the object the service getter returns implements
            // javax.xml.rpc.Stub.
            out.pln("return (String)((javax.xml.rpc.Stub)_port)._getProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY);");
            out.pOln("}");
            out.pln();
            out.plnI("public void setEndpoint(String endpoint) {");
            out.pln("((javax.xml.rpc.Stub)_port)._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, endpoint);");
            out.pOln("}");
            out.pln();
            out.plnI("public " + sei + " getPort() {");
            out.pln("return _port;");
            out.pOln("}");
            for (Iterator m = port.getJavaInterface().getMethods(); m.hasNext(); ) {
                writeMethod((JavaMethod)m.next(), port, names, out);
            }
            out.pOln("}");
        } finally {
            out.close();
        }
        config.getEnvironment().addGeneratedFile(new GeneratedFileInfo(file, "JavaSource"));
    }

    private static void writeMethod(JavaMethod method, Port port, Names names, IndentingWriter out)
        throws IOException {
        StringBuffer params = new StringBuffer();
        StringBuffer args = new StringBuffer();
        for (Iterator i = method.getParameters(); i.hasNext(); ) {
            JavaParameter parameter = (JavaParameter)i.next();
            // Holder (out or in/out) parameters take the port's holder class name instead of the
            // plain type.
            String type = parameter.isHolder() ? names.holderClassName(port, parameter.getType())
                    : parameter.getType().getName();
            // Declarations and call arguments are built side by side, with the separator added
            // only after the first entry, e.g. (int a, String b) gives "int a, String b" and "a,
            // b".
            params.append(params.length() == 0 ? "" : ", ").append(type).append(' ').append(parameter.getName());
            args.append(args.length() == 0 ? "" : ", ").append(parameter.getName());
        }
        // RemoteException is always declared first, and each declared exception of the method is
        // appended by its string form.
        StringBuffer exceptions = new StringBuffer("java.rmi.RemoteException");
        for (Iterator i = method.getExceptions(); i.hasNext(); ) {
            exceptions.append(", ").append(i.next());
        }
        // A null return type means void, which also drops the "return " from the delegating call.
        String returnType = method.getReturnType() == null ? "void" : method.getReturnType().getName();
        out.pln();
        out.plnI("public " + returnType + " " + method.getName() + "(" + params + ") throws " + exceptions + " {");
        out.pln(("void".equals(returnType) ? "" : "return ") + "_port." + method.getName() + "(" + args + ");");
        out.pOln("}");
    }
}
