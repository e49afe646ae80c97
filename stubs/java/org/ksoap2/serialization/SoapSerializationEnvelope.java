// Replacement for ksoap2 (not served by any registry here): writes a SoapObject as a SOAP 1.1 request
// and reads the result out of the reply, throwing on a SOAP fault.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET (ASMX) services want the parameters in the operation's namespace. */
    public boolean dotNet;

    private SoapObject bodyOut;
    private Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return bodyIn;
    }

    public void write(OutputStream out) throws IOException {
        String method = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>")
                .append('<').append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(bodyOut.namespace)).append("\">");
        for (Map.Entry<String, Object> property : bodyOut.properties.entrySet()) {
            Object value = property.getValue();
            xml.append('<').append(property.getKey()).append('>')
                    .append(value == null ? "" : escape(value.toString()))
                    .append("</").append(property.getKey()).append('>');
        }
        xml.append("</").append(method).append("></v:Body></v:Envelope>");
        out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
        Element response = body == null ? null : firstElement(body);
        if (response == null) {
            throw new IOException("No SOAP body in the reply");
        }
        // A fault throws an IOException here, during the call. In ksoap2 a fault reply is kept as
        // a SoapFault, which getResponse throws.
        if ("Fault".equals(response.getLocalName()) && ENV.equals(response.getNamespaceURI())) {
            Node faultString = response.getElementsByTagName("faultstring").item(0);
            throw new IOException("SOAP fault: " + (faultString == null ? "" : faultString.getTextContent()));
        }
        Element result = firstElement(response);
        bodyIn = result == null ? null : new SoapPrimitive(result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
