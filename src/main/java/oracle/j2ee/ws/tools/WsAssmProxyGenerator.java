/*
 * Builds Java client proxy jars for web services from the XML configuration document held by the
 * instance, or downloads ready-made jars from a server. clientGenerate reads the proxy-gen
 * settings and sets proxyDir. It then runs processProxy for each configured WSDL location and for
 * every file under the wsdl-gen directory: generate sources, compile them with an external javac,
 * then jar the classes and optionally the sources. serverGenerate reads an HTML listing from a
 * server and saves one proxy jar per link into proxyDir. proxyDir is set only in clientGenerate,
 * so serverGenerate downloads nothing unless clientGenerate has already run with a proxy
 * directory.
 */
package oracle.j2ee.ws.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import oracle.wsdl.WSDLDocument;
import oracle.wsdl.internal.WSDLException;
import oracle.wsdl.toolkit.ProxyGenerationException;
import oracle.wsdl.toolkit.ProxyGenerator;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WsAssmProxyGenerator
{

    /* Directory in which proxy files reside */
    private File proxyDir;
    /**
     * Set from web-service/wsdl-gen/wsdl-dir in clientGenerate; getClientStubPackageName measures
     * package paths relative to it, so it must be assigned before that method is called.
     */
    private File wsdlDirectory;

    /**
     * Configuration document; every XPath query in this class starts at its web-service element.
     */
    private XMLDocument dom;

    /* Constructor  */
    public WsAssmProxyGenerator(XMLDocument dom)
            throws XSLException
    {
        this.dom = dom;
    }

    /* Top level driver routine for downloading client proxies from the server */
    public void serverGenerate()
            throws IOException,
            SAXException,
            XSLException
    {
        // The server URL is trimmed but the context is not, and the two are concatenated directly
        // to form the listing URL.
        String httpServer = dom.valueOf(
                "web-service/deploy/option[@name='httpServerURL']")
                .trim();
        String context = dom.valueOf("web-service/context");
        String proxyHost = dom.valueOf(
                "web-service/deploy/option[@name='proxyHost']").trim();
        String proxyPort = dom.valueOf(
                "web-service/deploy/option[@name='proxyPort']").trim();

        // These are JVM-wide system properties, so the proxy settings also affect every later HTTP
        // connection in the process; the port is set even when the proxy host was left empty.
        Properties props = System.getProperties();
        if (!proxyHost.equals("")){
         props.put("http.proxyHost", proxyHost);
        }
        props.put("http.proxyPort", proxyPort);

        // Requires a server URL and a proxy directory; otherwise the method returns without doing
        // anything.
        if (!httpServer.equals("") && (proxyDir!=null))
        {
            URL appURL=null;
            DOMParser dp = new DOMParser();
            dp.parse(new URL(httpServer+context));
            // This local document shadows the configuration field, and the server's listing page
            // must parse as well-formed XML.
            XMLDocument dom = dp.getDocument();
            NodeList nl = dom.selectNodes("html/body/UL/p/li");
            int lim = nl.getLength();
            for (int x=0; x<lim; x++)
            {
                // Each li must have an element, the link, as its first child, or the cast fails.
                Element el = (Element)nl.item(x).getFirstChild();
                // The href value is appended directly to the server URL, so it must be a path from
                // the server root.
                if (el.hasAttribute("href"))
                    getProxyFromServer(httpServer+el.getAttribute("href"));
            }
            return;
        }
    }

    /* Top level driver routine for client proxy generation */
    public void clientGenerate()
            throws XSLException,
            FileNotFoundException,
            WSDLException,
            ProxyGenerationException,
            IOException
    {
        //Generate the client stubs for proxy-gen element
        if (dom.selectSingleNode("web-service/proxy-gen") == null)
            return;

        // This local string shadows the field, which is assigned from it just below.
        String proxyDir = dom.valueOf("web-service/proxy-gen/proxy-dir")
                .trim();
        if(proxyDir.length() > 0) {
            this.proxyDir = new File(proxyDir);

            // Try to make the directory if necessary
            if (!this.proxyDir.exists())
            {   
                // A failed mkdirs only prints a warning and processing continues.
                if (!this.proxyDir.mkdirs()) 
                {
                    System.out.println(Localizer.getWarnString("proxy.dir.err", proxyDir));
                }
            }

            // Get the list of generate-proxy declarations
            NodeList nl = dom.selectNodes("web-service/proxy-gen/option" +
                    "[@name='wsdl-location']");
            int lim = nl.getLength();
            for (int x=0; x<lim; x++)
            {
                // Package used when a wsdl-location option has no package-name attribute.
                String clientStubPackageName = "proxy";
                if (((Element) nl.item(x)).hasAttribute("package-name"))
                    clientStubPackageName = ((Element) nl.item(x)).getAttribute(
                            "package-name");
                // The element text may be a URL or a local file path; generateJavaProxy tells the
                // two apart.
                String wsdlLocn = ((XMLNode)nl.item(x)).getText();
                processProxy(wsdlLocn, clientStubPackageName);
            }
               // Every file in the generated-WSDL directory is also processed, after the
               // explicitly configured locations.
               String wsdlDir = dom.valueOf("web-service/wsdl-gen/wsdl-dir").trim();
               wsdlDirectory = new File(wsdlDir);
               if (wsdlDirectory.exists()){
                  File[] fileList = FileUtils.getFiles(wsdlDirectory, "*");
                  for(int i=0; i<fileList.length;i++){
                      // The stub package mirrors the file's subdirectory below wsdlDirectory.
                      String clientStubPackageName = getClientStubPackageName(fileList[i]);
                       processProxy(fileList[i].getAbsolutePath(),clientStubPackageName);
                  }
               }
        }else {
         // Reached when proxy-dir is empty after trimming.
         throw new NullPointerException ("- Proxy directory location not specified");
        }
    }

    /**
     * The order matters: makeJar packs the .class files that doCompile writes into proxyDir, and
     * doCompile needs the sources that generateJavaProxy writes there.
     */
    void processProxy(String wsdlLocation, String clientStubPackageName)
            throws IOException,
            WSDLException,
            ProxyGenerationException,
            XSLException
    {
        // Generate source code into the package directory from the WSDL,
        // compile it and package the results into a proxy jar

        Vector generatedClasses = generateJavaProxy(wsdlLocation,
                clientStubPackageName);
        doCompile(clientStubPackageName, generatedClasses);

        String proxyJarName = getProxyJarFileName(wsdlLocation);
        makeJar(clientStubPackageName,proxyJarName,generatedClasses);
    }

    /**
     * The location is tried as a URL first; a MalformedURLException, for example from a plain path
     * without a scheme, makes it fall back to reading a local file as UTF-8. The returned fully
     * qualified class names drive both compiling and jarring, and the finally block closes the
     * file stream whichever path was taken.
     */
    Vector generateJavaProxy(String wsdlLocation, String clientStubPackageName)
            throws IOException,
            WSDLException,
            ProxyGenerationException
    {
        if (WsAssembler.DEBUG)
            System.out.println(Localizer.getString("proxy.gen", wsdlLocation));
        FileInputStream fis = null;
        try {
            WSDLDocument wsdlDocument;

            try {
                URL wsdlURL = new URL(wsdlLocation);
                wsdlDocument = new WSDLDocument(wsdlURL);
            } catch (MalformedURLException me) {
                fis = new FileInputStream(wsdlLocation);
                wsdlDocument = new WSDLDocument(
                                   new BufferedReader(new InputStreamReader(fis, "UTF-8")));
            }
            ProxyGenerator proxyGen = new ProxyGenerator(wsdlDocument);
            proxyGen.generateJavaProxy(proxyDir.getAbsolutePath(), clientStubPackageName);
            return proxyGen.getGeneratedClassNames();
        } finally {
            if(fis != null) {
                fis.close();
            }
        }
    }

    /**
     * The first class creates each jar (update false) and the rest update it, so classNames must
     * not be empty or get(0) throws. include-source enables source jars only when Boolean.valueOf
     * reads it as true, that is the text "true" in any case. The jars go into the package
     * directory as <name>.jar and <name>_src.jar.
     */
    void makeJar(String clientStubPackageName, String proxyJarName, Vector classNames) throws IOException,
            XSLException
    {   
        String incSource = dom.valueOf("web-service/proxy-gen/option[@name='include-source']") .trim();
        if(WsAssembler.DEBUG)
            System.out.println(Localizer.getString("proxy.jar", proxyJarName));
        boolean includeSource = Boolean.valueOf(incSource).booleanValue();
        File destnJar = new File(getLocationOfGeneratedFiles(clientStubPackageName),proxyJarName+".jar");
        File destnJarSrc = new File(getLocationOfGeneratedFiles(clientStubPackageName),proxyJarName+"_src.jar");
        // Put contents into destnJar
        if(includeSource){
          jarItSource(destnJarSrc,(String)classNames.get(0),false);
          jarItClass(destnJar,(String)classNames.get(0),false,null);
        }else{
          jarItClass(destnJar,(String)classNames.get(0),false,null);
        }
        int lim = classNames.size();
        for (int i=1; i<lim; i++)
        {   if(includeSource){
             jarItSource(destnJarSrc,(String) classNames.get(i),true);
             jarItClass(destnJar,(String) classNames.get(i),true,null);
            } else {
            jarItClass(destnJar,(String) classNames.get(i),true,null);
            }
        }
        
    }

    /**
     * base is the package path with slashes; for example "a.b.Foo" gives "a/b". When fileToJar is
     * null, the compiled .class file under proxyDir is used.
     */
    void jarItClass(File destn, String className, boolean update, File fileToJar) throws IOException{
        String base = "";
        if (fileToJar == null){
          fileToJar = new File(proxyDir,className.replace('.',File.separatorChar) + ".class");
        }
        if (className.lastIndexOf(".")>0)
         base = className.substring(0, className.lastIndexOf(".")).replace('.','/');
        if(update){
            JarUtils.updateJar(destn, base, fileToJar);  
        }else{
            JarUtils.createNewJar(fileToJar, base, destn, false);
        }  
    }

    /**
     * Reuses jarItClass, passing the .java source in place of the class file.
     */
    void jarItSource(File destn, String className, boolean update) throws IOException{
        File fileToJar = new File(proxyDir,className.replace('.',File.separatorChar) + ".java");
        jarItClass(destn,className, update, fileToJar);
    }

    /**
     * For an existing local file the name is cut at its first dot; otherwise it is treated as a
     * URL and cut at its first question mark. For example, "Svc.wsdl" gives "Svc_proxy", and a URL
     * ending in "Svc?WSDL" also gives "Svc_proxy".
     */
    String getProxyJarFileName(String wsdllocation){
        File wsdl = new File(wsdllocation); 
        String wsdlName = wsdl.getName();
        int indexInWsdl;
        if (wsdl.exists())
            indexInWsdl = wsdlName.indexOf(".");
        else
            indexInWsdl = wsdlName.indexOf("?");
        if (indexInWsdl != -1)
            return wsdlName.substring(0,indexInWsdl).concat("_proxy");
        return wsdlName.concat("_proxy");                      
  }

  String getClientStubPackageName(File wsdlFileLocation){
      String wsdlFileName = wsdlFileLocation.getName(); 
      String absPath = wsdlFileLocation.getAbsolutePath();
      // start skips the directory path plus one separator, and last is where the file name begins.
      // Example: directory /w and file /w/a/b/S.wsdl give start 3 and last 7, substring "a/b/",
      // and so package "a.b.proxy". A file directly in /w gives start equal to last, so the
      // package stays empty.
      int start = wsdlDirectory.getAbsolutePath().length()+1;
      int last = absPath.lastIndexOf(wsdlFileName);
      String clientPackageName = "";
      if (start<last)
        clientPackageName = absPath.substring(start,last).replace(File.separatorChar,'.').concat("proxy");
   return clientPackageName;
  }

  File getLocationOfGeneratedFiles(String clientStubPackageName){
  
      // Maps the dotted package name onto a directory under proxyDir; the proxy jars are written
      // there.
      File javaSources = new File(proxyDir,clientStubPackageName.replace('.',File.separatorChar));
      return javaSources;
  }

    void doCompile(String clientPackageName, Vector generatedClasses)
            throws IOException
    {
        if (WsAssembler.DEBUG)
            System.out.println(Localizer.getString("proxy.comp", clientPackageName));
        try
        {
            // The command is passed to exec as separate arguments, so paths containing spaces
            // stay whole.
            Vector command = new Vector();
            // Sources are read as UTF-8, matching the encoding generateJavaProxy uses when it
            // reads local WSDL files.
            command.add("javac");
            command.add("-encoding");
            command.add("UTF-8");

	    // The classpath of the current JVM, expanded by its manifest when it is a single jar, lets
	    // javac resolve the classes the generated code refers to.
	    String unwrapped = unwrappedCP();

          if (unwrapped != null && !unwrapped.equals("")) {
              command.add("-classpath");
              command.add(unwrapped);
          }
          int lim = generatedClasses.size();
          for (int i=0; i<lim; i++)
              command.add(proxyDir+File.separator+((String)generatedClasses.get(i)).replace('.', File.separatorChar)+".java");

          Process process = Runtime.getRuntime().exec((String[])command.toArray(new String[0]));

          // javac reads no input, so its stdin is closed at once.
          process.getOutputStream().close();

          FileUtils.pipe(process.getErrorStream(), System.out);
          FileUtils.pipe(process.getInputStream(), System.out);

          // A nonzero exit code is turned into an InterruptedException, which the catch below
          // rethrows as a RuntimeException.
          if (process.waitFor() != 0) 
                throw new InterruptedException("Error in source");

          process.destroy();
          System.out.flush();
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException("Compilation Interrupted: " +
                    e.getMessage());
        }
    }

  private void getProxyFromServer(String urlString)
          throws IOException,
          ProtocolException
  {
      HttpURLConnection con = null;
      try
      {
          // The "proxy_jar" query asks the service endpoint for its client jar.
          URL url = new URL(urlString+"?proxy_jar");
          con = (HttpURLConnection)url.openConnection();
          con.setDoInput(true);
          con.setDoOutput(true);
          con.setRequestMethod("GET");
          String surl = url.toString();
          // The file name is the last path segment before the query, plus ".jar"; for example
          // ".../Svc?proxy_jar" gives "Svc.jar".
          String fileName=new File(surl.substring(surl.lastIndexOf("/")+1,surl.lastIndexOf("?"))).getName()+".jar";
          File target = new File(proxyDir,fileName);
          // Comparing canonical parents rejects any name that would resolve outside proxyDir
          // itself, such as one containing ".." or a separator.
          File targetParent = target.getCanonicalFile().getParentFile();
          if (targetParent == null || !targetParent.equals(proxyDir.getCanonicalFile()))
              throw new IOException("Invalid proxy jar name: " + fileName);
          InputStream is = con.getInputStream();
          FileOutputStream fos = new FileOutputStream(target);
          FileUtils.pipe(is, fos);
          is.close();
          fos.close();

          // The status is checked only after the body has been written; a code other than OK is
          // printed and no exception is thrown.
          int iHttpCode = con.getResponseCode();
          if (iHttpCode==HttpURLConnection.HTTP_OK)
          {
              if (WsAssembler.DEBUG)
                  System.out.println("Downloading Proxy for "+ fileName);
          }else
              System.out.println("Some problem" + iHttpCode);
      }finally {
          if (con != null)
              con.disconnect();
      }
    }

    /* Expands a single-jar class path with the Class-Path entries of its manifest */
    static String unwrappedCP() throws IOException {
	// When the classpath is a single jar, the Class-Path entries of its manifest are resolved
	// against the jar's directory and appended. For example, "lib/a.jar" with Class-Path "b.jar
	// c.jar" becomes "lib/a.jar:lib/b.jar:lib/c.jar" on Unix.
	String unwrapped = System.getProperty("java.class.path");
	
	// If this is a single element and end in .jar, check Manifest
	if(unwrapped != null && unwrapped.indexOf(File.pathSeparator) == -1 &&
	   unwrapped.endsWith(".jar")) {

	    int index = unwrapped.lastIndexOf(File.separator);
	    // A jar path with no directory part resolves its entries against the current directory.
	    String dirLoc = "." + File.separator;
	    if(index > -1) {
		dirLoc = unwrapped.substring(0, index+1);
	    }
	    JarFile jf = new JarFile(unwrapped);
	    Manifest mfs = jf.getManifest();
	    Attributes attrs = (mfs == null) ? null : mfs.getMainAttributes();
	    String rawClasspath = (attrs == null) ? null : attrs.getValue("Class-Path");
	    // A missing manifest or Class-Path attribute adds nothing; otherwise its space-separated
	    // entries are appended with the platform path separator.
	    StringTokenizer stk = new StringTokenizer(rawClasspath == null ? "" : rawClasspath);

	    while(stk.hasMoreTokens()) {
		unwrapped = unwrapped + File.pathSeparator +
		    dirLoc + stk.nextToken();
	    }
	}
	return unwrapped;
    }
}
