/*
 * Sends the request body as a query string appended to the URL with an HTTP GET, then logs the
 * server's answer according to the status code. Input and output errors are logged rather than
 * thrown, and the connection is closed afterwards whenever it was opened.
 */
package ch.lorneza.mobile.trakkcor.service.impl;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import net.sf.microlog.Logger;

public class HttpGetTrakkSender extends AbstractTrakkSender {
    private final static Logger logger = Logger.getLogger();

    public String toString() {
        return "GET";
    }

    public final void transmit(String payload, String URL) {
        HttpConnection hc = null;
        try {

            logger.info("HttpGetTrakkSender:URL: " + URL + "?" + payload);
            // No request method is set, so the connection uses the HttpConnection default, GET.
            hc = (HttpConnection) Connector.open(URL + "?" + payload);

            logger.info("end of data input stream");
            // Asking for the response code is what sends the request.
            int rc = hc.getResponseCode();
            if (rc == HttpConnection.HTTP_OK) {
                // Content was retrieved successfully
                logger.info("HttpGetTrakkSender:server answered: " + hc.getResponseMessage());
            } else if (rc == HttpConnection.HTTP_UNAUTHORIZED) {
                logger.error("HttpGetTrakkSender:Server requires authentication. At the moment this is not implemented");
            } else {
                // An error occurred.
                logger.warn("HttpGetTrakkSender:server answered: " + hc.getResponseMessage());
            }
        } catch (IOException e) {
            logger.error("HttpPostTrakkSender:io exception: " + e);
        } finally {
            // Errors while closing are ignored.
            try {
                if (hc != null)
                    hc.close();
            } catch (IOException e) {
            }

        }
    }
}
