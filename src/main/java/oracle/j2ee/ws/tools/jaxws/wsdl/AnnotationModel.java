/*
 * Describes one annotation to be generated: its type, a group label and named member values. Each
 * value is ready-to-emit text, a text array, a nested model or an array of nested models. String
 * members are stored with quotes around them. Two models are equal when their annotation types
 * match, so the HashSets the mappings keep hold at most one model per type. clone copies the whole
 * tree so the copy can be changed without touching the source.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AnnotationModel {
    private String annotationType;
    private Map<String, Object> members; // member name -> String, String[], AnnotationModel or AnnotationModel[]
    private String groupName;
    
    /**
     * Group given to models built without one, including when null is passed to the two-argument
     * constructor.
     */
    private static final String UNASSIGNED_GROUP = "UNASSIGNED";
    
    public AnnotationModel(String type) {
        this(type, null);
    }
    
    public AnnotationModel(String type, String group) {
        annotationType = type;
        members = new HashMap<String, Object>();
        if(group == null)
            groupName = UNASSIGNED_GROUP;
        else
            groupName = group;
    }
    
    public String getAnnotationType() {
        return annotationType;
    }
    
    public void setAnnotationType(String annotationType) {
        this.annotationType = annotationType;
    }
    
    /**
     * Returns the map's live key view, so removing a name from it removes that member.
     */
    public Set<String> getMemberNames() {
        return members.keySet();
    }

    /**
     * The member is added only when value differs from defaultValue, so ("name", "x", "x") adds
     * nothing; value must not be null since equals is called on it.
     */
    public void addStringMember(String name, String value, String defaultValue) {
        if(!value.equals(defaultValue))
            addStringMember(name, value);
    }
    
    
    public void addStringMember(String name, String value) {
        // Wraps the value in double quotes, so ("name", "Foo") stores the text "Foo" with its
        // quote marks.
        addMember(name, "\"" + value + "\"");
    }

    public void addMember(String name, String value) {
        members.put(name, value);
    }
    
    public void addMember(String name, String[] value) {
        members.put(name, value);
    }

    public void addMember(String name, AnnotationModel value) {
        members.put(name, value);
    }

    public void addMember(String name, AnnotationModel[] value) {
        members.put(name, value);
    }
    
    public Object getMemberValue(String name) {
        return members.get(name);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Only the annotation type is compared; members and group are ignored.
     */
    @Override
    public boolean equals(Object other) {
        if(other == null)
            return false;

        if(!(other instanceof AnnotationModel))
            return false;
        
        AnnotationModel otherMapping = (AnnotationModel)other;
        return otherMapping.getAnnotationType().equals(getAnnotationType());
    }
    
    @Override
    public int hashCode() {
        return getAnnotationType().hashCode();
    }
    @Override
    public AnnotationModel clone() {
        // Arrays get new arrays, nested models are cloned recursively, and strings are shared
        // since they cannot change.
        AnnotationModel c = new AnnotationModel(annotationType, groupName);
        
        for(String name:members.keySet()) {
            Object value = members.get(name);
            if(value instanceof String[]) {
                String[] orgValue = (String[])value;
                String[] newValue = new String[orgValue.length];
                System.arraycopy(orgValue, 0, newValue, 0, orgValue.length);
                c.addMember(name, newValue);
            } else if (value instanceof AnnotationModel[]) {
                AnnotationModel[] orgValue = (AnnotationModel[])value;
                AnnotationModel[] newValue = new AnnotationModel[orgValue.length];
                
                for(int i = 0; i < orgValue.length; i++)
                    newValue[i] = orgValue[i].clone();

                c.addMember(name, newValue);
            } else if (value instanceof AnnotationModel) {
                AnnotationModel orgValue = (AnnotationModel)value;
                AnnotationModel newValue = orgValue.clone();
                c.addMember(name, newValue);
            } else
                c.addMember(name, (String)value);
        }

        return c;
    }
}
