/*
 * Builds a WSDLToJavaModel from one WSDL Definition and adds each service endpoint interface class
 * name it derives to the caller's set. The constructor fixes a filter scope and filter names.
 * collect then applies global customizations, settles the Java package, and walks services, ports,
 * bindings or portTypes according to that scope. Each walk ends in buildSEI, which creates an
 * InterfaceMapping, lets the optional CustomizationProcessor name it, and otherwise names it after
 * the portType in the model's package. Scope is read again in buildService and findPortsForFilter,
 * so the same filters decide both which services are visited and which of their ports are kept.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.generator.NameConverter;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.modeler.ModelerException;
import oracle.j2ee.ws.common.tools.api.WSDLToJavaConfig;

public class WSDLToJavaClassCollector {
  /**
   * Never null after construction: ALL when no filters are given, otherwise the non-ALL scope
   * passed in.
   */
  private WSDLToJavaConfig.FilterScope scope;
  /**
   * Stored as passed, so it may be null or empty under ALL; every scope other than ALL implies a
   * non-empty list, which is why the scoped branches iterate it without a null check.
   */
  private List<QName> filters;
  private Definition definition;
  private CustomizationProcessor customizationProcessor;

  public WSDLToJavaClassCollector(Definition def, CustomizationProcessor cp) {
    this(def, cp, null, WSDLToJavaConfig.FilterScope.ALL);
  }

  public WSDLToJavaClassCollector(Definition def, CustomizationProcessor cp, List<QName> filterNames, WSDLToJavaConfig.FilterScope fs) {
    definition = def;
    // Filter names need a narrower scope to say what they name; with no filters any scope given is
    // replaced by ALL.
    if (filterNames != null && !filterNames.isEmpty()) {
      if (fs == null || fs == WSDLToJavaConfig.FilterScope.ALL) {
        throw new ModelerException("FilterScope cannot be null or set to FilterScope.ALL if filters are used.");
      }
      scope = fs;
    } else {
      scope = WSDLToJavaConfig.FilterScope.ALL;
    }
    customizationProcessor = cp;
    filters = filterNames;
  }

  public void collect(Set<String> seiClassNames) throws ModelBuilderException {
    WSDLToJavaModel model = new WSDLToJavaModel(definition);

    // Process package/global customizations 
    if (customizationProcessor != null) {
      // Runs before the package check, so a package set by a global customization is kept rather
      // than overwritten.
      customizationProcessor.processGlobalCustomizations(model);
    }

    // process default namespace package binding
    if (model.getJavaPackageName() == null) {
      //default package is generated from default targetNS
      String packageName = getUniquePackageName();
      // An empty package name makes every generated class name below unqualified.
      model.setJavaPackageName(packageName);
    }

    switch (scope) {
    case SERVICE:
      // process wsdl:services 
      for (QName filterName : filters) {
        // Service filters are matched as full QNames, namespace included; one unknown name stops
        // the whole collection with an exception.
        Service svc = findServiceForFilter(filterName);
        if (svc == null) {
          throw new ModelBuilderException("id", "Unable to find service " + filterName);
        }
        buildService(model, svc);
      }
      break;
    case PORT:
      // process wsdl:services & create JAXWSPortMappings for filtered ports
      for (Object o : definition.getServices().keySet()) {
        QName serviceName = (QName)o;
        Service svc = definition.getService(serviceName);
        // Port filters match on local name only, so a service is built if any of its ports shares
        // a local name with any filter, whatever the namespace.
        if (serviceInPortFilter(svc)) {
          buildService(model, svc);
        }
      }
      break;
    case BINDING:
      // With services present, every service is visited and only ports whose binding QName is a
      // filter are kept; a service with no matching port still gets a ServiceMapping with no
      // ports.
      if (definition.getServices() != null && !definition.getServices().isEmpty()) {
        buildServices(definition.getServices(), model);
      } else {
        //if there are no services, just process the bindings
        for (QName bindingName : filters) {
          Binding binding = definition.getBinding(bindingName);
          if (binding == null) {
            throw new ModelBuilderException("id", "Unable to find binding " + bindingName);
          }
          PortType portType = binding.getPortType();

          // process wsdl:portTypes 
          InterfaceMapping sei = buildSEI(binding, portType, model);
          model.getSeiMappings().add(sei);
        }
      }
      break;
    case PORTTYPE:
      // Here the presence of bindings, not services, picks the branch; ports are then kept by the
      // QName of their binding's portType.
      if (definition.getAllBindings() != null && !definition.getAllBindings().isEmpty()) {
        buildServices(definition.getServices(), model);
      } else {
        //if there are no bindings, just process the portTypes
        for (QName portTypeName : filters) {
          PortType pt = definition.getPortType(portTypeName);
          if (pt == null) {
            throw new ModelBuilderException("id", "Unable to find portType " + portTypeName);
          }

          // process wsdl:portTypes as SEIs
          InterfaceMapping sei = buildSEI(null, pt, model);
          model.getSeiMappings().add(sei);
        }
      }
      break;
    case ALL:
      buildAll(model);
      break;
    }

    //collect the SEI class names
    for (InterfaceMapping mapping : model.getSeiMappings()) {
      seiClassNames.add(mapping.getServiceEndpointInterface());
    }
  }

  private boolean serviceInPortFilter(Service svc) {
    for (QName portName : filters) {
      if (svc.getPort(portName.getLocalPart()) != null)
        return true;
    }
    return false;
  }

  private Service findServiceForFilter(QName filterName) {
    Service svc = definition.getService(filterName);
    return svc;
  }

  /**
   * A missing target namespace yields "" rather than null, so the later equals("") checks never
   * meet null.
   */
  private String getUniquePackageName() {
    String namespace = definition.getTargetNamespace();
    if (namespace == null) {
      return "";
    }
    return NameConverter.toPackageName(namespace);
  }

  /**
   * Does nothing when there are no services, so in the ALL scope bindings or portTypes outside any
   * service produce no SEI.
   */
  private void buildAll(WSDLToJavaModel model) throws ModelBuilderException {
    Map serviceMap = definition.getServices();
    if (serviceMap != null && !serviceMap.isEmpty()) {
      // process wsdl:services as Service
      buildServices(serviceMap, model);
    }
  }

  /**
   * Besides the SEI mappings buildService adds, this path records each ServiceMapping in the
   * model's service list, in the map's iteration order.
   */
  private void buildServices(Map<QName, Service> services, WSDLToJavaModel model) throws ModelBuilderException {
    for (Iterator<QName> serviceNames = services.keySet().iterator(); serviceNames.hasNext();) {
      Service svc = services.get(serviceNames.next());
      ServiceMapping serviceMapping = buildService(model, svc);
      model.getServiceMappings().add(serviceMapping);
    }
  }

  private ServiceMapping buildService(WSDLToJavaModel model, Service svc) throws ModelBuilderException {
    //process <wsdl:service 
    ServiceMapping serviceMapping = new ServiceMapping(svc);
    if (customizationProcessor != null) {
      customizationProcessor.processServiceCustomizations(serviceMapping);
    }

    // Example: local part StockQuote with package example.ws gives example.ws.StockQuote, if
    // validJavaClassName leaves the name unchanged; with package "" the bare name is used.
    if (serviceMapping.getServiceClassName() == null) {
      //generate service class name
      String serviceName = Names.validJavaClassName(svc.getQName().getLocalPart());
      if (!model.getJavaPackageName().equals("")) {
        serviceName = model.getJavaPackageName() + "." + serviceName;
      }
      serviceMapping.setServiceClassName(serviceName);
    }

    // SERVICE and ALL keep every port; the other scopes keep only the ports their filters pick.
    switch (scope) {
    case SERVICE:
      buildPorts(svc.getPorts(), serviceMapping, model);
      break;
    case ALL:
      buildPorts(svc.getPorts(), serviceMapping, model);
      break;
    default:
      Map<String, Port> ports = findPortsForFilter(svc);
      buildPorts(ports, serviceMapping, model);
      break;
    }
    return serviceMapping;
  }

  /**
   * Fills a new map, so the service's own port map is left unchanged; entries keep the source
   * map's port-name keys.
   */
  private Map<String, Port> findPortsForFilter(Service svc) {
    Map<String, Port> ports = new HashMap<String, Port>();
    Map allPorts = svc.getPorts();
    for (Iterator it = allPorts.keySet().iterator(); it.hasNext();) {
      String portName = (String)it.next();
      Port p = (Port)allPorts.get(portName);
      switch (scope) {
      case PORT:
        for (Iterator<QName> qi = filters.iterator(); qi.hasNext();) {
          String pn = (qi.next()).getLocalPart();
          if (pn.equals(portName)) {
            ports.put(portName, p);
          }
        }
        break;
      case BINDING:
        // QName equality compares namespace and local part, so binding filters must carry the
        // binding's namespace, unlike port filters.
        if (filters.contains(p.getBinding().getQName())) {
          ports.put(portName, p);
        }
        break;
      case PORTTYPE:
        if (filters.contains(p.getBinding().getPortType().getQName())) {
          ports.put(portName, p);
        }
        break;
      }
    }
    return ports;
  }

  /**
   * Each port gets its own InterfaceMapping even when ports share a binding; that mapping is
   * linked to the port and also added to the model.
   */
  private void buildPorts(Map<String, Port> ports, ServiceMapping serviceMapping, WSDLToJavaModel model) throws ModelBuilderException {
    List<JAXWSPortMapping> portMappings = serviceMapping.getPortMappings();
    for (String portName : ports.keySet()) {
      Port p = ports.get(portName);
      JAXWSPortMapping portMapping = new JAXWSPortMapping(p);
      //process customizations
      if (customizationProcessor != null) {
        customizationProcessor.processPortCustomizations(portMapping);
      }

      InterfaceMapping sei = buildSEI(p, model);
      model.getSeiMappings().add(sei);
      portMapping.setSeiMapping(sei);
      portMappings.add(portMapping);
    }
  }

  /**
   * A port without a binding, or a binding without a portType, ends collection with a
   * ModelBuilderException whose id is null.
   */
  private InterfaceMapping buildSEI(Port p, WSDLToJavaModel model) throws ModelBuilderException {
    //check that the port has a binding and the binding a portType
    Binding b = p.getBinding();
    if (b == null) {
      throw new ModelBuilderException(null, "No wsdl:binding is found for the port " + p.getName());
    }
    PortType pt = b.getPortType();
    if (pt == null) {
      throw new ModelBuilderException(null, "No wsdl:portType is found for the binding " + b.getQName());
    }
    return buildSEI(b, pt, model);
  }

  private InterfaceMapping buildSEI(Binding b, PortType pt, WSDLToJavaModel model) throws ModelBuilderException {
    InterfaceMapping seiMapping = new InterfaceMapping(pt, b);
    if (customizationProcessor != null && b != null) {
      customizationProcessor.processSEICustomizations(seiMapping);
    }

    // Same rule as service class names: the portType local part made a valid class name, prefixed
    // by the model package unless it is "".
    if (seiMapping.getServiceEndpointInterface() == null) {
      //generate interface mapping
      String svcPackage = model.getJavaPackageName();
      String endpointIntfName = Names.validJavaClassName(pt.getQName().getLocalPart());
      if (!svcPackage.equals("")) {
        endpointIntfName = svcPackage + "." + endpointIntfName;
      }
      seiMapping.setServiceEndpointInterface(endpointIntfName);
    }
    return seiMapping;
  }

}
