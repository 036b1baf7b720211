package oracle.j2ee.ws.tools.wsa.jaxws;

import HTTPClient.AuthorizationInfo;
import HTTPClient.AuthorizationPrompter;
import HTTPClient.NVPair;

import com.sun.org.apache.xml.internal.resolver.tools.CatalogResolver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.xml.WSDLLocator;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.common.databinding.tools.spi.SchemaInfo;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Operation;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.model.java.JavaInterface;
import oracle.j2ee.ws.common.processor.model.java.JavaMethod;
import oracle.j2ee.ws.common.processor.model.java.JavaParameter;
import oracle.j2ee.ws.common.processor.model.java.JavaType;
import oracle.j2ee.ws.common.processor.modeler.wsdl.SchemaAnalyzer;
import oracle.j2ee.ws.common.processor.util.DiskBasedFileSystem;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.common.schema.SchemaHelper;
import oracle.j2ee.ws.common.tools.api.AsyncWsdlToJavaConfig;
import oracle.j2ee.ws.common.tools.api.ExceptionInfo;
import oracle.j2ee.ws.common.tools.api.Method;
import oracle.j2ee.ws.common.tools.api.Parameter;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.RuntimePlatform;
import oracle.j2ee.ws.common.tools.api.SeiInfo;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSDLToJavaConfig;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.common.tools.api.WebServiceClientType;
import oracle.j2ee.ws.common.wsdl.ConnectionConfigWSDLLocator;
import oracle.j2ee.ws.common.wsdl.WSDLHelper;
import oracle.j2ee.ws.tools.jaxws.annotations.JAXWSAnnotationGenerator;
import oracle.j2ee.ws.tools.jaxws.annotations.JWSAnnotationGenerator;
import oracle.j2ee.ws.tools.jaxws.annotations.ProprietaryAnnotationGenerator;
import oracle.j2ee.ws.tools.jaxws.generator.AsyncCallbackImplGenerator;
import oracle.j2ee.ws.tools.jaxws.generator.AsyncCallbackImplGeneratorOC4JStyle;
import oracle.j2ee.ws.tools.jaxws.generator.AsyncInterfaceGenerator;
import oracle.j2ee.ws.tools.jaxws.generator.GeneratedObject;
import oracle.j2ee.ws.tools.jaxws.generator.GeneratorException;
import oracle.j2ee.ws.tools.jaxws.generator.ImplementationGenerator;
import oracle.j2ee.ws.tools.jaxws.generator.InterfaceGenerator;
import oracle.j2ee.ws.tools.jaxws.generator.SampleAsyncClientGenerator;
import oracle.j2ee.ws.tools.jaxws.generator.SampleClientGenerator;
import oracle.j2ee.ws.tools.jaxws.generator.ServiceClassGenerator;
import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.j2ee.ws.tools.jaxws.wsdl.BindingFileHelper;
import oracle.j2ee.ws.tools.jaxws.wsdl.CommandLineCustomizationProcessor;
import oracle.j2ee.ws.tools.jaxws.wsdl.CustomizationProcessor;
import oracle.j2ee.ws.tools.jaxws.wsdl.InterfaceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.JAXWSPortMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ModelBuilderException;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ServiceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaClassCollector;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModel;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModelBuilder;
import oracle.j2ee.ws.tools.jaxws.wsdl.binding.AddressingBindingProcessor;
import oracle.j2ee.ws.tools.jaxws.wsdl.binding.MimeBindingProcessor;
import oracle.j2ee.ws.tools.jaxws.wsdl.binding.SOAPBindingProcessor;
import oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.ClassNameAllocatorImpl;
import oracle.j2ee.ws.tools.wsa.SchemaTool;
import oracle.j2ee.ws.tools.wsa.Util;
import oracle.j2ee.ws.tools.wsa.WSACore;
import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;
import oracle.j2ee.ws.tools.wsa.cli.CommonProcessorTools;
import oracle.j2ee.ws.wsdl.BindingImpl;
import oracle.j2ee.ws.wsdl.DefinitionImpl;
import oracle.j2ee.ws.wsdl.extensions.addressing.AddressingWsdlConstants;
import oracle.j2ee.ws.wsdl.extensions.http.HTTPBindingImpl;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.webservices.ConnectionConfig;
import oracle.webservices.ConnectionConfigBean;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Tool to generate JAX-WS artifacts from a WSDL
 * <p/>
 * This tool provides access to all of the intermediate operations to allow for various generation phases
 * to core functions.
 */
public class JaxwsWsdlToJavaTool extends CommonProcessorTools {
  private WSFileSystem fileSystem;
  private OutputStream out;

  public JaxwsWsdlToJavaTool(WSFileSystem fileSystemToUse) {
    this.fileSystem = chooseFileSystem(fileSystemToUse);
    // The output stream is fetched once here and is used by the SchemaTool in getJAXWSModel.
    this.out = WSACore.getOutputStream();
  }

  public JaxwsWsdlToJavaTool() {
    this(null);
  }

  /**
   * Generates the SEI and Exception files from the JAXWSModel
   *
   * @param userConfig Config object
   * @return
   * @throws java.io.IOException                        : generator/file io exceptions
   * @throws oracle.j2ee.ws.common.tools.api.ValidationException
   *                                                    : WSDL/Schema validation exceptions
   * @throws oracle.j2ee.ws.tools.jaxws.generator.GeneratorException
   *                                                    : generation exceptions
   */
  public Map<QName, List<GeneratedObject>> genInterface(WSDLToJavaConfig userConfig) throws ValidationException,
      IOException, GeneratorException
  {
    return genInterface(userConfig, null);
  }

  public Map<QName, List<GeneratedObject>> genInterface(WSDLToJavaConfig userConfig, String[] callbackIntfNames)
      throws ValidationException, IOException, GeneratorException
  {
    // If the file system carries a Java model, generation runs with that model's class loader,
    // built from the caller's loader. The finally block restores the caller's loader even when
    // generation throws. genImpl, genProxy, getJAXWSModel, getSeiInfo and genValueTypes use the
    // same pattern.
    Thread currentTread = Thread.currentThread();
    ClassLoader callingClassLoader = currentTread.getContextClassLoader();
    if(fileSystem.getJavaModel() != null) {
      currentTread.setContextClassLoader(fileSystem.getJavaModel().getClassLoader(callingClassLoader));
    }
    try {

      WSDLToJavaModel model = getJAXWSModel(userConfig);

      Boolean enableAnnotation = userConfig.getEnableAnnotations();
      // A null enableAnnotations value is treated as false.
      boolean enableAnnotationBool = (enableAnnotation == null) ? false : enableAnnotation.booleanValue();

      // A non-null list of callback interface names selects the async interface generator.
      InterfaceGenerator ig =
          (callbackIntfNames == null) ? new InterfaceGenerator(enableAnnotationBool) :
          new AsyncInterfaceGenerator(enableAnnotationBool, callbackIntfNames);
      Map<QName, List<GeneratedObject>> objs = ig.generateAll(model, fileSystem, userConfig.getBaseDir());
      return objs;
    }
    finally {
      currentTread.setContextClassLoader(callingClassLoader);
    }
  }

  /**
   * Generates the Implementation files from the JAXWSModel
   *
   * @param userConfig Config object
   * @return
   * @throws java.io.IOException                        : generator/file io exceptions
   * @throws oracle.j2ee.ws.common.tools.api.ValidationException
   *                                                    : WSDL/Schema validation exceptions
   * @throws oracle.j2ee.ws.tools.jaxws.generator.GeneratorException
   *                                                    : generation exceptions
   */
  public Map<QName, List<GeneratedObject>> genImpl(WSDLToJavaConfig userConfig) throws ValidationException,
      IOException, GeneratorException
  {
    Thread currentTread = Thread.currentThread();
    ClassLoader callingClassLoader = currentTread.getContextClassLoader();
    if(fileSystem.getJavaModel() != null) {
      currentTread.setContextClassLoader(fileSystem.getJavaModel().getClassLoader(callingClassLoader));
    }
    try {
      WSDLToJavaModel model = getJAXWSModel(userConfig);
      ImplementationGenerator ig = new ImplementationGenerator(userConfig.getEnableAnnotations());
      Map<QName, List<GeneratedObject>> objs = ig.generateAll(model, fileSystem, userConfig.getBaseDir());
      return objs;
    }
    finally {
      currentTread.setContextClassLoader(callingClassLoader);
    }
  }

  /**
   * Generates the implementation from the JAXWSModel of the async interface
   * Differs from the standard genImpl in that we must find the return part of the request and
   * set the input/out of the JavaMethod to match the request, and the out to match the response.
   *
   * @param userConfig AsyncConfig
   * @throws ValidationException
   * @throws IOException
   */
  public Map<QName, List<GeneratedObject>> genAsyncServiceImpl(AsyncWsdlToJavaConfig userConfig)
      throws ValidationException, IOException
  {
    WSDLToJavaConfig asyncIntfConfig = userConfig.getConfigForAsyncIntf();

    WSDLToJavaModel asyncIntfModel = getJAXWSModel(asyncIntfConfig);
    WSDLToJavaConfig callbackIntfConfig = userConfig.getConfigForCallbackIntf();
    WSDLToJavaModel callbackIntfModel = getJAXWSModel(callbackIntfConfig);

    mergeCallbackModel(asyncIntfModel, callbackIntfModel, userConfig);

    ImplementationGenerator ig =
        new ImplementationGenerator(userConfig.getConfigForAsyncIntf().getEnableAnnotations());
    Map<QName, List<GeneratedObject>> objs =
        ig.generateAll(asyncIntfModel, fileSystem, asyncIntfConfig.getBaseDir());

    Boolean enableAnnotation = callbackIntfConfig.getEnableAnnotations();
    boolean enableAnnotationBool = (enableAnnotation == null) ? false : enableAnnotation.booleanValue();

    InterfaceGenerator callbackIntfGen = new InterfaceGenerator(enableAnnotationBool);
    Map<QName, List<GeneratedObject>> callbackObjs =
        callbackIntfGen.generateAll(callbackIntfModel, fileSystem, callbackIntfConfig.getBaseDir());

    // If a service QName appears in both maps, the callback list replaces the async implementation
    // list.
    objs.putAll(callbackObjs);
    return objs;
  }

  /**
   * Merges the callback port type into the async port type. Each model must hold exactly one SEI
   * mapping, or OWS-30205 or OWS-30206 is thrown. Every request named in the request/response
   * pairs must be matched, or OWS-30208 is thrown.
   */
  private void mergeCallbackModel(WSDLToJavaModel asyncIntfModel, WSDLToJavaModel callbackIntfModel,
      AsyncWsdlToJavaConfig userConfig) throws ValidationException
  {
    List<InterfaceMapping> asyncIntfMappings =
        asyncIntfModel.getSeiMappings(); //should be one but what the hey

    //TODO: should handle more than one
    if(asyncIntfMappings.size() != 1) {
      String message = BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30205");
      //TODO either get a better message or use a different exception type
      throw new ValidationException(message);
    }
    InterfaceMapping asyncIntfMapping = asyncIntfMappings.get(0);
    Set<AnnotationModel> annotMappings = asyncIntfMapping.getBindingAnnotationMappings();
    AnnotationModel asyncWebServiceAnnot =
        new AnnotationModel("oracle.webservices.annotations.async.AsyncWebService");
    // The AsyncWebService and AddressingPolicy annotations are added before the callback model is
    // checked and before the pairs are read. A later exception, or an empty pair map, still leaves
    // them on the async mapping.
    annotMappings.add(asyncWebServiceAnnot);
    AnnotationModel addressingAnnot =
        new AnnotationModel("oracle.webservices.annotations.AddressingPolicy");
    addressingAnnot.addStringMember("value", "oracle/wsaddr_policy");
    annotMappings.add(addressingAnnot);

    List<InterfaceMapping> callbackIntfMappings =
        callbackIntfModel.getSeiMappings(); //should be one but what the hey
    //TODO: should handle more than one
    if(callbackIntfMappings.size() != 1) {
      String message = BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30206");
      //TODO either get a better message or use a different exception type
      throw new ValidationException(message);
    }


    //Off the user config get a reference to the request/response mapping
    Map<String, String> reqRespPairs = userConfig.getRequestResponsePairs();
    // With no pairs, only the two annotations are applied and no return values are merged.
    if((reqRespPairs == null) || (reqRespPairs.size() <= 0)) {
      // no request/response pairs to merge
      return;
    }

    //clone the list of requests to be matched with callbacks so we can tell 
    //later if all have been matched successfully
    //this assumes key is also starting key and value is based on key.
    Set<String> reqOpsNotProcessedYet = new HashSet<String>(reqRespPairs.keySet());

    List<OperationMapping> asyncOpMappings = asyncIntfMapping.getOperationMappings();

    InterfaceMapping callbackIntfMapping = callbackIntfMappings.get(0);
    List<OperationMapping> callbackOpMappings = callbackIntfMapping.getOperationMappings();

    for(OperationMapping asyncOpMapping : asyncOpMappings) { //this assumes each async interface only has a single port too
      //get the request operation name
      String mappedRequest = asyncOpMapping.getAssociatedOperation().getName();
      //if this request name is a key in the map then we are good
      String mappedResponse = reqRespPairs.get(mappedRequest);
      //if key was found then we expect to match up the operations and pull types from one model to another
      if(mappedResponse != null) {
        //remove from processed list to make sure caller can detect success or failure
        reqOpsNotProcessedYet.remove(mappedRequest);

        //the JavaType in the asyncOpMapping return value would have <ResponseType> in it
        OperationMapping mappedCallbackOp = null;

        //TODO: better error processing needed here as well as log messages
        if(asyncOpMapping.getReturnValue() != null) { //should be null
          String message =
              BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30207",
                  new Object[] { mappedRequest,
                      asyncIntfMapping.getAssociatedPortType().getQName().toString() });
          //TODO either get a better message or use a different exception type
          throw new ValidationException(message);
        }

        //get the output information so we can determine return type for method
        //pull the output of the JavaMethod mapped to this async method
        //for each method in the callback portType
        for(OperationMapping callbackOpMapping : callbackOpMappings) {
          //match the callback operation by name
          if((callbackOpMapping.getAssociatedOperation().getName().equals(mappedResponse))) {
            // The first callback operation with the exact response name wins. If none matches,
            // OWS-30209 is thrown.
            mappedCallbackOp = callbackOpMapping;
            break;
          }
        }

        //mapping cannot be found
        if(mappedCallbackOp == null) {
          String message =
              BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30209",
                  new Object[] { mappedResponse,
                      callbackIntfMapping.getAssociatedPortType().getQName().toString() });
          //TODO either get a better message or use a different exception type
          throw new ValidationException(message);
        }

        // The callback operation must also have no return value.
        if(mappedCallbackOp.getReturnValue() != null) { //should be null
          String message =
              BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30207",
                  new Object[] { mappedResponse,
                      callbackIntfMapping.getAssociatedPortType().getQName().toString() });
          //TODO either get a better message or use a different exception type
          throw new ValidationException(message);

        }

        //see the AsyncDispatcher phase for this model source information
        asyncOpMapping.setOutputAction(mappedCallbackOp.getInputAction());

        //for OC4J to figure out return type
        //TODO oc4j specific? - nice to flag it that way in some manner
        asyncOpMapping.setOutputWrapperClass(mappedCallbackOp.getInputWrapperClass());
        // The async operation's output action and output wrapper are taken from the callback
        // operation's input. The reply modelled here is the message the callback receives.
        asyncOpMapping.setOutputWrapperName(mappedCallbackOp.getInputWrapperName());

        //NOTE: WSDLToASOperationCNG needs the right message.. and the parameterType needs to be the
        //      right one.
        //create return parameter
        Message callbackInputMessage =
            mappedCallbackOp.getAssociatedOperation().getInput().getMessage();
        // The return parameter is built from the callback input message. Its part details are
        // filled in only when the callback has exactly one parameter.
        ParameterMapping retParamMapping = new ParameterMapping(null, null, callbackInputMessage);


        // we may want to make this the "res" part (or messagepart) of the message
        List<ParameterMapping> callbackParamMappings = mappedCallbackOp.getParameterMappings();
        // A callback with two or more parameters is rejected with OWS-30210. With zero parameters,
        // the output action and wrapper are still copied and the request still counts as matched,
        // but no return value is set and the operation stays one-way.
        if(callbackParamMappings.size() > 1) {
          //TODO not yet handled, fail for now
          //TODO either get a better message or use a different exception type
          String message =
              BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30210",
                  new Object[] { mappedResponse });
          throw new ValidationException(message);
        }

        if(callbackParamMappings.size() == 1) {
          ParameterMapping callbackParamMapping = callbackParamMappings.get(0);
          retParamMapping.setPartName(callbackParamMapping.getPartName());
          retParamMapping.setParameterType(callbackParamMapping.getParameterType());
          retParamMapping.setParameterName(callbackParamMapping.getParameterName());
          retParamMapping.setXmlTagName(callbackParamMapping.getXmlTagName());
          retParamMapping.setXmlTypeName(callbackParamMapping.getXmlTypeName());
          retParamMapping.setWrapperBeanName(callbackParamMapping.getWrapperBeanName());
          retParamMapping.setWrapperElementName(callbackParamMapping.getWrapperElementName());
          retParamMapping.setParameterNamespace(callbackParamMapping.getParameterNamespace());

          Set<AnnotationModel> paramAnnotMappings = callbackParamMapping.getAnnotationMappings();

          //for each WebParam on parameter, copy it and make a WebResult on request method
          //notice we are taking mode out
          for (AnnotationModel paramAnnotModel : paramAnnotMappings) {
            // Only the first WebParam annotation is turned into a WebResult, and only its
            // String-valued members are copied. The mode member is dropped so the value is treated
            // as a return.
            if (!paramAnnotModel.getAnnotationType().equals("javax.jws.WebParam")) {
              continue;
            }

            AnnotationModel webResultAnnot = new AnnotationModel("javax.jws.WebResult");
            Set<String> paramAnnotMembers = paramAnnotModel.getMemberNames();
            for (String attrib : paramAnnotMembers) {
              //exclude the mode if it exists as client will treat as return
              if (attrib.equals("javax.jws.WebParam.Mode")) {
                continue;
              }
              Object value = paramAnnotModel.getMemberValue(attrib);
              if (value instanceof String) {
                webResultAnnot.addMember(attrib, (String)value);
              }
            }
            //add it to the return parameter
            retParamMapping.getAnnotationMappings().add(webResultAnnot);
            break;
          }
          retParamMapping.setMode(ParameterMapping.Mode.OUT);
          
          //set the return parameter, and remove the old oneway annotation
          asyncOpMapping.setReturnValue(retParamMapping);
          // Once it has a return value, the operation is no longer one-way. The Oneway annotation
          // is removed to match.
          asyncOpMapping.setOneWayOperation(false);
          Set<AnnotationModel> methodAnnotMappings = asyncOpMapping.getAnnotationMappings();
          
          // The break right after remove() is required: continuing a for-each over a standard Set
          // after removing from it would fail with ConcurrentModificationException. Only the first
          // Oneway annotation is removed.
          for(AnnotationModel annotModel : methodAnnotMappings) {
            if(annotModel.getAnnotationType().equals("javax.jws.Oneway")) {
              methodAnnotMappings.remove(annotModel);
              break;
            }
          }
        }

      }//any other pairing found is left to the back end to compile as one-way call or fail to generate
      //e.g. ignore and fail when compiled as client would call ops that are not available
    }
    //TODO make sure we iterate over all req/resp pairs and actually find a response in the callback wsdl
    //TODO make sure keys in pair map == method mapping operation qnames in async model
    if(reqOpsNotProcessedYet.size() != 0) {
      // This builds a comma-separated list such as "opA, opB". The order follows HashSet
      // iteration, so it is not fixed.
      String allLeftOver = "";
      boolean firstEntry = true;
      for(String leftOver : reqOpsNotProcessedYet) {
        if(!firstEntry) {
          allLeftOver += ", ";
        }
        firstEntry = false;
        allLeftOver += leftOver;
      }
      String message =
          BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30208",
              new Object[] { allLeftOver,
                  asyncIntfMapping.getAssociatedPortType().getQName().toString() });
      //TODO either get a better message or use a different exception type
      throw new ValidationException(message);
    }
  }

  /**
   * Generates the Implementation files from the JAXWSModel for the
   * asyncClientRuntime
   *
   * @param userConfig Config object
   * @return
   * @throws ValidationException
   */
  public Map<QName, List<GeneratedObject>> createAsyncCallbackImplementation(WSDLToJavaConfig userConfig)
      throws ValidationException, IOException, GeneratorException
  {
    WSDLToJavaModel model = getJAXWSModel(userConfig);
    ImplementationGenerator ig = null;
    // The JRF platform uses the OC4J-style callback generator; every other platform uses the plain
    // one.
    if(userConfig.getPlatform() == RuntimePlatform.JRF) {
      ig = new AsyncCallbackImplGeneratorOC4JStyle(userConfig.getEnableAnnotations());
    } else {
      ig = new AsyncCallbackImplGenerator(userConfig.getEnableAnnotations());
    }
    Map<QName,List<GeneratedObject>> objs = ig.generateAll(model, fileSystem, userConfig.getBaseDir());
    return objs;
  }

  /**
   * Generates the serviceProxy artifacts:
   * 1) ServiceClass
   * 2) Port interface
   * 3) HandlerChain file (if handler-chain tag is present in userConfig)
   * 4) A sample client, if a sample client type is configured.
   *
   * @param userConfig
   * @return
   * @throws ValidationException
   * @throws IOException
   * @throws GeneratorException
   */
  public Map<QName, List<GeneratedObject>> genProxy(WSDLToJavaConfig userConfig)
      throws ValidationException, IOException, GeneratorException
  {
    Thread currentTread = Thread.currentThread();
    ClassLoader callingClassLoader = currentTread.getContextClassLoader();
    if(fileSystem.getJavaModel() != null) {
      currentTread.setContextClassLoader(fileSystem.getJavaModel().getClassLoader(callingClassLoader));
    }
    try {
      WSDLToJavaModel model = getJAXWSModel(userConfig);
      // This only logs a warning for local endpoint addresses; generation continues.
      checkEndpointAddressInWSDL(model);
      // Only Boolean.TRUE enables annotations; null counts as false.
      InterfaceGenerator ig = new InterfaceGenerator(Boolean.TRUE.equals(userConfig.getEnableAnnotations()));
      Map<QName, List<GeneratedObject>> result1 = ig.generateAll(model, fileSystem, userConfig.getBaseDir());
      ServiceClassGenerator scg =
          new ServiceClassGenerator(model, fileSystem, userConfig.getBaseDir(), userConfig.getDdFileName());
      Map<QName, GeneratedObject> result2 = scg.generate();
      // If the service (service Q name) is already in the collector, then add GeneratedObject to the List, 
      // otherwise add to a new list and add to collector. 
      for(QName serviceName : result2.keySet()) {
        List<GeneratedObject> list = result1.get(serviceName); //QName of services
        if(list != null) {
          list.add(result2.get(serviceName));
        } else {
          list = new ArrayList<GeneratedObject>();
          list.add(result2.get(serviceName));
          result1.put(serviceName, list);
        }
      }

      WebServiceClientType sampleClientType = userConfig.getSampleClientType();
      SampleClientGenerator clientGenerator = null;
      // A sample client is generated only when a client type is configured. The ASYNC call type
      // selects the async sample generator.
      if(sampleClientType != null) {
        if(sampleClientType.getCallType() == WebServiceClientType.CallType.ASYNC) {
          clientGenerator = new SampleAsyncClientGenerator(model, fileSystem, userConfig.getBaseDir());
        } else {
          clientGenerator = new SampleClientGenerator(model, fileSystem, userConfig.getBaseDir());
        }
        Map<QName, List<GeneratedObject>> result3 = clientGenerator.generate();
        // If client generated, the collector contains list of GeneratedObject of SampleClient PoJo and java file.  
        // Also it is possible that collector contains HandlerChain file (if specified).
        for(QName serviceQName : result3.keySet()) {
          List<GeneratedObject> list = result1.get(serviceQName);
          if(list != null) {
            for(GeneratedObject obj : result3.get(serviceQName)) {
              list.add(obj);
            }
          } else {
            // With no existing entry, the list from result3 is stored as it is.
            list = result3.get(serviceQName);
            result1.put(serviceQName, list);
          }
        }
      }
      return result1;
    }
    finally {
      currentTread.setContextClassLoader(callingClassLoader);
    }
  }

  /**
   * Generates the intermediate JAXWSModel.
   *
   * @param userConfig JAXWSConfig data values
   * @return
   * @throws java.io.IOException            : file i/o exception
   * @throws oracle.j2ee.ws.common.tools.api.ValidationException
   *                                        : WSDL/Schema validation exceptions
   */
  public WSDLToJavaModel getJAXWSModel(WSDLToJavaConfig userConfig)
      throws ValidationException, IOException
  {
    Thread currentTread = Thread.currentThread();
    ClassLoader callingClassLoader = currentTread.getContextClassLoader();
    if(fileSystem.getJavaModel() != null)
      currentTread.setContextClassLoader(fileSystem.getJavaModel().getClassLoader(callingClassLoader));
    // The locator is taken from the file system first. Failing that, a ConnectionConfigWSDLLocator
    // is created, but only when a basic-auth user is configured. Otherwise the locator stays null
    // and the WSDL is read from its URL.
    WSDLLocator locator = null;
    try {
      URL wsdl = userConfig.getWsdl(); //first try to get from userConfig
      locator = (WSDLLocator)fileSystem.getWSDLLocator(wsdl); //try to get it from the fileSystem
      if(locator == null) { // not in filesystem, so try to get from HTTP. Apply the ConnectionConfig here.
        ConnectionConfig connectionConfig = createConnectionConfig(userConfig);
        if(connectionConfig != null) {
          locator = new ConnectionConfigWSDLLocator(wsdl.toString(), connectionConfig);
        }
      }
      // The catalog property must be set before getWSDLDocument runs, because that method reads
      // xml.catalog.files to decide whether to use a CatalogResolver. It is a JVM-wide system
      // property, so the finally block clears it again.
      setXmlCatalogProperty(userConfig);
      Document wsdlDoc = getWSDLDocument(wsdl, locator);
      String urlString = wsdl.toString();
      // Only spaces are escaped in the document URI, e.g. "file:/my dir/a.wsdl" becomes
      // "file:/my%20dir/a.wsdl".
      urlString = urlString.replace(" ", "%20");
      wsdlDoc.setDocumentURI(urlString);
      try {
        Definition def = WSDLHelper.readWsdl(wsdl, wsdlDoc, locator);
        CustomizationProcessor cp = null;
        BindingFileHelper bfh = new BindingFileHelper();
        bfh.processBindingFiles(userConfig.getBindingFiles());
        // Without JAX-WS binding files, customizations come only from the config. With them, the
        // definition is passed along as a DefinitionImpl, so it must be of that class.
        if (bfh.getJaxwsBindings().isEmpty()) {
          cp = new CommandLineCustomizationProcessor(userConfig);
        } else {
          cp = new CommandLineCustomizationProcessor(userConfig, bfh.getJaxwsBindings(), (DefinitionImpl)def);
        }
        SchemaCollection schemaCollection = SchemaAnalyzer.collectSchemas(def, locator);
        //needIncludes is always true for now, for sdo as well as the other databindings
        boolean needIncludes = true;
        String databinding = userConfig.getDatabindingFactory();

        if( databinding != null && databinding.equals("sdo") ) {
          needIncludes = true;
        }
        List<SchemaInfo> schemaElements = SchemaHelper.getSchemaInfos(wsdl.toString(), schemaCollection, needIncludes);
        SchemaTool schemaTool = new SchemaTool(out);
        // call WSDLToJavaClassCollector.collect here
        WSDLToJavaClassCollector wsdlToJavaClassCollector = new WSDLToJavaClassCollector(def, cp);
        ClassNameAllocatorImpl classNameAllocator = null;
        classNameAllocator = new ClassNameAllocatorImpl();
        // The SEI class names are collected into the allocator before it is given to the schema
        // tool. Value types are therefore generated with those names already registered.
        wsdlToJavaClassCollector.collect(classNameAllocator.getSeiClassNames());
        schemaTool.setClassNameAllocator(classNameAllocator);
        JavaDatabindingContext dbContext =
            schemaTool.genValueTypes(schemaCollection, schemaElements, fileSystem,
                userConfig.getDefaultTypePackageName(), userConfig.getDatabindingFactory(),
                userConfig.getBaseDir(), bfh.getJaxbBindings());
        WSDLToJavaModelBuilder builder =
            new WSDLToJavaModelBuilder(def, dbContext, cp, userConfig.getFilters(),
                userConfig.getScope(), userConfig.getDefaultBindingType());
        // Annotation handlers and binding processors must be registered before build() is called.
        addAnnotationHandlers(builder, userConfig);
        addBindingProcessors(builder);
        WSDLToJavaModel model = builder.build();
        scanModelforHttpBindings(def, model);
        return model;
      }
      catch(Throwable e) {
        String message =
            BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30200",
                new Object[] { wsdl }) + e.getMessage();
        throw new ValidationException(message, e);
      }
    }
    finally {
      // This cleanup runs on success and on failure. It clears the catalog property, restores the
      // caller's context class loader and closes the locator.
      clearXmlCatalogProperty();
      currentTread.setContextClassLoader(callingClassLoader);
      if(locator != null)
        locator.close();
    }
  }

  // scan through bindings (if any) for a HTTPBindingImpl instance
  // if any found, then set the default binding type on the model
  // to be HTTBinding
  private void scanModelforHttpBindings(Definition def, WSDLToJavaModel model) {
    // A single HTTP binding anywhere in the definition switches the whole model's default binding
    // type. Every binding is cast to BindingImpl.
    Map bindings = def.getAllBindings();
    Set keys = bindings.keySet();
    for(Iterator keyIterator = keys.iterator(); keyIterator.hasNext(); ) {
      QName key = (QName)keyIterator.next();
      BindingImpl binding = (BindingImpl)bindings.get(key);
      List listExtElements = binding.getExtensibilityElements();
      for(Iterator listExtElementsIter = listExtElements.iterator(); listExtElementsIter.hasNext(); ) {
        Object extElem = listExtElementsIter.next();
        if(extElem instanceof HTTPBindingImpl) {
          model.setDefaultBindingType("HTTPBinding.HTTP_BINDING");
        }
      }
    }
  }

  // if xml catalog files have been specfied
  // then translate the local filenames into urls
  // and set the xml.catalog system property
  private void setXmlCatalogProperty(WSDLToJavaConfig userConfig) {
    String[] xmlCatalogFiles = userConfig.getXmlCatalogFiles();
    if(xmlCatalogFiles != null && xmlCatalogFiles.length > 0) {
      // create the property value - semicolon separated list of url's
      String catalogFilesList = "";
      for(int index = 0; index < xmlCatalogFiles.length; index++) {
        URL catFileUrl = null;
        String xmlCatalogFile = xmlCatalogFiles[index];
        if(xmlCatalogFile != null) {
          File xmlCatalogFileFile = new File(xmlCatalogFile);
          // now see if the catalog is a file or a url
          if(xmlCatalogFileFile.isFile()) {
            // first turn it into a local file and try to get a url
            try {
              catFileUrl = xmlCatalogFileFile.toURL();
            }
            catch(MalformedURLException e) {
              // failed to turn it into a local file - try
              // it as a URL
              try {
                catFileUrl = new URL(xmlCatalogFiles[index]);
              }
              catch(MalformedURLException e1) {
                AssemblerMessages.warningXmlCatalogFileMissing(xmlCatalogFile);
                continue;
              }
            }
          } else {
            // not a file - may be a url
            // try and turn it into one
            try {
              catFileUrl = new URL(xmlCatalogFile);
            }
            catch(MalformedURLException e) {
              AssemblerMessages.warningXmlCatalogFileMissing(xmlCatalogFile);
              continue;
            }
          }
          catalogFilesList += catFileUrl.toString();
          if(index < xmlCatalogFiles.length - 1)
            catalogFilesList += ";";
        }
      }
      // finally set the property
      System.setProperty("xml.catalog.files", catalogFilesList);
    }
  }

  // clear the xml.catalog property 
  private void clearXmlCatalogProperty() {
    // The property is removed even if it was set before this tool ran.
    System.clearProperty("xml.catalog.files");
  }

  /**
   * Generates a WSDL from SEI and schema
   *
   * @param classPath  class path used to load SEI's and schemas
   * @param portTypes  List of SEI's
   * @param schemas    List of STD and JAXB schema
   * @param outputDir  location where WSDL is to go
   * @throws java.io.IOException        : file io exception
   * @throws ValidationException: WSDL/schema generation/validation exception
   */
  public File[] genWsdl(String classPath, PortType[] portTypes, URL[] schemas, File outputDir)
      throws ValidationException, IOException
  {
    return new Util().genWSDL(classPath, portTypes, schemas, outputDir);
  }

  /**
   * Gets SeiInfo from the Model
   *
   * @param model Model data used to generate SEI callbacks
   * @return SEI info for the ports of the first service
   */

  public SeiInfo[] getSeiInfo(Model model)
  {
    // Only the first service in the model is read. Each port yields one SeiInfo. A model with no
    // services gives an empty array.
    Thread currentTread = Thread.currentThread();
    ClassLoader callingClassLoader = currentTread.getContextClassLoader();
    if(fileSystem.getJavaModel() != null)
      currentTread.setContextClassLoader(fileSystem.getJavaModel().getClassLoader(callingClassLoader));
    try {
      ArrayList<SeiInfo> seiInfos = new ArrayList<SeiInfo>();
      Iterator services = model.getServices();
      if(services.hasNext()) {
        Service service = (Service)services.next();
        Iterator ports = service.getPorts();
        while(ports.hasNext()) {
          Port port = (Port)ports.next();
          SeiInfo seiInfo = new SeiInfo();
          JavaInterface javaInterface = port.getJavaInterface();
          seiInfo.setName(javaInterface.getRealName());
          seiInfo.setPortName(port.getName());
          seiInfo.setPortTypeName(port.getPortType().getName());
          Iterator methods = javaInterface.getMethods();
          // If the Java interface lists no methods, each operation's Java method is used instead.
          if(methods.hasNext()) {
            while(methods.hasNext()) {
              JavaMethod method = (JavaMethod)methods.next();
              processMethod(method, seiInfo);
            }
          } else {
            Iterator operations = port.getOperations();
            while(operations.hasNext()) {
              Operation operation = (Operation)operations.next();
              processMethod(operation.getJavaMethod(), seiInfo);
            }
          }

          seiInfos.add(seiInfo);
        }
      }
      return seiInfos.toArray(new SeiInfo[0]);
    }
    finally {
      currentTread.setContextClassLoader(callingClassLoader);
    }
  }

  /**
   * Generates the complex types based on the passed in options
   *
   * @param options create schema options
   * @return the databinding context of the generated value types
   * @throws java.io.IOException        : file i/o exception
   * @throws ValidationException: schema/WSDL validation exception
   * @throws CommandLineException
   */
  public JavaDatabindingContext genValueTypes(Map options)
      throws IOException, CommandLineException, ValidationException, IOException, ModelBuilderException {
    return genValueTypes(options, null);
  }
  
  public JavaDatabindingContext genValueTypes(Map options, String baseDirString)
  throws IOException, CommandLineException, ValidationException, IOException, ModelBuilderException
  {
    Thread currentTread = Thread.currentThread();
    ClassLoader callingClassLoader = currentTread.getContextClassLoader();
    if(fileSystem.getJavaModel() != null)
      currentTread.setContextClassLoader(fileSystem.getJavaModel().getClassLoader(callingClassLoader));
    try {
      // The base directory comes from the argument, then the "baseDir" option, then ".". A "."
      // path has no parent, so getParentFile() yields null for it.
      if ((baseDirString == null) || ("".equals(baseDirString))) {
        baseDirString = getArgumentNoLog(options, "baseDir");
        if(baseDirString == null)
          baseDirString = ".";
      }

      File baseDir = (".".equals(baseDirString)) ? new File(baseDirString).getParentFile() : new File(baseDirString);
      String databinding = getArgumentNoLog(options, "dataBinding");
      URL[] schemas = getSchemaLocation(baseDir, options);
      // Exactly one schema is required; zero or several raise OWS-30030.
      if(schemas.length != 1)
        throw new CommandLineException("OWS-30030", null,
            CommandLineException.INVALID_MULTIPLE_OCCURANCE_OF_OPTION);
      String outDir = getDir(options, "output").getAbsolutePath();
      SchemaTool st = new SchemaTool(WSACore.getOutputStream());
      // Binding elements have their schemaLocation corrected before the value types are generated.
      Set<Element> bindingFiles = getJAXBBindingData(baseDir, options);
      if (bindingFiles != null) {
        for (Element element : bindingFiles) {
          correctSchemaLocation(element);
        }
      }
      return st.genValueTypes(schemas[0].toExternalForm(), DiskBasedFileSystem.getFileSystem(),
          getArgument(options, "packageName"), databinding, outDir, bindingFiles);
    }
    finally {
      currentTread.setContextClassLoader(callingClassLoader);
    }
  }

  /**
   * A bindings element whose non-empty schemaLocation ends in "wsdl" or "WSDL" gets
   * "#types?schema0" appended, e.g. "svc.wsdl" becomes "svc.wsdl#types?schema0". A value already
   * ending in "schema0" is left alone. The children of such an element are not visited; for any
   * other element the search recurses into its child elements.
   */
  private void correctSchemaLocation(Element element) {
    //a schemaLocation pointing at a wsdl in a bindings tag gets #types?schema0 appended
    if (element.getLocalName().equals("bindings") && (element.getAttribute("schemaLocation") != null) && (element.getAttribute("schemaLocation").length() > 0)) {
      String schemaLocationAttribute = element.getAttribute("schemaLocation");
      if ((schemaLocationAttribute.endsWith("wsdl") || schemaLocationAttribute.endsWith("WSDL")) && (!schemaLocationAttribute.endsWith("schema0"))) {
        element.setAttribute("schemaLocation", schemaLocationAttribute + "#types?schema0");
      }
    } else {
      NodeList children = element.getChildNodes();
      for (int index = 0; index < children.getLength(); index++) {
        Node child = children.item(index);
        if (child instanceof Element) {
          Element childElement = (Element)child;
          correctSchemaLocation(childElement);
        }
      }
    }
  }

  //called by genValueTypes.
  private Set<Element> getJAXBBindingData(File baseDir, Map options) throws CommandLineException, ModelBuilderException {
    // Returns null when no bindingInfo option is given. Each path is resolved against baseDir, and
    // a malformed result raises CommandLineException with INVALID_OPTION_VALUE.
    String[] bindingFiles = getArrayNoLog(options, "bindingInfo");
    if(bindingFiles == null)
      return null;
    List<URL> bindingFileURLs = new ArrayList<URL>();
    for (String bf : bindingFiles) {
      String bindingFileURL = fixWSDLLocation(baseDir, bf);
      try {
        bindingFileURLs.add(new URL(bindingFileURL));
      }
      catch(MalformedURLException e) {
        throw new CommandLineException(e.getMessage(), CommandLineException.INVALID_OPTION_VALUE);
      }
    }
    URL[] bindingFileArray = bindingFileURLs.toArray(new URL[] {});
    BindingFileHelper bfh = new BindingFileHelper();
    bfh.processBindingFiles(bindingFileArray);
    return bfh.getJaxbBindings();
  }

  private static void addBindingProcessors(WSDLToJavaModelBuilder builder)
  {
    SOAPBindingProcessor.registerAllSOAPBindings(builder);
    builder.registerBindingProcessor(AddressingWsdlConstants.QNAME_USING_ADDRESSING,
        new AddressingBindingProcessor());
    MimeBindingProcessor.registerAllMIMEBindings(builder);
  }

  private static void addAnnotationHandlers(WSDLToJavaModelBuilder builder,
      WSDLToJavaConfig userConfig)
  {
    builder.addAnnotationHandler(new JWSAnnotationGenerator());
    builder.addAnnotationHandler(new JAXWSAnnotationGenerator());
    builder.addAnnotationHandler(new ProprietaryAnnotationGenerator());
  }

  /**
   * The document comes from the first source that works, in this order: the XML catalog, when
   * xml.catalog.files is set at all, looked up with the WSDL URL as system id; then the locator's
   * base input source; then the URL's own stream. The catalog resolver is also installed for
   * entities referenced while parsing.
   */
  private Document getWSDLDocument(URL wsdl, WSDLLocator wsdlLocator) throws ValidationException {
    InputStream is = null;
    InputSource is1 = null;
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // Namespace awareness gives the DOM nodes namespace URIs and local names.
    dbf.setNamespaceAware(true);
    try {
      DocumentBuilder db = dbf.newDocumentBuilder();
      String xmlCatalogs =  System.getProperty("xml.catalog.files", null);
      if (xmlCatalogs != null) {
        CatalogResolver catalogResolver = new CatalogResolver();
        db.setEntityResolver(catalogResolver);
        is1 = catalogResolver.resolveEntity(null, wsdl.toString());
      }
      Document doc = null;
      if (is1 == null) {
        if (wsdlLocator != null) {   
          doc = db.parse(wsdlLocator.getBaseInputSource());
        }
        if (doc == null) {
          //try and get the wsdl doc - remote etc
          is = wsdl.openStream();
          doc = db.parse(is);
        }
      } else {
        doc = db.parse(is1);
      }
      return doc;
    }
    catch(ParserConfigurationException e) {
      throw new ValidationException(e);
    }
    catch(SAXException e) {
      throw new ValidationException(e);
    }
    catch(IOException e) {
      throw new ValidationException(e);
    }
    finally {
      // The locator and the opened stream are closed here whether parsing succeeds or fails.
      if(wsdlLocator != null)
        wsdlLocator.close();
      if(is != null) {
        try {
          is.close();
        }
        catch(IOException iex) {
        }
      }
    }
  }

  /**
   * A ConnectionConfig is created only when a basic-auth user is set; the password may be null.
   * The prompter returns the same credentials for every challenge, proxy challenges included.
   */
  private ConnectionConfig createConnectionConfig(WSDLToJavaConfig userConfig) {
    ConnectionConfig connectionConfig = null;
    final String basicAuthUser = userConfig.getBasicAuthUser();
    final String basicAuthPassword = userConfig.getBasicAuthPassword();
    if(basicAuthUser != null) {
      connectionConfig = new ConnectionConfigBean();
      connectionConfig.setAuthorizationPrompter(new AuthorizationPrompter() {
        public NVPair getUsernamePassword(AuthorizationInfo challenge, boolean forProxy) {
          return new NVPair(basicAuthUser, basicAuthPassword);
        }
      });
    }
    return connectionConfig;
  }

  private static void processMethod(JavaMethod method, SeiInfo seiInfo) {
    Method seiMethod = new Method();
    seiMethod.setName(method.getName());
    // A null return type becomes a null Parameter.
    seiMethod.setReturnType(toParameter(method.getReturnType(), seiInfo.getName(), false));
    Iterator parameters = method.getParameters();
    while(parameters.hasNext()) {
      JavaParameter javaParameter = (JavaParameter)parameters.next();
      JavaType javaType = javaParameter.getType();
      seiMethod.addParameter(toParameter(javaType, seiInfo.getName(), javaParameter.isHolder()));
    }
    Iterator exceptions = method.getExceptions();
    while(exceptions.hasNext()) {
      ExceptionInfo ei = new ExceptionInfo();
      ei.setName((String)exceptions.next());
      seiMethod.addException(ei);
    }
    seiInfo.addMethod(seiMethod);
  }

  private static Parameter toParameter(JavaType javaType, String sei, boolean holder) {
    if(javaType == null) {
      return null;
    }
    Parameter parameter = new Parameter();
    // Holder parameters are named by the holder class derived from the SEI name and the type name,
    // not by the type itself.
    if(holder) {
      parameter.setName(Names.holderClassName(sei, javaType.getName()));
    } else {
      parameter.setName(javaType.getName());
    }
    return parameter;
  }

  public static String portNameToUri(String portName) {
    String uri = Names.wordBreakString(portName, true);
    uri = Names.removeWhiteSpace(uri);
    return uri;
  }

  /**
   * A null argument falls back to the disk-based file system.
   */
  private static WSFileSystem chooseFileSystem(WSFileSystem fileSystemToUse) {
    WSFileSystem fileSystem;
    if(fileSystemToUse == null)
      fileSystem = DiskBasedFileSystem.getFileSystem();
    else
      fileSystem = fileSystemToUse;
    return fileSystem;
  }

  /**
   * Examine the model to determine if service addresses from WSDL is set to localhost or 127.0.0.1.
   * If yes then warn.
   *
   * @param model Model to be checked
   */
  private void checkEndpointAddressInWSDL(WSDLToJavaModel model) {
    List<ServiceMapping> services = model.getServiceMappings();
    for(ServiceMapping service : services) {
      for(JAXWSPortMapping port : service.getPortMappings()) {
        List exElements = port.getAssociatedPort().getExtensibilityElements();

        for(int i = 0; i < exElements.size(); i++) {
          if(exElements.get(i) instanceof SOAPAddress) {
            SOAPAddress location = (SOAPAddress)exElements.get(i);

            if(location != null) {
              if((location.getLocationURI().indexOf("localhost") > -1) ||
                  (location.getLocationURI().indexOf("127.0.0.1") > -1)) {
                AssemblerMessages.warningEndpointAddressIsLocalAddress();
                return;
              }
            }
          }
        }
      }
    }
  }


}
