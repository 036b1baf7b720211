/*
 * Implements javax.naming.Context over a directory tree. Every public operation normalizes its
 * name and then works through a small set of protected hooks (exists, isDirectory, open,
 * listNames, subcontext, write), which subclasses can override to serve another store. Lookups
 * return a new subcontext for a directory and an InputStream for a file, and list reports the
 * matching class name for each child. Binding writes content to a file. The Name overloads go
 * through Name.toString. Subcontexts built by subcontext share this context's environment table.
 */
package oracle.j2ee.ws.common.jndi;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

import oracle.j2ee.ws.tools.wsa.FileUtils;

/**
 * A naming context over the files of a module directory. A name is a path relative to the
 * directory ("WEB-INF/wsdl/Hello.wsdl"). Looking up a file gives a stream of its content, looking
 * up a directory gives the context over it; binding writes content (an InputStream, a byte array
 * or the text of any other object) to a file, creating the directories on the way.
 */
public class ContentFileContext implements Context {

    private File m_root;
    /**
     * Never null. It is passed to subcontexts by reference, so addToEnvironment on one context is
     * seen by the others built from it.
     */
    private Hashtable m_environment;

    /**
     * @param root        the directory the names are relative to
     * @param environment the environment of the context, may be null
     */
    public ContentFileContext(File root, Hashtable environment) {
        m_root = root;
        m_environment = environment == null ? new Hashtable() : environment;
    }

    public File getRoot() {
        return m_root;
    }

    /**
     * The file a name stands for.
     */
    public File getFile(String name) {
        // The empty name stands for the root itself, which lets list("") and lookup("") work on
        // the top directory.
        return name.length() == 0 ? m_root : new File(m_root, name);
    }

    // the content hooks, which a context over an archive reads from its entries

    protected boolean isDirectory(String name) {
        return getFile(name).isDirectory();
    }

    protected boolean exists(String name) {
        return getFile(name).exists();
    }

    protected InputStream open(String name) throws IOException {
        return new FileInputStream(getFile(name));
    }

    protected List<String> listNames(String name) {
        List<String> names = new ArrayList<String>();
        // File.list gives null when the path is not a directory or cannot be read, so a file or
        // missing name lists as empty.
        String[] children = getFile(name).list();
        if (children != null) {
            for (String child : children) {
                names.add(child);
            }
        }
        return names;
    }

    protected Context subcontext(String name) {
        return new ContentFileContext(getFile(name), m_environment);
    }

    protected void write(String name, Object content) throws IOException {
        File file = getFile(name);
        // The absolute form makes sure a parent exists to create, even when the root is a relative
        // path. Missing directories are created before the file is opened.
        file.getAbsoluteFile().getParentFile().mkdirs();
        InputStream in;
        // Other content is written as the UTF-8 bytes of String.valueOf, so a null value becomes
        // the text "null". A given InputStream is consumed and closed here.
        if (content instanceof InputStream) {
            in = (InputStream)content;
        } else if (content instanceof byte[]) {
            in = new ByteArrayInputStream((byte[])content);
        } else {
            in = new ByteArrayInputStream(String.valueOf(content).getBytes("UTF-8"));
        }
        OutputStream out = new FileOutputStream(file);
        try {
            FileUtils.pipe(in, out);
        } finally {
            out.close();
            in.close();
        }
    }

    // javax.naming.Context

    public Object lookup(String name) throws NamingException {
        name = normalize(name);
        // Directory is tested before file, so a name that is both is looked up as a subcontext.
        if (!exists(name)) {
            throw new NameNotFoundException(name);
        }
        if (isDirectory(name)) {
            return subcontext(name);
        }
        try {
            return open(name);
        } catch (IOException e) {
            throw naming(name, e);
        }
    }

    public Object lookup(Name name) throws NamingException {
        return lookup(name.toString());
    }

    public void bind(String name, Object obj) throws NamingException {
        name = normalize(name);
        // An existing file or directory is refused; otherwise binding is the same as rebind, which
        // overwrites.
        if (exists(name)) {
            throw new javax.naming.NameAlreadyBoundException(name);
        }
        rebind(name, obj);
    }

    public void bind(Name name, Object obj) throws NamingException {
        bind(name.toString(), obj);
    }

    public void rebind(String name, Object obj) throws NamingException {
        name = normalize(name);
        try {
            write(name, obj);
        } catch (IOException e) {
            throw naming(name, e);
        }
    }

    public void rebind(Name name, Object obj) throws NamingException {
        rebind(name.toString(), obj);
    }

    public void unbind(String name) throws NamingException {
        name = normalize(name);
        // An absent name is a no-op. File.delete fails on a non-empty directory, so
        // destroySubcontext removes only empty ones.
        if (exists(name) && !getFile(name).delete()) {
            throw new NamingException("cannot remove " + name);
        }
    }

    public void unbind(Name name) throws NamingException {
        unbind(name.toString());
    }

    public void rename(String oldName, String newName) throws NamingException {
        File target = getFile(normalize(newName));
        // Parent directories of the target are created first, so renaming into a new folder works.
        // Whether renameTo can move across file systems depends on the platform.
        target.getAbsoluteFile().getParentFile().mkdirs();
        if (!getFile(normalize(oldName)).renameTo(target)) {
            throw new NamingException("cannot rename " + oldName + " to " + newName);
        }
    }

    public void rename(Name oldName, Name newName) throws NamingException {
        rename(oldName.toString(), newName.toString());
    }

    public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
        name = normalize(name);
        List<NameClassPair> pairs = new ArrayList<NameClassPair>();
        for (String child : listNames(name)) {
            // Child names are joined back onto the normalized parent: name "WEB-INF" and child
            // "wsdl" give "WEB-INF/wsdl".
            String path = name.length() == 0 ? child : name + "/" + child;
            // The class name matches what lookup would return for the child.
            pairs.add(new NameClassPair(child, isDirectory(path) ? Context.class.getName()
                : InputStream.class.getName()));
        }
        return new Enumerator<NameClassPair>(pairs);
    }

    public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
        return list(name.toString());
    }

    public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
        name = normalize(name);
        List<Binding> bindings = new ArrayList<Binding>();
        for (String child : listNames(name)) {
            String path = name.length() == 0 ? child : name + "/" + child;
            // Each file child is opened by lookup, so the caller gets one open stream per file
            // binding.
            bindings.add(new Binding(child, lookup(path)));
        }
        return new Enumerator<Binding>(bindings);
    }

    public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
        return listBindings(name.toString());
    }

    public void destroySubcontext(String name) throws NamingException {
        unbind(name);
    }

    public void destroySubcontext(Name name) throws NamingException {
        destroySubcontext(name.toString());
    }

    public Context createSubcontext(String name) throws NamingException {
        name = normalize(name);
        // Existing directories are accepted without error, since the result of mkdirs is not
        // checked.
        getFile(name).mkdirs();
        return subcontext(name);
    }

    public Context createSubcontext(Name name) throws NamingException {
        return createSubcontext(name.toString());
    }

    public Object lookupLink(String name) throws NamingException {
        // The context has no links, so this is an ordinary lookup.
        return lookup(name);
    }

    public Object lookupLink(Name name) throws NamingException {
        return lookup(name);
    }

    public NameParser getNameParser(String name) {
        return new NameParser() {
            public Name parse(String n) throws NamingException {
                // Names are parsed as composite names, with components separated by "/", which
                // matches how toString turns them back into paths for the hooks.
                return new CompositeName(n);
            }
        };
    }

    public NameParser getNameParser(Name name) {
        return getNameParser(name.toString());
    }

    public Name composeName(Name name, Name prefix) throws NamingException {
        return ((Name)prefix.clone()).addAll(name);
    }

    public String composeName(String name, String prefix) {
        // composeName("Hello.wsdl", "WEB-INF/wsdl") gives "WEB-INF/wsdl/Hello.wsdl"; an empty
        // prefix returns the name unchanged.
        return prefix.length() == 0 ? name : prefix + "/" + name;
    }

    public Object addToEnvironment(String propName, Object propVal) {
        return m_environment.put(propName, propVal);
    }

    public Object removeFromEnvironment(String propName) {
        return m_environment.remove(propName);
    }

    public Hashtable<?, ?> getEnvironment() {
        // The caller gets a shallow copy, so changing it does not affect this context.
        return (Hashtable<?, ?>)m_environment.clone();
    }

    public void close() {
    }

    public String getNameInNamespace() throws NamingException {
        throw new OperationNotSupportedException("a content context has no namespace name");
    }

    /**
     * Names use "/" whatever the platform, and no leading slash.
     */
    protected static String normalize(String name) {
        // "\\WEB-INF\\web.xml" becomes "WEB-INF/web.xml". A trailing slash is kept.
        name = name.replace('\\', '/');
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        return name;
    }

    private static NamingException naming(String name, Exception cause) {
        // The message carries both the name and the cause's text, and the cause stays available as
        // the root cause.
        NamingException e = new NamingException(name + ": " + cause.getMessage());
        e.setRootCause(cause);
        return e;
    }

    private static class Enumerator<T> implements NamingEnumeration<T> {
        private Enumeration<T> m_items;

        Enumerator(List<T> items) {
            // The enumeration is a snapshot of a list built in full before the method returns, so
            // later changes on disk do not show in it.
            m_items = java.util.Collections.enumeration(items);
        }

        public T next() {
            return m_items.nextElement();
        }

        public boolean hasMore() {
            return m_items.hasMoreElements();
        }

        public boolean hasMoreElements() {
            return m_items.hasMoreElements();
        }

        public T nextElement() {
            if (!m_items.hasMoreElements()) {
                throw new NoSuchElementException();
            }
            return m_items.nextElement();
        }

        public void close() {
        }
    }
}
