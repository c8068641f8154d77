/*
 * Packs tri-state and plain boolean UI settings into one int and reads them back, using each
 * ClientUIFlags ordinal as the flag's value. CalculateFlags sums one term per flag, and the
 * CheckFlag family masks the packed int with the flag value and its half to recover a setting.
 */
package com.lorvotor.faces.shared.helpers;

import com.lorvotor.faces.shared.enumeration.ClientUIFlags;
import com.lorvotor.faces.shared.enumeration.DefaultableBoolean;

/**
 * Static helpers used to aid in calculating and checking client ui flags.
 * 
 */
public class StateBot
{
	public static int CalculateFlags( DefaultableBoolean visible, DefaultableBoolean enabled, DefaultableBoolean selectable, boolean selected, DefaultableBoolean hoverable,
		boolean hovered, DefaultableBoolean editable, DefaultableBoolean focusable, boolean focused, DefaultableBoolean draggable, DefaultableBoolean droppable,
		DefaultableBoolean kbNav )
	{
		int flags = 0;
		flags += CalculateFlag( ClientUIFlags.Visible, visible );
		flags += CalculateFlag( ClientUIFlags.Enabled, enabled );
		flags += CalculateFlag( ClientUIFlags.Selectable, selectable );
		flags += CalculateFlag( ClientUIFlags.Selected, selected );
		flags += CalculateFlag( ClientUIFlags.Hoverable, hoverable );
		flags += CalculateFlag( ClientUIFlags.Hovered, hovered );
		flags += CalculateFlag( ClientUIFlags.Editable, editable );
		flags += CalculateFlag( ClientUIFlags.Focusable, focusable );
		flags += CalculateFlag( ClientUIFlags.Focused, focused );
		flags += CalculateFlag( ClientUIFlags.Draggable, draggable );
		flags += CalculateFlag( ClientUIFlags.Droppable, droppable );
		flags += CalculateFlag( ClientUIFlags.KBNavigable, kbNav );
		
		return flags;
	}

	public static int CalculateFlag( ClientUIFlags flag, DefaultableBoolean val )
	{
		// The product is truncated to int. For a flag ordinal of 4, a DefaultableBoolean ordinal
		// of 1 adds 2, an ordinal of 2 adds 4, and ordinal 0 adds nothing.
		return ( int ) ( flag.ordinal() * .5 * val.ordinal() );
	}

	public static int CalculateFlag( ClientUIFlags flag, boolean val )
	{
		return val ? flag.ordinal() : 0;
	}

	public static DefaultableBoolean CheckFlag( int flags, ClientUIFlags flag )
	{
		DefaultableBoolean returnDb = DefaultableBoolean.NOTSET;

		int flagVal = flag.ordinal();
		// The half-value bit alone gives TRUE, any full-value bit gives FALSE, and neither gives
		// NOTSET. With a flag ordinal of 4, a packed value of 2 reads TRUE and 6 reads FALSE.
		int trueFlag = flags & ( int ) ( flagVal * .5 );
		int falseFlag = flags & flagVal;

		if ( trueFlag != 0 && falseFlag == 0 )
			returnDb = DefaultableBoolean.TRUE;
		else if ( falseFlag != 0 )
			returnDb = DefaultableBoolean.FALSE;

		return returnDb;
	}

	public static boolean CheckBoolFlag( int flags, ClientUIFlags flag )
	{
		DefaultableBoolean db = CheckFlag( flags, flag );

		/*
		 * A boolean flag set to true occupies the full flag value, which CheckFlag
		 * reports as FALSE.
		 */
		return ( db == DefaultableBoolean.FALSE );
	}

	public static DefaultableBoolean CheckDBFlag( int flags, ClientUIFlags flag )
	{
		return CheckFlag( flags, flag );
	}

	public static int CheckFlagValueBool( int flags, ClientUIFlags flag )
	{
		return flags & flag.ordinal();
	}

	public static int CheckFlagValueDB( int flags, ClientUIFlags flag )
	{
		// Returns the sum of both masked bits, so for flag ordinal 4 a packed value of 6 gives 2
		// plus 4, or 6.
		int val = flags & ( int ) ( flag.ordinal() * .5 );
		val += flags & flag.ordinal();
		return val;
	}

}
