/*
 * Checks how ErrorsHelper validates tag attribute values and reports each bad one through an
 * ErrorHandler, both inside a faces request and on a rendered JSP page. The first test collects
 * the handler's messages in a list and runs good values (all accepted, no message), then bad ones
 * (all refused), then a missing required attribute. It then compares the six messages in order. It
 * also turns error handling off through an init parameter and restores it in finally, so other
 * code in the application still sees the default.
 */
package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.lorvotor.faces.shared.component.ErrorHandler;
import com.lorvotor.faces.shared.enumeration.Orientation;
import com.lorvotor.faces.shared.web.ExampleApp;
import com.lorvotor.faces.shared.web.InRequest;

public class ErrorsHelperTest {

	@Test
	public void reportsEachBadAttributeWithTagAttributeAndComponent() throws Exception {
		List errors = new ArrayList();
		// Keeps only the message text; the snippet argument is ignored.
		ErrorHandler handler = (message, snippet) -> errors.add(message);
		InRequest.run("/faces/done.xhtml", c -> {
			ErrorsHelper helper = ErrorsHelper.getInstance();
			// TRUE is accepted in upper case and -10 counts as a whole number. Vertical matches
			// the enumeration value written as vertical, and both expressions must resolve against
			// linkBean.
			assertTrue(helper.handleBooleanValue("link", "go", "disabled", "TRUE", handler)
					&& helper.handleIntegerValue("pager", "p", "size", "-10", handler)
					&& helper.handleEnumerationValue("box", "b", "orientation", "Vertical", handler, Orientation.class)
					&& helper.handleValueReference("link", "go", "value", "#{linkBean.log}", handler, String.class)
					&& helper.handleMethod("link", "go", "action", "#{linkBean.go}", handler, String.class, new Class[0]));
			assertEquals(0, errors.size());
			// Each call must return false and report one message. Because || stops at a true
			// result, a call that wrongly accepts also ends the chain and fails the assert.
			assertFalse(helper.handleBooleanValue("link", "go", "disabled", "maybe", handler)
					|| helper.handleIntegerValue("pager", "p", "size", "1.5", handler)
					|| helper.handleEnumerationValue("box", "b", "orientation", "diagonal", handler, Orientation.class)
					|| helper.handleValueReference("link", "go", "value", "#{linkBean.nothing}", handler, String.class)
					|| helper.handleMethod("link", "go", "action", "#{linkBean.nothing}", handler, String.class, new Class[0]));
			// A required attribute given as null adds the sixth message, which names the missing
			// attribute.
			helper.addRequiredAttributeError("link", "go", "value", null, handler);
			InRequest.setInitParameter(c, "com.lorvotor.faces.ERROR_HANDLING", "off");
			try {
				// A new ErrorsHelper is built after the parameter is switched off; it accepts
				// maybe and reports nothing, which is why the list still holds six messages.
				assertTrue(new ErrorsHelper().handleBooleanValue("link", "go", "disabled", "maybe", handler));
			} finally {
				// Clearing the parameter in finally keeps the off setting from reaching later
				// requests, even when the assert fails.
				InRequest.setInitParameter(c, "com.lorvotor.faces.ERROR_HANDLING", null);
			}
			return null;
		});
		String[] expected = { "Tag link (id go), attribute disabled: the value must be true or false.",
				"Tag pager (id p), attribute size: the value must be a whole number.",
				"Tag box (id b), attribute orientation: the possible values are [horizontal, vertical]",
				"Tag link (id go), attribute value: the expression could not be resolved.",
				"Tag link (id go), attribute action: the expression could not be resolved.",
				"Tag link (id go) needs the attribute value." };
		assertEquals(expected.length, errors.size());
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], errors.get(i));
	}

	@Test
	public void reportsTheJspFileAndLineIncludedFilesToo() throws Exception {
		String page = ExampleApp.get("/faces/errors.jsp");
		// Errors on a JSP carry the file and line. The second check shows that a value in an
		// included .jspf is reported under that file's own name and line, not the including
		// page's.
		assertTrue(page, page.contains("attribute pageSize: in errors.jsp at line 9: the value must be a whole number."));
		assertTrue(page, page.contains("attribute disabled: in errors.jspf at line 2: the value must be true or false."));
	}
}
