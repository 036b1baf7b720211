/*
 * Builds an SEI method piece by piece: the setters store the name and return type, and the add
 * methods append parameters and exceptions in call order. Each array getter copies the current
 * list into a new array, so editing that array leaves the method unchanged, and later adds are not
 * reflected in it.
 */
package oracle.j2ee.ws.common.tools.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A method of an SEI: its name, return type, parameters in order and declared exceptions.
 */
public class Method {
    private String m_name;
    private Parameter m_returnType;
    /**
     * The add methods do no checks, so duplicates and nulls are kept as given.
     */
    private List<Parameter> m_parameters = new ArrayList<Parameter>();
    private List<ExceptionInfo> m_exceptions = new ArrayList<ExceptionInfo>();

    public Method() {
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    /**
     * Null until setReturnType is called.
     */
    public Parameter getReturnType() {
        return m_returnType;
    }

    public void setReturnType(Parameter returnType) {
        m_returnType = returnType;
    }

    public void addParameter(Parameter parameter) {
        m_parameters.add(parameter);
    }

    public Parameter[] getParameters() {
        return m_parameters.toArray(new Parameter[m_parameters.size()]);
    }

    public void addException(ExceptionInfo exception) {
        m_exceptions.add(exception);
    }

    public ExceptionInfo[] getExceptions() {
        return m_exceptions.toArray(new ExceptionInfo[m_exceptions.size()]);
    }
}
