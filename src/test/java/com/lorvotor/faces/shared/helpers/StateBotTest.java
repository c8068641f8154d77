/*
 * Checks that StateBot.CalculateFlags packs twelve UI flags into one int, and that CheckDBFlag and
 * CheckBoolFlag read each one back. The three-state flags take DefaultableBoolean values, while
 * Selected, Hovered and Focused take plain booleans. The argument order must match the
 * ClientUIFlags read below.
 */
package com.lorvotor.faces.shared.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.lorvotor.faces.shared.enumeration.ClientUIFlags;
import com.lorvotor.faces.shared.enumeration.DefaultableBoolean;

public class StateBotTest {

	@Test
	public void packsAndReadsBackEveryFlag() {
		DefaultableBoolean t = DefaultableBoolean.TRUE, f = DefaultableBoolean.FALSE, n = DefaultableBoolean.NOTSET;
		// As the asserts pair them, the arguments run Visible, Enabled, Selectable, Selected,
		// Hoverable, Hovered, Editable, Focusable, Focused, Draggable, Droppable, KBNavigable. The
		// NOTSET values show that the third state survives packing.
		int flags = StateBot.CalculateFlags(t, f, f, true, n, false, t, f, true, n, t, f);
		assertEquals(t, StateBot.CheckDBFlag(flags, ClientUIFlags.Visible));
		assertEquals(f, StateBot.CheckDBFlag(flags, ClientUIFlags.Enabled));
		assertEquals(f, StateBot.CheckDBFlag(flags, ClientUIFlags.Selectable));
		assertTrue(StateBot.CheckBoolFlag(flags, ClientUIFlags.Selected));
		assertEquals(n, StateBot.CheckDBFlag(flags, ClientUIFlags.Hoverable));
		assertFalse(StateBot.CheckBoolFlag(flags, ClientUIFlags.Hovered));
		assertEquals(t, StateBot.CheckDBFlag(flags, ClientUIFlags.Editable));
		assertEquals(f, StateBot.CheckDBFlag(flags, ClientUIFlags.Focusable));
		assertTrue(StateBot.CheckBoolFlag(flags, ClientUIFlags.Focused));
		assertEquals(n, StateBot.CheckDBFlag(flags, ClientUIFlags.Draggable));
		assertEquals(t, StateBot.CheckDBFlag(flags, ClientUIFlags.Droppable));
		assertEquals(f, StateBot.CheckDBFlag(flags, ClientUIFlags.KBNavigable));
	}
}
