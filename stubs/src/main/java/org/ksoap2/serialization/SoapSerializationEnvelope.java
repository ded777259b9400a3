// Stand-in for the org.ksoap2 library, written from its callers in this project.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Writes a SoapObject as a SOAP 1.1 request and reads the first result value of the reply.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** When true the property elements are qualified with the request's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The text of the first element inside the reply's response element, or null. */
    public Object getResponse() {
        // Returns the reply text as a String. In ksoap2 a simple value comes back as a
        // SoapPrimitive, and a stored fault is thrown here as a SoapFault.
        return bodyIn;
    }

    /** The request document as UTF-8 bytes. */
    public byte[] createRequestData() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soapenv:Envelope xmlns:soapenv=\"").append(ENV).append("\">");
        sb.append("<soapenv:Body>");
        if (bodyOut instanceof SoapObject) {
            writeRequest(sb, (SoapObject) bodyOut);
        }
        sb.append("</soapenv:Body></soapenv:Envelope>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void writeRequest(StringBuilder sb, SoapObject request) {
        String ns = request.getNamespace();
        boolean hasNs = ns != null && !ns.isEmpty();
        String tag;
        if (!hasNs) {
            tag = request.getName();
            sb.append('<').append(tag).append('>');
        } else if (dotNet) {
            // Default namespace: the children inherit it.
            tag = request.getName();
            sb.append('<').append(tag).append(" xmlns=\"").append(escape(ns)).append("\">");
        } else {
            // Prefixed namespace: the children stay unqualified.
            tag = "n0:" + request.getName();
            sb.append('<').append(tag).append(" xmlns:n0=\"").append(escape(ns)).append("\">");
        }
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            Object value = request.getProperty(i);
            if (value == null) {
                sb.append('<').append(name).append("/>");
            } else {
                sb.append('<').append(name).append('>')
                        .append(escape(String.valueOf(value)))
                        .append("</").append(name).append('>');
            }
        }
        sb.append("</").append(tag).append('>');
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default:
                    // Control characters other than tab and newline are not allowed in XML 1.0.
                    if (c >= 0x20 || c == '\t' || c == '\n') {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Reads a reply document. Sets bodyIn to the result text (null when absent).
     *
     * @throws IOException when the Body holds a SOAP Fault (message: its faultstring)
     * @throws XmlPullParserException when the reply is not a SOAP envelope
     */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        bodyIn = null;
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(in, null);

        p.nextTag();
        if (!"Envelope".equals(p.getName())) {
            throw new XmlPullParserException("expected soap Envelope, got " + p.getName(), p, null);
        }
        // Skip a Header, find the Body.
        while (true) {
            p.nextTag();
            if (p.getEventType() == XmlPullParser.END_TAG) {
                throw new XmlPullParserException("no soap Body in reply", p, null);
            }
            if ("Body".equals(p.getName())) {
                break;
            }
            skip(p);
        }
        p.nextTag();
        if (p.getEventType() == XmlPullParser.END_TAG) {
            return; // empty Body
        }
        if ("Fault".equals(p.getName())) {
            // This stub throws while parsing. ksoap2 instead keeps the fault in bodyIn until
            // getResponse.
            throw new IOException(readFault(p));
        }
        // The "...Response" element: its first child holds the value (stray text is ignored).
        int type;
        do {
            type = p.next();
        } while (type == XmlPullParser.TEXT);
        if (type != XmlPullParser.START_TAG) {
            return;
        }
        boolean nil = "true".equals(p.getAttributeValue(
                "http://www.w3.org/2001/XMLSchema-instance", "nil"));
        String text = readText(p);
        bodyIn = nil ? null : text;
    }

    private static String readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        String faultString = null;
        String code = null;
        while (p.nextTag() == XmlPullParser.START_TAG) {
            String name = p.getName();
            String text = readText(p);
            if ("faultstring".equals(name)) {
                faultString = text;
            } else if ("faultcode".equals(name)) {
                code = text;
            }
        }
        if (faultString != null && !faultString.isEmpty()) {
            return faultString;
        }
        return code != null ? "SOAP fault: " + code : "SOAP fault";
    }

    /** Collects all text inside the current element, ending on its end tag. */
    private static String readText(XmlPullParser p) throws IOException, XmlPullParserException {
        StringBuilder sb = new StringBuilder();
        int depth = 1;
        while (depth > 0) {
            int type = p.next();
            if (type == XmlPullParser.START_TAG) {
                depth++;
            } else if (type == XmlPullParser.END_TAG) {
                depth--;
            } else if (type == XmlPullParser.TEXT) {
                sb.append(p.getText());
            } else if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of reply", p, null);
            }
        }
        return sb.toString();
    }

    private static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        readText(p);
    }
}
