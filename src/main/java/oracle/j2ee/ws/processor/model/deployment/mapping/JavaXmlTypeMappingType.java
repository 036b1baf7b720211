/*
 * Holds one mapping between a Java class and an XML schema type as plain mutable fields, with a
 * list of VariableMappingType entries that callers can replace whole or edit one entry at a time.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

import javax.xml.namespace.QName;

/**
 * <p>
 * JavaXmlTypeMappingType contains information to
 * describe mapping between java class and
 * xml schema.
 */
public class JavaXmlTypeMappingType {
    protected String id;
    protected String classType;
    protected QName rootTypeQname;
    protected String qnameScope;
    /**
     * Raw list of VariableMappingType that may be null, which the index getter and remove treat as
     * empty and add replaces with a new ArrayList.
     */
    protected java.util.List variableMapping;
    
    public JavaXmlTypeMappingType() {
	}

    /**
     * Stores the given list reference itself, so changes made through this object and through the
     * caller's list affect the same list.
     */
    public JavaXmlTypeMappingType(
            String id,
            String classType,
            QName rootTypeQname,
            String qnameScope,
            java.util.List variableMapping) {
        this.id = id;
        this.classType = classType;
        this.rootTypeQname = rootTypeQname;
        this.qnameScope = qnameScope;
        this.variableMapping = variableMapping;
    }
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    
    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }
    
    public QName getRootTypeQname() {
        return rootTypeQname;
    }

    public void setRootTypeQname(QName rootTypeQname) {
        this.rootTypeQname = rootTypeQname;
    }
    
    public String getQnameScope() {
        return qnameScope;
    }

    public void setQnameScope(String qnameScope) {
        this.qnameScope = qnameScope;
    }
    
    public java.util.List getVariableMapping() {
        return variableMapping;
    }

    /**
     * Casts the stored entry, so a list holding another type throws ClassCastException, and an
     * out-of-range index throws from the list as usual.
     */
    public VariableMappingType getVariableMapping(int index) {
        if (variableMapping == null) {
            return null;
        }
        return (VariableMappingType) variableMapping.get(index);
    }

    /**
     * Keeps the caller's list as given; passing null returns to the state in which
     * addVariableMapping creates a fresh list.
     */
    public void setVariableMapping(java.util.List variableMapping) {
        this.variableMapping = variableMapping;
    }

    public boolean removeVariableMapping(
            VariableMappingType variableMapping) {
        if (this.variableMapping == null) {
            return false;
        }
        // Removes the first entry equal to the argument by the list's equals test and reports
        // whether one was found.
        return this.variableMapping.remove(variableMapping);
    }

    public void addVariableMapping(
            VariableMappingType variableMapping) {
        if (this.variableMapping == null) {
            this.variableMapping = new java.util.ArrayList();
        }
        this.variableMapping.add(variableMapping);
    }
    
}
