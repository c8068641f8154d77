/*
 * Drives the box repeater pages over HTTP and checks their HTML with regular expressions. Each
 * test GETs a page for its view state and posts the form back with a client-side event, adding the
 * ids to answer for a smart refresh; the answer is a whole page or an XML fragments document.
 */
package com.lorvotor.faces.shared.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The box repeater pages: the two layouts, a pager's page change by smart refresh and by a plain
 * submit, an edit of a box, and the smart refresh answers without components.
 */
public class BoxPagesTest {

	private static final String PAGE = "/faces/boxes.xhtml";
	private static final String EVENT = "com.lorvotor.faces.CLIENT_SIDE_EVENT";
	private static final String SMART = "com.lorvotor.faces.SMART_REFRESH_COMPONENTS";

	@Test
	public void pagesShowFiveBoxesVerticalAndHorizontal() throws Exception {
		// The Facelets and the JSP page must give the same markup, so every check runs on both.
		for (String path : new String[] { PAGE, "/faces/boxes.jsp" }) {
			String page = ExampleApp.get(path);
			String vertical = find(page, "<div id=\"f:vlist\" style=\"width: 300px\" class=\"boxes\">.*?</div></div>");
			assertEquals(path, "[Item 1, Item 2, Item 3, Item 4, Item 5]", labels(vertical).toString());
			assertEquals(vertical, 5, count(vertical, "<div><span id=\"f:vlist:box_"));
			String horizontal = find(page, "<div id=\"f:hlist\" style=\"border: 1px dashed #99b\" class=\"boxes\"><table><tr>.*?</tr></table></div>");
			assertEquals(path, "[Item 1, Item 2, Item 3, Item 4, Item 5]", labels(horizontal).toString());
			assertEquals(horizontal, 5, count(horizontal, "<td><span id=\"f:hlist:box_"));
		}
	}

	@Test
	public void smartRefreshOfAPageChangeAnswersPagerAndListFragments() throws Exception {
		String page = ExampleApp.get(PAGE);
		// The event asks the vpager for page index pi:2; at five boxes a page the third page holds
		// items 11 to 15, and the pager shows 3 as selected.
		String answer = ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", ExampleApp.viewState(page),
				EVENT, "f:vpager::gotopage::pi:2", SMART, "f:vpager,f:vlist");
		assertTrue(ExampleApp.contentType, ExampleApp.contentType.startsWith("text/xml"));
		assertTrue(answer, answer.startsWith("<?xml version='1.0'?><fragments>"));
		String list = find(answer, "<component id='f:vlist' parentId='f'><content><!\\[CDATA\\[<div id=\"f:vlist\".*?</component>");
		assertEquals("[Item 11, Item 12, Item 13, Item 14, Item 15]", labels(list).toString());
		String pager = find(answer, "<component id='f:vpager' parentId='f'><content><!\\[CDATA\\[<table [^>]*id=\"f:vpager\".*?</component>");
		assertTrue(pager, pager.contains("<span class=\"igPageNumberSelected\">3</span>"));
		// The fragments end with a new view state, which must differ from the one posted.
		String state = find(answer, "<state><content><!\\[CDATA\\[<input type=\"hidden\" name=\"javax.faces.ViewState\".*?</state></fragments>$");
		assertNotEquals(ExampleApp.viewState(page), ExampleApp.viewState(state));
		assertFalse(answer, answer.contains("<h1>"));
	}

	@Test
	public void plainSubmitOfAPageChangeRendersTheWholePage() throws Exception {
		String page = ExampleApp.get(PAGE);
		// Without the smart refresh ids the same event answers the whole page; only the vertical
		// list moves on, and the horizontal one stays on its first page.
		String answer = ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", ExampleApp.viewState(page),
				EVENT, "f:vpager::gotopage::pi:2");
		assertTrue(answer, answer.contains("<h1>Box repeaters (Facelets)</h1>"));
		assertEquals("[Item 11, Item 12, Item 13, Item 14, Item 15]", labels(find(answer, "<div id=\"f:vlist\".*?</div></div>")).toString());
		assertTrue(find(answer, "<table [^>]*id=\"f:vpager\".*?</table>").contains("<span class=\"igPageNumberSelected\">3</span>"));
		assertEquals("[Item 1, Item 2, Item 3, Item 4, Item 5]", labels(find(answer, "<div id=\"f:hlist\".*?</table></div>")).toString());
	}

	@Test
	public void editingABoxUpdatesItsItem() throws Exception {
		String page = ExampleApp.get(PAGE);
		String note = "note " + System.nanoTime();
		ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", ExampleApp.viewState(page),
				"f:vlist:note_0", "", "f:vlist:note_1", note, "f:save", "Submit");
		// a new view reads the notes from the session's bean
		String again = ExampleApp.get(PAGE);
		// The note posted for the vertical list's second box must show in the second box of both
		// lists and not in the first, which was posted empty.
		assertTrue(again, again.contains("id=\"f:vlist:note_1\" type=\"text\" name=\"f:vlist:note_1\" value=\"" + note + "\""));
		assertTrue(again, again.contains("id=\"f:hlist:note_1\" type=\"text\" name=\"f:hlist:note_1\" value=\"" + note + "\""));
		assertFalse(again, again.contains("name=\"f:vlist:note_0\" value=\"" + note + "\""));
	}

	@Test
	public void smartRefreshWithoutComponentsAnswersStateOrFullPageSubmit() throws Exception {
		String page = ExampleApp.get(PAGE);
		String none = ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", ExampleApp.viewState(page),
				EVENT, "f:nothing::", SMART, "f:nothing,f:vlist2");
		// The whole answer must match: just the fragments element with the view state input, and
		// no component.
		assertTrue(none, Pattern.matches("<\\?xml version='1.0'\\?><fragments><state><content><!\\[CDATA\\[<input [^>]*javax.faces.ViewState[^>]*>\\]\\]></content></state></fragments>", none));
		String away = ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", ExampleApp.viewState(page),
				EVENT, "f:leave::", SMART, "f:leave");
		// For f:leave the answer is only a fullPageSubmit action instead.
		assertEquals("<?xml version='1.0'?><fragments><action>fullPageSubmit</action></fragments>", away);
	}

	/** The texts of the box labels, in order. */
	private static List<String> labels(String html) {
		List<String> result = new ArrayList<String>();
		// Matches label ids of either list, f:vlist or f:hlist, then :label_ and a row number, and
		// takes the text up to the next tag.
		Matcher m = Pattern.compile("id=\"f:[vh]list:label_\\d+\">([^<]*)<").matcher(html);
		while (m.find()) result.add(m.group(1));
		return result;
	}

	private static int count(String html, String part) {
		// With limit -1 trailing empty pieces are kept, so n occurrences always give n + 1 pieces;
		// "a-b-" split on "-" gives three pieces, a count of 2.
		return html.split(Pattern.quote(part), -1).length - 1;
	}

	private static String find(String page, String regex) {
		// DOTALL lets .*? run across line breaks, and being reluctant it stops at the first end
		// marker after the start; no match fails with the whole page in the message.
		Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(page);
		assertTrue("no " + regex + " in " + page, m.find());
		return m.group();
	}
}
