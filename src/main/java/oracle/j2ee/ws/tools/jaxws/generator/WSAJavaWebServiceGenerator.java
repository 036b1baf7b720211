/*
 * Runs WSDL-to-Java generation for the databinding SPI. generate copies the settings of a
 * WsdlToJavaInfo into a WSDLToJavaConfig and runs WsdlToJavaTool with output to System.out. It
 * then flattens the tool's per-QName lists of generated objects into a single GenerationResult. A
 * GeneratorException, ValidationException or IOException is not rethrown but recorded as a note,
 * with the status set to Failed.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSDLToJavaConfig;
import oracle.j2ee.ws.tools.wsa.WsdlToJavaTool;

import weblogic.wsee.databinding.GenerationStatus;
import weblogic.wsee.databinding.WsdlToJavaInfo;
import weblogic.wsee.databinding.spi.GenerationInfo;
import weblogic.wsee.databinding.spi.GenerationResult;
import weblogic.wsee.databinding.spi.JavaWebServiceGenerator;

public class WSAJavaWebServiceGenerator implements JavaWebServiceGenerator {

    /**
     * Keys are lowercased databinding modes; any mode not listed maps to null, which is passed on
     * as the databinding factory.
     */
    static Map<String, String> flavorMap = new HashMap<String, String> ();
    static {
        flavorMap.put("jrf.jaxb20", "jaxb20");
        flavorMap.put("jrf.sdo", "sdo");
    }

    public GenerationStatus generate(WsdlToJavaInfo info) {
        WSDLToJavaConfig config = new WSDLToJavaConfig();
        // Lowercasing lets "JRF.SDO" or "jrf.sdo" both select "sdo".
        config.setDatabindingFactory(flavorMap.get(info.getDatabindingMode().toLowerCase()));
        config.setBaseDir(info.getBaseDir());
        config.setWsdl(info.getWsdl());
        config.setEnableAnnotations(true);
        config.setDefaultPackageName(info.getEndpointPackageName());
        config.setDefaultTypePackageName(info.getValueTypePackageName());
        config.setBindingFiles(info.getCustomizationFiles());
        config.setWrapped(info.getEnableWrapperStyle());
        config.setMime(info.getEnableMIMEContent());
        WsdlToJavaTool tool = new WsdlToJavaTool(System.out);
        GenerationResult result = new GenerationResult();
        try {
            // Results from all QNames are merged into one list, so the grouping by QName is not
            // kept.
            Map<QName, List<GeneratedObject>> gens = tool.createInterfaces(config);
            for (List<GeneratedObject> list : gens.values()) {
                result.getResult().addAll(list);
            }
        }
        catch (GeneratorException e) {
            add(result, e);
        }
        catch (ValidationException e) {
            add(result, e);
        }
        catch (IOException e) {
            add(result, e);
        }
        return result;
    }

    /**
     * The exception itself is kept as the note's data next to its message. The same result object
     * is returned after being marked Failed.
     */
    private GenerationResult add(GenerationResult result, Exception e) {
        GenerationInfo note = new GenerationInfo();
        note.setData(e);
        note.setMessage(e.getMessage());
        result.getNotes().add(note);
        result.setStatus(GenerationStatus.Status.Failed);
        return result;
    }
}
