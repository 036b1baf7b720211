package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.HashSet;
import java.util.Set;

/**
 * A helper class that changes names that would result in a
 * java file name clash.
 * Clashes may arise due to:
 * - interface and java type with same name
 * - exception or service class and java type with same name
 * - parameters of one operation with same name
 */
public class NameCollisionResolver {

    // suffix for fixing interface name clash
    private static final String SUFFIX_INTERFACE = "_Type";

    // suffix for fixing java classname clash
    private static final String SUFFIX_JAVA = "_Type";

    // suffix for fixing Exception class clash
    private static final String SUFFIX_EXCEPTION = "_Exception";

    // suffix for fixing Service class clash
    private static final String SUFFIX_SERVICE = "_Service";

    private WSDLToJavaModel wtjModel;
    private Set<String> classNames;

    /**
     * Constructs a NameCollisionResolver.
     * 
     * @param model the WSDLToJavaModel containing the SEIs, operations,
     * parameters, exceptions, and services to be checked and potentially
     * modified
     * @param knownTypes the set of type names (obtained from JAXB)
     */
    NameCollisionResolver(WSDLToJavaModel model, Set<String> knownTypes) {
        // Copied into a new set so names reserved during resolution do not change the caller's set
        // of known types.
        wtjModel = model;
        classNames = new HashSet<String>();
        classNames.addAll(knownTypes);
    }

    /**
     * Returns a class name not yet in use and records it as used.
     * A clashing name first gets the suggested suffix; if that
     * still clashes, counter digits are appended until it is unique.
     */
    private String getUniqueClassName(String name, String suggestSufix) {
        // Every returned name, changed or not, is recorded, so later classes cannot reuse it.
        if (classNames.contains(name)) {
            if (suggestSufix == null) { // there is no def.
                int i = 0;
                // Example: with "Foo" and "Foo0" taken, the loop appends digits giving "Foo00",
                // then "Foo001", and so on until free.
                String newName = name+i;
                while (classNames.contains(newName)) {
                    newName += i++;                    
                }
                classNames.add(newName);
                return newName;
            } else {
                // Example: "Foo" clashes and becomes "Foo_Type"; if that also clashes, digits are
                // appended to it.
                return getUniqueClassName(name+suggestSufix, null);
            }
        } 
        classNames.add(name);
        return name;
    }        

    /**
     * Check for name collisions.
     */
    public void check() {
        // Order matters: SEIs claim names first, then exceptions, then services, so a later kind
        // gets the suffix when two kinds clash.
        processServiceEndpointInterfaces();
        processExceptions();
        processServices();
    }


    /*
     * Renames SEIs if there is a name clash, and makes the
     * parameter names unique within each operation.
     */
    private void processServiceEndpointInterfaces() {
       for (InterfaceMapping mapping : wtjModel.getSeiMappings()) {
            // Duplicate mappings are skipped so the same SEI name is not reserved twice and then
            // renamed against itself.
            if (mapping.isDuplicateMapping()) {
                continue;
            }
            String original = mapping.getServiceEndpointInterface();
            String uniqueName = getUniqueClassName(original, SUFFIX_INTERFACE);
            if (!uniqueName.equals(original)) {
                mapping.setServiceEndpointInterface(uniqueName);
            }

            // Parameter names need only be unique within one operation; the set is cleared after
            // each operation.
            HashSet<String> paramNameSet = new HashSet<String>();
            for (OperationMapping op : mapping.getOperationMappings()) {

                for (ParameterMapping param : op.getParameterMappings()) {                    

                    String paramName = param.getParameterName();
                    
                    int i = 1;
                    // Fix param clash.
                    while (paramNameSet.contains(paramName)) {
                        // The counter grows across retries, so a second clash with "a" gives "a1",
                        // a third gives "a12" if "a1" is taken.
                        paramName += i++;
                    }
                    // add unique name, rename clashed param names.
                    paramNameSet.add(paramName);
                    param.setParameterName(paramName);
                }
                // Reset so names from one operation do not force renames in the next.
                paramNameSet.clear();
            }
        }
    } 
    
    private void processExceptions() {
        // check exceptions for name clash
        for (ExceptionMapping mapping : wtjModel.getFaultMappings().values()) {
            String original = mapping.getExceptionName();
            // Each fault mapping is checked against all class names reserved so far, including
            // SEIs.
            String uniqueName = getUniqueClassName(original, SUFFIX_EXCEPTION);
            if (!uniqueName.equals(original)) {
                mapping.setExceptionName(uniqueName);
            }
        }
    }
    
    private void processServices() {
        // check services for name clash.
        for (ServiceMapping mapping : wtjModel.getServiceMappings()) {
            String original = mapping.getServiceClassName();
            String uniqueName = getUniqueClassName(original, SUFFIX_SERVICE);
            if (!uniqueName.equals(original)) {                
                mapping.setServiceClassName(uniqueName);
            }
        }
    }       
}
