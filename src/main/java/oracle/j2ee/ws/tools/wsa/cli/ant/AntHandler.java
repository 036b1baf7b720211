/*
 * Gathers one handler's settings from an Ant element (name, class, init parameters, SOAP roles and
 * SOAP header names) and converts them into a Handler through getHandler. Ant calls each createX
 * for a nested element and the matching addConfiguredX once that element is configured; setName
 * and setClass let the name and class arrive as short attribute names.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.Handler;

import org.apache.tools.ant.taskdefs.Property;

public class AntHandler {
    private String m_handlerName;
    private String m_handlerClass;
    private Properties m_initParams = new Properties();
    private ArrayList m_soapHeaders = new ArrayList();
    private ArrayList m_soapRoles = new ArrayList();

    public AntHandler() {
    }

    public String getHandlerName() {
        return this.m_handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.m_handlerName = handlerName;
    }

    public void setName(String handlerName) {
        this.m_handlerName = handlerName;
    }

    public void setClass(String className) {
        this.m_handlerClass = className;
    }

    public String getHandlerClass() {
        return this.m_handlerClass;
    }

    public void setHandlerClass(String handlerClass) {
        this.m_handlerClass = handlerClass;
    }

    public Property createInitParam() {
        return new Property();
    }

    public AntName createSoapRole() {
        return new AntName();
    }

    public void addConfiguredSoapRole(AntName soapRole) {
        if (this.m_soapRoles == null) {
            this.m_soapRoles = new ArrayList();
        }

        this.m_soapRoles.add(soapRole.getName());
    }

    public void addConfiguredInitParam(Property initParam) {
        // A repeated name overwrites the earlier value; an init param missing its name or value
        // makes Properties throw NullPointerException.
        this.m_initParams.setProperty(initParam.getName(), initParam.getValue());
    }

    public AntValue createSoapHeader() {
        return new AntValue();
    }

    public void addConfiguredSoapHeader(AntValue soapHeader) {
        // QName.valueOf reads {namespace}local form, so {urn:a}Auth gives namespace urn:a and
        // local part Auth, while plain text becomes a local part with no namespace.
        this.m_soapHeaders.add(QName.valueOf(soapHeader.getValue()));
    }

    public String[] getSoapRoles() {
        return (String[])this.m_soapRoles.toArray(new String[0]);
    }

    /**
     * Attribute roles go into the same list as nested soapRole elements, so both kinds accumulate
     * together.
     */
    public void setSoapRole(String soapRole) {
        this.m_soapRoles.add(soapRole);
    }

    public Handler getHandler() {
        // Builds a new Handler from the current state on each call; the header and role arrays are
        // made here, so later additions never reach a Handler already built.
        Handler handler = new Handler();
        handler.setHandlerClass(this.getHandlerClass());
        handler.setHandlerName(this.getHandlerName());
        handler.setInitParams(this.m_initParams);
        handler.setSoapHeaders((QName[])this.m_soapHeaders.toArray(new QName[0]));
        handler.setSoapRoles(this.getSoapRoles());
        return handler;
    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer("Name = " + this.getHandlerName() + "Class = " + this.getHandlerClass());

        int i;
        for(i = 0; i < this.m_soapRoles.size(); ++i) {
            b.append("Soap Role =" + this.m_soapRoles.get(i));
        }

        for(i = 0; i < this.m_soapHeaders.size(); ++i) {
            b.append("SoapHeader =" + this.m_soapHeaders.get(i));
        }

        Enumeration names = this.m_initParams.propertyNames();

        while(names.hasMoreElements()) {
            String name = (String)names.nextElement();
            b.append("init param " + name + "value " + this.m_initParams.getProperty(name));
        }

        return b.toString();
    }
}
