// Stand-in for the org.ksoap2 library, written from its callers in this project.
package org.ksoap2;

/** Base of a SOAP envelope: the protocol version plus the outgoing and incoming body. */
public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    /** Namespace of SOAP 1.1 envelope elements. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    /** The request object written into the Body. */
    public Object bodyOut;

    /** The value read from the reply, or null. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
