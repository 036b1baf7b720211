/*
 * Bridges the JAX-RPC engine's literal object serializer to subclasses written against this
 * package's reader, writer and context types. The engine calls the three protected methods that
 * take its own types. Each converts the reader or writer through StreamingAdapter and the context
 * through the matching of factory, then calls the abstract form of the same name. Subclasses
 * therefore implement only the abstract forms and never handle engine types.
 */
package oracle.j2ee.ws.common.encoding.literal;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.encoding.CombinedSerializer;
import oracle.j2ee.ws.common.encoding.SOAPDeserializationContext;
import oracle.j2ee.ws.common.encoding.SOAPSerializationContext;
import oracle.j2ee.ws.common.streaming.StreamingAdapter;
import oracle.j2ee.ws.common.streaming.XMLReader;
import oracle.j2ee.ws.common.streaming.XMLWriter;

/**
 * Base of the generated literal serializers of complex types. The JAX-RPC engine handles the
 * element itself (name, xsi:nil); a subclass writes and reads its attributes and content.
 */
public abstract class LiteralObjectSerializerBase extends com.sun.xml.rpc.encoding.literal.LiteralObjectSerializerBase
    implements CombinedSerializer {

    /**
     * All three arguments pass unchanged to the engine's base class.
     */
    protected LiteralObjectSerializerBase(QName type, boolean isNullable, String encodingStyle) {
        super(type, isNullable, encodingStyle);
    }

    /**
     * Reads the content of the element the reader stands on, and leaves the reader on its end tag.
     */
    protected abstract Object doDeserialize(XMLReader reader,
                                            SOAPDeserializationContext context) throws Exception;

    protected abstract void doSerializeAttributes(Object obj, XMLWriter writer,
                                                  SOAPSerializationContext context) throws Exception;

    protected abstract void doSerialize(Object obj, XMLWriter writer,
                                        SOAPSerializationContext context) throws Exception;

    protected Object doDeserialize(com.sun.xml.rpc.streaming.XMLReader reader,
                                   com.sun.xml.rpc.encoding.SOAPDeserializationContext context) throws Exception {
        // Overload resolution picks the abstract form because of the converted argument types; a
        // context already of this package's type passes through as is, any other is replaced by a
        // fresh one for the same message.
        return doDeserialize(StreamingAdapter.toXMLReader(reader), SOAPDeserializationContext.of(context));
    }

    protected void doSerializeAttributes(Object obj, com.sun.xml.rpc.streaming.XMLWriter writer,
                                         com.sun.xml.rpc.encoding.SOAPSerializationContext context) throws Exception {
        // A converted context carries over the message and, as its implicit encoding style, the
        // caller's style, so that style is not written again inside.
        doSerializeAttributes(obj, StreamingAdapter.toXMLWriter(writer), SOAPSerializationContext.of(context));
    }

    protected void doSerialize(Object obj, com.sun.xml.rpc.streaming.XMLWriter writer,
                               com.sun.xml.rpc.encoding.SOAPSerializationContext context) throws Exception {
        // Same conversion as for the attributes, done anew for each call.
        doSerialize(obj, StreamingAdapter.toXMLWriter(writer), SOAPSerializationContext.of(context));
    }
}
