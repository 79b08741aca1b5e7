/*
 * Checked exception that carries the text of another exception.
 */
package ch.lorneza.mobile.trakkcor.rms;

public class RMSSerializeException extends Exception {

    public RMSSerializeException(Exception e) {
        // Only the wrapped exception's toString becomes the message, so getCause returns null and
        // the original stack trace is lost.
        super(e.toString());
    }
}
