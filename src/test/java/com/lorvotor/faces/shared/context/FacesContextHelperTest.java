/*
 * Drives FacesContextHelper inside simulated requests. InRequest.run runs a lambda against a
 * FacesContext, returns the lambda's result and keeps the rendered output in InRequest.page. The
 * tests cover where the theme and the resources folder come from, reading request parameters,
 * unique ids within a request and the per-request client sniffer. They also cover the monitor that
 * createUniqueId takes and writing a response through a writer or a raw byte stream.
 */
package com.lorvotor.faces.shared.context;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.faces.context.FacesContext;

import org.junit.Test;

import com.lorvotor.faces.shared.helpers.ImageManager;
import com.lorvotor.faces.shared.web.InRequest;

public class FacesContextHelperTest {

	@Test
	public void themeComesFromTheSessionThenTheInitParameterThenBlue() throws Exception {
		// The first request finds no session theme and falls back to blue. setTheme stores green
		// in the session, and the second request, sharing that session, reads green.
		assertEquals("blue", InRequest.run("/faces/done.xhtml", c -> {
			String theme = FacesContextHelper.getTheme();
			FacesContextHelper.setTheme("green");
			return theme;
		}));
		assertEquals("green blue silver", InRequest.run("/faces/done.xhtml", c -> {
			String themes = FacesContextHelper.getTheme();
			// Clearing the session theme brings back the default, and the init parameter then
			// takes precedence over it; the finally block removes the parameter so later tests see
			// the default again.
			FacesContextHelper.setTheme(null);
			themes += " " + FacesContextHelper.getTheme();
			InRequest.setInitParameter(c, "com.lorvotor.faces.THEME", "silver");
			try {
				return themes + " " + FacesContextHelper.getTheme();
			} finally {
				InRequest.setInitParameter(c, "com.lorvotor.faces.THEME", null);
			}
		}));
	}

	@Test
	public void resourcesFolderComesFromTheInitParameter() throws Exception {
		// The static field lorvotorResourcesFolder holds the folder once it has been read, so it
		// is reset by reflection before each read to make the changed init parameter count.
		Field cached = FacesContextHelper.class.getDeclaredField("lorvotorResourcesFolder");
		cached.setAccessible(true);
		assertEquals("/lib/res /resources/lorvotor", InRequest.run("/faces/done.xhtml", c -> {
			InRequest.setInitParameter(c, "com.lorvotor.faces.RESOURCES_FOLDER", "/lib/res");
			cached.set(null, null);
			String folders = FacesContextHelper.getLorvotorFolder(c);
			InRequest.setInitParameter(c, "com.lorvotor.faces.RESOURCES_FOLDER", null);
			cached.set(null, null);
			// With no init parameter the folder is /resources/lorvotor.
			return folders + " " + FacesContextHelper.getLorvotorFolder(c);
		}));
	}

	@Test
	public void readsSubmittedValuesGivesUniqueIdsAndSniffsTheAgent() throws Exception {
		// The query string repeats a, so the single-value read gives the first value and the
		// multi-value read gives both, in order.
		InRequest.run("/faces/done.xhtml?a=1&a=2", c -> {
			assertEquals("1", FacesContextHelper.getSubmittedValue(c, "a"));
			assertArrayEquals(new String[] { "1", "2" }, FacesContextHelper.getSubmittedValues(c, "a"));
			// Ids count up from _ig0 within the request.
			assertEquals("_ig0", FacesContextHelper.getUniqueId(c));
			assertEquals("_ig1", FacesContextHelper.getUniqueId(c));
			ClientSniffer sniffer = FacesContextHelper.getClientSniffer(c);
			// The same sniffer instance comes back on the second call; the simulated request's
			// agent matches no known family.
			assertSame(sniffer, FacesContextHelper.getClientSniffer(c));
			assertFalse(sniffer.isIE() || sniffer.isGecko() || sniffer.isOpera() || sniffer.isUpLevel());
			return null;
		});
	}

	@Test
	public void createUniqueIdWaitsWhileAnotherCallerHoldsTheCounter() throws Exception {
		FacesContextHelper.createUniqueId();
		Thread caller = new Thread(() -> FacesContextHelper.createUniqueId());
		// the lock a caller inside the synchronized static createUniqueId holds
		synchronized (FacesContextHelper.class) {
			caller.start();
			long deadline = System.currentTimeMillis() + 5000;
			// Polls for up to five seconds until the caller blocks on the class monitor held here.
			// If createUniqueId did not take that monitor, the thread would finish instead and the
			// assertion below would fail.
			while (caller.isAlive() && caller.getState() != Thread.State.BLOCKED && System.currentTimeMillis() < deadline) {
				Thread.sleep(1);
			}
			assertEquals(Thread.State.BLOCKED, caller.getState());
		}
		// Once the monitor is released, the caller must finish within five seconds.
		caller.join(5000);
		assertFalse(caller.isAlive());
	}

	@Test
	public void responseWriterCarriesTheImageBlock() throws Exception {
		InRequest.run("/faces/done.xhtml", c -> {
			// The writer is set up with a content type and one extra header. ImageManager then
			// writes a hidden div named after the client id, with one IMG tag per file, each
			// followed by CRLF, as the expected page below shows.
			FacesContextHelper.setupResponseWriter("text/html", new String[][] { { "X-Test", "1" } });
			new ImageManager("/img/", new String[] { "a.gif", "b.gif" }).encodeImages(c.getResponseWriter(), "c1");
			c.responseComplete();
			return null;
		});
		assertEquals("<div id=\"c1_Images\" style=\"display:none\"><IMG SRC=\"/img/a.gif\" ALT=\"\" />\r\n"
				+ "<IMG SRC=\"/img/b.gif\" ALT=\"\" />\r\n</div>", InRequest.page.trim());
	}

	@Test
	public void responseStreamWritesBytes() throws Exception {
		InRequest.run("/faces/done.xhtml", c -> {
			// A null header array is accepted, and the bytes written reach the page unchanged.
			FacesContextHelper.setupResponseStream("text/plain", null);
			c.getResponseStream().write("raw".getBytes("UTF-8"));
			c.responseComplete();
			return null;
		});
		assertEquals("raw", InRequest.page);
	}
}
