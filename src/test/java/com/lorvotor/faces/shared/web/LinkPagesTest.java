/*
 * Checks the example links page rendered through Facelets and JSP, and what happens when the page
 * posts a link's client event back. Each test fetches the page and cuts out one anchor's HTML with
 * regex helpers. `anchor`, `link` and `text` all go through `find`, which fails the test when
 * nothing matches and otherwise returns the first match. The post tests send back the view state
 * read from the fetched page, then read the outcome page's log element.
 */
package com.lorvotor.faces.shared.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The example pages through Mojarra, Facelets and Jasper: the links as the renderers write them,
 * and a link's client event run as the browser's script posts it.
 */
public class LinkPagesTest {

	/**
	 * Prefix for the theme's icon files, joined with a GIF name in every image-attribute check.
	 */
	private static final String ICONS = "/resources/lorvotor/themes/blue/shared/";

	@Test
	public void faceletsPageRendersTheLinks() throws Exception {
		String page = ExampleApp.get("/faces/links.xhtml");
		assertTrue(page.contains("src=\"/resources/lorvotor/scripts/igf_bootstrap.js\""));
		assertTrue(page.contains("igBootstrap(\"/resources/lorvotor/scripts\", \"/resources/lorvotor/themes/blue\");"));

		// `anchor` returns only the start tag, so these checks see attributes but not the anchor's
		// content.
		String url = anchor(page, "f:url");
		assertTrue(url, url.contains("href=\"done.xhtml") && url.contains("target=\"_blank\""));
		assertTrue(anchor(page, "f:go").contains("href=\"javascript:ig.submit('f:go',null,null,null);\""));
		assertTrue(anchor(page, "f:smart").contains("ig.smartSubmit('f:smart',null,null,'f:smart,f:time',null);"));

		String off = anchor(page, "f:off");
		// The disabled link is checked both ways: it must carry the inert href, onclick and marker
		// attributes, and it must hold no submit script.
		assertTrue(off, off.contains("href=\"#\"") && off.contains("onclick=\"return false;\"")
				&& off.contains("class=\"igDisabled\"") && off.contains("odsbld=\"true\""));
		assertFalse(off, off.contains("ig.submit"));

		// The start tag and the whole link are joined so each attribute is found whether it sits
		// on the anchor or on an element inside it.
		String left = anchor(page, "f:left") + link(page, "f:left");
		assertTrue(left, left.contains("odc=\"demoLink\"") && left.contains("ohc=\"demoLinkHover\"")
				&& left.contains("odiu=\"" + ICONS + "igsh_pagerpp.gif\"") && left.contains("ohiu=\"" + ICONS + "igsh_pagerfp.gif\""));
		// The icon's id before the span text means the icon renders to the left of the label.
		assertTrue(left, left.indexOf("id=\"f:lefti\"") < left.indexOf("<span>"));
		String right = link(page, "f:right");
		// The reverse order: the label comes first and the icon follows it.
		assertTrue(right, right.indexOf("<span>") < right.indexOf("id=\"f:righti\""));

		String open = anchor(page, "f:open") + link(page, "f:open");
		assertTrue(open, open.contains("class=\"demoHeaderOpen\"") && open.contains("src=\"" + ICONS + "igsh_pagerpp.gif\"")
				&& open.contains("oehiu=\"" + ICONS + "igsh_pagerfp.gif\"") && open.contains("otype=\"HeaderLink\""));
		String closed = anchor(page, "f:closed") + link(page, "f:closed");
		assertTrue(closed, closed.contains("class=\"demoHeader\"") && closed.contains("src=\"" + ICONS + "igsh_pagernp.gif\""));
	}

	@Test
	public void clientEventRunsListenerAndActionAndNavigates() throws Exception {
		String page = ExampleApp.get("/faces/links.xhtml");
		// Name/value pairs follow the path, and the view state is copied from the fetched page.
		// The client-event parameter carries the link's id in the form the script posts.
		String outcome = ExampleApp.post("/faces/links.xhtml", "f", "f", "javax.faces.ViewState", ExampleApp.viewState(page),
				"com.lorvotor.faces.CLIENT_SIDE_EVENT", "f:go::");
		assertTrue(outcome, outcome.contains("Outcome page"));
		// Exact match: the listener entry must come before the action entry.
		assertEquals("listener(go) action", text(outcome, "log"));
	}

	@Test
	public void headerLinkRunsItsAction() throws Exception {
		String page = ExampleApp.get("/faces/links.xhtml");
		String outcome = ExampleApp.post("/faces/links.xhtml", "f", "f", "javax.faces.ViewState", ExampleApp.viewState(page),
				"com.lorvotor.faces.CLIENT_SIDE_EVENT", "f:closed::");
		// The header link logs only its action, with no listener entry.
		assertEquals("action", text(outcome, "log"));
	}

	@Test
	public void jspPageRendersTheSameTags() throws Exception {
		String page = ExampleApp.get("/faces/links.jsp");
		String url = anchor(page, "f:url");
		assertTrue(url, url.contains("href=\"done.xhtml") && url.contains("target=\"_blank\""));
		assertTrue(anchor(page, "f:go").contains("href=\"javascript:ig.submit('f:go',null,null,null);\""));
		assertTrue(anchor(page, "f:off").contains("class=\"igDisabled\""));
		String left = link(page, "f:left");
		assertTrue(left, left.indexOf("id=\"f:lefti\"") < left.indexOf("<span>") && left.contains("ohc=\"demoLinkHover\""));
	}

	/** The start tag of the anchor with the given id. */
	private static String anchor(String page, String id) {
		// `[^>]*` keeps the match inside one start tag, and the quotes make the id match exactly.
		return find(page, "<a [^>]*id=\"" + id + "\"[^>]*>");
	}

	/** The whole anchor with the given id, up to its end tag. */
	private static String link(String page, String id) {
		// The reluctant `.*?` stops at the first `</a>`. DOTALL lets the match cross line breaks.
		return find(page, "<a [^>]*id=\"" + id + "\"[^>]*>.*?</a>");
	}

	/** The text of the element with the given id. */
	private static String text(String page, String id) {
		// `find` returns the whole match, so `replaceAll` strips everything through the last `>`
		// and the trailing `<`. For example, `id="log">action<` becomes `action`.
		return find(page, "id=\"" + id + "\">([^<]*)<").replaceAll("^.*>|<$", "").trim();
	}

	private static String find(String page, String regex) {
		Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(page);
		// Printing the regex and the whole page makes a failed match easy to diagnose.
		assertTrue("no " + regex + " in " + page, m.find());
		return m.group();
	}
}
