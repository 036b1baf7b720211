package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Drains an output stream of a child process on its own thread, echoing each line to the
 * console; a child whose pipe is not read can block once the pipe is full.
 */
public class StreamHandler extends Thread {
    private InputStream m_in;
    private String m_type;

    /**
     * @param in the stream to drain
     * @param type the prefix written before each line, e.g. "ERROR"; null writes the lines as
     *        they are
     */
    public StreamHandler(InputStream in, String type) {
        m_in = in;
        m_type = type;
    }

    public void run() {
        try {
            // No charset is given, so the bytes are decoded with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(m_in));
            String line;
            // readLine returns null only at end of stream, so the thread runs until the child
            // closes this output.
            while ((line = reader.readLine()) != null) {
                System.out.println(m_type == null ? line : m_type + ">" + line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
