/*
 * Stand-in for the school's portal server, which can't be had here: a small SOAP 1.1 server on a
 * loopback port, written from the app's requests and parsers. It reads each request's operation and
 * parameters and answers from the data file portal-data.xml beside this class, held in memory, so
 * look-ups, filters, paging and updates are computed from the request.
 */
package portalstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortalServer {

	/** One operation: the request's parameters in, the text of the reply's return element out. */
	public interface Operation extends Function<Map<String, String>, String> {
	}

	final Element data;
	final Map<String, Operation> operations = new HashMap<String, Operation>();
	private HttpServer http;
	/** Extra HTTP handlers (e.g. file downloads) by path, created on start. */
	final Map<String, HttpHandler> contexts = new LinkedHashMap<String, HttpHandler>();
	/** The base URL once started, for replies that name an address on this server. */
	public volatile String baseUrl;
	/** The last request's operation and parameters, as received. */
	public volatile String lastOperation;
	public volatile Map<String, String> lastParams;

	public PortalServer() throws Exception {
		try (InputStream in = PortalServer.class.getResourceAsStream("portal-data.xml")) {
			data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		NoticeOperations.register(this);
		ClassSyllabusOperations.register(this);
		ExamOperations.register(this);
		SyllabusOperations.register(this);
		OneCardOperations.register(this);
		SalaryOperations.register(this);
		BookOperations.register(this);
		NetFeeOperations.register(this);
		AffairsOperations.register(this);
		NewsOperations.register(this);
		ScheduleOperations.register(this);
		MailOperations.register(this);
		ScoreinquiryOperations.register(this);
		StudentInfoOperations.register(this);
		CoursetaskOperations.register(this);
		ClassroomOperations.register(this);
		ContactOperations.register(this);
		MeetingOperations.register(this);
		IntroduceOperations.register(this);
		SceneryOperations.register(this);
		BusinessOperations.register(this);
	}

	/** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the base URL. */
	public String start(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		for (Map.Entry<String, HttpHandler> c : contexts.entrySet())
			http.createContext(c.getKey(), c.getValue());
		http.start();
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		return baseUrl;
	}

	public void stop() {
		stopped = true;
		if (http != null)
			http.stop(0);
	}

	/** Set by stop: a request that still arrives on a kept-alive connection gets no answer. */
	private volatile boolean stopped;

	public void register(String name, Operation operation) {
		operations.put(name, operation);
	}

	public void registerContext(String path, HttpHandler handler) {
		contexts.put(path, handler);
	}

	private void handle(HttpExchange exchange) {
		if (stopped) {
			exchange.close();
			return;
		}
		int status = 200;
		String body;
		try {
			Document request = DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder().parse(exchange.getRequestBody());
			Element call = firstChild(firstChild(request.getDocumentElement(), "Body"), null);
			Map<String, String> params = new LinkedHashMap<String, String>();
			for (Element p : children(call, null))
				params.put(p.getLocalName(), p.getTextContent());
			String name = call.getLocalName();
			lastOperation = name;
			lastParams = params;
			Operation operation = operations.get(name);
			if (operation == null)
				throw new IllegalArgumentException("unknown operation " + name);
			String result;
			synchronized (this) {
				result = operation.apply(params);
			}
			body = "<ns:" + name + "Response xmlns:ns=\"" + call.getNamespaceURI() + "\"><return>" + escape(result)
					+ "</return></ns:" + name + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		try (OutputStream out = exchange.getResponseBody()) {
			exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			out.write(bytes);
		} catch (Exception ignored) {
		}
	}

	// ---- the data file ----

	/** The elements of one section of the data file, e.g. records("users"). */
	public List<Element> records(String section) {
		return children(firstChild(data, section), null);
	}

	public static Element firstChild(Element parent, String name) {
		List<Element> list = children(parent, name);
		if (list.isEmpty())
			throw new IllegalArgumentException("no element " + name);
		return list.get(0);
	}

	public static List<Element> children(Element parent, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (name == null || name.equals(n.getLocalName() != null ? n.getLocalName() : n.getNodeName())))
				list.add((Element) n);
		return list;
	}

	public static String escape(String s) {
		if (s == null)
			return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Runs the stand-in until the process is stopped: java portalstub.PortalServer [port] */
	public static void main(String[] args) throws Exception {
		PortalServer server = new PortalServer();
		System.out.println("portal stand-in at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}
}
