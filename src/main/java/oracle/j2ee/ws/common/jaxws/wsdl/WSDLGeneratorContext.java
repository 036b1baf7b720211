/*
 * Holds the databinding and SEI model built by WSDLGenerationModeler, together with the output
 * settings that WSDLGenerator reads: WSDL directory, schema inlining and the async flag, which
 * must be set before generate runs. Beyond holding these, it derives three things from the model.
 * First, the schema location declared through an annotation, resolved through the optional
 * SchemaLocator. Second, a ServiceEndpointInterfaceMapping giving each method's operation, wrapper
 * element sequences and fault bean properties. Third, through generateXMLTypes, the schemas of the
 * endpoint's Java types, written to a directory or kept only in memory.
 */
package oracle.j2ee.ws.common.jaxws.wsdl;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

import javax.xml.bind.SchemaOutputResolver;
import javax.xml.namespace.QName;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;
import javax.xml.ws.WebFault;

import com.sun.xml.ws.api.model.ExceptionType;
import com.sun.xml.ws.api.model.JavaMethod;
import com.sun.xml.ws.api.model.SEIModel;
import com.sun.xml.ws.db.DatabindingImpl;
import com.sun.xml.ws.model.AbstractSEIModelImpl;
import com.sun.xml.ws.model.CheckedExceptionImpl;
import com.sun.xml.ws.model.JavaMethodImpl;
import com.sun.xml.ws.model.ParameterImpl;
import com.sun.xml.ws.model.WrapperParameter;

import oracle.j2ee.ws.common.mapping.ExceptionFaultMapping;
import oracle.j2ee.ws.common.mapping.MethodOperationMapping;
import oracle.j2ee.ws.common.mapping.ParameterElement;
import oracle.j2ee.ws.common.mapping.ParameterSequence;
import oracle.j2ee.ws.common.mapping.ServiceEndpointInterfaceMapping;
import oracle.j2ee.ws.common.mapping.SoapBodyStyle;
import oracle.j2ee.ws.common.schema.SchemaLocator;

import org.xml.sax.InputSource;

/**
 * The model of an endpoint and the settings its WSDL is generated with: where the WSDL goes,
 * whether schemas are inlined and how the schemas it refers to are found.
 */
public class WSDLGeneratorContext {
    private DatabindingImpl m_databinding;
    private SEIModel m_model;
    /**
     * The class that was actually modeled, either the bean or the interface; its class loader is
     * the one used to look up existing wrapper classes.
     */
    private Class m_endpointClass;
    private Class m_interfaceClass;
    private Class m_beanClass;
    /**
     * Null means WSDLGenerator resolves output paths against the working directory.
     */
    private File m_wsdlDir;
    private boolean m_inlineSchema;
    private SchemaLocator m_schemaLocator;
    /**
     * Set by AsyncServiceWsdlProcessor.convert and read by WSDLGenerator.generate to decide
     * whether to apply the callback rewrite.
     */
    private boolean m_async;

    WSDLGeneratorContext(DatabindingImpl databinding, SEIModel model, Class endpointClass,
                         Class interfaceClass, Class beanClass) {
        m_databinding = databinding;
        m_model = model;
        m_endpointClass = endpointClass;
        m_interfaceClass = interfaceClass;
        m_beanClass = beanClass;
    }

    DatabindingImpl getDatabinding() {
        return m_databinding;
    }

    public SEIModel getModel() {
        return m_model;
    }

    public Class getEndpointClass() {
        return m_endpointClass;
    }

    public File getWsdlDir() {
        return m_wsdlDir;
    }

    public void setWsdlDir(File wsdlDir) {
        m_wsdlDir = wsdlDir;
    }

    public boolean isInlineSchema() {
        return m_inlineSchema;
    }

    public void setInlineSchema(boolean inlineSchema) {
        m_inlineSchema = inlineSchema;
    }

    public void setSchemaLocator(SchemaLocator schemaLocator) {
        m_schemaLocator = schemaLocator;
    }

    public boolean isAsync() {
        return m_async;
    }

    public void setAsync(boolean async) {
        m_async = async;
    }

    /**
     * The location of the schema the endpoint declares for its types through a SchemaLocation
     * annotation on the bean or the interface; null when its types are generated.
     */
    public String getSchemaLocation() {
        // The bean is checked before the interface, and the first non-empty value found wins.
        for (Class c : new Class[] { m_beanClass, m_interfaceClass }) {
            if (c == null) {
                continue;
            }
            for (Annotation a : c.getAnnotations()) {
                // The annotation is matched by simple name alone, whatever its package, and its
                // value is read reflectively through value().
                if ("SchemaLocation".equals(a.annotationType().getSimpleName())) {
                    try {
                        Method value = a.annotationType().getMethod("value");
                        String location = (String) value.invoke(a);
                        // An empty value is skipped, and the search goes on with the next
                        // annotation or class.
                        if (location != null && location.length() > 0) {
                            return locate(location);
                        }
                    } catch (Exception e) {
                        // an annotation of that name without a String value names no schema
                    }
                }
            }
        }
        return null;
    }

    /**
     * A location that names a resource of the endpoint's class loader becomes that resource's
     * URL.
     */
    private String locate(String location) {
        // Without a locator, or when it returns null or throws IOException, the location is
        // returned unchanged.
        if (m_schemaLocator != null) {
            try {
                InputSource source = m_schemaLocator.resolveEntity(null, location);
                if (source != null) {
                    // Only the resolved system ID is wanted, so any stream the locator opened is
                    // closed at once.
                    if (source.getByteStream() != null) {
                        source.getByteStream().close();
                    }
                    return source.getSystemId();
                }
            } catch (IOException e) {
                // not readable there: the location stands as given
            }
        }
        return location;
    }

    /**
     * The interface and, for each method, its WSDL operation, its document wrappers and its fault
     * beans, for generating the wrapper beans that are not yet on the class path.
     */
    public ServiceEndpointInterfaceMapping getServiceEndpointInterface() {
        ServiceEndpointInterfaceMapping mapping = new ServiceEndpointInterfaceMapping();
        // With an interface but no bean, no implementation bean is set; the endpoint class stands
        // in for the bean only when there is no interface either.
        if (m_interfaceClass != null) {
            mapping.setServiceEndpointInterface(m_interfaceClass.getName());
        }
        if (m_beanClass != null) {
            mapping.setServiceImplBean(m_beanClass.getName());
        } else if (m_interfaceClass == null) {
            mapping.setServiceImplBean(m_endpointClass.getName());
        }
        mapping.setWsdlPortType(m_model.getPortTypeName());
        mapping.setWsdlBinding(m_model.getBoundPortTypeName());
        for (JavaMethod jm : m_model.getJavaMethods()) {
            JavaMethodImpl method = (JavaMethodImpl) jm;
            MethodOperationMapping operation = new MethodOperationMapping();
            operation.setJavaMethodName(method.getMethod().getName());
            operation.setWsdlOperation(method.getOperationName());
            // The wrapper annotations are read from the SEI method, and their className names the
            // class the wrapper bean should have.
            RequestWrapper request = method.getSEIMethod().getAnnotation(RequestWrapper.class);
            ResponseWrapper response = method.getSEIMethod().getAnnotation(ResponseWrapper.class);
            // The input and output sides are checked separately, and WrappedElement is true if
            // either side is wrapped; a wrapped method with no response parameters leaves the
            // output style unset but still counts as wrapped.
            boolean wrapped = wrapper(method.getRequestParameters(), operation.getDocumentInputWrapper(),
                request == null ? null : request.className());
            if (wrapped) {
                operation.setInputSoapBodyStyle(SoapBodyStyle.DocumentWrapper);
            }
            if (wrapper(method.getResponseParameters(), operation.getDocumentOutputWrapper(),
                response == null ? null : response.className())) {
                operation.setOutputSoapBodyStyle(SoapBodyStyle.DocumentWrapper);
                wrapped = true;
            }
            operation.setWrappedElement(wrapped);
            // Each checked exception the runtime found on the method gets its own fault mapping.
            for (CheckedExceptionImpl exception : method.getCheckedExceptions()) {
                operation.addFault(fault(exception));
            }
            mapping.addMethodOperationMapping(operation);
        }
        return mapping;
    }

    /**
     * Fills the sequence from the wrapper parameter among the parameters.
     *
     * @return whether there is a wrapper parameter
     */
    private boolean wrapper(List<ParameterImpl> parameters, ParameterSequence sequence,
                            String className) {
        // Only the first wrapper-style parameter is used; its children become the sequence's
        // elements in order, each paired with the name of its Java type.
        for (ParameterImpl parameter : parameters) {
            if (parameter instanceof WrapperParameter
                && ((WrapperParameter) parameter).isWrapperStyle()) {
                sequence.setElementName(parameter.getName());
                if (className != null && className.length() > 0) {
                    sequence.setAnnotateContentClass(className);
                    // existing returns null when the named class is not on the endpoint's loader,
                    // which marks the wrapper as one still to be generated.
                    sequence.setExistingContentClass(existing(className));
                }
                for (ParameterImpl child : ((WrapperParameter) parameter).getWrapperChildren()) {
                    sequence.addElement(new ParameterElement(child.getName(),
                        typeName(child.getTypeInfo().type)));
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A fault bean holds the exception's readable properties, as the runtime maps them, unless
     * the exception carries its fault bean already (getFaultInfo).
     */
    private ExceptionFaultMapping fault(CheckedExceptionImpl exception) {
        ExceptionFaultMapping fault = new ExceptionFaultMapping();
        Class type = exception.getExceptionClass();
        fault.setExceptionType(type.getName());
        // The wrapper flag is true only when the runtime classifies the exception as
        // ExceptionType.WSDLException.
        fault.setFaultBeanWrapper(exception.getExceptionType() == ExceptionType.WSDLException);
        WebFault webFault = (WebFault) type.getAnnotation(WebFault.class);
        // An empty faultBean attribute counts as unset, so no type name is recorded for it.
        if (webFault != null && webFault.faultBean().length() > 0) {
            fault.setFaultBeanTypeName(webFault.faultBean());
        }
        ParameterSequence properties = fault.getFaultBeanProperties();
        properties.setElementName(exception.getDetailType().tagName);
        // The properties come from public no-argument getters: "get" plus a name, or "is" plus a
        // name returning primitive boolean. Methods declared by Object are skipped, and from
        // Throwable only getMessage is kept. So getMessage gives "message" and isRetryable gives
        // "retryable", while getCause and getClass are skipped. The order follows getMethods,
        // which is unspecified.
        for (Method getter : type.getMethods()) {
            String name = getter.getName();
            if (getter.getParameterTypes().length != 0 || getter.getDeclaringClass() == Object.class
                || (getter.getDeclaringClass() == Throwable.class && !"getMessage".equals(name))
                || !(name.startsWith("get") && name.length() > 3
                     || name.startsWith("is") && name.length() > 2
                        && getter.getReturnType() == boolean.class)) {
                continue;
            }
            // decapitalize lowers only the first letter, unless the first two letters are both
            // capitals: "getCode" gives "code" but "getURL" gives "URL".
            String property = java.beans.Introspector.decapitalize(
                name.substring(name.startsWith("is") ? 2 : 3));
            properties.addElement(new ParameterElement(new QName(property),
                typeName(getter.getGenericReturnType())));
        }
        return fault;
    }

    private Class existing(String className) {
        ClassLoader loader = m_endpointClass.getClassLoader();
        // A bootstrap loader (null) or a missing class file yields null without trying to load,
        // and a found class is loaded without being initialized.
        if (loader == null
            || loader.getResource(className.replace('.', '/') + ".class") == null) {
            return null;
        }
        try {
            return Class.forName(className, false, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A nested class gives its canonical name, as a.Outer$Inner gives "a.Outer.Inner"; other types
     * use getTypeName with '$' replaced, as in "java.util.List<a.Outer.Inner>".
     */
    private static String typeName(Type type) {
        if (type instanceof Class) {
            return ((Class) type).getCanonicalName();
        }
        return type.getTypeName().replace('$', '.');
    }

    /**
     * Maps the endpoint's Java types to schemas, which surfaces every type mapping error.
     *
     * @param schemaDir a File directory to write the schemas to; with anything else they are
     *        only generated
     */
    public void generateXMLTypes(Object schemaDir) throws IOException {
        // Any argument that is not a File, null included, sends each schema to an in-memory writer
        // that nothing reads afterwards.
        final File dir = schemaDir instanceof File ? (File) schemaDir : null;
        ((AbstractSEIModelImpl) m_model).getBindingContext().generateSchema(
            new SchemaOutputResolver() {
                public Result createOutput(String namespaceUri, String suggestedFileName) {
                    StreamResult result;
                    if (dir != null) {
                        // The directory is created when the first schema is requested, and each
                        // schema is written into it under the suggested file name.
                        dir.mkdirs();
                        File file = new File(dir, suggestedFileName);
                        result = new StreamResult(file);
                        result.setSystemId(file.toURI().toString());
                    } else {
                        result = new StreamResult(new StringWriter());
                        // The in-memory result's system ID is set to the bare suggested file name,
                        // because there is no directory to place it in.
                        result.setSystemId(suggestedFileName);
                    }
                    return result;
                }
            });
    }
}
