/*
 * Stand-in for the host application server's databinding plug-in interface: a generator of Java
 * web service artifacts from a WSDL, which the assembler implements.
 */
package weblogic.wsee.databinding.spi;

import weblogic.wsee.databinding.GenerationStatus;
import weblogic.wsee.databinding.WsdlToJavaInfo;

public interface JavaWebServiceGenerator {
    GenerationStatus generate(WsdlToJavaInfo info);
}
