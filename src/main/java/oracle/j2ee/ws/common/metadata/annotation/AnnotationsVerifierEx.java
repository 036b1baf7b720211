package oracle.j2ee.ws.common.metadata.annotation;

import java.lang.reflect.Modifier;

import javax.jws.WebService;

import oracle.j2ee.ws.common.metadata.ServiceEndpointInterfaceGenerator;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.common.tools.VerifyResult;

/**
 * Checks an annotated (JSR-181) web service implementation class before it is turned into a
 * JAX-RPC service: it must be annotated with @WebService, be a public concrete class that can be
 * instantiated without arguments, and its endpoint interface, if it names one, must be an
 * interface. Classes are loaded through the loader of the last {@link EndpointAnnotationProcessor}.
 */
public class AnnotationsVerifierEx {
    /**
     * Checks run in order, and the first failure decides the result. Before any
     * EndpointAnnotationProcessor is created, the loader is EndpointAnnotationProcessor's own.
     */
    public static VerifyResult verifyAnnotatedImplementationClass(String className) {
        ClassLoader loader = EndpointAnnotationProcessor.currentClassLoader();
        Class impl;
        try {
            impl = Class.forName(className, false, loader);
        } catch (ClassNotFoundException | LinkageError e) {
            return failure("OWS-00700", new Object[] { className, e.toString() });
        }
        WebService webService = (WebService)impl.getAnnotation(WebService.class);
        if (webService == null) {
            return failure("OWS-00701", new Object[] { className });
        }
        int modifiers = impl.getModifiers();
        if (!Modifier.isPublic(modifiers) || Modifier.isAbstract(modifiers) || Modifier.isFinal(modifiers)
            || impl.isInterface()) {
            return failure("OWS-00702", new Object[] { className });
        }
        try {
            // getConstructor finds public constructors only, so a class without a public
            // no-argument constructor surfaces as NoSuchMethodException.
            if (!Modifier.isPublic(impl.getConstructor(new Class[0]).getModifiers())) {
                return failure("OWS-00703", new Object[] { className });
            }
        } catch (NoSuchMethodException e) {
            return failure("OWS-00703", new Object[] { className });
        }
        if (webService.endpointInterface().length() > 0) {
            try {
                if (!Class.forName(webService.endpointInterface(), false, loader).isInterface()) {
                    return failure("OWS-00704", new Object[] { webService.endpointInterface(), className });
                }
            } catch (ClassNotFoundException | LinkageError e) {
                return failure("OWS-00700", new Object[] { webService.endpointInterface(), e.toString() });
            }
        } else if (ServiceEndpointInterfaceGenerator.exposedMethods(impl).isEmpty()) {
            return failure("OWS-00705", new Object[] { className });
        }
        return new VerifyResult(true);
    }

    private static VerifyResult failure(final String key, final Object[] args) {
        // The message is formatted only when asked for. The key and args are kept on the result as
        // well.
        VerifyResult result = new VerifyResult(false) {
            public String getMessage() {
                return BaseMessageBundle.getString(AnnotationMessageBundle.class, key, args);
            }
        };
        result.setKey(key);
        result.setArgs(args);
        return result;
    }
}
