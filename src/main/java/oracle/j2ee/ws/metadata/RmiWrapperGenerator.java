/*
 * Generates Java source for a remote interface and a matching implementation class that forwards
 * each call to an instance of a target class. generateWrapperClass works out the output directory
 * from the target's package, records both file paths on the context, then writes both files
 * section by section through two writers that every helper shares. Methods are filtered against
 * the annotated element names, overloaded names are rejected, and non-public methods are skipped.
 * Each generated method passes its numbered parameters to the impl field and adds RemoteException
 * to its throws clause.
 */
package oracle.j2ee.ws.metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;

public class RmiWrapperGenerator
{
    private static final int INDENT_TAB     = 4;
    private static final String PARAM_PREFIX  = "param";

    /**
     * Root directory; package subdirectories under it receive the generated .java files.
     */
    private File m_binDir;

    public RmiWrapperGenerator(File dir)
    {
      m_binDir = dir;
    }

    public void generateWrapperClass(Class targetClass, AnnotatedElement[] methodAnnt, CompileContext context) throws Exception
    {
        String wrapIntf = context.getInterfaceName();
        String wrapImpl = context.getClassName();
        String targetClassName = targetClass.getName();

        // A class in the default package has a null Package, so the empty string sends both files
        // straight into m_binDir.
        String pkgName = targetClass.getPackage() == null ? "" : targetClass.getPackage().getName() ;
        File classDir;

        if(!pkgName.equals(""))
        {
            String fileSeparator = System.getProperty("file.separator");
            // For example, "a.b" becomes "a/b" on a system whose file separator is "/". The
            // directory is not created here, so it must already exist or FileOutputStream fails.
            String offset = pkgName.replace('.', fileSeparator.charAt(0));
            classDir = new File(m_binDir, offset);
        }
        else
        {
            classDir = m_binDir;
        }

        // Takes the simple name after the last dot, for example "p.MyIntf" gives "MyIntf". A name
        // with no dot gives lastIndexOf -1, so the whole string is kept.
        String intfName = wrapIntf.substring(wrapIntf.lastIndexOf(".") + 1, wrapIntf.length());
        String clssName = wrapImpl.substring(wrapImpl.lastIndexOf(".") + 1, wrapImpl.length());
            
        File intfFile = new File(classDir, intfName + ".java");
        File clssFile = new File(classDir, clssName + ".java");
        
        // The paths are stored on the context before any writing starts, so they are set even if
        // generation later throws.
        context.setInterfaceFile(intfFile);
        context.setImplementationFile(clssFile);

        PrintWriter intfWritter = new PrintWriter(new FileOutputStream(intfFile));
        PrintWriter clssWritter = new PrintWriter(new FileOutputStream(clssFile));

        // The order must produce valid Java: header comment, then package, imports and
        // declaration. Members come next, and the closing braces are written last.
        writeHeader(intfWritter, clssWritter);
        writePackage(pkgName, intfWritter, clssWritter);
        writeImports(intfWritter, clssWritter);
        writeDeclaration(intfName, clssName, intfWritter, clssWritter);
        writeConstructor(clssName, targetClassName, clssWritter);
        writeMethods(targetClass, methodAnnt, intfWritter, clssWritter);
        writeServiceLifecycleMethods(clssWritter);
        writeMemberVariables(targetClassName, clssWritter);

        // Closes the type bodies opened in writeDeclaration.
        intfWritter.println(indent(0) + "}");
        clssWritter.println(indent(0) + "}");
        clssWritter.flush();
        intfWritter.flush();
        clssWritter.close();
        intfWritter.close();
    }

    private static void writeHeader(PrintWriter intfWritter, PrintWriter clssWritter)
    {
        String header = "/* This is generated code, do not modify! */";
        intfWritter.println(header);
        clssWritter.println(header);
    }

    private static void writePackage(String packageName, PrintWriter intfWritter, PrintWriter clssWritter)
    {
        // A default-package class has an empty name and gets no package line.
        if (packageName != null && !packageName.equals(""))
        {
            intfWritter.println(indent(0) + "package " + packageName + ";");
            intfWritter.println();
            clssWritter.println(indent(0) + "package " + packageName + ";");
            clssWritter.println();
        }
    }

    /**
     * The generated constructor calls the target's no-arg constructor, so the generated class
     * compiles only if the target has an accessible one.
     */
    private static void writeConstructor(String clssName, String targetClassName, PrintWriter clssWritter)
    {
        clssWritter.println(indent(INDENT_TAB) + "public " + clssName + "()");
        clssWritter.println(indent(INDENT_TAB) + "{");
        clssWritter.println(indent(INDENT_TAB * 2) + "super();");
        clssWritter.println(indent(INDENT_TAB * 2) + "impl = new " + targetClassName + "();");
        clssWritter.println(indent(INDENT_TAB) + "}");
        clssWritter.println();
    }

    /**
     * The class implements ServiceLifecycle as well as the interface, so
     * writeServiceLifecycleMethods must supply init and destroy.
     */
    private static void writeDeclaration(String intfName,
                                   String clssName,
                                   PrintWriter intfWritter,
                                   PrintWriter clssWritter)
    {
        intfWritter.println(indent(0) + "public interface " + intfName + " extends java.rmi.Remote");
        intfWritter.println(indent(0) + "{");

        clssWritter.println(indent(0) + "public class " + clssName +
                            " implements " + intfName + ", javax.xml.rpc.server.ServiceLifecycle");
        clssWritter.println(indent(0) + "{");
    }

    /**
     * Only RemoteException is imported; classToString writes every other type fully qualified.
     */
    private static void writeImports(PrintWriter intfWritter, PrintWriter clssWritter)
    {
        intfWritter.println(indent(0) + "import java.rmi.RemoteException;");
        clssWritter.println(indent(0) + "import java.rmi.RemoteException;");
        clssWritter.println();
    }

    // remove all spaces inside the method name
    private static String trimMethodName(String mthname)
    {
      // For example, "foo(int, java.lang.String)" becomes "foo(int,java.lang.String)".
      int idx = mthname.indexOf(" ");
      while(idx != -1)
      {
        String prefix = mthname.substring(0, idx);
        String suffix = mthname.substring(idx+1, mthname.length());
        mthname = prefix + suffix;

        idx = mthname.indexOf(" ");
      }

      // convert inner classes also
      mthname = mthname.replace('$', '.');
      return mthname;
    }

    /**
     * A null or empty annotation array exposes every declared method. Otherwise only methods whose
     * normalized signatures match an annotated element name are kept.
     */
    private static void writeMethods(Class srcClass, AnnotatedElement[] methodAnnt, PrintWriter intfWritter, PrintWriter clssWritter) throws Exception
    {
      Method[] methods = srcClass.getDeclaredMethods();
      if(methodAnnt != null && methodAnnt.length > 0)
      {
        // filter away non-exposed methods
        HashMap anntMap = new HashMap();
        for(int j=0; j < methodAnnt.length; j++)
        {
          String elemName = methodAnnt[j].getElementName();

          // The key is normalized the same way as the method strings below, so spacing and '$'
          // versus '.' differences do not prevent a match.
          anntMap.put(trimMethodName(elemName), methodAnnt[j]);
        }

        ArrayList mthList = new ArrayList();
        for(int i=0; i < methods.length; i++)
        {
          String mthname;
          // Method.toString gives, for example, "public int a.B.calc(int,java.lang.String) throws
          // java.io.IOException". The throws part is cut off, and the last token
          // "a.B.calc(int,java.lang.String)" is what element names must match.
          String mthstrg = methods[i].toString();
          int idx = mthstrg.indexOf(" throws ");
          if(idx > 0)
                mthstrg = mthstrg.substring(0, idx);

          mthname = mthstrg.substring(mthstrg.lastIndexOf(" ") + 1, mthstrg.length());

          if(anntMap.get(trimMethodName(mthname)) != null)
            mthList.add(methods[i]);
        }

        methods = (Method[])mthList.toArray(new Method[mthList.size()]);
      }

      // check for overloading
      HashMap map = new HashMap();
      for (int i = 0; i < methods.length; i++)
      {
            Method method = methods[i];
            if (map.get(method.getName()) != null)
            {
                  throw new Exception("exposing overloaded mehtod not supported: " +
                     method.getName());
            }

            // Any methods before a duplicate have already been written to both files when the
            // exception is thrown.
            writeMethod(method, intfWritter, clssWritter);

            map.put(method.getName(), method);
      }
    }

    private static void writeMethod(Method method, PrintWriter intfWritter, PrintWriter clssWritter)  throws Exception
    {
        // Non-public declared methods are skipped without any error.
        int mods = method.getModifiers();
        if (!Modifier.isPublic(mods))
        {
            return;
        }

        Class returnTypeClass = method.getReturnType();
        boolean returnVoid = returnTypeClass==void.class;
        String returnType = classToString(returnTypeClass);
        // For example, int calc(int, String[]) throws IOException becomes "public int calc(int
        // param0, java.lang.String[] param1) throws RemoteException, java.io.IOException".
        String methodSignature = "public " + returnType + " " + method.getName() +
                     "(" + genFormals(method.getParameterTypes()) + ")" +
                     " " + genExceptionSig(method.getExceptionTypes());

        intfWritter.println(indent(INDENT_TAB) + methodSignature + ";");

        clssWritter.println(indent(INDENT_TAB) + methodSignature);
        clssWritter.println(indent(INDENT_TAB) + "{");
        if (!returnVoid)
        {
            // Non-void results are stored in a local variable and returned after the delegated
            // call.
            clssWritter.println(indent(INDENT_TAB*2) + returnType + " ret;");
        }
        String invocation = "" +
                                "impl." + method.getName() + "(" +
                                genActuals(method.getParameterTypes()) + ")";
        clssWritter.println(indent(INDENT_TAB*2) + ( returnVoid ? "" : "ret = " ) + invocation + ";");
        if(!returnVoid)
        {
            clssWritter.println(indent(INDENT_TAB*2) + "return ret;");
        }
        clssWritter.println(indent(INDENT_TAB) + "}");

        clssWritter.println();
        intfWritter.println();
    }

    /**
     * Written after the methods, which Java allows; the generated constructor assigns it.
     */
    private static void writeMemberVariables(String srcClassName, PrintWriter clssWritter)
    {
        clssWritter.println(indent(INDENT_TAB) + "private " + srcClassName + " impl;");
    }

    /**
     * The generated init and destroy forward to impl only when impl implements ServiceLifecycle;
     * otherwise they do nothing.
     */
    public void writeServiceLifecycleMethods(PrintWriter clssWritter)
        throws IOException
    {
        clssWritter.println(indent(INDENT_TAB) +
                            "public void init(Object context)" +
                            " throws javax.xml.rpc.ServiceException");
        clssWritter.println(indent(INDENT_TAB) + "{");
        clssWritter.println(indent(INDENT_TAB*2) +
                            "if(impl instanceof javax.xml.rpc.server.ServiceLifecycle)");
        clssWritter.println(indent(INDENT_TAB*2) + "{");
        clssWritter.println(indent(INDENT_TAB*3) +
                            "((javax.xml.rpc.server.ServiceLifecycle)impl).init(context);");
        clssWritter.println(indent(INDENT_TAB*2) + "}");
        clssWritter.println(indent(INDENT_TAB) + "}");

        clssWritter.println(indent(INDENT_TAB) +
                            "public void destroy()");
        clssWritter.println(indent(INDENT_TAB) + "{");
        clssWritter.println(indent(INDENT_TAB*2) +
                            "if(impl instanceof javax.xml.rpc.server.ServiceLifecycle)");
        clssWritter.println(indent(INDENT_TAB*2) + "{");
        clssWritter.println(indent(INDENT_TAB*3) +
                            "((javax.xml.rpc.server.ServiceLifecycle)impl).destroy();");
        clssWritter.println(indent(INDENT_TAB*2) + "}");
        clssWritter.println(indent(INDENT_TAB) + "}");
    }

    /**
     * Names parameters param0, param1 and so on in declaration order. A null or empty array gives
     * "".
     */
    private static String genFormals(Class[] c) throws Exception
    {
        if (c == null)
        {
            return "";
        }
        String ret = "";
        String paramName;
        for (int i = 0; i < c.length; i++)
        {
            paramName = PARAM_PREFIX + i;
            ret += classToString(c[i]) + " " + paramName;
            ret += (i == c.length - 1) ? "" : ", ";
        }
        return ret;
    }

    /**
     * Uses the same naming as genFormals, so each formal is passed straight through in the same
     * position.
     */
    private static String genActuals(Class[] c) throws Exception
    {
        if (c == null)
        {
            return "";
        }
        String ret = "";
        String paramName;
        for (int i = 0; i < c.length; i++)
        {
            paramName = PARAM_PREFIX + i;

            ret += paramName;
            ret += (i == c.length - 1) ? "" : ", ";
        }
        return ret;
    }

    /**
     * Arrays recurse on the component type, so String[][] gives "java.lang.String[][]". A nested
     * class a.B$C gives "a.B.C", and primitives give names such as "int".
     */
    private static String classToString(Class c)
    {
        return c.isArray() ?
            classToString(c.getComponentType()) + "[]" :
            c.getName().replace('$', '.');
    }

    /**
     * Looked up on the first call to genExceptionSig and reused after that.
     */
    static Class remoteExceptionClass = null;
    /**
     * RemoteException always comes first. Other declared exceptions are appended, except
     * RemoteException itself, which is matched exactly, so its subclasses are still listed.
     */
    private static String genExceptionSig(Class[] exs) throws Exception
    {
        String ret = "throws RemoteException";
        if (exs == null || exs.length == 0)
        {
            return ret;
        }
        for (int i = 0; i < exs.length; i++)
        {
            if(!exs[i].equals(remoteExceptionClass != null ?
                              remoteExceptionClass :
                              (remoteExceptionClass = classForName("java.rmi.RemoteException"))))
            {
              ret += ", " + classToString(exs[i]);
            }
        }
        return ret;
  }

  /**
   * Returns number spaces; 0 gives "".
   */
  private static String indent(int number)
  {
      String ws = "";
      for (int i = 0; i < number; i++)
      {
          ws = ws + " ";
      }
      return ws;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
   * need no try block.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
