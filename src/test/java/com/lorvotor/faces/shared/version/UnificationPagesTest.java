/*
 * Exercises the unification helpers on bases.xhtml in two ways: inside a live JSF request through
 * InRequest.run, and by posting the page's form through ExampleApp. The in-request job folds each
 * check into one space-separated string, so a single comparison covers the method expression, the
 * coercion, the three bound components and the written view state.
 */
package com.lorvotor.faces.shared.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorvotor.faces.shared.web.ExampleApp;
import com.lorvotor.faces.shared.web.InRequest;

import java.io.StringWriter;

import javax.faces.context.FacesContext;

import org.junit.Test;

/**
 * bases.xhtml: the unification helper run inside a JSF request, and unified commands clicked.
 */
public class UnificationPagesTest {

	private static final String PAGE = "/faces/bases.xhtml";

	@Test
	public void helperRunsCoercesBindsAndWritesStateInARequest() throws Exception {
		Object result = InRequest.run(PAGE, new InRequest.Job() {
			public Object run(FacesContext context) throws Exception {
				// a method expression made from a MethodBinding runs (the page's log shows it)
				UnificationHelper.createUnifiedMethodExpression(context.getApplication().createMethodBinding("#{basesBean.act}", null))
					.invoke(context, null);
				StringBuffer read = new StringBuffer();
				read.append(UnificationHelper.getInstance().coerceToType("5", Integer.class).getClass().getName());
				// input, output and column read their bound value
				UnifiedValueExpression drop = UnificationHelper.createUnifiedValueExpression(context, "#{basesBean.values.drop}");
				// One value expression is set on an input, an output and a column alike, and each
				// must read back the same value, y, through it.
				UnifiedComponent[] bound = {new UnifiedInput(), new UnifiedOutput(), new UnifiedColumn()};
				for (int i = 0; i < bound.length; i++) {
					bound[i].setUnifiedValueExpression("value", drop);
					read.append(' ').append(bound[i].getUnifiedValueExpression("value").getValue(context));
				}
				StringWriter state = new StringWriter();
				// Pointing the response writer at a StringWriter lets the job read whatever
				// writeState emitted.
				context.setResponseWriter(context.getRenderKit().createResponseWriter(state, "text/html", "UTF-8"));
				UnificationHelper.writeState(context);
				return read.append(' ').append(state.toString().contains("javax.faces.ViewState")).toString();
			}
		});
		assertEquals("java.lang.Integer y y y true", result);
		// The invoked action leaves its mark in the page's log text, which InRequest keeps from
		// the answer.
		assertTrue(InRequest.page, InRequest.page.contains("log=action;<"));
	}

	@Test
	public void unifiedCommandsRunActionListenerAndActionOnClick() throws Exception {
		// Both posts reuse the view state of one GET; the field named after a command's client id
		// is what clicks that command.
		String state = ExampleApp.viewState(ExampleApp.get(PAGE));
		String page = ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", state, "f:act", "act");
		assertTrue(page, page.contains("log=listener(act);action;<"));
		page = ExampleApp.post(PAGE, "f", "f", "javax.faces.ViewState", state, "f:constant", "constant");
		assertTrue(page, page.contains("Outcome page"));
	}
}
