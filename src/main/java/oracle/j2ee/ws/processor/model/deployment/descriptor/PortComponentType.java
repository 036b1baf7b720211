package oracle.j2ee.ws.processor.model.deployment.descriptor;

import java.util.List;

import javax.xml.namespace.QName;

/**
 * Port Component
 */
public class PortComponentType {
    
    /**
     * List fields stay null until set or added to; callers must allow for null.
     */
    protected String id;
    protected List test1;
    protected List test2;
    protected String description;
    protected String displayName;
	protected IconType icon;
	protected String portComponentName;
	protected QName wsdlPort;
	protected String serviceEndpointInterface;
	protected ServiceImplBeanType serviceImplBean;
	protected List handler;
	
	
    /**
     * Leaves every field null; the deserializer starts from this and fills only the members it
     * finds.
     */
    public PortComponentType() {
    }

    /** Creates a new instance of PortComponentType
     */
    public PortComponentType(
		  String id,
		  List test1,
		  List test2,
		  String description,
		  String displayName,
		  IconType icon,
		  String portComponentName,
		  QName wsdlPort,
		  String serviceEndpointInterface,
		  ServiceImplBeanType serviceImplBean,
		  List handler) {
	this.id = id;
	this.test1 = test1;
	this.test2 = test2;
	this.description = description;
	this.displayName = displayName;
	this.icon = icon;
	this.portComponentName = portComponentName;
	this.wsdlPort = wsdlPort;
	this.serviceEndpointInterface = serviceEndpointInterface;
	this.serviceImplBean = serviceImplBean;
	this.handler = handler;
    }
    
    
    /** The <em>id</em> attribute is an optional string 
     * attribute to identify the
     * element within the port-component.
     */
    public String getId() {
	return id;
    }
    
    public void setId(String id) {
	this.id = id;
    }

    /**
     * Returns the live list, or null if none was set or added.
     */
    public List getTest1() {
    	return test1;
    }

    /**
     * Returns null only when the list was never created. Otherwise List.get throws
     * IndexOutOfBoundsException for a bad index, and the cast throws ClassCastException if the
     * entry is not an Integer.
     */
    public Integer getTest1(int index) {
    	if (test1 == null) {
    		return null;
    	}
    	return (Integer) test1.get(index);
    }
    
    /**
     * Stores the caller's list reference as is, so later add and remove calls change that same
     * list. An unmodifiable list makes them throw.
     */
    public void setTest1(List test1) {
    	this.test1 = test1;
    }
    
    /**
     * False when no list exists; otherwise removes only the first equal entry.
     */
    public boolean removeTest1(Integer item)  {
    	if (test1 == null) {
    		return false;
    	}    
    	return test1.remove(item);
    }   
    public void addTest1(Integer item)
    {
    	// Created lazily, so a new instance holds null, not an empty list, until the first add.
    	if (test1 == null) {
    		test1 = new java.util.ArrayList();
    	}
    	test1.add(item);
    }

    public List getTest2() {
    	return test2;
    }

    /**
     * Same rules as getTest1(int), with Float entries.
     */
    public Float getTest2(int index) {
    	if (test2 == null) {
    		return null;
    	}
    	return (Float) test2.get(index);
    }
    
    public void setTest2(List test2) {
    	this.test2 = test2;
    }
    
    public boolean removeTest2(Float item)  {
    	if (test2 == null) {
    		return false;
    	}    
    	return test2.remove(item);
    }   
    public void addTest2(Float item)
    {
    	if (test2 == null) {
    		test2 = new java.util.ArrayList();
    	}
    	test2.add(item);
    }
    
    /**
     * An optional, and localized description for 
     * the port-component.
     */
     public String getDescription() {
	 return description;
     }
    
     public void setDescription(String description) {
	 this.description = description;
     }

    /**
     * An optional and localized short name for the
     * port-component.  
     */
    public String getDisplayName() {
	return displayName;
    }
    
    public void setDisplayName(String displayName) {
	this.displayName = displayName;
    }

    /**
     * An optional small or large icon for a port-component.
     */
    public IconType getIcon() {
	return icon;
    }
    
    public void setIcon(IconType icon) {
	this.icon = icon;
    }

    /**
     * The port-component-name element defines a name
     * for the port-component.
     */
    public String getPortComponentName() {
	return portComponentName;
    }
    
    public void setPortComponentName(String portComponentName) {
	this.portComponentName = portComponentName;
    }

    /**
     * The wsdl-port element is the namespace-
     * qualified name of the WSDL port corresponding
     * to this port component.
     */
    public QName getWsdlPort() {
	return wsdlPort;
    }
    
    public void setWsdlPort(QName wsdlPort) {
	this.wsdlPort = wsdlPort;
    }

    /**
     * The service-endpoint-interface element identifies
     * the service endpoint interface for the port-component.
     */
    public String getServiceEndpointInterface() {
	return serviceEndpointInterface;
    }
    
    public void setServiceEndpointInterface(String serviceEndpointInterface) {
	this.serviceEndpointInterface = serviceEndpointInterface;
    }

    /**
     * The element that associates a port-component and the
     * service-endpoint-interface it exposes with an 
     * implementation bean. 
     */
    public ServiceImplBeanType getServiceImplBean() {
	return serviceImplBean;
    }
    
    public void setServiceImplBean(ServiceImplBeanType serviceImplBean) {
	this.serviceImplBean = serviceImplBean;
    }

    /**
     * An optional element for associating a port-component 
     * with the handlers making up a handler chain for the 
     * port-component.
     */
    public List getHandler() {
    	return handler;
    }

    /**
     * Same rules as getTest1(int), with PortComponentHandlerType entries.
     */
    public PortComponentHandlerType getHandler(int index) {
    	if (handler == null) {
    		return null;
    	}
    	return (PortComponentHandlerType) handler.get(index);
    }
    
    public void setHandler(List handler) {
    	this.handler = handler;
    }
    
    public boolean removeHandler(PortComponentHandlerType item)  {
    	if (handler == null) {
    		return false;
    	}    
    	return handler.remove(item);
    }   
    public void addHandler(PortComponentHandlerType item)
    {
    	if (handler == null) {
    		handler = new java.util.ArrayList();
    	}
    	handler.add(item);
    }
}
