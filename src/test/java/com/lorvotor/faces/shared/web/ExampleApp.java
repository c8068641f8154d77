package com.lorvotor.faces.shared.web;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The example web app (src/main/webapp) on an embedded Jetty, started once per test run on a free
 * loopback port, and a browser-like client for it: GET and form POST, with the session cookie.
 */
public class ExampleApp {

	private static String base;

	/** The content type of the last answer read. */
	public static String contentType;

	/** The absolute URL of a path of the app, starting the server on first use. */
	public static synchronized String url(String path) throws Exception {
		if (base == null) {
			Server server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
			WebAppContext app = new WebAppContext("src/main/webapp", "/");
			// Mojarra, Facelets and this library come from the test class path; Jasper finds their
			// TLDs there.
			app.setParentLoaderPriority(true);
			// Compiled JSP pages in the context's temp dir itself (Jetty's default is its "jsp"
			// folder), where ErrorsHelper reads their SMAP, as on Tomcat.
			File temp = Files.createTempDirectory("example-app").toFile();
			app.setTempDirectory(temp);
			ServletHolder jsp = new ServletHolder();
			jsp.setName("jsp");
			jsp.setInitParameter("scratchdir", temp.getAbsolutePath());
			app.getServletHandler().addServlet(jsp);
			app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
					".*/jsf-impl-[^/]*\\.jar$|.*/taglibs-standard-impl-[^/]*\\.jar$|.*/target/classes/?$");
			app.setAttribute("org.eclipse.jetty.containerInitializers",
					Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
			app.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
			app.addBean(new ServletContainerInitializersStarter(app), true);
			server.setHandler(app);
			server.start();
			CookieHandler.setDefault(new CookieManager());
			base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return base + path;
	}

	/** GETs a path of the app and returns the page. */
	public static String get(String path) throws Exception {
		return read((HttpURLConnection) new URL(url(path)).openConnection());
	}

	/** POSTs name/value pairs to a path of the app, as a form does, and returns the page. */
	public static String post(String path, String... namesAndValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(namesAndValues[i], "UTF-8"))
				.append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url(path)).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		return read(c);
	}

	/** The javax.faces.ViewState a page holds. */
	public static String viewState(String page) {
		Matcher m = Pattern.compile("name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]*)\"").matcher(page);
		if (!m.find()) throw new AssertionError("no view state in " + page);
		return m.group(1);
	}

	private static String read(HttpURLConnection c) throws IOException {
		int status = c.getResponseCode();
		contentType = c.getContentType();
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; in != null && (n = in.read(buf)) > 0;) bytes.write(buf, 0, n);
		String page = bytes.toString("UTF-8");
		if (status >= 400) throw new AssertionError("HTTP " + status + " for " + c.getURL() + ":\n" + page);
		return page;
	}
}
