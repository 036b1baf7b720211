package oracle.j2ee.ws.server;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;

/**
 * Finds the CORBA object behind a generated CORBA endpoint from the port's properties, as the
 * assembler's CORBA plug-in sets them: an ORB set up by "ORBInitialHost", "ORBInitialPort" and
 * "ORBInitRef", and the object given by "corbanameURL" (a corbaname: or corbaloc: URL) or else
 * by "corbaObjectPath" (a name such as "bank/Account" in the naming service).
 */
public class J2EECorbaImplementor {

    private Properties m_properties;
    private ORB m_orb;

    public J2EECorbaImplementor(Properties properties) {
        m_properties = properties;
    }

    /**
     * Resolves the CORBA object anew; the wrapper calls it again when the object it holds
     * failed to communicate.
     */
    public org.omg.CORBA.Object getObject() throws RemoteException {
        try {
            ORB orb = getORB();
            String url = m_properties.getProperty("corbanameURL");
            // corbanameURL takes precedence. When it is set, corbaObjectPath is never read and the
            // naming service is not consulted.
            if (url != null) {
                return orb.string_to_object(url);
            }
            String path = m_properties.getProperty("corbaObjectPath");
            // With neither property set, every call fails here, not just the first.
            if (path == null) {
                throw new RemoteException("No corbanameURL or corbaObjectPath");
            }
            // The name service comes from the ORB's initial references, so the ORBInitialHost,
            // ORBInitialPort or ORBInitRef settings decide which naming service answers.
            NamingContextExt naming = NamingContextExtHelper.narrow(
                orb.resolve_initial_references("NameService"));
            return naming.resolve_str(path);
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException(e.toString(), e);
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one ORB. That ORB is then kept, so
     * property changes made after the first call are not seen.
     */
    private synchronized ORB getORB() {
        if (m_orb == null) {
            Properties orbProperties = new Properties();
            String host = m_properties.getProperty("ORBInitialHost");
            String port = m_properties.getProperty("ORBInitialPort");
            if (host != null) {
                orbProperties.setProperty("org.omg.CORBA.ORBInitialHost", host);
            }
            if (port != null) {
                orbProperties.setProperty("org.omg.CORBA.ORBInitialPort", port);
            }
            List args = new ArrayList();
            String initRef = m_properties.getProperty("ORBInitRef");
            if (initRef != null) {
                // ORBInitRef is passed as the argument pair -ORBInitRef value, not as an ORB
                // property.
                args.add("-ORBInitRef");
                args.add(initRef);
            }
            m_orb = ORB.init((String[]) args.toArray(new String[0]), orbProperties);
        }
        return m_orb;
    }
}
