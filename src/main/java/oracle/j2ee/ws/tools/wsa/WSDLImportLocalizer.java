package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.logging.Logger;

import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import oracle.j2ee.ws.common.wsdl.ConnectionConfigWSDLLocator;
import oracle.webservices.ConnectionConfig;

/**
 * This class is able to localize the imports and includes in a WSDL or XML Schema. 
 * <ul>
 *   <li>Removing relative path from in schemaLocation attributes. For example, 
 *       the following include element:<br/>
 *       <code>&lt;xsd:include schemaLocation="../../schema.xml"/&gt;</code><br/> 
 *       will be renamed as:<br/>
 *       <code>&lt;xsd:include schemaLocation="schema.xml"/&gt;</code>
 *   </li>
 * </ul>
 */
public class WSDLImportLocalizer {
	private static final String XML_SCHEMA_NS_URI = "http://www.w3.org/2001/XMLSchema";
	private static WSDLFactory wsdlFactory = null;
	private static DocumentBuilderFactory DBFactory = null;
	private static TransformerFactory transformerFactory = null;
	private Logger logger = null;
	private Map wsdlImportMap = null;	
	private Map schemaImportMap = null;
    private boolean localizeExternalImport;
    private boolean overrideTarget;
    private ConnectionConfig connectionConfig = null;
    // absolute URL of every document localized while the static map is enabled, to its File.
    private static Map localizedFilesMap = null;
    
    public WSDLImportLocalizer() {
        this(true, false);
    }
	
    public WSDLImportLocalizer(boolean localizeExternalImport, boolean overrideTarget) {
	    logger = Logger.getAnonymousLogger();
        wsdlImportMap = new HashMap();
        schemaImportMap = new HashMap();
        this.localizeExternalImport = localizeExternalImport;
        this.overrideTarget = overrideTarget;
    }
    
    public boolean isLocalizeExternalImport()
    {
        return localizeExternalImport;
    }

    public void setLocalizeExternalImport(boolean localizeExternalImport)
    {
        this.localizeExternalImport = localizeExternalImport;
    }

    public boolean isOverrideTarget()
    {
        return overrideTarget;
    }

    public void setOverrideTarget(boolean overrideTarget)
    {
        this.overrideTarget = overrideTarget;
    }

    public File localize(File wsdl, File dir) throws WSDLException {
        List fileAndURL = new ArrayList(1);
        fileAndURL.add(wsdl);
        
        Map fileNames = new HashMap();

        // The result is keyed by the input object itself, so the same File instance looks up its
        // localized file.
        return (File)localize(fileAndURL, dir, fileNames).get(wsdl);
    }
    
    public File localize(URL wsdl, File dir, String fileName) throws WSDLException {
        List fileAndURL = new ArrayList(1);
        fileAndURL.add(wsdl);
        
        Map fileNames = new HashMap();
        // The name is keyed by the same URL object that goes into the list, so the lookup in the
        // main localize method finds it.
        fileNames.put(wsdl, fileName);
       
        return (File)localize(fileAndURL, dir, fileNames).get(wsdl);
    }
    
    /**
     * Localizes as localize(URL, File, String) does, fetching the documents served over HTTP with
     * the proxy and authorization prompter of connectionConfig, which may be null.
     */
    public File localize(URL wsdl, File dir, String fileName, ConnectionConfig connectionConfig)
        throws WSDLException {
        this.connectionConfig = connectionConfig;
        return localize(wsdl, dir, fileName);
    }
    
    /**
     * Localizes as localize(URL, File, String) does, and returns every document localized: the
     * WSDL first, then the WSDLs and schemas it reaches.
     */
    public File[] localizeExt(URL wsdl, File dir, String fileName) throws WSDLException {
        File main = localize(wsdl, dir, fileName);
        List files = new ArrayList();
        files.add(main);
        List importees = new ArrayList(wsdlImportMap.values());
        importees.addAll(schemaImportMap.values());
        Iterator i = importees.iterator();
        while (i.hasNext()) {
            Importee imp = (Importee)i.next();
            File f = imp.getLocalizedFile() != null ? imp.getLocalizedFile() : new File(dir, imp.getFileName());
            if (!files.contains(f)) files.add(f);
        }
        return (File[])files.toArray(new File[files.size()]);
    }
    
    /**
     * From now on, a document that any localizer has localized is not written again when a later
     * run imports it: its importers point at the file already written, relative to their own
     * directory.
     */
    public static void enableStaticLocalizedFilesMap() {
        if (localizedFilesMap == null) localizedFilesMap = new HashMap();
    }
    
    /**
     * Forgets the documents localized so far, when the static map is enabled.
     */
    public static void resetLocalizedFilesMap() {
        if (localizedFilesMap != null) localizedFilesMap.clear();
    }
	
	/**
	 * Localizes every WSDL in fileAndURL, with all WSDL and schema documents they reach, into dir,
	 * and returns a map from each input File or URL to its written file. fileNames maps an input
	 * object to a user-chosen file name, and may be null.
	 */
	public  Map localize(List fileAndURL, File dir, Map fileNames) throws WSDLException
	{
		//reset the import maps so that the localizer can be reused.
		restore();
		//remove duplicated files and URLs
		removeDuplicate(fileAndURL);
		//temp map holds <<File or URL>, Importee> pair
		Map rtn = new HashMap(fileAndURL.size());
		//we support both File and URL
		//first loop is for each File or URL to create bootstrap of importee map.
		Iterator i = fileAndURL.iterator();
        while (i.hasNext())
        {
        	Object o = i.next();
        	String url = null;
        	if(o instanceof File)
        	{
        		// A File is turned into a file: URI string, so the import stores can compare it
        		// with URLs and imported locations.
        		url = ((File)o).toURI().toString();
        	}
        	else
        	{
    		   url = o.toString();
        	}
            Definition def = readDefinition(url);
            Importee impte = new Importee(url, def);
            //apply the user-specified file name, if any.
            if(fileNames!=null)
            {
            	// A missing entry yields null, and the name is then generated by
            	// calculateWSDLFileNames. A given name is kept as it is.
            	impte.setFileName((String)fileNames.get(o));
            }
            // The Importee must be in wsdlImportMap before recordWSDLImports runs, because
            // resoveToAbsolute falls back to this map's URL when the Definition has no document
            // base URI.
            wsdlImportMap.put(def, impte);
            recordWSDLImports(def);
            //map here to keep <File/URL, Importee> pair.
            rtn.put(o, impte);
        }
        
        // Names must be calculated before writing, because calculating them also rewrites the
        // location of every importer element and Import, and writing serializes those rewritten
        // documents.
        calculateFileNames(dir);
        //write to directory. all the stuff should have been in place at this moment.
        writeOutTo(dir);
        //associate the wsdl shipped in, File/URL and the localized File
        Map temp = new HashMap();
        Iterator j = rtn.keySet().iterator();
        while(j.hasNext())
        {
        	Object o = j.next();
        	//map the file shipped in or url to the localized file
        	temp.put(o, new File(dir, ((Importee)rtn.get(o)).getFileName()));
        }
        return temp;
	}
	
	private void restore()
	{
		wsdlImportMap = new HashMap();
		schemaImportMap = new HashMap();
	}

    /**
     * Two Files or two URLs are compared directly. A File and a URL are compared by turning the
     * File into a file: URL, so "/a/x.wsdl" and "file:/a/x.wsdl" count as the same input.
     */
    private void removeDuplicate(List fileAndURL) throws WSDLException
    {
        //remove duplicated instances.
        List duplicates = new ArrayList();
        for(int i=1; i<fileAndURL.size(); i++)
        {
            Object o = fileAndURL.get(i);
            for(int j=0; j<i; j++)
            {
                Object temp = fileAndURL.get(j);
                if( (temp instanceof File && o instanceof File) ||
                    (temp instanceof URL && o instanceof URL) )
                {
                    if(o.equals(temp)) duplicates.add(o);
                }
                else
                {
                    //<file, url> <url, file> pair
                    URL temp_1 = null;
                    if(!(o instanceof URL))
                    {
                        try
                        {
                            temp_1 = new URL(((File)o).toURI().toString());
                		} 
                        catch (MalformedURLException e)
                        {
                            throw new WSDLException(
                                    "malformed URL: "+ ((File)o).getAbsolutePath(), e.getMessage(), e);
                		}
                        if(temp_1.equals(temp)) duplicates.add(o);
                    }
                    else
                    {
                        try
                        {
                            temp_1 = new URL(((File)temp).toURI().toString());
                        } 
                        catch (MalformedURLException e)
                        {
                            throw new WSDLException(
                                    "malformed URL: "+ ((File)temp).getAbsolutePath(), e.getMessage(), e);
                        }
                        if(temp_1.equals(o)) duplicates.add(o);
                    }
                }
            }
        }
        if(fileAndURL.removeAll(duplicates))
        {
            throw new WSDLException("Removing duplicated File/URL failed.","");
        }
    }
    
	private void calculateFileNames(File dir) throws WSDLException
	{
		// Schema and WSDL names are checked against separate used-name sets, but their suffixes
		// differ, so they cannot clash with each other.
		calculateSchemaFileNames(dir);
		calculateWSDLFileNames(dir);
	}
	
	private void calculateSchemaFileNames(File dir) throws WSDLException
	{
        Set usedNames = new HashSet();
		Iterator importees = schemaImportMap.values().iterator();
        Random rand = new Random();    
        while(importees.hasNext())
		{
			Importee imp = (Importee)importees.next();
			try
			{
				String file = new URL(imp.getUrl()).getFile();
				if(file == null ) file = String.valueOf(rand.nextInt());
				//the last path segment is used as the local file name,
				//e.g. "../../schema.xsd" becomes "schema.xsd".
				while (file.endsWith("/"))
				{
					file = file.substring(0, file.lastIndexOf("/"));
				}
				
				file = file.substring(file.lastIndexOf("/")+1);
				//a query would start in a relative location, e.g. "Svc?xsd=1" becomes "Svc_xsd_1.xsd".
				file = file.replaceAll("[?=&]", "_");
                if(!file.endsWith(".xsd")) file += ".xsd";
                
                // A file already present in dir counts as taken unless overrideTarget is set.
                if(usedNames.contains(file) ||
                   (isFileExist(dir, file) && !overrideTarget))
				{
					// On a clash, "schema.xsd" becomes "schema_1.xsd", then "schema_2.xsd", and so
					// on until a free name is found.
					String name = file.substring(0, file.lastIndexOf(".xsd"));
					int i = 1;
					while(true)
					{
					    file = name + "_" + String.valueOf(i) + ".xsd";
						if(usedNames.contains(file)) i++;
						else if(isFileExist(dir, file) && !overrideTarget) i++;
						else break;
					}
				}
                usedNames.add(file);
				imp.setFileName(file);
				file = recordLocalizedFile(imp, dir, file);
				// Importers are DOM include or import elements, or WSDL Import objects. Each gets
				// the bare local name, so the written documents point at sibling files in dir, or
				// the relative path of a file that an earlier run wrote (see recordLocalizedFile).
				Set importers = imp.getImporterSet();
				if(importers != null)
				{
					Iterator i = importers.iterator();
					while(i.hasNext())
					{
						Object o = i.next();
						if(o instanceof Element)
						{
							((Element) o).setAttribute("schemaLocation", file);
						}
						else if(o instanceof Import)
						{
                            ((Import) o).setLocationURI(file);
						}
						else
						{
							throw new WSDLException("", 
                                    "unrecognized import type:" + o.getClass().getName());
						}
					}
				}
			}
			catch (MalformedURLException e)
			{
				throw new WSDLException("Malformed URL: "+imp.getUrl(), e.getMessage(), e);
			}
		}
	}
    
    private boolean isFileExist(File parent, String name)
    {
        File f = new File(parent, name);
        // A directory with the same name does not count as taken.
        if(f.exists() && f.isFile()) return true;
        return false;
    }
	
	private void calculateWSDLFileNames(File dir) throws WSDLException
	{
        //population, get used file names in
        Set usedNames = new HashSet();
        // The first pass collects user-given names, so generated names never reuse them.
        Iterator importees = wsdlImportMap.values().iterator();
        while(importees.hasNext())
        {
            Importee imp = (Importee)importees.next();
            String filename = imp.getFileName();
            if(filename != null) usedNames.add(filename);
        }
        
        importees = wsdlImportMap.values().iterator();
        while(importees.hasNext())
		{
			Importee imp = (Importee)importees.next();
            //keep user-specified file names as they are.
            if(imp.getFileName() != null) continue;
			try
			{
				String file = new URL(imp.getUrl()).getFile();
                if(file == null) file = imp.getDefinition().getQName().getLocalPart();
				file = file.substring(file.lastIndexOf("/")+1);
				//strip a trailing "?wsdl" query.
                if(file.endsWith("?wsdl")) file = file.substring(0, file.lastIndexOf("?wsdl"));
                else if(file.endsWith("?WSDL")) file = file.substring(0, file.lastIndexOf("?WSDL"));
                file = file.replaceAll("[?=&]", "_");
                
                //otherwise the file is like name xx.xyz, for example, Bank.bank
                if(!file.endsWith(".wsdl")) file += ".wsdl";
                //check if any name well-matched the current file. of course, it is possible
				//there exist two or more http://foo/bar/service?wsdl
				if(usedNames.contains(file) ||
                   (isFileExist(dir, file) && !overrideTarget))
				{
					String name = file.substring(0, file.lastIndexOf(".wsdl"));
					int i = 1;
					while(true)
					{
						file = name + "_" + String.valueOf(i) + ".wsdl";
						if(usedNames.contains(file)) i++;
                        else if(isFileExist(dir, file) && !overrideTarget) i++;
						else break;
					}
				}
                usedNames.add(file);
				imp.setFileName(file);
				file = recordLocalizedFile(imp, dir, file);
				Set importers = imp.getImporterSet();
				//set name in importer set.
				if(importers != null)
				{
					Iterator i = importers.iterator();
					// Only Import objects are ever added to a WSDL Importee, by
					// addToWSDLImportStore, so this cast holds.
					while(i.hasNext())
						((Import)i.next()).setLocationURI(file);
				}
			}
			catch (MalformedURLException e)
			{
				throw new WSDLException(
						"Malformed URL: "+imp.getUrl(), e.getMessage(), e);
			}
		}		
	}
	
	private void writeOutTo(File dir) throws WSDLException
	{
 		//first check if dir exists.
		if(!dir.exists()) dir.mkdirs();		
		//write out schema first.
		writeOutSchema(dir);
		//then wsdl etc.
		writeOutWSDL(dir);
	}
	
	private void writeOutSchema(File dir) throws WSDLException
	{
		FileOutputStream os = null;
		File out = null;
		Iterator i = schemaImportMap.values().iterator();
		while(i.hasNext())
		{
			Importee importee = (Importee)i.next();
			if(importee.getLocalizedFile() != null) continue;
			try
			{
				out = new File(dir, importee.getFileName());
				// An existing file is overwritten; the warning is the only sign of it.
				if(!out.exists()) out.createNewFile();
				else
					logger.warning("File: " + out.getAbsolutePath() 
							+ " will be overridden.");
				os = new FileOutputStream(out);				
			} catch (FileNotFoundException e) {
				throw new WSDLException("file not found: "+ out.getAbsolutePath()
						, e.getMessage(), e);
			} catch (IOException e){
				throw new WSDLException("cannot create file output stream"
						, e.getMessage(), e);
			}
			// Schemas are serialized through an identity transform of the DOM, so the rewritten
			// schemaLocation attributes are written out.
			transformSchema(importee.getSchema(), os);
		}
	}
	
	private void transformSchema(Document doc, OutputStream os) throws WSDLException
	{
		DOMSource schema = new DOMSource(doc);
		StreamResult out = new StreamResult(os);
		try
		{
			getTransformerFactory().newTransformer().transform(schema, out);
		} catch (TransformerException e) {
			throw new WSDLException("Transforming XML schema failed."
					, e.getMessage(), e);
		}
	}
	
	private void writeOutWSDL(File dir) throws WSDLException
	{
		Iterator i = wsdlImportMap.values().iterator();
		FileOutputStream os = null;
		File out = null;
		// The static wsdlFactory is already set at this point, because reading the inputs called
		// getWSDLFactory.
		WSDLWriter writer = wsdlFactory.newWSDLWriter();
		while(i.hasNext())
		{
			Importee importee = (Importee)i.next();
			if(importee.getLocalizedFile() != null) continue;
			try
			{
				out = new File(dir, importee.getFileName());
				if(!out.exists()) out.createNewFile();
				else
					logger.warning("File: " + out.getAbsolutePath() 
							+ " will be overridden.");
				os = new FileOutputStream(out);				
			} catch (FileNotFoundException e) {
				throw new WSDLException("file not found: "+ out.getAbsolutePath()
						, e.getMessage(), e);
			} catch (IOException e){
				throw new WSDLException("cannot create file output stream"
						, e.getMessage(), e);
			}
			// Each Definition is written with its rewritten Import locations.
			writer.writeWSDL(importee.getDefinition(), os);
		}
	}
	
	/**
	 * Records the file of an importee in the static map, when enabled, and returns the location
	 * its importers get. An imported document that an earlier run localized into a file that still
	 * exists is not written again; its importers get the path of that file relative to dir.
	 */
	private String recordLocalizedFile(Importee imp, File dir, String file)
	{
		if(localizedFilesMap == null) return file;
		File earlier = (File)localizedFilesMap.get(imp.getUrl());
		if(earlier != null && earlier.isFile() && imp.getImporterSet() != null)
		{
			imp.setLocalizedFile(earlier);
			return relativePath(dir, earlier);
		}
		localizedFilesMap.put(imp.getUrl(), new File(dir, file).getAbsoluteFile());
		return file;
	}
	
	/**
	 * @return the path of file relative to dir, with '/' separators, e.g. "../a/b.xsd"
	 */
	private static String relativePath(File dir, File file)
	{
		String[] from = dir.getAbsoluteFile().toURI().normalize().getPath().split("/");
		String[] to = file.getAbsoluteFile().toURI().normalize().getPath().split("/");
		int common = 0;
		while(common < from.length && common < to.length - 1 && from[common].equals(to[common]))
			common++;
		StringBuffer path = new StringBuffer();
		for(int i = common; i < from.length; i++) path.append("../");
		for(int i = common; i < to.length; i++)
		{
			path.append(to[i]);
			if(i < to.length - 1) path.append('/');
		}
		return path.toString();
	}
	
	/**
	 * Reads a WSDL, over HTTP with the connection settings when there are any.
	 */
	private Definition readDefinition(String url) throws WSDLException
	{
		WSDLReader reader = getWSDLFactory().newWSDLReader();
		if(connectionConfig == null) return reader.readWSDL(url);
		ConnectionConfigWSDLLocator locator = new ConnectionConfigWSDLLocator(url, connectionConfig);
		try
		{
			return reader.readWSDL(locator);
		}
		finally
		{
			locator.close();
		}
	}
	
	/**
	 * Parses an XML document, over HTTP with the connection settings when there are any.
	 */
	private Document parseDocument(String url) throws Exception
	{
		if(connectionConfig == null) return getDBFactory().newDocumentBuilder().parse(url);
		InputStream in = ConnectionConfigWSDLLocator.openStream(url, connectionConfig);
		try
		{
			InputSource source = new InputSource(in);
			source.setSystemId(url);
			return getDBFactory().newDocumentBuilder().parse(source);
		}
		finally
		{
			in.close();
		}
	}
	
	private String resoveToAbsolute(URI relative, Definition parent)
		throws WSDLException
	{
		String base = parent.getDocumentBaseURI();
		URL abs = null;
		try
		{
			// The base URI comes from the WSDL reader. Without it the parent must already be
			// registered in wsdlImportMap, or the lookup fails and surfaces as a WSDLException.
			if(base != null)
				abs = new URI(base).resolve(relative).toURL();
			else
				//fall back to the URL the parent was read from.
				abs = new URL(new URL(
						  ((Importee)wsdlImportMap.get(parent)).getUrl()
						),
						relative.toString()
					  );
		}
			catch(Exception e)
		{
			throw new WSDLException("resovle relative uri failed.", e.getMessage(), e);
		}
		return abs.toString();			
	}
	
	private void addToWSDLImportStore(String absoluteURL, Import imp)
	throws WSDLException
	{
        try
        {
            //unless external imports are localized, only file: imports are collected.
            if(!localizeExternalImport)
            {
                if(!new URL(absoluteURL).getProtocol().equalsIgnoreCase("file"))
                {
                    return;
                }
            }
        }
        catch (MalformedURLException e1)
        {
            throw new WSDLException("Malformed URL: " + absoluteURL
                , e1.getMessage(), e1);
        }
        
		// URLs are compared with URL.equals, so a WSDL reached from several importers is stored
		// once and only gains another importer.
		Iterator i = wsdlImportMap.values().iterator();
		Importee temp = null;
		while(i.hasNext())
		{
			temp = (Importee)i.next();
			try
			{
				URL u1 = new URL(absoluteURL);
				URL u2 = new URL(temp.getUrl());
				if(u1.equals(u2))
				{
					temp.addToImporterSet(imp);
					return ;
				}
			}
			catch(MalformedURLException e1)
			{
				throw new WSDLException("Malformed URL: "+absoluteURL+" or "+
						temp.getUrl(), e1.getMessage(), e1);
			}			
		}
		// The new Importee is stored before its own imports are recorded, so a cyclic import finds
		// it on the next visit and the recursion ends.
		temp = new Importee(absoluteURL, imp.getDefinition());
		temp.addToImporterSet(imp);
		wsdlImportMap.put(imp.getDefinition(), temp);
		//we need to resolve its own imports
		recordWSDLImports(imp.getDefinition());
	}

	private void recordWSDLImports(Definition wsdl) throws WSDLException
	{
		//imports that do not point to a WSDL are handled as schema imports.
		ArrayList nonBPImports = new ArrayList(); 
		Map imports = wsdl.getImports();
		if(imports != null)
		{
			Iterator lists = imports.values().iterator();
			while(lists.hasNext())
			{
				Iterator list = ((List)lists.next()).iterator();
				while(list != null && list.hasNext())
				{
					Import imp = (Import)list.next();
					String url = null;
					// The import is classified by fetching its target and checking whether the
					// root element's local name is "definitions".
					if(isWSDLImport(imp, wsdl))
					{
						try
						{
							URI u = new URI(imp.getLocationURI());
							if(u.isAbsolute())
							{
								url = u.toURL().toString();
							}
							else
							{
								url = resoveToAbsolute(u, wsdl);
							}
						}
						catch (URISyntaxException e1)
						{
							throw new WSDLException("Incorrect URI: "+imp.getLocationURI(),
									e1.getMessage(), e1);
						}
						catch (MalformedURLException e1)
						{
							throw new WSDLException("Malformed URL: "+imp.getLocationURI(),
									e1.getMessage(), e1);
						}
						addToWSDLImportStore(url, imp);
					}
					//take schemas into account.
					else
					{
						// Any import whose target is not a WSDL is treated as a schema import.
						nonBPImports.add(imp);
					}
				}
			}
		}
		recordSchemaImports(wsdl, nonBPImports);
	}
	
	/**
	 * Tells whether the import points to a document whose root element is "definitions".
	 */
	private boolean isWSDLImport(Import imp, Definition wsdl) throws WSDLException
	{
		String url = null;
		try
		{
			URI u = new URI(imp.getLocationURI());
			if(u.isAbsolute())
			{
				url = u.toURL().toString();
			}
			else
			{
				url = resoveToAbsolute(u, wsdl);
			}			
		}
		catch (Exception e)
		{
			throw new WSDLException("Malformed URI or URL", e.getMessage(), e);
		}
		try
		{
			Document doc = parseDocument(url);
			String root = doc.getDocumentElement().getLocalName();
			if(!"definitions".equals(root)) return false;
			return true;
		}
		catch (Exception e)
		{
			throw new WSDLException("parsing xml error", e.getMessage(), e);				
		}
	}

	private boolean isWSDLDuplicate(String url) throws WSDLException
	{
		Iterator i = wsdlImportMap.values().iterator();
		while(i.hasNext())
		{
			Importee imp = ((Importee)i.next());
			try
			{
				URL u1 = new URL(url);
				URL u2 = new URL(imp.getUrl());
				if(u1.equals(u2)) return true;
			}
			catch(MalformedURLException e1)
			{
				throw new WSDLException("Malformed URL: "+url+" or "+
						imp.getUrl(), e1.getMessage(), e1);
			}
		}
		return false;
	}
	
	private Iterator getSchemas(Definition def)
	{
		// Returns null when there is no Definition or no types section. The caller treats null as
		// having no inline schemas.
		if(def != null)
		{
			Types types = def.getTypes();
			if(types != null)
				return types.getExtensibilityElements().iterator();			
		}
		return null;
	}
	
	private void addToSchemaImportStore(String url, Object imp) throws WSDLException
	{
        try
        {
            //unless external imports are localized, only file: imports are collected.
            if(!localizeExternalImport)
            {
                if(!new URL(url).getProtocol().equalsIgnoreCase("file"))
                {
                    return;
                }
            }
        }
        catch (MalformedURLException e1)
        {
            throw new WSDLException("Malformed URL: " + url
                , e1.getMessage(), e1);
        }
        
		// Schemas are keyed by the absolute URL string, so two spellings of the same location give
		// two entries.
		if(schemaImportMap.containsKey(url))
		{
			((Importee)schemaImportMap.get(url)).addToImporterSet(imp);
		}
		else
		{
			//here we fetch the xsd file again.
			Document doc = null;
			try 
			{
				doc = parseDocument(url);
			} catch (Exception e) {
				throw new WSDLException("failed to parse document: "+url
						, e.getMessage(), e);
			}
			Importee ii = new Importee(url, doc);
			ii.addToImporterSet(imp);
			// The schema is stored before its includes and imports are resolved, so a cyclic
			// include or import ends the recursion instead of looping.
			schemaImportMap.put(url, ii);
			//xsd:includes also need to be processed.
			resolveSchemaIncludeAndImports(url, doc);
		}				
	}

	private void resolveSchemaIncludeAndImports(String url, Document schema) 
		throws WSDLException
	{
		NodeList include_list = schema.getElementsByTagNameNS(
				XML_SCHEMA_NS_URI, "include");
		int i = 0;
		while (i < include_list.getLength())
		{
			Node n = 
				include_list.item(i).getAttributes().getNamedItem("schemaLocation");
			// An include without schemaLocation is an error, while an import without one is
			// skipped below, since an import may rely on its namespace alone.
			if(n == null) 
			{
				throw new WSDLException("'schemaLocation' attribute is missing on " +
						"'include' element in schema located at " + url, "");
			}
			try
			{
				URI u = new URI(n.getNodeValue());
				String abs = null;
				if(u.isAbsolute())
				{
					abs = u.toString();
				}
				else
				{
					URI parent = new URI(url);
					abs = parent.resolve(u).toURL().toString();
				}
				//this will keep the includes in hash map.
				addToSchemaImportStore(abs, include_list.item(i++));				
			}
			catch (Exception e)
			{
				throw new WSDLException("URL resolution failed."
						, e.getMessage(), e);
			}
		}
		
		NodeList import_list = schema.getElementsByTagNameNS(
				XML_SCHEMA_NS_URI, "import");
		for (i = 0; i < import_list.getLength(); i++)
		{
			Node n = import_list.item(i).getAttributes().getNamedItem("schemaLocation");
			if (n != null) 
			{
				try
				{
					URI u = new URI(n.getNodeValue());
					String abs = null;
					if(u.isAbsolute())
						abs = u.toString();
					else
					{
						abs = new URI(url).resolve(u).toURL().toString();
					}
					addToSchemaImportStore(abs, import_list.item(i));					
				}
				catch (Exception e)
				{
					throw new WSDLException("URL resolution failed."
							, e.getMessage(), e);
				}
			}	
		}
	}
	
	private void recordSchemaImport(Object impt, Definition def) throws WSDLException
	{
		String location = null;
		if(impt instanceof Import)
		{
			location = ((Import)impt).getLocationURI();
		}
		else
		{
			//otherwise it is a DOM node.
			Node imp = (Node)impt;
			NamedNodeMap attrs = imp.getAttributes();
			Node schemaloc = attrs.getNamedItem("schemaLocation");
			if(schemaloc != null)
			{
				location = schemaloc.getNodeValue();
			}
		}
		if(location == null)
		{
			// A missing location is only logged, and that import is left unlocalized.
			logger.warning(
					"schema Location attribute is not present on a schema import element.");
		}
		else
		{
			try
			{
				URI uri = new URI(location);
				String url = null;
				if(uri.isAbsolute())
				{
					url = uri.toURL().toString();
				}
				else
				{
					url = resoveToAbsolute(uri, def);		    	
				}
				addToSchemaImportStore(url, impt);
		    }
			catch (URISyntaxException e)
			{
				e.printStackTrace();
			}
			catch (DOMException e)
			{
				e.printStackTrace();
			}
		    catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Records the schema imports of the types section and the non-WSDL imports.
	 */
	private void recordSchemaImports(Definition def, List nonBPImports) throws WSDLException
	{
		Iterator schemas = getSchemas(def);
		while( schemas != null &&
                schemas.hasNext()
		)
		{
			Object o = schemas.next();
			
	    	// The DOM of an inline schema can only be reached through UnknownExtensibilityElement,
	    	// so any other type stops processing.
	    	if(!(o instanceof UnknownExtensibilityElement))
	    	{
	    		throw new WSDLException("Incompatible JWSDL implementaiton"
	    				, "Unrecognized java type for schema element in a wsdl");
	    	}
	    	Element ele = ((UnknownExtensibilityElement)o).getElement();
			NodeList nl = ele.getElementsByTagNameNS(
					XML_SCHEMA_NS_URI, "import");

			for(int i = 0; i < nl.getLength(); i++)
			{
				Node n = nl.item(i);
				// Only xsd:import is looked at inside inline schemas, not xsd:include.
				recordSchemaImport(n, def);
			}
		}
		for(int i = 0; i < nonBPImports.size(); i++)
		{
			recordSchemaImport(nonBPImports.get(i), def);
		}
	}
	
	private static WSDLFactory getWSDLFactory()
	{
        if(wsdlFactory == null)
        {
            try
            {
                // If creation fails, the trace is printed and null is returned, so callers then
                // fail with a NullPointerException.
                wsdlFactory = WSDLFactory.newInstance("oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl");
            }
            catch (WSDLException e)
            {
                e.printStackTrace();
            }
        }
		return wsdlFactory;
	}
	
	/**
	 * @return document builder factory.
	 */
	private static DocumentBuilderFactory getDBFactory()
	{
		if(DBFactory == null)
		{
			DBFactory = DocumentBuilderFactory.newInstance();
			// Namespace awareness is required for getElementsByTagNameNS and getLocalName to match
			// the XML Schema and WSDL elements.
			DBFactory.setNamespaceAware(true);
			DBFactory.setValidating(false);
			//do not resolve external entities.
			try
			{
				// External entities are not resolved. If the parser lacks these features, it keeps
				// its defaults.
				DBFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				DBFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (ParserConfigurationException e)
			{
				//the parser does not support these features.
			}
		}
		return DBFactory;
	}

	private static TransformerFactory getTransformerFactory()
	{
		if(transformerFactory == null)
		{
			transformerFactory = TransformerFactory.newInstance();
		}
		return transformerFactory;
	}
	
	/**
	 * Wraps a schema or a Definition together with its importers.
	 */
	private static class Importee
	{
		private String url = null;
		private String fileName = null;
		private Set importerSet = null;
		private Definition definition = null;
		private Document schema = null;
		private File localizedFile = null;

		public Importee(String url, Definition definition)
		{
			this.url = url;
			this.definition = definition;
		}
		
		public Importee(String url, Document schema)
		{
			this.url = url;
			this.schema = schema;
		}
				
		public Document getSchema() {
			return schema;
		}

		public void setSchema(Document schema) {
			this.schema = schema;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		/**
		 * @return the file an earlier run localized this document into, or null when it is
		 *         written by this run
		 */
		public File getLocalizedFile() {
			return localizedFile;
		}

		public void setLocalizedFile(File localizedFile) {
			this.localizedFile = localizedFile;
		}

		public Set getImporterSet() {
			return importerSet;
		}

		public void setImporterSet(Set importerSet) {
			this.importerSet = importerSet;
		}

		public Definition getDefinition() {
			return definition;
		}

		public void setDefinition(Definition definition) {
			this.definition = definition;
		}
		
		/**
		 * The set is created on first use, so getImporterSet returns null for an Importee that
		 * nobody imports, such as a top-level input.
		 */
		public void addToImporterSet(Object o)
		{
			if(importerSet == null)
			{
				importerSet = new HashSet();
			}
			importerSet.add(o);
		}
	}
    
    public static void main(String[] args) throws Exception
    {
        URL u = new URL("file:///D:\\Documents\\SampleApp\\ade\\build\\..\\source\\public_html\\WEB-INF\\Configurator.wsdl");
        System.out.println(u.toString());
        System.out.println(u.toExternalForm());
        System.out.println(new URI(u.toString()).normalize().toURL());
    }    
}
