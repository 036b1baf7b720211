/*
 * Builds a WSDLToJavaModel from a parsed WSDL Definition. build() uses the filter scope to choose
 * which services, ports, bindings or port types to map, and turns them into ServiceMapping,
 * JAXWSPortMapping and InterfaceMapping objects. It then runs the annotation generators, flags
 * duplicate interface mappings and checks name collisions. Each interface mapping gets its
 * operations from OperationMappingBuilder, then its SOAP details from BindingProcessor instances
 * found by the element type QName of each extensibility element. build() reads both the processor
 * map and the handler list, so register processors and add handlers before calling it.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Operation;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.common.processor.generator.NameConverter;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.modeler.ModelerException;
import oracle.j2ee.ws.common.resources.CommonMessages;
import oracle.j2ee.ws.common.tools.api.WSDLToJavaConfig;
import oracle.j2ee.ws.tools.jaxws.annotations.AnnotationGenerator;
import oracle.j2ee.ws.tools.jaxws.wsdl.binding.BindingInfo;
import oracle.j2ee.ws.tools.jaxws.wsdl.binding.BindingProcessor;

public class WSDLToJavaModelBuilder {

  /**
   * Tells which kind of WSDL component the filters name; it is ALL whenever there are no filters
   * and never ALL when there are.
   */
  private WSDLToJavaConfig.FilterScope scope;

  /**
   * Null or empty means no filtering.
   */
  private List<QName> filters; // can be service, port, binding
                               // or port type depending on the
                               // scope

  private Definition definition;

  /**
   * Supplies the Java types the databinding maps; the constructor rejects null.
   */
  private JavaDatabindingContext databindingContext;

  /**
   * May be null, in which case every customization step is skipped and only names derived from the
   * WSDL are used.
   */
  private CustomizationProcessor customizationProcessor;

  /**
   * Keyed by the element type of a WSDL extensibility element; elements whose type has no entry
   * are silently ignored in every binding step.
   */
  private Map<QName, BindingProcessor> bindingProcessors;

  /**
   * Applied in the order they were added, each one over every SEI and service of the model.
   */
  private List<AnnotationGenerator> annotationHandlers;

  /**
   * Handed to the model unchanged; this class does not read it otherwise.
   */
  private String defaultBindingType;

  public WSDLToJavaModelBuilder(final Definition def, final JavaDatabindingContext dbContext,
      final CustomizationProcessor cp)
  {
    // Maps the whole WSDL: no filters, scope ALL, no default binding type.
    this(def, dbContext, cp, null, WSDLToJavaConfig.FilterScope.ALL, null);
  }

  public WSDLToJavaModelBuilder(final Definition def, final JavaDatabindingContext dbContext,
      final CustomizationProcessor cp, final List<QName> filterNames,
      final WSDLToJavaConfig.FilterScope fs, final String defaultBindingType)
  {
    this.defaultBindingType = defaultBindingType;
    this.bindingProcessors = new HashMap<QName, BindingProcessor>();
    this.definition = def;
    // No filters means ALL whatever fs says, so a caller may pass any scope together with an empty
    // list.
    if (filterNames == null || filterNames.isEmpty()) {
      this.scope = WSDLToJavaConfig.FilterScope.ALL;
    } else if (fs == null || fs.equals(WSDLToJavaConfig.FilterScope.ALL)) {
      throw new ModelerException(
          "FilterScope cannot be null or set to FilterScope.ALL if filters are used.");
    } else {
      this.scope = fs;
    }

    // Checked after the scope, so a bad scope is reported before a missing context.
    if (dbContext == null) {
      throw new ModelerException("Fatal Error: Null DatabindingContext encountered.");
    }

    this.databindingContext = dbContext;
    this.customizationProcessor = cp;
    this.filters = filterNames;
    this.annotationHandlers = new ArrayList<AnnotationGenerator>();
  }

  public void addAnnotationHandler(AnnotationGenerator ah) {
    annotationHandlers.add(ah);
  }

  /**
   * Register the BindingProcessor for the given Extension QName. Return true if the QName is not
   * already registered.
   */
  public boolean registerBindingProcessor(final QName exQName, final BindingProcessor processor) {
    // The first registration wins: a second processor for the same QName is refused and the old
    // one kept, so unregister first to replace it.
    BindingProcessor bp = bindingProcessors.get(exQName);
    if (bp != null) {
        return false;
    }

    bindingProcessors.put(exQName, processor);

    return true;
  }

  /**
   * Unregister the binding processes for the given Extension QName. Return true if the QName was
   * previously registered and has been removed.
   */
  public boolean unregisterBindingProcessor(final QName ex) {
      // Map.remove returns the previous value, which gives the result without a separate lookup.
      BindingProcessor bp = bindingProcessors.remove(ex);
      return bp != null;
  }

  public WSDLToJavaModel build() throws ModelBuilderException {
    WSDLToJavaModel model = new WSDLToJavaModel(definition);
    model.setDefaultBindingType(defaultBindingType);

    // Global customizations run before the package check, so a customized package name takes
    // precedence over one derived from the target namespace.
    if (customizationProcessor != null) {
      customizationProcessor.processGlobalCustomizations(model);
    }

    // Without a target namespace the package is the empty string, and later naming then adds no
    // package prefix to class names.
    if (model.getJavaPackageName() == null) {
      String packageName = getUniquePackageName();
      model.setJavaPackageName(packageName);
    }

    switch (scope) {
      case SERVICE:
        // Each filter is looked up by its full QName, and the service is built with all of its
        // ports.
        for (QName filterName : filters) {
            Service svc = findServiceForFilter(filterName);
            ServiceMapping serviceMapping = buildService(model, svc);
            model.getServiceMappings().add(serviceMapping);
        }
        break;
      case PORT:
        // Filter out any services that contain no ports that matches
        // the filter
        Map serviceMap = definition.getServices();
        // Every service is visited; buildService in PORT scope keeps only the ports whose names
        // match a filter, and serviceInPortFilter skips services with none.
        for (Object o : serviceMap.keySet()) {
            QName serviceName = (QName) o;
            Service svc = definition.getService(serviceName);
            if (serviceInPortFilter(svc)) {
                model.getServiceMappings().add(buildService(model, svc));
            }
        }
        break;
      case BINDING:
        // Find all the bindings that match the filter
        for (QName bindingName : filters) {
            Binding binding = definition.getBinding(bindingName);
            if (binding == null && bindingName.getNamespaceURI().length() == 0) {
                // A plain binding name, as -callbackBinding takes, is in the target namespace.
                binding = definition.getBinding(
                    new QName(definition.getTargetNamespace(), bindingName.getLocalPart()));
            }
            // Only SEIs are built here, with no port and no service name, and no ServiceMapping is
            // created in this scope.
            if (binding == null) {
                throw new ModelBuilderException("id", "Unable to find binding " + bindingName);
            }
            PortType portType = binding.getPortType();
            // No port for this binding; a binding that is not SOAP gives no SEI
            InterfaceMapping sei = buildSEI(null, binding, portType, model, null);
            if (sei != null) {
                model.getSeiMappings().add(sei);
            }
        }
        break;
      case PORTTYPE:
        // Find all the portTypes that match the filter
        for (QName portTypeName : filters) {
            // Find the portType
            PortType pt = definition.getPortType(portTypeName);
            if (pt == null) {
                throw new ModelBuilderException("id", "Unable to find portType " + portTypeName);
            }
            // No port or binding for this interface mapping
            InterfaceMapping sei = buildSEI(null, null, pt, model, null);
            model.getSeiMappings().add(sei);
        }
        break;
      case ALL:
        buildAll(model);
        break;
    }

    // Order matters: every SEI is annotated, then duplicates are flagged and ports repointed, then
    // names are checked against the databinding's Java types.
    annotateModel(model);
    consolidateInterfaceMappings(model);

    NameCollisionResolver collisionResolver =
        new NameCollisionResolver(model, databindingContext.getJavaTypes());
    collisionResolver.check();

    return model;

  }

  /**
   * Each handler walks all SEIs (interface, then each operation with its return value if any, its
   * parameters and faults) and then all services with their ports; with two handlers the whole
   * walk happens twice.
   */
  private void annotateModel(WSDLToJavaModel model) {
      for (AnnotationGenerator ah : annotationHandlers) {
          for (InterfaceMapping sei : model.getSeiMappings()) {
              ah.annotateSEI(sei, definition, model.isGlobalEnableWrapperStyle());
              for (OperationMapping op : sei.getOperationMappings()) {
                  ah.annotateOperation(op);
                  if (op.getReturnValue() != null)
                    ah.annotateReturnValue(op, op.getReturnValue(), model.isGlobalEnableWrapperStyle());
                  for (ParameterMapping pm : op.getParameterMappings()) {
                      ah.annotateParameter(op, pm, model.isGlobalEnableWrapperStyle());
                  }
                  for (FaultMapping fm : op.getFaultMappings()) {
                      ah.annotateFault(fm);
                  }
              }

          }

          for (ServiceMapping svc : model.getServiceMappings()) {
              ah.annotateService(svc, definition);
              for (JAXWSPortMapping port : svc.getPortMappings()) {
                  ah.annotatePort(port, definition);
              }
          }
      }
  }

  /**
   * True as soon as one port of the service uses a binding whose QName is among the filters.
   */
  private boolean serviceInBindingFilter(Service svc) {
      Map portMap = svc.getPorts();
      for (Object o : portMap.keySet()) {
          Port p = svc.getPort((String) o);
          if (filters.contains(p.getBinding().getQName())) {
              return true;
          }
      }

      return false;
  }

  /**
   * Only the local part of each filter is compared with port names, so a port filter matches in
   * every service that has a port of that name.
   */
  private boolean serviceInPortFilter(Service svc) {
    for (QName portName : filters) {
        if (svc.getPort(portName.getLocalPart()) != null) {
            return true;
        }
    }

    return false;
  }

  private Service findServiceForFilter(QName filterName) {
    Service svc = definition.getService(filterName);
    return svc;
  }

  /**
   * Yields the empty string when the definition has no target namespace, which the naming code
   * treats as the default package.
   */
  private String getUniquePackageName() {
    String namespace = definition.getTargetNamespace();
    if (namespace == null) {
        return "";
    }
    return NameConverter.toPackageName(namespace);
  }

  /**
   * Services drive the mapping when there are any; otherwise bindings are used, and bare port
   * types only when there are no bindings. E.g. one portType and one SOAP binding but no service
   * yield one SEI with binding info but no port.
   */
  private void buildAll(WSDLToJavaModel model) throws ModelBuilderException {
    Map serviceMap = definition.getServices();
    if (serviceMap == null || serviceMap.isEmpty()) {
      Map<QName, PortType> portTypes = definition.getAllPortTypes();
      if (portTypes == null || portTypes.isEmpty()) {
        throw new ModelBuilderException(null,
            "No wsdl:service or portType was found in the WSDL");
      }
      Map bindings = definition.getAllBindings();
      if (bindings.isEmpty()) {
        for (PortType portType : portTypes.values()) {
          InterfaceMapping sei = buildSEI(null, null, portType, model, null);
          model.getSeiMappings().add(sei);
        }
      } else {

        for (Object binding : bindings.values()) {

            // The raw map yields plain Objects, so each value is checked and cast.
            if (binding instanceof Binding) {
                // No port is found; a binding that is not SOAP gives no SEI
                InterfaceMapping sei =
                    buildSEI(null, (Binding) binding, ((Binding) binding).getPortType(), model, null);
                if (sei != null) {
                    model.getSeiMappings().add(sei);
                }
            }
        }
      }
    } else {
      buildServices(serviceMap, model);
    }

  }

  private void buildServices(Map<QName, Service> services, WSDLToJavaModel model)
      throws ModelBuilderException {
    // Each service gets its own ServiceMapping, in the map's iteration order.
    Iterator<QName> serviceNames = services.keySet().iterator();
    while (serviceNames.hasNext()) {
      Service svc = services.get(serviceNames.next());
      ServiceMapping serviceMapping = buildService(model, svc);
      model.getServiceMappings().add(serviceMapping);
    }
  }

  /**
   * Service customizations are applied first so a customized class name can replace the name
   * derived from the service QName.
   */
  private ServiceMapping buildService(WSDLToJavaModel model, Service svc)
      throws ModelBuilderException {
    ServiceMapping serviceMapping = new ServiceMapping(svc);
    if (customizationProcessor != null) {
      customizationProcessor.processServiceCustomizations(serviceMapping);
    }

    // The package is prefixed in both branches, so a customized name is given without a package: a
    // customized Quote in package com.example becomes com.example.Quote.
    if (serviceMapping.getServiceClassName() == null) {
      String serviceName = Names.validJavaClassName(svc.getQName().getLocalPart());
      if (!model.getJavaPackageName().equals("")) {
          serviceName = model.getJavaPackageName() + "." + serviceName;
      }
      serviceMapping.setServiceClassName(serviceName);
    } else {
      if (!model.getJavaPackageName().equals("")) {
          serviceMapping.setServiceClassName(model.getJavaPackageName() + "."
                  + serviceMapping.getServiceClassName());
      }
    }
    Map<String, Port> ports;

    // SERVICE and ALL keep every port of the service; PORT, BINDING and PORTTYPE keep only the
    // ports findPortsForFilter selects.
    switch (scope) {
      case SERVICE:
        buildPorts(svc.getPorts(), serviceMapping, model);
        break;
      case ALL:
        buildPorts(svc.getPorts(), serviceMapping, model);
        break;
      default:
        ports = findPortsForFilter(svc);
        buildPorts(ports, serviceMapping, model);
    }
    return serviceMapping;
  }

  /**
   * Selects the ports by scope: PORT compares the port name with each filter's local part, BINDING
   * compares the binding QName and PORTTYPE compares the binding's port type QName. SERVICE and
   * ALL match no case, but buildService never calls this method for them.
   */
  private Map<String, Port> findPortsForFilter(Service svc) {
    Map<String, Port> ports = new HashMap<String, Port>();
    Map allPorts = svc.getPorts();
    Iterator it = allPorts.keySet().iterator();

    while (it.hasNext()) {
      String portName = (String) it.next();
      Port p = (Port) allPorts.get(portName);

      switch (scope) {
        case PORT:
          // Two filters with the same local part put the same entry twice, which the map absorbs.
          Iterator<QName> qi = filters.iterator();
          while (qi.hasNext()) {
            String pn = qi.next().getLocalPart();
            if (pn.equals(portName)) {
                ports.put(portName, p);
            }
          }
          break;
        case BINDING:
          if (filters.contains(p.getBinding().getQName())) {
              ports.put(portName, p);
          }
          break;
        case PORTTYPE:
          if (filters.contains(p.getBinding().getPortType().getQName())) {
              ports.put(portName, p);
          }
      }
    }
    return ports;
  }

  /**
   * A port whose binding is not SOAP yields a null SEI and is left out of the service mapping,
   * although its customizations were already processed.
   */
  private void buildPorts(Map<String, Port> ports, ServiceMapping serviceMapping,
      WSDLToJavaModel model) throws ModelBuilderException {
    List<JAXWSPortMapping> portMappings = serviceMapping.getPortMappings();
    for (String portName : ports.keySet()) {
      Port p = ports.get(portName);
      JAXWSPortMapping portMapping = new JAXWSPortMapping(p);
      if (customizationProcessor != null) {
          customizationProcessor.processPortCustomizations(portMapping);
      }
      // The service QName is recorded on the SEI so it can be linked back to its service.
      InterfaceMapping sei = buildSEI(p, model, serviceMapping.getAssociatedService().getQName());
      if (sei != null) {
        model.getSeiMappings().add(sei);
        portMapping.setSeiMapping(sei);
        portMappings.add(portMapping);
      }
    }

  }

  /**
   * Requires a non-null port; it checks that the port has a binding and the binding a port type
   * before delegating.
   */
  private InterfaceMapping buildSEI(Port p, WSDLToJavaModel model, QName serviceName)
      throws ModelBuilderException {
    Binding b = p.getBinding();
    if (b == null) {
      throw new ModelBuilderException(null, "No wsdl:binding is found for the port " + p.getName());
    }

    PortType pt = b.getPortType();
    if (pt == null) {
      throw new ModelBuilderException(null, "No wsdl:portType is found for the binding "
          + b.getQName());
    }

    return buildSEI(p, b, pt, model, serviceName);

  }

  /**
   * p and serviceName are null in binding or port type scope, and b is null in port type scope.
   * The result is null only when b is given and is not a SOAP binding.
   */
  private InterfaceMapping buildSEI(Port p, Binding b, PortType pt,
      WSDLToJavaModel model, QName serviceName) throws ModelBuilderException {
    InterfaceMapping seiMapping = new InterfaceMapping(pt, b);
    seiMapping.setAssociatedPort(p);
    seiMapping.setServiceName(serviceName);
    // Store all the Java types that are included an mapped by the databinding
    // in the InterfaceMapping object
    seiMapping.setIncludedTypes(databindingContext.getIncludedJavaTypes());
    // SEI customizations are applied only when a binding is present.
    if (customizationProcessor != null && b != null) {
      customizationProcessor.processSEICustomizations(seiMapping);
    }
    // Same naming rule as services: the port type local part by default, and the package prefixed
    // to both default and customized names.
    if (seiMapping.getServiceEndpointInterface() == null) {
      String svcPackage = model.getJavaPackageName();
      String endpointIntfName = Names.validJavaClassName(pt.getQName().getLocalPart());
      if (!svcPackage.equals("")) {
          endpointIntfName = svcPackage + "." + endpointIntfName;
      }
      seiMapping.setServiceEndpointInterface(endpointIntfName);
    } else {
      if (!model.getJavaPackageName().equals("")) {
          seiMapping.setServiceEndpointInterface(model.getJavaPackageName() + "."
                  + seiMapping.getServiceEndpointInterface());
      }
    }
    // A null here means not customized, so the model-wide default fills in; the async method
    // option, by contrast, is copied from the model without an override check.
    if (seiMapping.getEnableMimeContent() == null) {
      seiMapping.setEnableMimeContent(model.isGlobalEnableMIMEContent());
    }
    seiMapping.setGenAsyncMethodOption(model.getGenAsyncMethodOption());
    if (seiMapping.isEnableAsyncMapping() == null) {
      seiMapping.setEnableAsyncMapping(model.isGlobalEnableAsyncMapping());
    }

    seiMapping.setClassLevelJavaDoc(model.getPackageLevelJavaDoc());

    // Operations must exist before processBindings, which walks the operation mappings and their
    // binding operations.
    buildPortTypeOperations(seiMapping, model);

    if (b != null) {
        if (!processBindings(seiMapping, model, b)) {
            // p is null when an SEI is built from a binding alone, so the warning may carry a null
            // port name.
            String portName = p != null ? p.getName() : null;
            QName bindingName = b != null ? b.getQName() : null;
            CommonMessages.warningUnsupportedBinding(portName, bindingName);
            return null;
        }
    } else {
        // Without a binding, no processor can check the message parts, so the bare style limits
        // are checked here instead.
        validate(seiMapping);
    }

    return seiMapping;

  }

  /**
   * For each operation not in wrapper style, counts the body parts, skipping headers, and throws
   * if either side has more than one. A parameter with no mode counts as input and INOUT counts on
   * both sides. E.g. two IN parameters give iBody 2 and throw; one IN plus a return value give 1
   * and 1 and pass.
   */
  private void validate(InterfaceMapping sei) {
      for (OperationMapping op : sei.getOperationMappings()) {
          int iBody = 0;
          int oBody = 0;

          if (!op.isEnableWrapperStyle()) {
              for (ParameterMapping p : op.getParameterMappings()) {
                  if (p.isHeaderParam()) {
                      continue;
                  }
                  ParameterMapping.Mode m = p.getMode();
                  if (m == null || ParameterMapping.Mode.IN.equals(m) || ParameterMapping.Mode.INOUT.equals(m)) {
                      iBody++;
                  }
                  if (ParameterMapping.Mode.OUT.equals(m) || ParameterMapping.Mode.INOUT.equals(m)) {
                      oBody++;
                  }
              }

              if (op.getReturnValue() != null && !op.getReturnValue().isHeaderParam()) {
                  oBody++;
              }

              if ( (iBody>1) || (oBody>1)) {
                  // not supported case for bare-document-style
                  throw new ModelerException("Unsupported mutiple message parts without wsdl:binidng on opeation "
                                             + op.getAssociatedOperation().getName());
              }
          }
      }

  }

  /**
   * A binding that is not SOAP returns false before any processor runs, leaving the mapping
   * without binding info.
   */
  private boolean processBindings(InterfaceMapping seiMapping, WSDLToJavaModel model, Binding b)
      throws ModelBuilderException {
    // Handle each binding
    if (!isSoapBinding(b)) {
      return false;
    }

    // Process wsdl binding
    BindingInfo binfo = processWSDLBinding(b, seiMapping.getAnnotationMappings(), model.getWsdlDefinition());
    seiMapping.setBindingInfo(binfo);

    // Process binding operations
    processOperationBindings(seiMapping.getOperationMappings(), b, model.getJavaPackageName());

    return true;
  }

  /**
   * True as soon as one extensibility element implements the WSDL4J SOAPBinding interface; a
   * binding without one is reported as unsupported by the caller.
   */
  private boolean isSoapBinding(Binding b) {
    for (Object ex : b.getExtensibilityElements()) {
        if (ex instanceof SOAPBinding) {
            return true;
        }
    }

    return false;
  }

  /**
   * Per operation, in this order: operation, input, output, faults. Each mapping here has a
   * binding operation, because buildPortTypeOperations throws when a binding has none for an
   * operation.
   */
  private void processOperationBindings(List<OperationMapping> operationMappings, Binding b,
                                        String javaPackageName)
      throws ModelBuilderException {
    // Handle binding operations
    for (OperationMapping oMapping : operationMappings) {

      BindingOperation bo = oMapping.getAssociatedBindingOperation();
      // Handle binding operation
      processOperationBinding(bo, b, oMapping);
      // A missing input is fatal in processBindingInput, while a missing output is simply skipped.
      BindingInput bi = bo.getBindingInput();
      // Handle binding input
      processBindingInput(bo, bi, oMapping, javaPackageName);
      BindingOutput bout = bo.getBindingOutput();
      // Handle binding output
      processBindingOutput(bo, bout, oMapping, javaPackageName);
      Map faultMap = bo.getBindingFaults();
      // Handle binding fault
      processBindingFault(faultMap, bo, oMapping);

    }
  }

  /**
   * Keys are fault names; each fault is handed to the single-fault overload.
   */
  private void processBindingFault(Map faultMap, BindingOperation bo, OperationMapping opMapping)
      throws ModelBuilderException {
    for (Object o : faultMap.keySet()) {
        String faultName = (String) o;
        processBindingFault((BindingFault) faultMap.get(faultName), bo, opMapping);
    }

  }

  private void processBindingFault(BindingFault fault, BindingOperation bo,
      OperationMapping opMapping) throws ModelBuilderException {
    // Each element is dispatched on its element type; elements without a type or without a
    // registered processor are passed over.
    for (Object o : fault.getExtensibilityElements()) {
        ExtensibilityElement ex = (ExtensibilityElement) o;
        QName extensiblityType = ex.getElementType();
        if (extensiblityType == null) {
            continue;
        }
        BindingProcessor bp = bindingProcessors.get(extensiblityType);
        if (bp != null) {
            bp.processBindingFault(fault, opMapping, ex);
        }
    }

  }

  private void processBindingInput(BindingOperation bo, BindingInput bi,
      OperationMapping oMapping, String packageName) throws ModelBuilderException {
    
    if (bi == null) {
      // Unlike output, a binding operation without an input stops the whole build, with the
      // operation name as the message argument.
      throw new ModelerException("OWS-00537", new Object[]{ bo.getName() });
    }

    // Each processor also gets the databinding context, the definition and the package, so it can
    // map the input's parts to Java types.
    for (Object o : bi.getExtensibilityElements()) {

      ExtensibilityElement ex = (ExtensibilityElement) o;
      QName extensiblityType = ex.getElementType();
      if (extensiblityType == null) {
          continue;
      }
      BindingProcessor bp = bindingProcessors.get(extensiblityType);
      if (bp != null) {
          bp.processBindingInput(bi, oMapping, ex, databindingContext, definition, packageName);
      }
    }

  }

  private void processBindingOutput(BindingOperation bo, BindingOutput bout,
      OperationMapping oMapping, String javaPackageName) throws ModelBuilderException {

    // No output means nothing to process, so this returns without error.
    if (bout == null) {
      return;
    }
    for (Object o : bout.getExtensibilityElements()) {

      ExtensibilityElement ex = (ExtensibilityElement) o;
      QName extensiblityType = ex.getElementType();
      if (extensiblityType == null) {
          continue;
      }
      BindingProcessor bp = bindingProcessors.get(extensiblityType);
      if (bp != null) {
          bp.processBindingOutput(bout, oMapping, ex, databindingContext, definition,
                                  javaPackageName);
      }
    }

  }

  private void processOperationBinding(BindingOperation bo, Binding b, OperationMapping opMapping)
      throws ModelBuilderException {

    // If the binding operation has its own extensibility elements, those are dispatched and passed
    // along. Otherwise the binding-level elements only choose the processors, and null is passed
    // as the element. E.g. with no operation-level element but a soap:binding element, the
    // processor registered for soap:binding runs with a null element.
    boolean hasExtensibilityElementsBO = !bo.getExtensibilityElements().isEmpty();
    List exElements =
        hasExtensibilityElementsBO ? bo.getExtensibilityElements() : b.getExtensibilityElements();
    for (Object o : exElements) {
      ExtensibilityElement ex = (ExtensibilityElement) o;
      QName extensiblityType = ex.getElementType();
      if (extensiblityType == null) {
          continue;
      }

      BindingProcessor bp = bindingProcessors.get(extensiblityType);
      if (bp != null) {
        if (hasExtensibilityElementsBO) {
            bp.processBindingOperation(bo, ex, b, opMapping, definition);
        } else {
            bp.processBindingOperation(bo, null, b, opMapping, definition);
        }
      }
    }

  }

  /**
   * Every matching processor runs; the last non-null BindingInfo wins, and null is returned when
   * none gives one.
   */
  private BindingInfo processWSDLBinding(Binding b, Set<AnnotationModel> annotationMappings, Definition def) throws ModelBuilderException {

    BindingInfo bindingInfo = null;
    for (Object o : b.getExtensibilityElements()) {
      ExtensibilityElement ex = (ExtensibilityElement) o;
      QName extensiblityType = ex.getElementType();
      if (extensiblityType == null) {
          continue;
      }

      BindingProcessor bp = bindingProcessors.get(extensiblityType);
      if (bp != null) {
        BindingInfo localBindingInfo = bp.processBinding(b, ex, annotationMappings, def);
        if (localBindingInfo != null) {
            bindingInfo = localBindingInfo;
        }
      }
    }
    return bindingInfo;

  }

  private void buildPortTypeOperations(InterfaceMapping seiMapping, WSDLToJavaModel model)
      throws ModelBuilderException {

    Binding binding = seiMapping.getAssociatedBinding();
    PortType pt = seiMapping.getAssociatedPortType();

    // One builder serves all operations of this port type.
    OperationMappingBuilder omb =
        new OperationMappingBuilder(model, databindingContext, customizationProcessor);

    for (Object o : pt.getOperations()) {
      Operation op = (Operation) o;
      String operationName = op.getName();
      String inputName = null;
      String outputName = null;
      if (op.getInput() != null) {
        inputName = op.getInput().getName();
      }
      if (op.getOutput() != null) {
        outputName = op.getOutput().getName();
      }

      // Stays null when the SEI has no binding, and the builder is then given no binding
      // operation.
      BindingOperation bop = null;
      if (binding != null) {
        // The exact match is tried first.
        bop = ModelUtils.findBindingOperation(binding, operationName, inputName, outputName);
        // Fall back to a binding operation whose input/output may be unnamed
        if (bop == null) {
          bop = getBindingOperationWithUnnamedInOut(binding, operationName, inputName, outputName);

        }
        if (bop == null) {
          throw new ModelerException(
              "Unable to find a binding operation for the portType operation "
                  + operationName
                  + ". Make sure that there is a binding operation with the same name and input and output elements");
        }

      }

      // A per-SEI wrapper style setting, when present, overrides the model-wide one.
      boolean enableWrapper = model.isGlobalEnableWrapperStyle();
      if (seiMapping.getEnableWrapperStyle() != null) {
          enableWrapper = seiMapping.getEnableWrapperStyle();
      }

      omb.build(seiMapping, op, bop, enableWrapper);

    }
  }

  /**
   * Perform comparison for operations having unnamed input/output
   */
  private BindingOperation getBindingOperationWithUnnamedInOut(Binding binding, String name,
      String inputName, String outputName) {

    // Matches on the operation name; a null name on either side acts as a wildcard for input and
    // output. The first match in binding order is returned. E.g. portType input in1 against an
    // unnamed binding input is accepted, with a note on the console.
    Iterator opIter = binding.getBindingOperations().iterator();
    while (opIter.hasNext()) {
      BindingOperation bindingOperation = (BindingOperation) opIter.next();
      if (name.equals(bindingOperation.getName())) {
        String bindingInputName = bindingOperation.getBindingInput().getName();
        if (inputName == null || bindingInputName == null || inputName.equals(bindingInputName)) {
          String bindingOutputName =
              bindingOperation.getBindingOutput() == null ? null : bindingOperation
                  .getBindingOutput().getName();
          if (outputName == null || bindingOutputName == null
              || outputName.equals(bindingOutputName)) {
            if (bindingInputName == null) {
              System.out.println(getClass().getName() + ".getBindingOperation: "
                  + "No BindingInputName is specified.  Operation [" + name + "] with input ["
                  + inputName + "] is the closest match");
            }
            // The output note is printed only when the portType side names its output.
            if (bindingOutputName == null && outputName != null) {
              System.out.println(getClass().getName() + ".getBindingOperation: "
                  + "No BindingOutputName is specified.  Operation [" + name + "] with output ["
                  + outputName + "] is the closest match");
            }
            return bindingOperation;
          }
        }
      }
    }

    return null;
  }

  private void consolidateInterfaceMappings(WSDLToJavaModel model) {
    // Starts the pairwise scan at the first SEI.
    consolidateInterfaceMappings(model, 0);
  }

  /**
   * Recurses once per index. Each SEI not already flagged flags every later SEI with the same port
   * type QName, and ports pointing at those are repointed to it. E.g. SEIs [A(pt1), B(pt2),
   * C(pt1)] leave C flagged and its ports on A. The scan stops one short of the end, since the
   * last SEI has nothing after it.
   */
  private void consolidateInterfaceMappings(WSDLToJavaModel model, int pos) {
    if (pos >= (model.getSeiMappings().size() - 1)) {
        return;
    }

    InterfaceMapping sei = model.getSeiMappings().get(pos);
    if (!sei.isDuplicateMapping()) {
      for (int cur = pos + 1; cur < model.getSeiMappings().size(); cur++) {
        InterfaceMapping other = model.getSeiMappings().get(cur);
        if (!other.isDuplicateMapping() && sameInterfaceMapping(sei, other)) {
          other.setDuplicateMapping(true);

          for (ServiceMapping srv : model.getServiceMappings()) {
            for (JAXWSPortMapping port : srv.getPortMappings()) {
              if (port.getSeiMapping() == other) {
                port.setSeiMapping(sei);
              }
            }
          }
        }
      }
    }

    consolidateInterfaceMappings(model, pos + 1);
  }

  /**
   * Only the port type QName is compared, so two SOAP bindings of one port type share the first
   * SEI.
   */
  private boolean sameInterfaceMapping(InterfaceMapping x, InterfaceMapping y) {
    if (!x.getAssociatedPortType().getQName().equals(y.getAssociatedPortType().getQName())) {
        return false;
    }

    return true;
  }

}
