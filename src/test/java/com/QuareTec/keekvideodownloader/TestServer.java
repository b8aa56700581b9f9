package com.QuareTec.keekvideodownloader;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * An HTTPS server on 127.0.0.1 for the pages and videos of a test. The test JVM's hosts file maps
 * www.keek.com and short.link here, and trusts the certificate in the same key store.
 */
final class TestServer {

	private final HttpsServer server;

	TestServer() throws Exception {
		char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	String url(String host, String path) {
		return "https://" + host + ":" + server.getAddress().getPort() + path;
	}

	void handle(String path, HttpHandler handler) {
		server.createContext(path, handler);
	}

	/** Answers requests for path (and paths below it) with the status, headers and body given. */
	void answer(String path, int status, String body, String... headers) {
		handle(path, ex -> send(ex, status, body.getBytes(StandardCharsets.UTF_8), headers));
	}

	static void send(HttpExchange ex, int status, byte[] body, String... headers) throws java.io.IOException {
		for (int i = 0; i < headers.length; i += 2) ex.getResponseHeaders().add(headers[i], headers[i + 1]);
		boolean empty = body.length == 0 || "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, empty ? -1 : body.length);
		if (!empty) ex.getResponseBody().write(body);
		ex.close();
	}

	void stop() {
		server.stop(0);
	}
}
