/*
 * Requests bases.xhtml from the example application and checks the HTML of its select lists, what
 * a form post decodes into the beans, and how queued client events are written back. GET tests
 * read the page directly. Each POST first GETs the page to take its view state, then sends it with
 * the form fields, so every post test depends on viewState finding that field.
 */
package com.lorvotor.faces.shared.renderkit.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorvotor.faces.shared.web.ExampleApp;

import org.junit.Test;

/**
 * bases.xhtml: the example's select lists (a product's two hooks over BaseSelectItemListRenderer,
 * a drop-down over BaseHtmlInputRenderer) as the shared bases draw, decode and license them.
 */
public class SelectListPagesTest {

	private static final String PAGE = "/faces/bases.xhtml";

	@Test
	public void listsDrawTheirItemsVerticallyAndHorizontallyAndMarkTheSelected() throws Exception {
		String page = ExampleApp.get(PAGE);
		// control cuts out only this list's markup, so the checks below cannot match text from
		// another control.
		String checks = control(page, "checks");
		assertTrue(checks, checks.startsWith("<span ocontrol=\"true\" id=\"f:checks\" otype=\"InputList\" title=\"Pick some\" style=\"color: red\" class=\"demoList\">"));
		// Splitting on <br /> gives one piece more than there are breaks, so this requires exactly
		// two breaks and a vertical layout.
		assertEquals(checks, 2, checks.split("<br />").length - 1);
		// Only b is checked.
		assertTrue(checks, checks.contains("value=\"b\" checked=\"checked\"") && !checks.contains("value=\"a\" checked"));
		String radios = control(page, "radios");
		// No break at all, so the radios sit side by side.
		assertFalse(radios, radios.contains("<br"));
		assertTrue(radios, radios.contains("type=\"radio\" name=\"f:radios\" value=\"2\" checked=\"checked\"") && !radios.contains("value=\"1\" checked"));
		// In the drop-down y is selected and x is not, with selected written before value.
		assertTrue(page, page.contains("<option value=\"x\">X</option><option selected=\"selected\" value=\"y\">Y</option>"));
	}

	@Test
	public void withoutALicenceFileTheNoticeIsWrittenOncePerRequestAndTheControlsRender() throws Exception {
		String page = ExampleApp.get(PAGE);
		// Two pieces mean the licence notice function appears exactly once, even though several
		// controls render.
		assertEquals(page, 2, page.split("function LorvotorLicenseMsg\\(\\)").length);
		String[] ids = {"checks", "radios", "drop", "off", "ro"};
		for (int i = 0; i < ids.length; i++) {
			// Every control still renders an input under its name, including off and ro.
			assertTrue(ids[i], page.contains("name=\"f:" + ids[i] + "\""));
		}
	}

	@Test
	public void decodeTakesTheValuesOfEnabledEditableInputsOnly() throws Exception {
		// Field names and values alternate. f:checks is sent twice, giving two values, while off
		// and ro are not posted and still report [keep].
		String page = ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", ExampleApp.viewState(ExampleApp.get(PAGE)),
				"f:checks", "a", "f:checks", "c", "f:radios", "2", "f:drop", "x");
		assertTrue(page, page.contains("checks=[a, c] drop=x off=[keep] radios=[2] ro=[keep]"));
	}

	@Test
	public void aCheckListWithEveryBoxClearedIsEmptied() throws Exception {
		String page = ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", ExampleApp.viewState(ExampleApp.get(PAGE)),
				"f:radios", "2", "f:drop", "y");
		// With no f:checks value posted, the check list comes back empty instead of keeping its
		// old selection.
		assertTrue(page, page.contains("checks=[] drop=y"));
	}

	@Test
	public void eventQueueFilesEachEventUnderItsSource() throws Exception {
		// Entries are separated by ;, and each holds the source id, the event name and, if
		// present, item:value:, split by ::. The blur event has no item.
		String page = ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", ExampleApp.viewState(ExampleApp.get(PAGE)),
				"f:checks_eventQueue", "f:checks::select::item:a:;f:radios::pick::item:2:;f:checks::blur::");
		int radios = page.indexOf("id=\"f:radios\"");
		int select = page.indexOf("// event f:checks select a"), blur = page.indexOf("// event f:checks blur null");
		int pick = page.indexOf("// event f:radios pick 2");
		// The f:checks events must appear in posted order before the radios control, and the
		// radios event after it, so each event is written next to its own source.
		assertTrue(page, 0 < select && select < blur && blur < radios && radios < pick);
	}

	/** A control's markup, from its outer span up to the script after it. */
	private static String control(String page, String id) {
		// Both the span and a following script must exist. Without the script, indexOf gives -1
		// and substring throws.
		int start = page.indexOf("<span ocontrol=\"true\" id=\"f:" + id + "\"");
		assertTrue(page, start >= 0);
		return page.substring(start, page.indexOf("<script", start));
	}
}
