package ch.lorneza.mobile.trakkcor.service.impl;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import net.sf.microlog.Logger;

/**
 * class to send data via HTTP-POST to server.
 * 
 */
public class HttpPostTrakkSender extends AbstractTrakkSender {
    private final static Logger logger = Logger.getLogger();

    /**
     * Posts the payload as a form-encoded body. Only the response code is asked for, which sends the
     * request; the answer is not read, and IOExceptions are only logged.
     */
    public final void transmit(String payload, String URL) {
        HttpConnection con = null;
        DataOutputStream os = null;
        try {
            // Content-Length counts the encoded bytes, not characters, so it matches exactly what
            // is written below.
            byte[] rawBody = payload.getBytes();
            logger.debug("opening WRITE connetion...");

            // The method and headers must be set before the output stream is opened.
            con = (HttpConnection) Connector.open(URL, Connector.WRITE);
            con.setRequestMethod(HttpConnection.POST);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestProperty("Content-Length", rawBody.length + "");

            os = con.openDataOutputStream();
            logger.debug("writing requestBody...");

            for (int i = 0; i < rawBody.length; i++) {
                os.writeByte(rawBody[i]);
            }
            os.flush();
            os.close();

            // the request is sent when the response code is asked for ( don't care about response )
            con.getResponseCode();

        } catch (IOException e) {
            logger.error(e.getMessage());
        } finally {
            // Each close has its own try, so a failure in one still lets the other run.
            try {
                if (con != null) {
                    con.close();
                }
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                logger.error(e.getMessage());
            }
        }
    }

    public String toString() {
        return "POST";
    }
}
