package oracle.j2ee.ws.common.processor.config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;

import com.sun.xml.rpc.processor.config.NamespaceMappingInfo;
import com.sun.xml.rpc.processor.config.NamespaceMappingRegistryInfo;
import com.sun.xml.rpc.processor.config.RmiInterfaceInfo;
import com.sun.xml.rpc.processor.model.AbstractType;
import com.sun.xml.rpc.processor.model.Block;
import com.sun.xml.rpc.processor.model.Message;
import com.sun.xml.rpc.processor.model.ModelProperties;
import com.sun.xml.rpc.processor.model.Operation;
import com.sun.xml.rpc.processor.model.Parameter;
import com.sun.xml.rpc.processor.model.java.JavaParameter;
import com.sun.xml.rpc.processor.model.java.JavaSimpleType;
import com.sun.xml.rpc.processor.model.java.JavaStructureType;
import com.sun.xml.rpc.processor.model.literal.LiteralElementMember;
import com.sun.xml.rpc.processor.model.literal.LiteralFragmentType;
import com.sun.xml.rpc.processor.model.literal.LiteralSequenceType;
import com.sun.xml.rpc.processor.model.literal.LiteralStructuredType;
import com.sun.xml.rpc.processor.modeler.Modeler;
import com.sun.xml.rpc.processor.modeler.ModelerException;
import com.sun.xml.rpc.processor.modeler.rmi.RmiModeler;
import com.sun.xml.rpc.soap.SOAPVersion;
import com.sun.xml.rpc.wsdl.document.soap.SOAPStyle;

import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.mapping.MethodOperationMapping;
import oracle.j2ee.ws.common.mapping.PackageMapping;
import oracle.j2ee.ws.common.mapping.ParamPartMapping;
import oracle.j2ee.ws.common.mapping.ServiceEndpointInterfaceMapping;
import oracle.j2ee.ws.common.mapping.ServiceInterfaceMapping;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.util.HandlerInfo;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Models a service from Java service endpoint interfaces (java.rmi.Remote, or any interface unless
 * the JAX-RPC validation is strict), one port type each, through the JAX-RPC engine's RMI
 * modeler. The WSDL port of each interface takes the name of its first configured port, and the
 * deployment settings (handlers, URI, properties) of that port. The mapping metadata names the
 * WSDL port types, bindings and namespaces and may put parameters into SOAP headers; interfaces
 * with holders are modelled in document literal as well.
 */
public class RmiModelInfo extends ValueTypeModelInfo {
    private static final String SOAP_ELEMENT = "javax.xml.soap.SOAPElement";
    private static final String EJB_OBJECT = "javax.ejb.EJBObject";

    /**
     * Port types in the order added. The first one decides the default namespace and is the one
     * annotations are applied to.
     */
    private List m_portTypes = new ArrayList();
    private String m_typeNamespaceURI;
    private boolean m_userDefinedServiceName;
    private boolean m_generateOneWayOperations;
    /**
     * null means not set and reads as false wherever these flags are tested.
     */
    private Boolean m_emptySoapAction;
    private Boolean m_prettyWsdlGen;
    private Boolean m_jaxrpcWithAnnotations;
    private Boolean m_mapSOAPElementToAny;
    private Boolean m_qualifiedElement;
    private File m_wsmConfigFile;

    public void add(PortType portType) {
        m_portTypes.add(portType);
    }

    public Iterator getPortTypes() {
        return m_portTypes.iterator();
    }

    /**
     * Adds the mappings of another mapping file to those already set.
     */
    public void addMappingMetadata(JavaWsdlMappingMetadata metadata) {
        // The first metadata given is the one kept, and later ones are merged into it, so that
        // first object changes.
        if (getMappingMetadata() == null) {
            setMappingMetadata(metadata);
        } else {
            getMappingMetadata().add(metadata);
        }
    }

    /**
     * @return the first service interface mapping of the mapping metadata, or <code>null</code>
     */
    public ServiceInterfaceMapping getDefaultServiceInterfaceMapping() {
        JavaWsdlMappingMetadata metadata = getMappingMetadata();
        if (metadata == null || metadata.getServiceInterfaceMapping().isEmpty()) {
            return null;
        }
        return (ServiceInterfaceMapping)metadata.getServiceInterfaceMapping().get(0);
    }

    /**
     * @return the context root a deployment of this service defaults to: the service name
     */
    public String getDefaultContextRoot() {
        return getName();
    }

    public boolean isJaxrpcWithAnnotations() {
        return m_jaxrpcWithAnnotations != null && m_jaxrpcWithAnnotations.booleanValue();
    }

    public void setJaxrpcWithAnnotations(Boolean jaxrpcWithAnnotations) {
        m_jaxrpcWithAnnotations = jaxrpcWithAnnotations;
    }

    public void setEmptySoapAction(Boolean emptySoapAction) {
        m_emptySoapAction = emptySoapAction;
    }

    public void setGenerateOneWayOperations(Object generateOneWayOperations) {
        // Anything but Boolean.TRUE turns the flag off, null and the string "true" included.
        m_generateOneWayOperations = Boolean.TRUE.equals(generateOneWayOperations);
    }

    public void setMapSOAPElementToAny(Boolean mapSOAPElementToAny) {
        m_mapSOAPElementToAny = mapSOAPElementToAny;
    }

    public void setPrettyWsdlGen(Boolean prettyWsdlGen) {
        m_prettyWsdlGen = prettyWsdlGen;
    }

    /**
     * @return whether the local elements of the generated schemas are namespace qualified
     */
    public boolean isQualifiedElement() {
        return m_qualifiedElement != null && m_qualifiedElement.booleanValue();
    }

    public void setQualifiedElement(Boolean qualifiedElement) {
        m_qualifiedElement = qualifiedElement;
    }

    public void setTypeNamespaceURI(String typeNamespaceURI) {
        m_typeNamespaceURI = typeNamespaceURI;
    }

    /**
     * @return the target namespace set, else the one the package of the first interface maps to
     *         (see Names.getDefaultNamespaceFromPackage)
     */
    public String getTargetNamespaceURI() {
        String namespace = super.getTargetNamespaceURI();
        // Derived only when no namespace is set and a port type exists; otherwise the result may
        // be null. The type namespace falls back to this too.
        if (namespace == null && !m_portTypes.isEmpty()) {
            String sei = ((PortType)m_portTypes.get(0)).getSei();
            namespace = Names.getDefaultNamespaceFromPackage(
                com.sun.xml.rpc.processor.generator.Names.getPackageName(sei));
        }
        return namespace;
    }

    protected String getTypeNamespaceURI() {
        return m_typeNamespaceURI != null ? m_typeNamespaceURI : getTargetNamespaceURI();
    }

    public void setUserDefinedServiceName(boolean userDefinedServiceName) {
        m_userDefinedServiceName = userDefinedServiceName;
    }

    public File getWsmConfigFile() {
        return m_wsmConfigFile;
    }

    public void setWsmConfigFile(File wsmConfigFile) {
        m_wsmConfigFile = wsmConfigFile;
    }

    protected Modeler getModeler(final Properties options) {
        // The model is built only when the engine calls the returned modeler, with the options
        // given here.
        return () -> buildEngineModel(options);
    }

    private com.sun.xml.rpc.processor.model.Model buildEngineModel(Properties options) {
        com.sun.xml.rpc.processor.config.RmiModelInfo info = createEngineModelInfo();
        JavaWsdlMappingMetadata mapping = getMappingMetadata();
        // A namespace registry is set only when the mapping lists package mappings.
        if (mapping != null && !mapping.getPackageMapping().isEmpty()) {
            NamespaceMappingRegistryInfo namespaces = new NamespaceMappingRegistryInfo();
            for (Iterator i = mapping.getPackageMapping().iterator(); i.hasNext(); ) {
                PackageMapping packageMapping = (PackageMapping)i.next();
                namespaces.addMapping(new NamespaceMappingInfo(packageMapping.getNamespaceURI(),
                                                               packageMapping.getPackageType()));
            }
            info.setNamespaceMappingRegistry(namespaces);
        }
        List seis = new ArrayList();
        for (Iterator i = m_portTypes.iterator(); i.hasNext(); ) {
            PortType portType = (PortType)i.next();
            seis.add(portType.getSei());
            RmiInterfaceInfo interfaceInfo = new RmiInterfaceInfo();
            interfaceInfo.setParent(info);
            interfaceInfo.setName(portType.getSei());
            interfaceInfo.setServantName(portType.getImpl());
            // An empty SOAPAction is set only when asked for; otherwise the engine's default
            // stays.
            if (m_emptySoapAction != null && m_emptySoapAction.booleanValue()) {
                interfaceInfo.setSOAPAction("");
            }
            Port port = firstPort(portType);
            // SOAP 1.2 applies only to a SOAP first port whose version is exactly "1.2". Any other
            // port, version or no port gives SOAP 1.1.
            if (port instanceof SoapPort && "1.2".equals(((SoapPort)port).getSoapVersion())) {
                interfaceInfo.setSOAPVersion(SOAPVersion.SOAP_12);
            } else {
                interfaceInfo.setSOAPVersion(SOAPVersion.SOAP_11);
            }
            info.add(interfaceInfo);
        }
        final com.sun.xml.rpc.processor.util.ProcessorEnvironment env =
            (com.sun.xml.rpc.processor.util.ProcessorEnvironment)info.getConfiguration().getEnvironment();
        // Strict mode needs "strictCompliance" to be exactly "true". Anything else lets plain
        // interfaces be made remote.
        final URLClassLoader loader = withoutEjbObjectMethods(env.getClassLoader(), seis,
            "true".equals(options.getProperty("strictCompliance")));
        // Compared by identity. When nothing needs changing, the engine keeps its own environment.
        if (loader != env.getClassLoader()) {
            Object view = Proxy.newProxyInstance(RmiModelInfo.class.getClassLoader(),
                new Class[] { com.sun.xml.rpc.processor.util.ProcessorEnvironment.class }, (proxy, method, args) -> {
                    try {
                        return "getClassLoader".equals(method.getName()) ? loader : method.invoke(env, args);
                    } catch (InvocationTargetException e) {
                        // Unwrapped so the engine sees the environment's own exception rather than
                        // the reflective wrapper.
                        throw e.getCause();
                    }
                });
            info.setParent(new com.sun.xml.rpc.processor.config.Configuration(
                (com.sun.xml.rpc.processor.util.ProcessorEnvironment)view));
        }
        Properties engineOptions = engineOptions(options);
        // Set after engineOptions returns, so this is the value the modeler sees.
        engineOptions.setProperty("generateOneWayOperations", String.valueOf(m_generateOneWayOperations));
        com.sun.xml.rpc.processor.model.Model model;
        try {
            model = runModeler(info, engineOptions);
            if (m_mapSOAPElementToAny != null && m_mapSOAPElementToAny.booleanValue()) {
                // a JMS endpoint's wrappers go to the operation's namespace, not to the one the
                // header type's package maps to
                toDocumentLiteral(model);
            }
        } catch (ModelerException e) {
            // Only the holder refusal is retried. Every other modeler failure propagates.
            if (!"rmimodeler.no.literal.holders".equals(e.getKey())) {
                throw e;
            }
            // The engine takes holders in RPC literal only: model the wrappers that way, then
            // turn the operations into document literal ones.
            engineOptions.setProperty("useDocumentLiteralEncoding", "false");
            engineOptions.setProperty("useRPCLiteralEncoding", "true");
            // engineOptions was changed in place, so the retry runs a fresh modeler with the RPC
            // literal settings.
            model = runModeler(info, engineOptions);
            toDocumentLiteral(model);
        }
        // Mappings are applied before port naming. Both are skipped when the modeler built no
        // model.
        if (model != null) {
            if (mapping != null) {
                applyMapping(model, mapping);
            }
            namePorts(model);
        }
        return model;
    }

    private com.sun.xml.rpc.processor.model.Model runModeler(com.sun.xml.rpc.processor.config.RmiModelInfo info,
                                                             Properties engineOptions) {
        // A fresh modeler is built each run, so the SOAPElement mapping goes into every modeler's
        // table before it builds, the retry's included.
        RmiModeler modeler = new RmiModeler(info, engineOptions);
        if (m_mapSOAPElementToAny != null && m_mapSOAPElementToAny.booleanValue()) {
            mapSOAPElementToAny(modeler);
        }
        return modeler.buildModel();
    }

    /**
     * Lets the engine model the remote interfaces of EJB 2.0 beans, which extend
     * javax.ejb.EJBObject, with their own methods only: the engine takes every method of an
     * interface as an operation, getEJBHome, getHandle, getPrimaryKey, isIdentical and remove
     * included. The engine's environment hands out a class loader that loads these interfaces
     * itself, against a javax.ejb.EJBObject that declares no methods. Unless strict, it also loads
     * each interface that does not extend java.rmi.Remote as one that does, its methods throwing
     * java.rmi.RemoteException, which the engine asks of every interface.
     *
     * @param seis the names of the service endpoint interfaces the engine models
     * @param strict whether an interface must extend java.rmi.Remote itself
     * @return that class loader, or the given one if no interface needs it
     */
    public static URLClassLoader withoutEjbObjectMethods(URLClassLoader loader, Collection seis, boolean strict) {
        Set remoteInterfaces = new HashSet();
        Set plainInterfaces = new HashSet();
        for (Iterator i = seis.iterator(); i.hasNext(); ) {
            String sei = (String)i.next();
            try {
                // Not initialized. An interface that cannot be loaded is left out of both sets.
                Class seiClass = Class.forName(sei, false, loader);
                Class[] supers = seiClass.getInterfaces();
                for (int j = 0; j < supers.length; j++) {
                    // Only direct superinterfaces are checked, so an interface that extends
                    // EJBObject through another interface is not listed.
                    if (EJB_OBJECT.equals(supers[j].getName())) {
                        remoteInterfaces.add(sei);
                    }
                }
                // Only interfaces are made remote. Example, not strict: a.Plain, which does not
                // extend Remote, lands in both sets, and b.Bean, which extends EJBObject, lands
                // only in remoteInterfaces.
                if (!strict && seiClass.isInterface() && !java.rmi.Remote.class.isAssignableFrom(seiClass)) {
                    plainInterfaces.add(sei);
                    remoteInterfaces.add(sei);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // the modeler reports the interface it cannot load
            }
        }
        // Returns the given loader itself when nothing needs changing; buildEngineModel relies on
        // that identity.
        return remoteInterfaces.isEmpty() ? loader : new EjbObjectHidingLoader(loader, remoteInterfaces, plainInterfaces);
    }

    /**
     * Loads the given remote interfaces from the class files of its parent (the plain ones made
     * remote), and javax.ejb.EJBObject as an empty interface extending java.rmi.Remote; every
     * other class comes from the parent.
     */
    private static class EjbObjectHidingLoader extends URLClassLoader {
        private Set m_interfaces;
        private Set m_plainInterfaces;

        EjbObjectHidingLoader(ClassLoader parent, Set interfaces, Set plainInterfaces) {
            // No URLs of its own: every class file is read through the parent.
            super(new URL[0], parent);
            m_interfaces = interfaces;
            m_plainInterfaces = plainInterfaces;
        }

        /**
         * Synchronized so the same name is never defined twice, which defineClass would reject
         * with LinkageError.
         */
        protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
            Class loaded = findLoadedClass(name);
            // Child first for the named classes only. An interface defined here resolves its
            // superinterfaces through this loader, so EJBObject must be defined here too; the
            // interface then sees the empty one, not the parent's.
            if (loaded == null && (EJB_OBJECT.equals(name) || m_interfaces.contains(name))) {
                byte[] bytes;
                // The parent must have the class file even for EJBObject, whose bytes are then not
                // used. A missing file gives ClassNotFoundException.
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in == null) {
                        throw new ClassNotFoundException(name);
                    }
                    bytes = EJB_OBJECT.equals(name) ? emptyRemoteInterface(name)
                        : m_plainInterfaces.contains(name) ? asRemoteInterface(in.readAllBytes()) : in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                // Every other type these interfaces use comes from the parent, so it is the same
                // class the rest of the engine sees.
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            return loaded != null ? loaded : super.loadClass(name, resolve);
        }

        /**
         * @return the class file of an interface, extending java.rmi.Remote as well, with
         *         java.rmi.RemoteException thrown by each of its methods
         */
        private static byte[] asRemoteInterface(byte[] classFile) {
            // With flags 0, method code is copied as read, with its max stack, locals and frames,
            // so nothing is recomputed.
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(classFile).accept(new ClassVisitor(Opcodes.ASM9, writer) {
                public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                    // java.rmi.Remote is appended to the existing superinterfaces.
                    super.visit(version, access, name, signature, superName, with(interfaces, "java/rmi/Remote"));
                }

                public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
                    // Every method gets RemoteException appended, whatever it already declares.
                    return super.visitMethod(access, name, descriptor, signature, with(exceptions, "java/rmi/RemoteException"));
                }
            }, 0);
            return writer.toByteArray();
        }

        private static String[] with(String[] names, String name) {
            // Example: null gives {name}, and {"a/E"} gives {"a/E", name}.
            String[] result = names == null ? new String[1] : Arrays.copyOf(names, names.length + 1);
            result[result.length - 1] = name;
            return result;
        }

        /**
         * @return the class file of a public interface of this name that extends java.rmi.Remote
         *         and declares nothing
         */
        private static byte[] emptyRemoteInterface(String name) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Class file layout per the JVM specification: magic, minor version 0, major version
            // 49, then a constant pool count one above its six entries.
            out.writeInt(0xCAFEBABE);
            out.writeShort(0);
            out.writeShort(49);
            out.writeShort(7);
            // Each name takes a Class entry that points at the Utf8 entry right after it: i=0
            // gives #1 -> #2, i=1 gives #3 -> #4, i=2 gives #5 -> #6.
            String[] classes = { name.replace('.', '/'), "java/lang/Object", "java/rmi/Remote" };
            for (int i = 0; i < classes.length; i++) {
                out.writeByte(7);
                out.writeShort(2 * i + 2);
                out.writeByte(1);
                out.writeUTF(classes[i]);
            }
            // Access flags public, interface and abstract. Then this class #1, super class #3
            // (Object), one interface #5 (Remote), and no fields, methods or attributes.
            out.writeShort(0x0601);
            out.writeShort(1);
            out.writeShort(3);
            out.writeShort(1);
            out.writeShort(5);
            out.writeShort(0);
            out.writeShort(0);
            out.writeShort(0);
            out.flush();
            return bytes.toByteArray();
        }
    }

    /**
     * Turns the RPC literal operations of the model into document literal wrapped ones: the
     * request and response wrappers become global elements in the namespace of the operation, the
     * request wrapper's members are the parameters, and the parameters name their message parts.
     * An in/out (holder) parameter stays in both wrappers.
     */
    private static void toDocumentLiteral(com.sun.xml.rpc.processor.model.Model model) {
        for (Iterator s = model.getServices(); s.hasNext(); ) {
            com.sun.xml.rpc.processor.model.Service service = (com.sun.xml.rpc.processor.model.Service)s.next();
            for (Iterator p = service.getPorts(); p.hasNext(); ) {
                com.sun.xml.rpc.processor.model.Port port = (com.sun.xml.rpc.processor.model.Port)p.next();
                for (Iterator o = port.getOperations(); o.hasNext(); ) {
                    Operation operation = (Operation)o.next();
                    operation.setStyle(SOAPStyle.DOCUMENT);
                    // The wrappers move into the namespace of the operation name.
                    String namespace = operation.getName().getNamespaceURI();
                    toDocumentLiteral(operation.getRequest(), namespace, true);
                    toDocumentLiteral(operation.getResponse(), namespace, false);
                }
            }
        }
    }

    private static void toDocumentLiteral(Message message, String namespace, boolean request) {
        // A one-way operation has no response, and nothing changes for it.
        if (message == null) {
            return;
        }
        Map blocks = new LinkedHashMap();
        for (Iterator b = message.getBodyBlocks(); b.hasNext(); ) {
            Block block = (Block)b.next();
            // Example: a block {urn:types}echo in an operation of namespace urn:ops becomes
            // {urn:ops}echo.
            QName name = new QName(namespace, block.getName().getLocalPart());
            block.setName(name);
            if (block.getType() instanceof LiteralSequenceType) {
                LiteralSequenceType wrapper = (LiteralSequenceType)block.getType();
                wrapper.setName(name);
                wrapper.setRpcWrapper(false);
                // Only the request wrapper is unwrapped into parameters. The response wrapper
                // stays whole.
                wrapper.setUnwrapped(request);
            }
            blocks.put(name, block);
        }
        // The map is rebuilt because its keys are the old names. The LinkedHashMap keeps the
        // blocks in their order.
        message.setBodyBlocksMap(blocks);
        for (Iterator i = message.getParameters(); i.hasNext(); ) {
            Parameter parameter = (Parameter)i.next();
            parameter.setProperty(ModelProperties.PROPERTY_PARAM_MESSAGE_PART_NAME, parameter.getName());
        }
    }

    /**
     * Applies the service endpoint interface mappings of the mapping metadata to the ports of the
     * model: the WSDL port type and binding names, and the parameters mapped to SOAP headers,
     * which leave the body wrapper for a header block of the request (IN), the response (OUT) or
     * both (INOUT).
     */
    private static void applyMapping(com.sun.xml.rpc.processor.model.Model model, JavaWsdlMappingMetadata mapping) {
        for (Iterator s = model.getServices(); s.hasNext(); ) {
            com.sun.xml.rpc.processor.model.Service service = (com.sun.xml.rpc.processor.model.Service)s.next();
            for (Iterator p = service.getPorts(); p.hasNext(); ) {
                com.sun.xml.rpc.processor.model.Port port = (com.sun.xml.rpc.processor.model.Port)p.next();
                ServiceEndpointInterfaceMapping sei = null;
                for (Iterator i = mapping.getServiceEndpointInterfaceMapping().iterator(); i.hasNext(); ) {
                    ServiceEndpointInterfaceMapping candidate = (ServiceEndpointInterfaceMapping)i.next();
                    // There is no break, so when several mappings name the interface, the last one
                    // wins. A port without a mapping is left as modelled.
                    if (port.getJavaInterface().getName().equals(candidate.getServiceEndpointInterface())) {
                        sei = candidate;
                    }
                }
                if (sei == null) {
                    continue;
                }
                if (sei.getWsdlPortType() != null) {
                    port.setProperty(ModelProperties.PROPERTY_WSDL_PORT_TYPE_NAME, sei.getWsdlPortType());
                }
                if (sei.getWsdlBinding() != null) {
                    port.setProperty(ModelProperties.PROPERTY_WSDL_BINDING_NAME, sei.getWsdlBinding());
                }
                for (Iterator o = port.getOperations(); o.hasNext(); ) {
                    Operation operation = (Operation)o.next();
                    for (Iterator m = sei.getMethodOperationMapping().iterator(); m.hasNext(); ) {
                        MethodOperationMapping method = (MethodOperationMapping)m.next();
                        // Matched by Java method name only, so overloads share the mapping's
                        // header parts.
                        if (!operation.getJavaMethod().getName().equals(method.getJavaMethodName())) {
                            continue;
                        }
                        for (Iterator h = method.getParamPartMappings().iterator(); h.hasNext(); ) {
                            ParamPartMapping part = (ParamPartMapping)h.next();
                            if (part.isSoapHeader()) {
                                moveToHeader(operation, part);
                            }
                        }
                    }
                }
            }
        }
    }

    private static void moveToHeader(Operation operation, ParamPartMapping part) {
        JavaParameter javaParameter =
            (JavaParameter)operation.getJavaMethod().getParametersList().get(part.getParamPosition());
        String mode = part.getParameterMode();
        Parameter request = operation.getRequest().getParameterByName(javaParameter.getParameter().getName());
        // A one-way operation has no response, so only the request side can move.
        Parameter response = operation.getResponse() == null ? null
            : operation.getResponse().getParameterByName(javaParameter.getParameter().getName());
        // The header block is named by the mapping's part name, in the operation's namespace.
        QName name = new QName(operation.getName().getNamespaceURI(), part.getWsdlMessagePartName());
        // An OUT holder: its request copy is dropped altogether, the response copy stands alone
        // with the Java parameter pointing at it, and only that copy becomes a header below.
        if (request != null && "OUT".equals(mode) && response != null) {
            removeMember(operation.getRequest(), request);
            operation.getRequest().getParametersList().remove(request);
            response.setLinkedParameter(null);
            javaParameter.setParameter(response);
        } else if (request != null) {
            toHeader(operation.getRequest(), request, name);
        }
        // IN stays in the request. OUT, INOUT and any other mode, null included, move the response
        // copy too.
        if (response != null && !"IN".equals(mode)) {
            toHeader(operation.getResponse(), response, name);
        }
    }

    /**
     * Takes the parameter's member out of the body wrapper and gives the parameter a header
     * block of its own.
     */
    private static void toHeader(Message message, Parameter parameter, QName name) {
        removeMember(message, parameter);
        Block header = new Block(name, parameter.getType());
        header.setLocation(Block.HEADER);
        // The header takes the WSDL message name of its message, so it lands in the same WSDL
        // message.
        header.setProperty(ModelProperties.PROPERTY_WSDL_MESSAGE_NAME,
                           message.getProperty(ModelProperties.PROPERTY_WSDL_MESSAGE_NAME));
        message.addHeaderBlock(header);
        // The parameter is no longer a member of the body wrapper.
        parameter.setEmbedded(false);
        parameter.setBlock(header);
        parameter.setProperty(ModelProperties.PROPERTY_PARAM_MESSAGE_PART_NAME, name.getLocalPart());
    }

    private static void removeMember(Message message, Parameter parameter) {
        for (Iterator b = message.getBodyBlocks(); b.hasNext(); ) {
            AbstractType wrapper = ((Block)b.next()).getType();
            // Every body block is searched, and a parameter without a member leaves them
            // unchanged. The member is removed from both the schema structure and its Java
            // structure, so the wrapper element and the wrapper class stay in step.
            if (wrapper instanceof LiteralStructuredType) {
                LiteralStructuredType structure = (LiteralStructuredType)wrapper;
                LiteralElementMember member = structure.getElementMemberByName(parameter.getName());
                if (member != null) {
                    structure.getElementMembersList().remove(member);
                    ((JavaStructureType)structure.getJavaType()).getMembersList().remove(member.getJavaStructureMember());
                }
            }
        }
    }

    /**
     * Lets the engine's literal type modeler map javax.xml.soap.SOAPElement, which it would reject
     * as an interface, to a schema type whose content is any element (xsd:any). The engine offers
     * no hook for this, so the mapping goes into its table of simple types.
     */
    private void mapSOAPElementToAny(RmiModeler modeler) {
        // Must run before buildModel, which runModeler ensures.
        LiteralFragmentType any = new LiteralFragmentType();
        any.setName(new QName(getTypeNamespaceURI(), "SOAPElement"));
        any.setJavaType(new JavaSimpleType(SOAP_ELEMENT, null));
        try {
            // These are private field names of the engine. If they change, this fails with
            // IllegalStateException.
            Field typeModeler = RmiModeler.class.getDeclaredField("literalTypeModeler");
            typeModeler.setAccessible(true);
            Object literalTypeModeler = typeModeler.get(modeler);
            Field simpleTypes = literalTypeModeler.getClass().getDeclaredField("simpleTypeMap");
            simpleTypes.setAccessible(true);
            ((Map)simpleTypes.get(literalTypeModeler)).put(SOAP_ELEMENT, any);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot map " + SOAP_ELEMENT + " to xsd:any: " + e, e);
        }
    }

    /**
     * Gives each WSDL port the name (and the endpoint address) of the first configured port of its
     * port type. A service named like the interface of one of its ports (as when the service name
     * defaults to the interface name) gets "_Service" after its Java name, so the two stay apart.
     */
    private void namePorts(com.sun.xml.rpc.processor.model.Model model) {
        for (Iterator s = model.getServices(); s.hasNext(); ) {
            com.sun.xml.rpc.processor.model.Service service = (com.sun.xml.rpc.processor.model.Service)s.next();
            for (Iterator p = service.getPorts(); p.hasNext(); ) {
                com.sun.xml.rpc.processor.model.Port port = (com.sun.xml.rpc.processor.model.Port)p.next();
                // Read per port, so after a rename, later ports compare against the new name.
                // Example: service a.Hello with port interface a.Hello becomes a.Hello_Service,
                // implemented by a.Hello_Service_Impl.
                String serviceInterface = service.getJavaInterface().getName();
                if (serviceInterface.equals(port.getJavaInterface().getName())) {
                    service.setJavaInterface(new com.sun.xml.rpc.processor.model.java.JavaInterface(
                        serviceInterface + "_Service", serviceInterface + "_Service_Impl"));
                }
                // Port types are found by interface name. Ports whose interface has no configured
                // port keep the engine's names and settings.
                PortType portType = findPortType(port.getJavaInterface().getName());
                Port config = portType == null ? null : firstPort(portType);
                if (config != null && config.getName() != null) {
                    QName name = config.getName();
                    // Only the local part of the configured name is used. The namespace is always
                    // the target namespace.
                    port.setProperty(ModelProperties.PROPERTY_WSDL_PORT_NAME,
                                     new QName(getTargetNamespaceURI(), name.getLocalPart()));
                }
                if (config != null && config.getEndpointAddress() != null) {
                    port.setAddress(config.getEndpointAddress().toString());
                }
                if (config != null) {
                    copyPortConfig(config, new oracle.j2ee.ws.common.processor.model.Port(port));
                }
            }
        }
    }

    /**
     * Puts the deployment settings of the configured port onto the model port: its handlers (on
     * both sides), its proprietary properties, and for a SOAP port its URI, reply-to address and
     * transport flags, for an EJB port its EJB reference.
     */
    private static void copyPortConfig(Port config, oracle.j2ee.ws.common.processor.model.Port port) {
        if (config.getHandlers() != null && config.getHandlers().length > 0) {
            // The same chain object goes to both the client and the server side.
            HandlerChainInfo chain = HandlerInfo.getHandlerChainInfo(config.getHandlers());
            port.setClientHandlerChainInfo(chain);
            port.setServerHandlerChainInfo(chain);
        }
        if (config.getEndpointAddress() != null) {
            port.setAddressUserSpecified(true);
        }
        if (config.getProprietaryProperties() != null) {
            Properties properties = new Properties();
            // Copied into a new Properties, so later changes to the configured port's table do not
            // reach the model.
            properties.putAll(config.getProprietaryProperties());
            port.setProprietaryProperties(properties);
        }
        if (config instanceof SoapPort) {
            SoapPort soapPort = (SoapPort)config;
            // The URI is trimmed. A null or blank URI leaves the servlet pattern as it was.
            if (soapPort.getUri() != null && soapPort.getUri().trim().length() > 0) {
                port.setServletUrlPattern(soapPort.getUri().trim());
            }
            if (soapPort.getJmsReplyToAddress() != null) {
                port.setJmsReplyToAddress(soapPort.getJmsReplyToAddress());
                port.setJmsReplyToAddressUserSpecified(true);
            }
            // These flags are always set for a SOAP port, false included.
            port.setRestSupport(soapPort.isRestSupport());
            port.setMtomSupport(soapPort.isMtomSupport());
            port.setConvertCData(soapPort.isConvertCData());
        }
        if (config instanceof EjbPort) {
            port.setEjbRef(((EjbPort)config).getEjbRef());
            port.setEJB(((EjbPort)config).isEjb21());
        }
    }

    private PortType findPortType(String sei) {
        for (Iterator i = m_portTypes.iterator(); i.hasNext(); ) {
            PortType portType = (PortType)i.next();
            // The first port type with this interface wins. The result is null when none matches.
            if (sei.equals(portType.getSei())) {
                return portType;
            }
        }
        return null;
    }

    private static Port firstPort(PortType portType) {
        Port[] ports = portType.getPorts();
        // null for a port type whose ports are null or empty.
        return ports == null || ports.length == 0 ? null : ports[0];
    }
}
