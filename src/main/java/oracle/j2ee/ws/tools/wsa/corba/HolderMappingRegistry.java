/*
 * Resolves CORBA holder classes to JAX-RPC holder classes by fully qualified class name. A static
 * table of the standard String and primitive holders is copied into each instance. Lookups that
 * miss fall back to an optional HolderGenerator when the class looks like a holder, and the result
 * is cached in that instance's map.
 */
package oracle.j2ee.ws.tools.wsa.corba;

import java.util.HashMap;

import javax.xml.rpc.holders.BooleanHolder;
import javax.xml.rpc.holders.ByteHolder;
import javax.xml.rpc.holders.DoubleHolder;
import javax.xml.rpc.holders.FloatHolder;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.LongHolder;
import javax.xml.rpc.holders.ShortHolder;
import javax.xml.rpc.holders.StringHolder;

/**
 * Provides mappings between CORBA Holders and JAX-RPC Holders Also provides the capability to lookup the JAX-RPC
 * mapping for the specified CORBA mapping
 * 
 */
public class HolderMappingRegistry {
    /**
     * Each instance copies this table, so generated holders cached by one registry are not seen by
     * another.
     */
    private static HashMap s_corbaToJaxrpc = new HashMap();

    /**
     * Prepended to the CORBA holder name to form the JAX-RPC holder name.
     */
    public static final String JAXRPC_HOLDER_PREFIX = "_jh";

    private HolderGenerator m_holderGenerator = null;

    static {
        s_corbaToJaxrpc.put("org.omg.CORBA.StringHolder", StringHolder.class);
        s_corbaToJaxrpc.put("org.omg.CORBA.BooleanHolder", BooleanHolder.class);
        s_corbaToJaxrpc.put("org.omg.CORBA.ByteHolder", ByteHolder.class);
        s_corbaToJaxrpc.put("org.omg.CORBA.ByteHolder", ByteHolder.class);
        s_corbaToJaxrpc.put("org.omg.CORBA.DoubleHolder", DoubleHolder.class);
        s_corbaToJaxrpc.put("org.omg.CORBA.FloatHolder", FloatHolder.class);
        s_corbaToJaxrpc.put("org.omg.CORBA.IntHolder", IntHolder.class);
        s_corbaToJaxrpc.put("org.omg.CORBA.LongHolder", LongHolder.class);
        s_corbaToJaxrpc.put("org.omg.CORBA.ShortHolder", ShortHolder.class);
    }

    /**
     * Per-instance map that receives generated holders alongside the copied standard entries.
     */
    private HashMap m_corbaToJaxrpc = null;
    
    public HolderMappingRegistry() {
        m_corbaToJaxrpc = new HashMap();
        m_corbaToJaxrpc.putAll(s_corbaToJaxrpc);
    }

    /**
     * Example: org.omg.CORBA.IntHolder with name "x" yields a mapping to IntHolder named "_jhx".
     * Returns null when there is no entry and generation is not possible or fails; a cached null
     * is read back as a miss, so generation is tried again on the next call.
     */
    public HolderMapping getHolderMapping(Class corbaHolderClass, String corbaHolderName) {
        HolderMapping ret = null;
        Class jh = (Class) m_corbaToJaxrpc.get(corbaHolderClass.getName());
        if (jh == null) {
            // this might be a CORBA Holder class
            if (isHolder(corbaHolderClass) && m_holderGenerator != null) {
                // generate Holder class
                jh = m_holderGenerator.generate(corbaHolderClass);
                // remember the jaxrpc Holder just in case
                m_corbaToJaxrpc.put(corbaHolderClass.getName(), jh);
            }
        }
        if (jh != null) {
            ret = new HolderMapping(corbaHolderClass, jh, corbaHolderName, JAXRPC_HOLDER_PREFIX
                    + corbaHolderName);
        }
        return ret;
    }

    /**
     * True only when the name ends in "Holder" and the class has a public field named value, which
     * may be inherited.
     */
    private boolean isHolder(Class corbaHolderClass) {
        boolean ret = false;
        // 1. ends with Holder
        String name = corbaHolderClass.getName();
        ret = name.endsWith("Holder");
        // 2. contains a field named "value"
        try {
            // getField throws instead of returning null when the field is missing, so the catch is
            // what sets false in that case.
            ret &= corbaHolderClass.getField("value") != null;
        } catch (NoSuchFieldException e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Without a generator, only classes in the standard table resolve.
     */
    public void setHolderGenerator(HolderGenerator holderGenerator) {
        this.m_holderGenerator = holderGenerator;
    }
}
