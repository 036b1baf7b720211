/*
 * Holds one handler entry of a port component: an id, a handler name and class, and three lists of
 * init parameters (ParamValueType), SOAP header QNames and SOAP role strings. The lists are raw
 * and start null. Each add method creates an ArrayList on first use. Each remove and indexed get
 * treats a null list as absent rather than failing. The indexed getters cast elements, so a list
 * set from outside with other element types fails only when an element is read.
 */
package oracle.j2ee.ws.processor.model.deployment.descriptor;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class PortComponentHandlerType {

  protected String id;

  protected String handlerName;

  protected String handlerClass;

  protected List initParam;

  protected List soapHeader;

  protected List soapRole;



  public PortComponentHandlerType(){
  }


  /**
   * Stores the given list references as they are, so later changes made through the caller's lists
   * show up here.
   */
  public PortComponentHandlerType(String id, String handlerName, String handlerClass, List initParam, List soapHeader, List soapRole){
    this.id = id;
    this.handlerName = handlerName;
    this.handlerClass = handlerClass;
    this.initParam = initParam;
    this.soapHeader = soapHeader;
    this.soapRole = soapRole;
  }



  public String getId(){
    return id;
  }

  public void setId(String id){
    this.id=id;
  }

  public String getHandlerName(){
    return handlerName;
  }

  public void setHandlerName(String handlerName){
    this.handlerName=handlerName;
  }

  public String getHandlerClass(){
    return handlerClass;
  }

  public void setHandlerClass(String handlerClass){
    this.handlerClass=handlerClass;
  }

  /**
   * Returns the stored list itself, or null if nothing was set or added.
   */
  public List getInitParam(){
    return initParam;
  }

  /**
   * Returns null only when no list exists. With an existing list, an index outside 0..size-1
   * throws IndexOutOfBoundsException.
   */
  public ParamValueType getInitParam(int i){
    if(initParam==null) return null;
    return (ParamValueType)initParam.get(i);
  }

  public void setInitParam(List initParam){
    this.initParam=initParam;
  }

  /**
   * Removes the first element equal to p and reports whether one was found. With no list it
   * returns false.
   */
  public boolean removeInitParam(ParamValueType p){
    if(initParam==null) return false;
    return initParam.remove(p);
  }

  /**
   * Creates the list on the first add. Duplicates are kept.
   */
  public void addInitParam(ParamValueType p){
    if(initParam==null) initParam = new ArrayList();
    initParam.add(p);
  }

  public List getSoapHeader(){
    return soapHeader;
  }

  public QName getSoapHeader(int i){
    if(soapHeader==null) return null;
    return (QName)soapHeader.get(i);
  }

  public void setSoapHeader(List soapHeader){
    this.soapHeader=soapHeader;
  }

  /**
   * Comparison uses QName equality, so an equal header stored as a separate QName object is still
   * removed.
   */
  public boolean removeSoapHeader(QName p){
    if(soapHeader==null) return false;
    return soapHeader.remove(p);
  }

  public void addSoapHeader(QName p){
    if(soapHeader==null) soapHeader = new ArrayList();
    soapHeader.add(p);
  }

  public List getSoapRole(){
    return soapRole;
  }

  public String getSoapRole(int i){
    if(soapRole==null) return null;
    return (String)soapRole.get(i);
  }

  public void setSoapRole(List soapRole){
    this.soapRole=soapRole;
  }

  public boolean removeSoapRole(String p){
    if(soapRole==null) return false;
    return soapRole.remove(p);
  }

  /**
   * Like the other add methods, this creates the list lazily and appends without checking for
   * duplicates.
   */
  public void addSoapRole(String p){
    if(soapRole==null) soapRole = new ArrayList();
    soapRole.add(p);
  }

}
