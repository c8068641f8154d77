package com.lorvotor.faces.shared.helpers;

import java.awt.Color;

/**
 * ColorHelper - Static helpers for converting colors between the RGB, HSB and YIQ color spaces.
 */
public class ColorHelper
{
	/// <summary>
	/// The transparent color.
	/// </summary>
	static public Color TRANSPARENT = new Color(0, true);
	
	/// <summary>
	/// Get a palette color.
	/// </summary>
	/// <param name="startColor">The start color.</param>
	/// <param name="position">The position.</param>
	/// <param name="count">The count.</param>
	/// <returns>The Palette Color.</returns>
	public static Color getPaletteColor(Color startColor, int position, int count) 
	{
		// Get the palette step: the first value from sqrt(count) upwards that shares no factor with count.
		int step = (int) Math.ceil(Math.sqrt(count));
		
		// This loop stops at the first step from ceil(sqrt(count)) upward that is coprime to
		// count, so the positions 0 to count - 1 each get their own colour. For count 10 it
		// starts at 4 and stops at 7. A count of 0 makes position % count throw
		// ArithmeticException, so count must be positive.
		while (java.math.BigInteger.valueOf(step).gcd(java.math.BigInteger.valueOf(count)).intValue() != 1)
			step++;
		
		float[] hsba = ColorHelper.getHSBAComponents(startColor);
		// Position within the palette.
		int hs = ((position * step) % count);
		
		// Get the float of the hs.
		float progress = (float)hs / (float)count;

		// The hue can pass 360 here. getHSBAColor divides it by 360, and Color.HSBtoRGB keeps only
		// the fractional part, so it wraps around. For count 10 and position 3, hs is 1, progress
		// is 0.1 and the hue moves by 36 degrees.
		return ColorHelper.getHSBAColor(hsba[0] + (progress * 360), hsba[1], hsba[2], hsba[3]);
	}
			
	/// <summary>
	/// Do an HSB color linear interpolation.
	/// </summary>
	/// <param name="color1">The first color.</param>
	/// <param name="percentComplete">The interpolation percentage as a value between 0 and 1.0.</param>
	/// <param name="color2">The second color.</param>
	/// <returns>The interpolated color.</returns>
	public static Color getInterpolation(Color color1, float percentComplete, Color color2)
	{
		// Map colors to HSB.
		float[] hsb1 = ColorHelper.getHSBAComponents(color1); 
		// The hue is blended as a plain number, not around the color circle. Hues 350 and 10 at
		// 0.5 give 180, not 0.
		float[] hsb2 = ColorHelper.getHSBAComponents(color2);

		if (Float.isNaN(hsb1[0]))
			hsb1[0] = hsb2[0];

		if (Float.isNaN(hsb2[0]))
			hsb2[0] = hsb1[0];

		// Return interpolation.
		return ColorHelper.getHSBAColor(
			hsb1[0] * (1f - percentComplete) + hsb2[0] * (percentComplete),
			hsb1[1] * (1f - percentComplete) + hsb2[1] * (percentComplete),
			hsb1[2] * (1f - percentComplete) + hsb2[2] * (percentComplete),
			hsb1[3] * (1f - percentComplete) + hsb2[3] * (percentComplete));
	}
			
	/// <summary>
	/// Gets the complement of a color.
	/// </summary>
	/// <param name="color">The base color.</param>
	/// <returns>Returns the complementary of the input color.</returns>
	public static Color getComplement(Color color)
	{
		float[] hsb = ColorHelper.getHSBAComponents(color);
		// The hue from getHSBAComponents lies in [0, 360), so shifting it by 180 in the chosen
		// direction keeps it in that range. For example, 200 becomes 20 and 30 becomes 210.
		float h = hsb[0] + (hsb[0] < 180f ? 180f : -180f);
		float b = hsb[2];
		float s = hsb[1];
		float a = hsb[3];
		return ColorHelper.getHSBAColor(h, s, b, a);
	}
			
	/// <summary>
	/// Get a grey scale.
	/// </summary>
	/// <param name="color">The color to convert to grey scale.</param>
	/// <returns>The grey value maintaining alpha.</returns>
	public static Color getGreyscale(Color color)
	{
		// Get the components;
		float[] rgba = ColorHelper.getRGBAComponents(color);

		// Do a grey conversion.
		float g = 0.299f * rgba[0] + 0.587f * rgba[1] + 0.114f * rgba[2];

		// The weights add up to 1.0, so g stays in 0 to 1 for inputs in that range.
		return ColorHelper.getRGBAColor(g, g, g, rgba[3]);
	}
		
	/// <summary>
	/// Gets a HSBA color from individual components based off of a User-specified alpha.
	/// </summary>
	/// <param name="h">The hue component.</param>
	/// <param name="s">The saturation component.</param>
	/// <param name="b">The brightness component.</param>
	/// <param name="a">The alpha component specified by User.</param>
	/// <returns>The HSBA color.</returns>
	public static Color getHSBAColor(float h, float s, float b, float a)
	{
		// Convert alpha to an int.
		int sb_alpha = (int)(255f * a);

		// Convert h s b to int color.
		int sb_rgb = Color.HSBtoRGB(h / 360f, Math.min(1f, Math.max(0f, s)), Math.min(1f, Math.max(0f, b)));

		// AND the rgb with 0x00ffffff.
		sb_rgb = (sb_rgb & 0x00ffffff);

		// Add the alpha.
		sb_rgb = (sb_rgb | (sb_alpha << 24));

		// Create and return the resulting color.
		return new Color(sb_rgb, true);
	}
			
	/// <summary>
	/// Get an array of the component values for the input color.
	/// </summary>
	/// <param name="color">The input color.</param>
	/// <returns>The array of component values (hue, saturation, brightness, and alpha).</returns>
	public static float[] getHSBAComponents(Color color)
	{
		// Initialize the resulting array.
		float[] components = new float[4];

		// Get the values as floats.
		Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), components);

		// Scale the hue to degrees and add the alpha to the array.
		components[0] = components[0] * 360;
		// Alpha is scaled to 0 to 1 to match getHSBAColor, which multiplies it back by 255.
		components[3] = color.getAlpha() / 255f;
		return components;
	}
			
	/// <summary>
	/// Gets RGBA(ARGB) color from float RGB and alpha values based off of a User-specified alpha.
	/// </summary>
	/// <param name="r">The red component as a value from 0 to1.</param>
	/// <param name="g">The green component as a value from 0 to 1.</param>
	/// <param name="b">The blue component component as a value from 0 to 1</param>
	/// <param name="a">The alpha component specified by the User.</param>
	/// <returns>The RGBA color.</returns>
	public static Color getRGBAColor(float r, float g, float b, float a)
	{
		// The float Color constructor throws IllegalArgumentException outside 0 to 1, so each
		// component is clamped first.
		return new Color(Math.min(1f, Math.max(0f, r)), Math.min(1f, Math.max(0f, g)), Math.min(1f, Math.max(0f, b)), Math.min(1f, Math.max(0f, a)));
	}
	
	/// <summary>
	/// Gets a color array where index 0=red, 1=green, 2=blue, 3=alpha.
	/// </summary>
	/// <param name="color">The input color.</param>
	/// <returns>The converted RGBA color.</returns>
	public static float[] getRGBAComponents(Color color)
	{
		float[] result = new float[4];
		// Each channel is divided by 255 to map 0 to 255 onto 0 to 1; 128 becomes about 0.502.
		result[0] = (float) color.getRed() / (float)0xff;
		result[1] = (float) color.getGreen() / (float)0xff;
		result[2] = (float) color.getBlue() / (float)0xff;
		result[3] = (float) color.getAlpha() / (float)0xff;
		return result;

	}

	/// <summary>
	/// Converts a YIQ color to an RGB color.
	/// </summary>
	/// <param name="y">The luminosity.</param>
	/// <param name="i">The In-phase.</param>
	/// <param name="q">The Quadrature.</param>
	/// <param name="a">The alpha.</param>
	/// <returns>The RGBA color.</returns>
	public static Color getYIQAColor(float y, float i, float q, float a) 
	{
		y = Math.min(1f, Math.max(0f, y));
		a = Math.min(1f, Math.max(0f, a));

		float r = ((  1.0f * y) + ( 0.956f * i) + ( 0.621f * q));
		float g = ((  1.0f * y) - ( 0.272f * i) - ( 0.647f * q));
		float b = ((  1.0f * y) - ( 1.105f * i) + ( 1.702f * q));
		
		return ColorHelper.getRGBAColor(r, g, b, a);
	}
	
	/// <summary>
	/// Converts an RGB color to a YIQ color.
	/// </summary>
	/// <param name="color">The RGB color.</param>
	/// <returns>The YIQA color.</returns>
	public static float[] getYIQAComponents(Color color) 
	{
		float[] rgb = ColorHelper.getRGBAComponents(color);
		float[] yiq = new float[4];
		// Y uses the same weights as getGreyscale.
		yiq[0] = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
		yiq[1] = 0.596f * rgb[0] - 0.275f * rgb[1] - 0.321f * rgb[2];
		yiq[2] = 0.212f * rgb[0] - 0.523f * rgb[1] + 0.311f * rgb[2];
		yiq[3] = rgb[3];
		return yiq;
	}
}
