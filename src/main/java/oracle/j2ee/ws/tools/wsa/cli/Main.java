/*
 * Sets up the process-wide URL handler packages, turns one argument array into an exit status, and
 * prints the help text. The run method works in a fixed order: build the parser, parse, handle the
 * help mode or the -help option, and only then set the debug flag and execute the mode. Parse
 * errors are reported on standard error, with help chosen by how far parsing got. Help text comes
 * from message IDs resolved through WSACore, plus option descriptions from a resource bundle.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.j2ee.ws.tools.wsa.WSACore;

/**
 * The command line: java -jar wsa.jar -&lt;mode&gt; -&lt;option&gt; &lt;value&gt; ...
 * Parses the arguments with CommandLine, answers help from command-line.xml and the message
 * bundles, and runs the mode through Processor.execute.
 */
public class Main {

    public static void main(String[] args) {
        // "classpath:" URLs are served by oracle.j2ee.ws.tools.wsa.protocols.classpath.Handler
        System.setProperty("java.protocol.handler.pkgs", "oracle.j2ee.ws.tools.wsa.protocols");
        // The property is set before run, since the URL class consults the handler packages when a
        // URL with a new protocol is first built.
        System.exit(run(args, System.out));
    }

    /**
     * Runs one command line and returns the exit status: 0 on success, 1 on bad input or a
     * failed mode.
     */
    static int run(String[] args, PrintStream out) {
        CommandLine commandLine;
        try {
            // Any failure building the parser ends the run with status 1 before any argument is
            // looked at.
            commandLine = new CommandLine();
        } catch (Exception e) {
            System.err.println(e.getMessage());
            return 1;
        }
        Map options;
        try {
            options = commandLine.parse(args);
        } catch (CommandLineException e) {
            System.err.println(e.getMessage());
            // A parse error with a mode reached and a missing required option shows that mode's
            // help; with no mode reached it shows the list of modes; any other error prints only
            // the message.
            Mode mode = commandLine.getLastModeParsed();
            if (mode != null && e.getReason() == CommandLineException.MISSING_REQUIRED_OPTION) {
                printModeHelp(mode, System.err);
            } else if (mode == null) {
                printHelp(commandLine.getModes(), System.err);
            }
            return 1;
        }
        Mode mode = commandLine.getLastModeParsed();
        // The help mode prints the mode list to out and succeeds without reaching Processor.
        if (mode.getName().equals(Modes.HELP)) {
            printHelp(commandLine.getModes(), out);
            return 0;
        }
        // With any other mode, -help prints that mode's options instead of running it.
        if (isTrue(options, "help")) {
            printModeHelp(mode, out);
            return 0;
        }
        // The flag is set before execute so that the catch below can decide whether to print the
        // stack trace.
        WSACore.setDebug(isTrue(options, "debug"));
        try {
            Processor.execute(mode, options);
        } catch (Exception e) {
            if (WSACore.isDebug()) {
                e.printStackTrace();
            }
            // Falls back to toString when the exception has no message, so a failure never prints
            // an empty line.
            System.err.println(e.getMessage() != null ? e.getMessage() : e.toString());
            return 1;
        }
        return 0;
    }

    private static boolean isTrue(Map options, String name) {
        Option option = (Option)options.get(name);
        // An option counts only when present with the value "true", case ignored; if it is absent
        // or has any other value, the result is false.
        return option != null && "true".equalsIgnoreCase(option.getValue());
    }

    /**
     * The usage line and the modes a user may call.
     */
    private static void printHelp(Modes modes, PrintStream out) {
        // Each visible mode name goes on its own indented line, and the whole buffer becomes the
        // single argument of message OWS-30001.
        StringBuffer names = new StringBuffer();
        for (Iterator i = modes.getModeNames(); i.hasNext();) {
            Mode mode = modes.getMode((String)i.next());
            if (!mode.isInternalUseOnly()) {
                names.append("\n    ").append(mode.getName());
            }
        }
        out.println(WSACore.getMsgString("OWS-30070", null));
        out.println("    " + WSACore.getMsgString("OWS-30002", null));
        out.println(WSACore.getMsgString("OWS-30001", new Object[] { names }));
    }

    /**
     * A mode's description and its required and optional options with their texts.
     */
    private static void printModeHelp(Mode mode, PrintStream out) {
        ResourceBundle bundle =
            ResourceBundle.getBundle("oracle.j2ee.ws.tools.wsa.cli.CommandLineMessageBundle");
        out.println(WSACore.getMsgString("OWS-30070", null));
        out.println("  -" + mode.getName() + ": " + bundle.getString(mode.getDescriptionKey()));
        printOptions(WSACore.getMsgString("OWS-30072", null), mode.getRequired(), bundle, out);
        printOptions(WSACore.getMsgString("OWS-30009", null), mode.getOptional(), bundle, out);
    }

    private static void printOptions(String title, Map options, ResourceBundle bundle,
                                     PrintStream out) {
        // A null or empty option map prints nothing, not even its title.
        if (options == null || options.isEmpty()) {
            return;
        }
        out.println(title);
        for (Iterator i = options.values().iterator(); i.hasNext();) {
            Option option = (Option)i.next();
            if (option.isInternalUseOnly()) {
                continue;
            }
            out.println("  -" + option.getName() + ": " +
                        bundle.getString(option.getDescriptionKey()));
            List enumerations = option.getEnumerations();
            if (enumerations != null && !enumerations.isEmpty()) {
                // The enumerations are printed through the list's toString, e.g. "[a, b]".
                out.println("      " + WSACore.getMsgString("OWS-30034", null) + enumerations);
            }
        }
    }
}
