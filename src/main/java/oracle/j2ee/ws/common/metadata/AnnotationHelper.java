package oracle.j2ee.ws.common.metadata;

import java.io.FileNotFoundException;
import java.io.IOException;

import javax.jws.WebService;
import javax.xml.ws.WebServiceProvider;

import com.evermind.server.deployment.AnnotationManager;

import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.oc4j.deployment.AnnotationInfo;
import oracle.oc4j.deployment.ClassInfo;

/**
 * Reads the JSR-181 and JAX-WS annotations of web service classes, from loaded classes or from
 * class files, and applies their defaults: an empty attribute counts as absent, and the service
 * name defaults to the simple class name followed by "Service".
 */
public class AnnotationHelper {
    /**
     * Looked up by name because class files are read without loading the class.
     */
    private static final String WEB_SERVICE = "javax.jws.WebService";

    /**
     * @return the class file view of the class, or <code>null</code> when the loader has no class
     *         file of that name
     * @throws ValidationException when the class file cannot be read
     */
    public static ClassInfo createClassInfo(String className, AnnotationManager manager, ClassLoader loader)
        throws ValidationException {
        try {
            // The FileNotFoundException clause must stay before the IOException one, so a missing
            // class gives null rather than an error.
            return manager.getClassInfo(className, loader);
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException | InstantiationException e) {
            throw new ValidationException("cannot read the class " + className + ": " + e.getMessage(), e);
        }
    }

    /**
     * @return the @WebService annotation of the class file, or <code>null</code>
     */
    public static AnnotationInfo getWebServiceAnnotation(ClassInfo classInfo) {
        try {
            return classInfo.getAnnotation(WEB_SERVICE);
        } catch (IOException | InstantiationException e) {
            // Unlike createClassInfo, read failures here become unchecked.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public static WebService getWebServiceAnnotation(Class cls, ClassLoader loader) {
        return (WebService)cls.getAnnotation(WebService.class);
    }

    public static WebServiceProvider getWebServiceProviderAnnotation(Class cls, ClassLoader loader) {
        return (WebServiceProvider)cls.getAnnotation(WebServiceProvider.class);
    }

    public static String getEndpointInterface(WebService webService) {
        return value(webService.endpointInterface());
    }

    public static String getWsdlLocation(WebService webService) {
        return value(webService.wsdlLocation());
    }

    public static String getWsdlLocation(WebServiceProvider provider) {
        return value(provider.wsdlLocation());
    }

    public static String getServiceName(String simpleClassName, WebService webService) {
        String name = value(webService.serviceName());
        // For example, "Hello" with no serviceName gives "HelloService".
        return name != null ? name : simpleClassName + "Service";
    }

    public static String getServiceName(String simpleClassName, WebServiceProvider provider) {
        String name = value(provider.serviceName());
        return name != null ? name : simpleClassName + "Service";
    }

    /**
     * @return the name after the last dot, e.g. "Hello" for "com.acme.Hello"
     */
    public static String getSimpleClassName(String className) {
        // A name without a dot is returned whole, and a nested name keeps its "$": "a.B$C" gives
        // "B$C".
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * Annotation attributes default to "", so an empty value is treated as not given.
     */
    private static String value(String attribute) {
        return attribute == null || attribute.length() == 0 ? null : attribute;
    }
}
