// Stand-in for the org.ksoap2 library, written from its callers in this project.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/** Posts a SOAP envelope over HTTP and hands the reply back to the envelope. */
public class AndroidHttpTransport {

    private final String url;
    private final int timeout;

    /** Accepted for compatibility; no dumps are kept. */
    public boolean debug;

    public AndroidHttpTransport(String url, int timeoutMs) {
        this.url = url;
        this.timeout = timeoutMs;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope)
            throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequestData();

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // The action is always wrapped in quotes here. ksoap2 sends the action as given,
            // replacing only a null action with an empty quoted pair, and leaves this header out
            // for SOAP 1.2 envelopes, which this stub never checks.
            conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            conn.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request);
            }

            int status = conn.getResponseCode();
            if (status >= 200 && status < 300) {
                try (InputStream in = conn.getInputStream()) {
                    envelope.parseResponse(in);
                }
                return;
            }

            // Error status: a SOAP body (usually a Fault) is still read; anything else is an IOException.
            byte[] body = readAll(conn.getErrorStream());
            if (body.length == 0) {
                throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
            }
            try {
                envelope.parseResponse(new ByteArrayInputStream(body));
            } catch (XmlPullParserException e) {
                throw new IOException("HTTP " + status + " " + conn.getResponseMessage(), e);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (InputStream s = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = s.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        }
    }
}
