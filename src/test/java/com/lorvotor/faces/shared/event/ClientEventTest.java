/*
 * Checks ClientEvent parsing: the source and name come from their colon-separated slots, and in
 * argument values #b decodes to ; and #a to :.
 */
package com.lorvotor.faces.shared.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ClientEventTest {

	@Test
	public void parsesSourceNameAndEscapedArguments() {
		ClientEvent event = new ClientEvent("src:adr:4::click::row:3;txt:a#bb#ac");
		assertEquals("src", event.getEventSource());
		assertEquals("click", event.getEventName());
		assertEquals("3", event.getEventArgument("row"));
		assertEquals("a;b:c", event.getEventArgument("txt"));
	}
}
