package com.lorvotor.faces.shared.enumeration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Defines the Gradient Style used to apply a gradient.
 */
public class GradientType extends Enumeration {
	
	/**
	 * Must stay above the constants, which append themselves during static initialization.
	 */
	private static Collection values = new ArrayList();

	/**
	 * Horizontal.
	 */
	public static final GradientType HORIZONTAL = new GradientType(0, "horizontal");
	/**
	 * Horizontal Cycle.
	 */
	public static final GradientType HORIZONTAL_CYCLE = new GradientType(1, "horizontal-cycle");
	/**
	 * Vertical.
	 */
	public static final GradientType VERTICAL = new GradientType(2, "vertical");
	/**
	 * Vertical Cycle.
	 */
	public static final GradientType VERTICAL_CYCLE = new GradientType(3, "vertical-cycle");
	/**
	 * Diagonal Down.
	 */
	public static final GradientType DIAGONAL_DOWN = new GradientType(4, "diagonal-down");
	/**
	 * Diagonal Down Cycle.
	 */
	public static final GradientType DIAGONAL_DOWN_CYCLE = new GradientType(5, "diagonal-down-cycle");
	/**
	 * Diagonal Up.
	 */
	public static final GradientType DIAGONAL_UP = new GradientType(6, "diagonal-up");
	/**
	 * Diagonal Up Cycle.
	 */
	public static final GradientType DIAGONAL_UP_CYCLE = new GradientType(7, "diagonal-up-cycle");
	/**
	 * Top Left.
	 */
	public static final GradientType TOP_LEFT = new GradientType(8, "top-left");
	/**
	 * Bottom Left.
	 */
	public static final GradientType BOTTOM_LEFT = new GradientType(9, "bottom-left");
	/**
	 * Bottom Right.
	 */
	public static final GradientType BOTTOM_RIGHT = new GradientType(10, "bottom-right");
	/**
	 * Top Right.
	 */
	public static final GradientType TOP_RIGHT = new GradientType(11, "top-right");
	/**
	 * Center.
	 */
	public static final GradientType CENTER = new GradientType(12, "center");
	
	/**
   * Returns the collection of GradientType values.
   */
	public static Collection values() {
		return values;
	}

	/**
   * Returns the value that matches the specified name.
   *
   * @param name The name of the GradientType to return.
   */
	public static GradientType valueOf(String name) throws NullPointerException, IllegalArgumentException {
		// Names use hyphens, so "diagonal-down-cycle" resolves to DIAGONAL_DOWN_CYCLE, but
		// "DIAGONAL_DOWN_CYCLE" with underscores throws IllegalArgumentException.
		return (GradientType) GradientType.valueOf(name, values());
	}

	/**
	 * Ordinals run 0 to 12 in declaration order, so values() order and compareTo order agree.
	 * Deserialization relies on these numbers staying fixed.
	 */
	private GradientType(int ordinal, String name) {
		super(ordinal, name);
		values().add(this);
	}

	private static final long serialVersionUID = 0;
}
