package ch.lorneza.mobile.trakkcor;

/**
 * Exception that get thrown in case a plugin can not be loaded.
 */
public class PlugInException extends Exception {
    /**
     * Constructor for plugin exceptions with message.
     *
     * @param s exception message string.
     */
    public PlugInException(String s) {
        super(s);
    }

    /**
     * Create a plugin exception out of another exception.
     *
     * @param e exception to convert.
     */
    public PlugInException(Exception e) {
        // Keeps only the text of e.toString(); the original exception and its stack trace are not
        // kept as a cause.
        super(e.toString());
    }
}
