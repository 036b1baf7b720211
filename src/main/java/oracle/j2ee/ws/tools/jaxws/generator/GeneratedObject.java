/*
 * Pairs one generated source file with the kind of artifact it holds, so a generator can return
 * mixed results that callers can sort by kind. Both parts can be replaced after construction
 * through the setters.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import oracle.javatools.parser.java.v2.model.SourceFile;

public class GeneratedObject {

    public static enum ObjectType {
        /**
         * ExceptionGenerator tags every file it builds with EXCEPTION.
         */
        SEI, SERVICE,EXCEPTION , EJB_IMPL,JAVA_IMPL,SAMPLE_CLIENT,OTHER;
    }
    
    public GeneratedObject(SourceFile source,ObjectType type){
        objectSource = source;
        generatedObjectType = type;
    }

    /**
     * @return the generatedObjectType
     */
    public ObjectType getGeneratingObjectType() {
        return generatedObjectType;
    }

    /**
     * @param generatedObjectType
     *            the generatedObjectType to set
     */
    public void setGeneratingObjectType(ObjectType generatedObjectType) {
        this.generatedObjectType = generatedObjectType;
    }

    /**
     * @return the objectSource
     */
    public SourceFile getObjectSource() {
        return objectSource;
    }

    /**
     * @param objectSource
     *            the objectSource to set
     */
    public void setObjectSource(SourceFile objectSource) {
        this.objectSource = objectSource;
    }

    private ObjectType generatedObjectType;
    private SourceFile objectSource;
}
