package oracle.j2ee.ws.server;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Forwards every request it receives to the path in its "to" init parameter. The assembler maps
 * it at an endpoint's old URL pattern when the endpoint moves to another one.
 */
public class WSForwardServlet extends HttpServlet {
    private String m_to;

    public void init() throws ServletException {
        // Failing in init keeps the servlet out of service, instead of failing on each request.
        m_to = getInitParameter("to");
        if (m_to == null) {
            throw new ServletException("missing init parameter \"to\"");
        }
    }

    protected void service(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        // The path is relative to the context root and must start with "/". The request goes on
        // unchanged, with its method and body.
        getServletContext().getRequestDispatcher(m_to).forward(request, response);
    }
}
