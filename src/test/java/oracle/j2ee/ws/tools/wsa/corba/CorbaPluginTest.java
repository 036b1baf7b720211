/*
 * Generates a web-service endpoint from an IDL interface with the CORBA plug-in and checks it end
 * to end against a servant in the same JVM. The server ORB and its transient name service come
 * first, because the plug-in's init reference needs the name service's stringified reference. idlj
 * output and the generated endpoint land in dir/classes, and the servant is then compiled there
 * against the generated skeleton. The servant is activated and bound under the path given to the
 * plug-in, and only then is the endpoint initialized and called through reflection.
 */
package oracle.j2ee.ws.tools.wsa.corba;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Properties;

import javax.tools.ToolProvider;
import javax.xml.rpc.holders.StringHolder;

import oracle.j2ee.ws.common.tools.api.CorbaEndpointPortType;
import oracle.j2ee.ws.server.CorbaWrapper;
import oracle.j2ee.ws.server.J2EECorbaImplementor;

import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;

/**
 * Runs the CORBA plug-in on an IDL file through the idlj launcher in stubs/, then calls the
 * generated endpoint class, which finds a live CORBA object through the naming service.
 */
public class CorbaPluginTest {

    @Test
    public void wrapsIdlInterfaceAndCallsObject() throws Exception {
        // Resolved against the working directory, so the test must run from the folder that holds
        // stubs/.
        File idlj = new File("stubs/idlj").getAbsoluteFile();

        File dir = Files.createTempDirectory("corba").toFile();
        File idl = new File(dir, "bank.idl");
        FileWriter w = new FileWriter(idl);
        w.write("module bank { interface Account { long balance(in string who, out string note); }; };\n");
        w.close();
        File src = new File(dir, "src");
        File cls = new File(dir, "classes");

        // a server ORB holding a servant of the interface, bound as bank/Account
        Properties orbProps = new Properties();
        ORB server = ORB.init(new String[0], orbProps);
        // Once the name service is built on the server ORB, NameService resolves as an initial
        // reference of that same ORB.
        new TransientNameService((com.sun.corba.ee.spi.orb.ORB) server);
        org.omg.CORBA.Object nameService = server.resolve_initial_references("NameService");

        CorbaEndpointPortType cept = new CorbaEndpointPortType();
        cept.setIdlFileName(idl.getPath());
        cept.setIdljPath(idlj.getPath());
        cept.setIdlInterfaceName("bank.Account");
        cept.setCorbaObjectPath("bank/Account");
        // The standard name=stringified-reference form, so the generated endpoint reaches this
        // in-process name service directly.
        cept.setORBInitRef("NameService=" + server.object_to_string(nameService));
        new CorbaPlugin().processCorbaEndpoint(cept, dir, src, cls, System.getProperty("java.class.path"));
        assertEquals("bank.AccountPort", cept.getSei());
        assertEquals("bank.AccountPortImpl", cept.getImpl());
        Properties props = cept.getPorts()[0].getProprietaryProperties();
        assertEquals("corba", props.getProperty("factoryType"));

        File servantSrc = new File(dir, "AccountServant.java");
        w = new FileWriter(servantSrc);
        // bank.AccountPOA is the skeleton idlj wrote into cls. The IDL out string arrives as a
        // CORBA StringHolder, and long maps to int.
        w.write("public class AccountServant extends bank.AccountPOA {\n"
            + "  public int balance(String who, org.omg.CORBA.StringHolder note) {\n"
            + "    note.value = \"for \" + who; return 42; } }\n");
        w.close();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
            cls.getPath(), "-cp", cls.getPath() + File.pathSeparator
            + System.getProperty("java.class.path"), servantSrc.getPath()));
        // The parent is the test's loader, so the CorbaWrapper and Servant types seen by the
        // generated classes are the same ones the casts below use.
        ClassLoader loader = new URLClassLoader(new URL[] {cls.toURI().toURL()},
            getClass().getClassLoader());

        POA root = POAHelper.narrow(server.resolve_initial_references("RootPOA"));
        // Until the POA manager is activated, requests are not dispatched to the servant.
        root.the_POAManager().activate();
        org.omg.CORBA.Object account = root.servant_to_reference(
            (org.omg.PortableServer.Servant) loader.loadClass("AccountServant")
                .getDeclaredConstructor().newInstance());
        NamingContextExt naming = NamingContextExtHelper.narrow(nameService);
        // The bank context must exist before bank/Account can be bound inside it.
        naming.bind_new_context(naming.to_name("bank"));
        naming.rebind(naming.to_name("bank/Account"), account);

        Object endpoint = loader.loadClass(cept.getImpl()).getDeclaredConstructor().newInstance();
        ((CorbaWrapper) endpoint).initialize(new J2EECorbaImplementor(props));
        // The endpoint takes the out parameter as a JAX-RPC StringHolder, not the CORBA one the
        // servant fills. Calling it with ann yields the servant's 42 and the note "for ann".
        Method balance = endpoint.getClass().getMethod("balance", String.class, StringHolder.class);
        StringHolder note = new StringHolder();
        assertEquals(Integer.valueOf(42), balance.invoke(endpoint, "ann", note));
        assertEquals("for ann", note.value);
        server.shutdown(false);
    }
}
