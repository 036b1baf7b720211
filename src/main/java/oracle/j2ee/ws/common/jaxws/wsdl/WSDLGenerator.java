/*
 * Runs the databinding's WSDL generation with a resolver that captures each requested document in
 * memory, collects them into a ServiceEndpointContract, applies the asynchronous rewrite when the
 * context asks for it, and writes the documents out with saveToFile. generate and saveToFile share
 * only the context's WSDL directory, through baseDir. That directory sets both the system IDs the
 * generator sees and where the files land, so the two stay in line.
 */
package oracle.j2ee.ws.common.jaxws.wsdl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;
import javax.xml.ws.Holder;

import com.oracle.webservices.api.databinding.WSDLResolver;
import com.sun.xml.ws.api.databinding.WSDLGenInfo;
import com.sun.xml.ws.api.server.Container;
import com.sun.xml.ws.api.wsdl.writer.WSDLGeneratorExtension;

import oracle.j2ee.ws.common.tools.api.WSFileSystem;

/**
 * Generates the WSDL of an endpoint model with the JAX-WS reference implementation's WSDL
 * generator, the one its wsgen tool runs, and saves it to the WSDL directory of the context.
 */
public class WSDLGenerator {
    private WSDLGeneratorContext m_context;
    private WSFileSystem m_fileSystem;

    public WSDLGenerator(WSDLGeneratorContext context) {
        m_context = context;
    }

    /**
     * Files are written through this file system when it is set, else straight to disk.
     */
    public void setFileSystem(WSFileSystem fileSystem) {
        m_fileSystem = fileSystem;
    }

    /**
     * @return the WSDL and the schema documents it imports, in memory
     */
    public ServiceEndpointContract generate() {
        final ServiceEndpointContract contract = new ServiceEndpointContract();
        // The insertion order of this map is the order in which the generator asks for outputs,
        // and it becomes the order of the contract's documents and of the saved files.
        final Map<String, StringWriter> outputs = new java.util.LinkedHashMap<String, StringWriter>();
        WSDLGenInfo info = new WSDLGenInfo();
        info.setContainer(Container.NONE);
        info.setInlineSchemas(m_context.isInlineSchema());
        info.setExtensions(new WSDLGeneratorExtension[0]);
        info.setWsdlResolver(new WSDLResolver() {
            public Result getWSDL(String suggestedFileName) {
                // Only the first name suggested for the concrete WSDL is recorded, and getWsdl
                // later reads the entry under that name.
                if (contract.getWsdlName() == null) {
                    contract.setWsdlName(suggestedFileName);
                }
                return output(suggestedFileName);
            }

            public Result getAbstractWSDL(Holder<String> fileName) {
                // The abstract WSDL and the schema files keep the file names the generator
                // proposes in the holders, since nothing here changes them.
                return output(fileName.value);
            }

            public Result getSchemaOutput(String namespace, Holder<String> fileName) {
                return output(fileName.value);
            }

            private Result output(String fileName) {
                StringWriter writer = new StringWriter();
                // If the same file name is requested twice, the later writer replaces the earlier
                // one.
                outputs.put(fileName, writer);
                StreamResult result = new StreamResult(writer);
                // The system ID places each document under the same base directory that saveToFile
                // writes to.
                result.setSystemId(new File(baseDir(), fileName).toURI().toString());
                return result;
            }
        });
        ClassLoader calling = Thread.currentThread().getContextClassLoader();
        // Generation runs with the endpoint class's loader as the context loader, and the finally
        // block restores the caller's loader even when generation throws.
        Thread.currentThread().setContextClassLoader(m_context.getEndpointClass().getClassLoader());
        try {
            m_context.getDatabinding().generateWSDL(info);
        } finally {
            Thread.currentThread().setContextClassLoader(calling);
        }
        // The writers are complete only once generateWSDL has returned, so they are copied into
        // the contract afterwards.
        for (Map.Entry<String, StringWriter> output : outputs.entrySet()) {
            contract.getDocuments().put(output.getKey(), output.getValue().toString());
        }
        // The rewrite is applied to the in-memory contract before it is returned, so the files
        // saved from it are in the asynchronous form.
        if (m_context.isAsync()) {
            AsyncServiceWsdlProcessor.toAsync(contract);
        }
        return contract;
    }

    /**
     * Writes every document of the contract below the WSDL directory.
     *
     * @return the files written, the WSDL first
     */
    public File[] saveToFile(ServiceEndpointContract contract) throws IOException {
        List<File> files = new ArrayList<File>();
        for (Map.Entry<String, String> document : contract.getDocuments().entrySet()) {
            File file = new File(baseDir(), document.getKey());
            Writer writer;
            // With a file system set, the file is opened through it; otherwise the missing parent
            // directories are created and the text is written to disk as UTF-8.
            if (m_fileSystem != null) {
                writer = m_fileSystem.openNewFile(file.getPath());
            } else {
                file.getAbsoluteFile().getParentFile().mkdirs();
                writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            }
            // The writer is closed even when the write fails; the exception then propagates, and
            // the files written before it stay on disk.
            try {
                writer.write(document.getValue());
            } finally {
                writer.close();
            }
            files.add(file);
        }
        return files.toArray(new File[files.size()]);
    }

    private File baseDir() {
        // Without a WSDL directory, paths resolve against the working directory.
        return m_context.getWsdlDir() != null ? m_context.getWsdlDir() : new File(".");
    }
}
