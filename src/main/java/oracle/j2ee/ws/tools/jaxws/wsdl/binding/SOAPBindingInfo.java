package oracle.j2ee.ws.tools.jaxws.wsdl.binding;

import javax.wsdl.extensions.ExtensibilityElement;

/**
 * Implementation of {@link BindingInfo} to support SOAP binding.
 *
 */
public class SOAPBindingInfo implements BindingInfo {
    /**
     * The transport URI is not set by the constructor, so it stays null until setTransportURI is
     * called.
     */
    private ExtensibilityElement exElement;
    private String bindingType;
    private String transportURI;

    /**
     * @param bindingType the binding type
     * @param exElement the associated extensibility element
     */
    public SOAPBindingInfo(String bindingType, ExtensibilityElement exElement) {
        this.exElement = exElement;
        this.bindingType = bindingType;
    }

    public ExtensibilityElement getAssociatedExtensibilityElement() {
        return exElement;
    }

    public String getBindingType() {
        return bindingType;
    }

    public String getTransportURI(){
		return transportURI;
	}
	
	/**
	 * @param transportURI the transportURI to set
	 */
	public void setTransportURI(String transportURI) {
		this.transportURI = transportURI;
	}
}
