package oracle.j2ee.ws.processor.model.deployment.descriptor;

/**
 * The small and large icon files shown for an element of the descriptor.
 */
public class IconType {

    /**
     * Both file names stay null until set.
     */
    public IconType() {
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    protected String smallIcon;
    protected String largeIcon;
}
