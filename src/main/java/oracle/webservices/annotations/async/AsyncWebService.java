package oracle.webservices.annotations.async;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a web service implementation (or its interface) as an asynchronous web service: it
 * answers a request later through a callback to the client, whose callback clients the
 * assembler declares in the client deployment descriptor.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AsyncWebService {
}
