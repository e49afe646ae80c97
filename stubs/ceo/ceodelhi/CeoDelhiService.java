// Stand-in for the CEO Delhi web service (SOAP 1.1, namespace http://tempuri.org/), which can't be
// reached here: answers EpicinfoSearch and TestJSON from the voter data file stubs/ceo/voters.tsv.
// Tests start it in-process on a loopback port and point the app at it with the ceo.url setting.
package ceodelhi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CeoDelhiService {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String PATH = "/DelhiElection/Service.asmx";
    // Columns of the data file.
    private static final int AC_NO = 0, PART_NO = 1, SERIAL_NO = 2, NAME = 3, RELATION_TYPE = 4, RELATION_NAME = 5,
            VOTER_ID = 6, GENDER = 7, HOUSE_NO = 8, ADDRESS = 9, POLLING_STATION = 10;

    private static String url;

    private final List<String[]> voters;

    private CeoDelhiService(Path data) throws IOException {
        voters = Files.readAllLines(data).stream().skip(1).filter(line -> !line.isBlank())
                .map(line -> line.split("\t")).collect(Collectors.toList());
    }

    /** Starts the service the first time it is called; returns its URL. */
    public static synchronized String start(Path data) throws IOException {
        if (url == null) {
            CeoDelhiService service = new CeoDelhiService(data);
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext(PATH, service::handle);
            server.start();
            url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + PATH;
        }
        return url;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element operation = firstElement(factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0));
            Map<String, String> params = new HashMap<>();
            for (Node child = operation.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    params.put(child.getLocalName(), child.getTextContent());
                }
            }
            String name = operation.getLocalName();
            String result;
            if (name.equals("EpicinfoSearch")) {
                result = epicinfoSearch(params.get("Ac_No"));
            } else if (name.equals("TestJSON")) {
                result = testJson(params.get("AC_NO"), params.get("ElectorName"), params.get("RelationName"),
                        params.get("gender"), params.get("houseno"));
            } else {
                throw new IllegalArgumentException("Unknown operation " + name);
            }
            body = "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + escape(result)
                    + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            code = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** One voter by card number: seven ';'-separated labelled fields. */
    private String epicinfoSearch(String voterId) {
        for (String[] v : voters) {
            if (v[VOTER_ID].equalsIgnoreCase(voterId)) {
                return String.join(";", "AC No : " + v[AC_NO], "Part No : " + v[PART_NO], "Serial No. : " + v[SERIAL_NO],
                        "Voters Name : " + v[NAME], "Father's Name : " + v[RELATION_NAME], "Address : " + v[ADDRESS],
                        "Address of Polling Station: " + v[POLLING_STATION]);
            }
        }
        return "No Record Found.";
    }

    /** The voters of an assembly constituency by name, relation name, gender and house no, as JSON. */
    private String testJson(String acNo, String name, String relationName, String gender, String houseNo) throws Exception {
        JSONArray found = new JSONArray();
        for (String[] v : voters) {
            if (v[AC_NO].equals(acNo) && contains(v[NAME], name) && contains(v[RELATION_NAME], relationName)
                    && v[GENDER].equalsIgnoreCase(gender) && (houseNo.isEmpty() || v[HOUSE_NO].equalsIgnoreCase(houseNo))) {
                found.put(new JSONObject().put("ac_no", v[AC_NO]).put("PART_NO", v[PART_NO]).put("SLNOINPART", v[SERIAL_NO])
                        .put("ElectorName", v[NAME]).put("RELATION", v[RELATION_TYPE]).put("relationname", v[RELATION_NAME])
                        .put("IDCARD_NO", v[VOTER_ID]).put("Location", v[POLLING_STATION]));
            }
        }
        return found.length() == 0 ? "No Record found" : found.toString();
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase().contains(part.toLowerCase());
    }

    private static Element firstElement(Node parent) {
        Node child = parent.getFirstChild();
        while (!(child instanceof Element)) {
            child = child.getNextSibling();
        }
        return (Element) child;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
