/*
 * Static helpers that read typed values out of an option map keyed by option name, such as the one
 * CommandLine.parse returns, where each value is an Option. The getters come in pairs: the plain
 * form logs a severe message through AssemblerMessages when the option is absent, and the NoLog
 * form returns null without logging. Higher-level helpers build on them to check names, turn paths
 * into files, directories and URLs, assemble the stateful configuration, and load custom type
 * mappings and schemas.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.StatefulConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.Util;
import oracle.j2ee.ws.tools.wsa.db.DBStatefulConfig;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class CommonProcessorTools {
    public static String getArgumentNoLog(Map options, String optionName) {
        Option argument = (Option)options.get(optionName);
        if (argument == null) {
            return null;
        }
        return argument.getValue();
    }
    public static String[] getArgumentsNoLog(Map options, String optionName) {
            Option argument = (Option)options.get(optionName);
            if (argument == null) {
                return null;
            }
            return argument.getValues();
        }

    /**
     * Does the same lookup as getArgumentNoLog, but an absent option is logged as severe before
     * null is returned; it suits options whose absence is an error.
     */
    public static String getArgument(Map options, String optionName) {
        Option argument = (Option)options.get(optionName);
        if (argument == null) {
            AssemblerMessages.severeArgnameNotFound(optionName);
            return null;
        }
        return argument.getValue();
    }

    public static String[] getArrayNoLog(Map options, String optionName) {
        Option argument = (Option)options.get(optionName);
        if (argument == null) {
            return null;
        }
        return argument.getValues();
    }

    public static String[] getArray(Map options, String optionName) {
        Option argument = (Option)options.get(optionName);
        if (argument == null) {
            AssemblerMessages.severeArgnameNotFound(optionName);
            return null;
        }
        return argument.getValues();
    }

    /**
     * Reads the option and rejects a value holding a character that checkName does not allow; an
     * absent option passes as null.
     */
    public static String getArgumentNoLogWithNameCheck(Map options, String optionName) 
        throws CommandLineException {
            String orig = getArgumentNoLog(options, optionName);
            checkName(optionName, orig);
            return orig;
    }
    
    protected static String getArgumentWithNameCheck(Map options, String optionName) 
        throws CommandLineException {
            String orig = getArgument(options, optionName);
            checkName(optionName, orig);
            return orig;
    }

        /**
         * The string passed to Names.indexOfOffendingChar lists extra punctuation to allow, and a
         * result of -1 means nothing was reported. Only context adds the slash to that list. The
         * exception carries the reported character, the option name and the full value.
         */
        private static void checkName(String opName, String value) 
            throws CommandLineException {
            if (value != null) {
                int index = -1;
                if (opName.equals("context")) {
                    //yes, these four chars are allowed.  
                    index = Names.indexOfOffendingChar(value, "-_./");
                } else {
                    index = Names.indexOfOffendingChar(value, "-_.");
                }
                if (index != -1) {
                    throw new CommandLineException(
                        "OWS-30095", 
                        new Object[] { new Character(value.charAt(index)), 
                                       opName, value}, 
                        CommandLineException.INVALID_OPTION_VALUE);
                }
            }
    }
    
    /**
     * An absent option is logged and gives null. With mustBeFile, a path that names an existing
     * directory is rejected, while a path that does not exist is accepted, so the returned File
     * need not exist.
     */
    public static File getFile(Map options, String optionName, boolean mustBeFile)
        throws CommandLineException {
            String fileName = getArgument(options, optionName);
        if (fileName == null) {
            return null;
        }
        //the file can not be a directory
        if(mustBeFile) {
            File f = new File(fileName);
            if (f.exists() && f.isDirectory()) {
                throw new CommandLineException( 
                    "OWS-30053", 
                    new Object[] {fileName, optionName},
                    CommandLineException.INVALID_OPTION_VALUE);
            }
        }
        return new File(fileName);
    }

    /**
     * Mirrors getFile for directories: a path that does not exist is accepted, but an existing
     * path that is not a directory throws INVALID_OPTION_VALUE.
     */
    public static File getDir(Map options, String optionName) 
        throws CommandLineException {
        String fileName = getArgument(options, optionName);
        if (fileName == null) {
            return null;
        }
        File file = new File(fileName);
        if (file.exists() && !file.isDirectory()) {
            throw new CommandLineException( 
                "OWS-30061", 
                new Object[] {optionName, fileName},
                CommandLineException.INVALID_OPTION_VALUE);
        }
        return file;
    }

    /**
     * Each value becomes a File without any existence check; an absent option is logged and gives
     * null.
     */
    public static File[] getFileArray(Map options, String optionName) {
        String[] values = getArray(options, optionName);
        if (values == null)
            return null;
        File[] files = new File[values.length];
        for (int i = 0; i < values.length; i++)
            files[i] = new File(values[i]);
        return files;
    }

    /**
     * Either part may be null when style or use is absent, because the NoLog getter is used.
     */
    protected static MessageFormat getMessageFormat(Map options) {
        MessageFormat mf =
            new MessageFormat(getArgumentNoLog(options, "style"), getArgumentNoLog(options, "use"));
        return mf;
    }

    
    /**
     * Returns null unless the user gave at least one of recoverable, callScope, timeout or
     * session. Ports that isDBPort recognises as database ports get a DBStatefulConfig; all others
     * get a plain StatefulConfig. If construction throws with reason 1, the config is rebuilt with
     * false as the last argument, so a value is still returned. For any other reason, the error is
     * logged and null is returned.
     */
    protected static StatefulConfig getStatefulConfig(Map options)
        throws StatefulConfig.InvalidStatefulConfigException {
        StatefulConfig config = null;
        //the internal validation code will handle the case of missing session
        if (userSpecified(options, "recoverable") ||
            userSpecified(options, "callScope") ||
            userSpecified(options, "timeout") ||
            userSpecified(options, "session")) {
            // Example: a timeout of 300 with no callScope makes session true even when the session
            // option is false or absent; a timeout of 0, or any given callScope, keeps the session
            // option's value.
            boolean session = getBooleanArgumentNoLog(options, "session");
            if (userSpecified(options, "timeout") &&
                !"0".equals(getArgumentNoLog(options, "timeout")) &&
                !userSpecified(options, "callScope")) {
                //if timeout was set and it isn't 0, then it is a session
                session = true;
            }
            try {
                // Missing values become false or 0, because toBoolean never returns null and the
                // int getters default to 0. A non-numeric timeout throws NumberFormatException,
                // which the catch below does not handle.
                if(isDBPort(options)) {
                    config = new DBStatefulConfig(
                        getBooleanArgumentNoLog(options, "recoverable").booleanValue(),
                        getIntArgumentNoLog(options, "timeout"),
                        session,
                        getBooleanArgumentNoLog(options, "callScope").booleanValue(),
                        true);
                } else {
                    config = new StatefulConfig(
                        getBooleanArgument(options, "recoverable").booleanValue(),
                        getIntArgument(options, "timeout"),
                        session,
                        getBooleanArgument(options, "callScope").booleanValue(),
                        true);
                }
            } catch (StatefulConfig.InvalidStatefulConfigException e) {
                AssemblerMessages.severeInvalidStatefulConfig(e.getMessage());
                if (e.getReason() == 1) {
                    //create a new config, without validation
                    config = new StatefulConfig(
                        getBooleanArgument(options, "recoverable").booleanValue(),
                        getIntArgument(options, "timeout"),
                        session,
                        getBooleanArgument(options, "callScope").booleanValue(),
                        false);
                }
            }
        }
        return config;
    }

    /**
     * Only an option that is present in the map and flagged by Option.isUserSpecified counts; an
     * absent option gives false.
     */
    protected static boolean userSpecified(Map options, String optionName) {
        Option option = (Option)options.get(optionName);
        if (option != null) {
            return option.isUserSpecified();
        }
        return false;
    }

    protected static boolean isDBPort(Map options){
        boolean is = userSpecified(options, "sql") ||
        userSpecified(options, "dbJavaClassName") ||
        userSpecified(options, "sqlStatement");
        return is;
    }
    
    /**
     * An absent option is logged and gives 0; a non-numeric value such as 10s throws
     * NumberFormatException.
     */
    private static int getIntArgument(Map options, String optionName)
        throws NumberFormatException {
        int ret = 0;
        String s = getArgument(options, optionName);
        if (s != null) {
            ret = Integer.valueOf(s).intValue();
        }
        return ret;
    }

    private static int getIntArgumentNoLog(Map options, String optionName)
        throws NumberFormatException {
        int ret = 0;
        String s = getArgumentNoLog(options, optionName);
        if (s != null) {
            ret = Integer.valueOf(s).intValue();
        }
        return ret;
    }
    public static Boolean getBooleanArgument(Map options, String optionName) {
        String s = getArgument(options, optionName);
        return toBoolean(s);
    }


    public static Boolean getBooleanArgumentNoLog(Map options, String optionName) {
        String s = getArgumentNoLog(options, optionName);
        return toBoolean(s);
    }


    /**
     * Falls back to defaultValue only when the option is absent; a present but unrecognised value
     * such as yes still gives false.
     */
    protected static Boolean getBooleanArgumentNoLog(Map options, String optionName, boolean defaultValue) {
        String s = getArgumentNoLog(options, optionName);
        if(s == null) {
            return new Boolean(defaultValue);
        }
        return toBoolean(s);
    }
    
    /**
     * Keeps absence apart from false: absent gives UNDEFINED, true in any letter case gives TRUE,
     * and any other value, for example no or 1, gives FALSE.
     */
    public static TriState getTriStateArgumentNoLog(Map options, String optionName) {
        String s = getArgumentNoLog(options, optionName);
        if(s == null) {
            return TriState.UNDEFINED;
        }
        Boolean value = toBoolean(s);
        if(value.booleanValue()) {
            return TriState.TRUE;
        }
        return TriState.FALSE;
    }

    public enum TriState { UNDEFINED, TRUE, FALSE }

    /**
     * Only true, ignoring case, maps to true; null and every other string map to false, so the
     * result is never null.
     */
    private static Boolean toBoolean(String s) {
        boolean ret = false;
        if (s != null) {
                if (s.equalsIgnoreCase("true")) {
                    ret = true;
                } else if (s.equalsIgnoreCase("false")) {
                    ret = false;
                } //let any other value default to false
        }
        return new Boolean (ret);
    }

    protected static String getPackageName(Map options) {
        String packageName = getArgumentNoLog(options, "packageName");
        return packageName;
    }

    /**
     * Reads the schema values (logging and returning null if absent), resolves each one against
     * baseDir through fixWSDLLocation, and turns it into a URL. Each schema is validated with
     * Util.validate only when strictJaxrpcValidation is true. In that case the custom type
     * mappings are reloaded for every schema, so each validated schema re-reads the ddFileName
     * file.
     */
    protected static URL[] getSchemaLocation(File baseDir, Map options)
        throws MalformedURLException, CommandLineException, 
               ValidationException, IOException 
    {
        String[] xsd = getArray(options, "schema");
        Util util = new Util();
        Boolean arg = CommonProcessorTools.getBooleanArgumentNoLog(options, "strictJaxrpcValidation");
        boolean validate = false;
        if(arg != null && arg.booleanValue()) {
            validate = true;
        }
        if (xsd == null)
            return null;
        URL[] urls = new URL[xsd.length];
        for (int i = 0; i < xsd.length; i++) {
            String location = fixWSDLLocation(baseDir, xsd[i]);
            urls[i] = new URL(location);
            if (validate)
                util.validate(urls[i].toString(), getCustomTypeMappings(options));
        }
        return urls;
    }

    
    public static String fixWSDLLocation(String loc)
        throws CommandLineException
    {
        return fixWSDLLocation(null, loc);
    }
    
    /**
     * A string that already parses as a URL is returned unchanged, as are null and the empty
     * string. Anything else is treated as a file path. With baseDir, a relative path is resolved
     * against it; without baseDir, forward and back slashes both become the platform separator.
     * The file must exist and must be a regular file. Example: baseDir /work and a/b.wsdl on Unix
     * give file:/work/a/b.wsdl.
     */
    public static String fixWSDLLocation(File baseDir, String loc)
        throws CommandLineException
    {
        String orig = loc;
        
        if ( loc == null || loc.length() == 0 )
            return loc;
        
        try {
            new URL(loc);
        }
        catch ( MalformedURLException e ) {
            File f;
            if ( baseDir != null ) {
                f = new File(loc);
                if ( !f.isAbsolute() ) {
                    f = new File(baseDir, loc);
                }
            }else{
                loc = loc.replace( '/', File.separatorChar );
                loc = loc.replace( '\\', File.separatorChar );
                f = new File( loc );                    
            }
            // check for validity
            if( !f.exists() ) {
                throw new CommandLineException(
                    "OWS-30040",
                    new Object[] {loc},
                    CommandLineException.INVALID_OPTION_VALUE);
            }
            if ( !f.isFile() ) {
                throw new CommandLineException(
                    "OWS-30062",
                    new Object[] {loc},
                    CommandLineException.INVALID_OPTION_VALUE);
            }
            // if valid, then it's absolute
            try 
                {
                // Converting through a URI yields an absolute file URL; if that conversion fails,
                // the input string is returned untouched.
                loc = f.toURI().toURL().toExternalForm();
            } catch ( MalformedURLException e2 ) {
                e2.printStackTrace();
                loc = orig;
            }
        }
        return loc;
    }
    
    /**
     * Reads ddFileName as a file that must not be a directory and loads its mappings; if that
     * option is absent, the result is null. Non-empty mappings combined with style rpc and use
     * encoded throw INVALID_OPTION_COMBINATION, while an empty or null mapping list is accepted
     * with any style.
     */
    protected static CustomTypeMapping[] getCustomTypeMappings(Map options) throws CommandLineException {
        File pdd = CommonProcessorTools.getFile(options, "ddFileName", true);
        if (pdd != null) {
            CustomTypeMapping[] mappings =
                CustomTypeMappingUtil.loadCustomTypeMappings(pdd);
            Option style = (Option) options.get("style");
            Option use = (Option) options.get("use");
            if (style != null && use != null) {
                if ("rpc".equals(style.getValue()) 
                    &&"encoded".equals(use.getValue())
                    && (mappings != null && mappings.length != 0)) {
                    CommandLineException e = 
                        new CommandLineException("OWS-30148", 
                                                 new Object[] {"Custom mapping"}, 
                                                 CommandLineException.INVALID_OPTION_COMBINATION);
                    throw e;
                }
            }

            return mappings;
        } else {
            return null;
        }
    }
    
    protected static Document collectSchemas(URL schema)
        throws ParserConfigurationException, SAXException, IOException {
        
        DocumentBuilderFactory dbf =
            DocumentBuilderFactory.newInstance();
        // Turning off both SAX external entity features stops the parser from fetching entities
        // that are referenced from outside the schema document.
        try {
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException e) {
            // parser does not support these features; keep its defaults
        }
        
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document doc = db.parse(schema.openStream());
        return doc;
    }
}
