/*
 * Plain holder for one handler init-param. Each getter returns exactly what its setter last
 * stored, or null before any set, since nothing is checked, defaulted or copied.
 */
package oracle.j2ee.ws.processor.model.deployment.descriptor;

/**
 * One init-param of a handler: a name, its value and an optional description.
 */
public class ParamValueType {

    public ParamValueType() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    /**
     * The fields are protected, so subclasses can change them directly without the setters.
     */
    protected String description;
    protected String paramName;
    protected String paramValue;
}
