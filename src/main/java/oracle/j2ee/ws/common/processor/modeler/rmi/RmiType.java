package oracle.j2ee.ws.common.processor.modeler.rmi;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * The Java types the RMI modeler has seen. The JAX-RPC engine keeps them for the life of the
 * class loader; {@link #reset()} forgets those of the user's classes after a run, so the next run
 * models its classes afresh.
 */
public class RmiType {
    /**
     * Forgets every type the engine's RMI modeler remembers except its built-in ones.
     */
    public static void reset() {
        // The engine's built-in types; only these survive a reset.
        Set builtIn = new HashSet(Arrays.asList(new Object[] {
            com.sun.xml.rpc.processor.modeler.rmi.RmiType.tVoid, com.sun.xml.rpc.processor.modeler.rmi.RmiType.tBoolean,
            com.sun.xml.rpc.processor.modeler.rmi.RmiType.tByte, com.sun.xml.rpc.processor.modeler.rmi.RmiType.tChar,
            com.sun.xml.rpc.processor.modeler.rmi.RmiType.tShort, com.sun.xml.rpc.processor.modeler.rmi.RmiType.tInt,
            com.sun.xml.rpc.processor.modeler.rmi.RmiType.tFloat, com.sun.xml.rpc.processor.modeler.rmi.RmiType.tLong,
            com.sun.xml.rpc.processor.modeler.rmi.RmiType.tDouble, com.sun.xml.rpc.processor.modeler.rmi.RmiType.tObject,
            com.sun.xml.rpc.processor.modeler.rmi.RmiType.tClassDesc, com.sun.xml.rpc.processor.modeler.rmi.RmiType.tString }));
        try {
            // The engine keeps its table in a private static field, reached by reflection; if the
            // field is absent the reset fails with IllegalStateException.
            Field field = com.sun.xml.rpc.processor.modeler.rmi.RmiType.class.getDeclaredField("typeHash");
            field.setAccessible(true);
            Hashtable types = (Hashtable)field.get(null);
            // Locks the table itself, as Hashtable's own methods do, so no lookup runs while
            // entries are being removed.
            synchronized (types) {
                // Removing through the values view removes the whole entries from the table.
                types.values().retainAll(builtIn);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reset the RMI types", e);
        }
    }
}
