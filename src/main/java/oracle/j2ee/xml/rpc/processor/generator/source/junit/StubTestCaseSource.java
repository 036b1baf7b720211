/*
 * Builds the source of a JUnit TestCase subclass that exercises a service's generated interface
 * implementation. The constructor resolves the test class and implementation names and sets
 * junit.framework.TestCase as superclass. It then adds a private field for the implementation, a
 * constructor taking a String name, and setUp and tearDown methods that create and clear that
 * field. Last, it adds one test method per operation of each port the service returns. Each test
 * gets its port from the field, declares one initialised local per parameter, and calls the port
 * method with those locals in order.
 */
package oracle.j2ee.xml.rpc.processor.generator.source.junit;

import java.util.Iterator;

import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.model.Operation;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.model.java.JavaInterface;
import oracle.j2ee.ws.common.processor.model.java.JavaParameter;
import oracle.j2ee.ws.common.processor.model.java.JavaType;
import oracle.j2ee.xml.rpc.processor.generator.source.JavaSource;
import oracle.j2ee.xml.rpc.processor.generator.source.Member;
import oracle.j2ee.xml.rpc.processor.generator.source.MethodImpl;
import oracle.j2ee.xml.rpc.processor.generator.source.Parameter;

public class StubTestCaseSource extends JavaSource {

    public StubTestCaseSource(Service service, Names names) {
        super();
        setNames(names);

        // resolve some names
        JavaInterface stubInterface = service.getJavaInterface();
        String testClass = names.interfaceTestClassName(stubInterface);
        String unqualifiedTestClass = Names.getUnqualifiedClassName(testClass);
        String interfaceImpl = names.interfaceImplClassName(stubInterface);
        // The unqualified implementation name is both the field's type and, after "my", the
        // field's name. So setUp, tearDown and every test must be built from this same string.
        String unqualifiedInterfaceImpl =
            Names.getUnqualifiedClassName(interfaceImpl);

        // set the scalars
        this.setName(unqualifiedTestClass);    
        // The package comes from the qualified test class name, while the class itself is named
        // with the unqualified form.
        this.setPackage(names.getPackageName(testClass));

        // super class details
        this.addImport("junit.framework.TestCase");
        this.setScope("public");
        this.setSuperClass("junit.framework.TestCase");

        // add members
        this.addInterfaceImplMember(unqualifiedInterfaceImpl);

        // add methods
        this.addConstructor(unqualifiedTestClass);
        // setUp builds a fresh implementation instance before each test, and tearDown drops the
        // reference afterwards.
        this.addSetUp(unqualifiedInterfaceImpl);
        this.addTearDown(unqualifiedInterfaceImpl);

        addTests(service, names, unqualifiedInterfaceImpl);
    }

    private void addTests(Service service, Names names,
                          String unqualifiedInterfaceImpl) {
        // Each port adds one test per operation, so the test count is the sum of the operations
        // over all ports.
        Iterator ports = service.getPorts();
        while (ports.hasNext()) {
            Port currentPort = (Port) ports.next();
            addTests(currentPort, names, unqualifiedInterfaceImpl);
        }
    }

    private void addTests(Port port, Names names,
                          String unqualifiedInterfaceImpl) {
        Iterator operations = port.getOperations();
        while (operations.hasNext()) {
            Operation currentOperation = (Operation) operations.next();
            addTest(names, port, currentOperation, unqualifiedInterfaceImpl);
        }
    }

    private void addTest(Names names, Port port, Operation operation,
                         String unqualifiedInterfaceImpl) {
        String portName = names.getPortName(port);
        // The port name is spliced into both the test method name and the generated getter call,
        // so it must be a valid Java identifier.
        portName = names.validJavaClassName(portName);
        String portClass = port.getJavaInterface().getName();

        // add the named port to the test case
        MethodImpl test = new MethodImpl();
        setUpSignature(test);
        // "test", the port name and the Java method name, so operations with the same name on
        // different ports give distinct tests.
        test.setName("test" + portName + operation.getJavaMethod().getName());
        // For implementation "FooImpl", port name "Bar" and port interface "x.BarPort", this emits
        // "x.BarPort port = myFooImpl.getBar();".
        test.pln(portClass + " port = my" + unqualifiedInterfaceImpl 
                  + ".get" + portName + "();");
        // Declarations must be emitted before the call, because the call refers to each parameter
        // by its local name.
        declareParams(port, operation, test, names);
        invokeOperation(test, operation);
        addMethod(test);
    }

    private void invokeOperation(MethodImpl test, Operation operation) {
        test.p("port." + operation.getJavaMethod().getName() + "(");
        Iterator params = operation.getJavaMethod().getParameters();

        // i counts the names already written, so ", " goes only before the second name onward. For
        // parameters a and b this emits "port.m(a, b);", and with none it emits "port.m();".
        int i = 0;
        while (params.hasNext()) {
            JavaParameter jParam = (JavaParameter) params.next();
            if (i != 0)
                test.p(", ");
            test.p(jParam.getName());
            i++;
        }
        test.pln(");");
    }

    /**
     * Declares a local variable for every parameter, wrapping holder
     * parameters in their holder class.
     */
    private void declareParams(Port port, Operation operation,
                               MethodImpl test, Names names) {
        Iterator params = operation.getJavaMethod().getParameters();
        while (params.hasNext()) {
            JavaParameter jParam = (JavaParameter) params.next();
            JavaType type = jParam.getType();

            // A holder parameter gets a new holder instance, and its value field is set to the
            // type's init string. Any other parameter is declared directly with its type name.
            if (jParam.isHolder()) {
                String typeClassname = names.holderClassName(port, jParam.getType());
                test.pln(typeClassname + " " + jParam.getName() 
                          + " = new  " + typeClassname + "()"  + ";");  

                test.pln(jParam.getName() + ".value" + " = " + type.getInitString()+ ";");
            } else {
            
                test.pln(type.getName() + " " + jParam.getName() 
                          + " = " + type.getInitString() + ";"); 
            }                    
        }
    }

    private void setUpSignature(MethodImpl test) {
        test.setReturnType("void");
        test.setScope("public");
        // Declaring java.lang.Exception lets the generated body call port getters and methods that
        // throw checked exceptions without catch blocks.
        test.addException("java.lang.Exception");
    }

    private void addTearDown(String unqualifiedInterfaceImpl) {
        MethodImpl tearDown = new MethodImpl();
        tearDown.setScope("protected");
        tearDown.setReturnType("void");
        tearDown.setName("tearDown");
        tearDown.pln("my" + unqualifiedInterfaceImpl + " = null;");
        addMethod(tearDown);
    }

    private void addSetUp(String unqualifiedInterfaceImpl) {
        MethodImpl setUp = new MethodImpl();
        setUp.setScope("protected");
        setUp.setReturnType("void");
        setUp.setName("setUp");
        setUp.pln("my" + unqualifiedInterfaceImpl + " = " + "new " + 
            unqualifiedInterfaceImpl + "();");
        addMethod(setUp);
    }

    private void addConstructor(String unqualifiedTestClass) {
        MethodImpl constructor = new MethodImpl();
        // No return type is set, so the generated member is written as a constructor named after
        // the test class.
        constructor.setReturnType(null);
        constructor.setScope("public");
        constructor.setName(unqualifiedTestClass);

        Parameter param = new Parameter();
        param.setType("java.lang.String");
        param.setName("name");
        constructor.addParameter(param);

        // This passes the test name on to TestCase's String constructor.
        constructor.pln("super(name);");
        addMethod(constructor);
    }

    private void addInterfaceImplMember(String unqualifiedInterfaceImpl) {
        Member member = new Member();
        member.setScope("private");
        member.setType(unqualifiedInterfaceImpl);
        member.setName("my" + unqualifiedInterfaceImpl);
        addMember(member);
    }
}
