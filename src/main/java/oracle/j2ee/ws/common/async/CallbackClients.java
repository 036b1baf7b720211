package oracle.j2ee.ws.common.async;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.j2ee.ws.common.jaxb.OracleJrfWebservicesClient;

import oracle.oc4j.deployment.ClassInfo;

/**
 * Declares the callback clients of asynchronous web services in the client deployment
 * descriptor of their module.
 */
public class CallbackClients {
    /** Suffix of the name of a service's callback client. */
    public static final String CALLBACK = "Callback";

    private CallbackClients() {
    }

    /**
     * Reads the descriptor and adds the callback client of the annotated class unless the
     * descriptor declares it already, so that entries a user edited are kept.
     *
     * @param descriptor the existing descriptor, or null to start an empty one
     * @param classInfo a class annotated as asynchronous web service
     */
    public static OracleJrfWebservicesClient mergeAnnotationsWithDD(InputStream descriptor,
                                                                    ClassInfo classInfo)
        throws JAXBException, IOException, InstantiationException {
        OracleJrfWebservicesClient clients;
        // A null stream starts an empty descriptor instead of failing.
        if (descriptor != null) {
            clients = (OracleJrfWebservicesClient) context().createUnmarshaller()
                .unmarshal(descriptor);
        } else {
            clients = new OracleJrfWebservicesClient();
        }
        String serviceClass = classInfo.getName();
        // Uses the simple class name: com.acme.Quote gives QuoteCallback. A class in the default
        // package keeps its whole name, since lastIndexOf gives -1.
        String name = serviceClass.substring(serviceClass.lastIndexOf('.') + 1) + CALLBACK;
        // Matched by service class, not by name, so an entry whose name a user edited still counts
        // and is not added twice.
        for (OracleJrfWebservicesClient.CallbackClient client : clients.getCallbackClients()) {
            if (serviceClass.equals(client.getServiceClass())) {
                return clients;
            }
        }
        clients.getCallbackClients().add(
            new OracleJrfWebservicesClient.CallbackClient(name, serviceClass));
        return clients;
    }

    public static void writePDD(OutputStream out, OracleJrfWebservicesClient clients)
        throws JAXBException {
        Marshaller marshaller = context().createMarshaller();
        // Indented output keeps the written descriptor readable for hand edits.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        marshaller.marshal(clients, out);
    }

    private static JAXBContext context() throws JAXBException {
        // A new context on every call; nothing is shared between reads and writes.
        return JAXBContext.newInstance(OracleJrfWebservicesClient.class);
    }
}
