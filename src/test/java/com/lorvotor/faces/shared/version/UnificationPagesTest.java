package com.lorvotor.faces.shared.version;

import static org.junit.Assert.assertTrue;

import com.lorvotor.faces.shared.web.ExampleApp;

import org.junit.Test;

/**
 * bases.xhtml: the unification helper run inside a JSF request, and unified commands clicked.
 */
public class UnificationPagesTest {

	private static final String PAGE = "/faces/bases.xhtml";

	@Test
	public void helperCreatesRunsCoercesAndWritesStateInARequest() throws Exception {
		// value from text; method from text and from a MethodBinding (each logs "action;"); a
		// constant outcome; "5" coerced to Integer; input, output and column reading their bound
		// value; the view state written
		String page = ExampleApp.get(PAGE);
		assertTrue(page, page.contains("id=\"f:unification\">y action;action; done java.lang.Integer5 yyy true<"));
	}

	@Test
	public void unifiedCommandsRunActionListenerAndActionOnClick() throws Exception {
		String state = ExampleApp.viewState(ExampleApp.get(PAGE));
		String page = ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", state, "f:act", "act");
		assertTrue(page, page.contains("log=listener(act);action;<"));
		page = ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", state, "f:constant", "constant");
		assertTrue(page, page.contains("Outcome page"));
	}
}
