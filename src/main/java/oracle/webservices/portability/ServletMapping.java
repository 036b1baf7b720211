package oracle.webservices.portability;

/**
 * A servlet mapping of a web module: the servlet and the URL pattern it serves.
 */
public abstract class ServletMapping {
    public abstract String getServletName();

    /**
     * For example "/HelloService" for a service named HelloService.
     */
    public abstract String getURLPattern();

    public abstract void setURLPattern(String urlPattern);
}
