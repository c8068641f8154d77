/*
 * Converts between CSS declaration text and Style objects, and fills the unset fields of one Style
 * from another. Parsing starts in tokenize, which splits the text into a map of "name: value"
 * pairs. fromMap then removes each known property from that map with value(). Shorthand values go
 * through lexer-driven parseCss* helpers, single values through small parsers, and fromMap sets
 * whatever parses on a fresh Style. Keys fromMap does not take stay in the map and are kept on the
 * Style as custom attributes, which toString writes first, ahead of the known properties. inherit
 * and override both fill only null fields, but over different sets of fields.
 */
package com.lorvotor.faces.shared.helpers.css;

import com.lorvotor.faces.shared.component.html.Length;
import com.lorvotor.faces.shared.component.html.Style;
import com.lorvotor.faces.shared.enumeration.BorderStyle;
import com.lorvotor.faces.shared.enumeration.GradientType;
import com.lorvotor.faces.shared.helpers.TagHelper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.StringReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Every member is static and the class keeps no state, so results depend only on the Style objects
 * and maps passed in.
 */
public class CssStyleHelper {

	/**
	 * Property names beyond standard CSS that fromMap reads and toString writes, for shadow,
	 * gradient, polish, reflection and stroke cap and join settings.
	 */
	final public static String SHADOW_COLOR = "shadow-color";
	final public static String BACKGROUND_GRADIENT_TYPE = "background-gradient-type";
	final public static String BACKGROUND_GRADIENT_COLOR= "background-gradient-color";
	final public static String POLISH_COLOR= "polish-color";
	final public static String POLISH= "polish";
	final public static String REFLECTIVE= "reflective";
	final public static String BORDER_CAP_STYLE = "border-cap-style";
	/**
	 * Values of border-cap-style; parseCssBorderCapStyle maps them to BasicStroke cap constants,
	 * and toString maps the constants back by array index.
	 */
	final public static String BORDER_CAP_BUTT = "cap-butt";
	final public static String BORDER_CAP_ROUND = "cap-round";
	final public static String BORDER_CAP_SQUARE = "cap-square";
	final public static String BORDER_JOIN_STYLE = "border-join-style";
	/**
	 * Values of border-join-style; parseCssBorderJoinStyle maps them to BasicStroke join
	 * constants, and toString maps the constants back by array index.
	 */
	final public static String BORDER_JOIN_BEVEL = "join-bevel";
	final public static String BORDER_JOIN_MITER = "join-miter";
	final public static String BORDER_JOIN_ROUND = "join-round";
	/**
	 * Border style keywords that parseCssBorderStyle accepts in addition to the standard CSS ones.
	 */
	final public static String BORDER_STYLE_DOTDASHED = "dotdashed";
	final public static String BORDER_STYLE_DOTDOTDASHED = "dotdotdashed";
	final public static String BACKGROUND            = "background";
	final public static String BACKGROUND_COLOR      = "background-color";
	final public static String BACKGROUND_IMAGE      = "background-image";
	final public static String BACKGROUND_REPEAT     = "background-repeat";
	/**
	 * parseCssRepeat turns no-repeat, repeat-x, repeat-y and repeat into 0, 1, 2 and 3, and
	 * toString indexes an array in that same order to turn them back into text.
	 */
	final public static String REPEAT_X              = "repeat-x";
	final public static String REPEAT_Y              = "repeat-y";
	final public static String NO_REPEAT             = "no-repeat";
	final public static String REPEAT                = "repeat";
	final public static String BORDER                = "border";
	final public static String BORDER_COLOR          = "border-color";
	final public static String BORDER_STYLE          = "border-style";
	final public static String BORDER_STYLE_DASHED   = "dashed";
	final public static String BORDER_STYLE_DOTTED   = "dotted";
	final public static String BORDER_STYLE_DOUBLE   = "double";
	final public static String BORDER_STYLE_GROOVE   = "groove";
	final public static String BORDER_STYLE_INSET    = "inset";
	final public static String BORDER_STYLE_NONE     = "none";
	final public static String BORDER_STYLE_OUTSET   = "outset";
	final public static String BORDER_STYLE_RIDGE    = "ridge";
	final public static String BORDER_STYLE_SOLID    = "solid";
	final public static String BORDER_WIDTH          = "border-width";
	final public static String BORDER_RADIUS         = "border-radius";
	final public static String COLOR                 = "color";
	final public static String FONT_BOLD             = "bold";
	final public static String FONT_FAMILY           = "font-family";
	final public static String FONT_ITALIC           = "italic";
	final public static String FONT_OBLIQUE          = "oblique";
	final public static String FONT_SIZE             = "font-size";
	final public static String FONT_STYLE            = "font-style";
	final public static String FONT_WEIGHT           = "font-weight";
	final public static String WHITE_SPACE           = "white-space";
	final public static String TEXT_DECORATION       = "text-decoration";
	final public static String TEXT_DECORATION_NONE  = "none";
	final public static String TEXT_LINE_THROUGH     = "line-through";
	final public static String TEXT_NOWRAP           = "nowrap";
	final public static String TEXT_OVERLINE         = "overline";
	final public static String TEXT_UNDERLINE        = "underline";
	/**
	 * white-space: normal parses to wrapping on, and nowrap to wrapping off, in parseCssWrap.
	 */
	final public static String TEXT_WRAP             = "normal";
	final public static String PADDING               = "padding";
	final public static String PADDING_LEFT          = "padding-left";
	final public static String PADDING_BOTTOM        = "padding-bottom";
	final public static String PADDING_RIGHT         = "padding-right";
	final public static String PADDING_TOP           = "padding-top";
	final public static String MARGIN                = "margin";
	final public static String MARGIN_LEFT           = "margin-left";
	final public static String MARGIN_BOTTOM         = "margin-bottom";
	final public static String MARGIN_RIGHT          = "margin-right";
	final public static String MARGIN_TOP            =  "margin-top";
	final public static String LEFT                  = "left";
	final public static String TOP                   = "top";
	final public static String RIGHT                 = "right";
	final public static String BOTTOM                = "bottom";
	final public static String WIDTH                 = "width";
	final public static String HEIGHT                = "height";
	final public static String STYLE                 = "style";

	/**
	 * inherit
	 * @param style - a Style object
	 * @param parent - a Style object used as parent style
	 * @return Style - the resulting (basically, "this") style
	 */
	public static Style inherit(Style style, Style parent){
		// given style should not be null
		if (style == null) {
			// A null style is replaced by an empty one, so the method never returns null and
			// callers must use the returned object rather than their own null argument.
			style = new Style();
		}

		// nothing to inherit from
		if (parent == null) {
			// With no parent, the style comes back unchanged.
			return style;
		}

		// copy each attribute that is not set yet from the parent
		if (style.polishColor == null) {
			// Fields are assigned by reference, so the child then shares the parent's objects,
			// such as a Color instance, instead of holding copies.
			style.polishColor = parent.polishColor;
		}
		if (style.reflective == null) {
			style.reflective = parent.reflective;
		}
		if (style.polish == null) {
			style.polish = parent.polish;
		}
		if (style.shadowColor == null) {
			style.shadowColor = parent.shadowColor;
		}
		if (style.borderCapStyle == null) {
			style.borderCapStyle = parent.borderCapStyle;
		}
		if (style.borderJoinStyle == null) {
			style.borderJoinStyle = parent.borderJoinStyle;
		}
		// Only null fields are filled. Example: a child with color unset and fontSize 12px, and a
		// parent with color C and fontSize 10px, ends with color C and keeps fontSize 12px.
		if (style.color == null) {
			style.color = parent.color;
		}
		if (style.fontBold == null) {
			style.fontBold = parent.fontBold;
		}
		if (style.fontItalic == null) {
			style.fontItalic = parent.fontItalic;
		}
		if (style.fontName == null) {
			style.fontName = parent.fontName;
		}
		if (style.fontOverline == null) {
			style.fontOverline = parent.fontOverline;
		}
		if (style.fontSize == null) {
			style.fontSize = parent.fontSize;
		}
		if (style.fontStrikeout == null) {
			style.fontStrikeout = parent.fontStrikeout;
		}
		if (style.fontUnderline == null) {
			style.fontUnderline = parent.fontUnderline;
		}
		if (style.textWrap == null) {
			style.textWrap = parent.textWrap;
		}
		// Only text, font, polish, reflection, shadow and cap/join fields can have changed.
		// Background, border colour/style/width/radius, padding, margin, position, size and name
		// are never taken from the parent here.
		return style;
	}

	/**
	 * clone
	 * @param style - a Style object to make a copy of
	 * @return Style - the copy of the given style
	 */
	public static Style clone(Style style){
		// Fills a new Style from the given one through override, so the copy holds the same field
		// references, and a null argument yields an empty Style. override assigns no attributes
		// map, so custom attributes are not among the copied fields.
		return override(null, style);
	}

	/**
	 * override
	 * @param style - a Style object
	 * @param parent - a Style object used as parent style
	 * @return Style - the resulting (basically, "this") style
	 */
	public static Style override(Style style, Style parent){
		// given style should not be null
		if (style == null) {
			// A null style is replaced by a new one, which is how clone gets a fresh object.
			style = new Style();
		}
		// nothing to inherit from
		if (parent == null) {
			return style;
		}
		// copy each attribute that is not set yet from the parent
		if ((style.polishColor == null)) {
			// Same null-only rule as inherit, but over the wider field set: background, gradient,
			// border, radius, padding, margin, position, size and name as well. The child keeps
			// every value it set and takes the rest.
			style.polishColor = parent.polishColor;
		}
		if ((style.reflective == null)) {
			style.reflective = parent.reflective;
		}
		if ((style.polish == null)) {
			style.polish = parent.polish;
		}
		if (style.shadowColor == null) {
			style.shadowColor = parent.shadowColor;
		}
		if (style.borderCapStyle == null) {
			style.borderCapStyle = parent.borderCapStyle;
		}
		if (style.borderJoinStyle == null) {
			style.borderJoinStyle = parent.borderJoinStyle;
		}
		if (style.backgroundColor == null) {
			style.backgroundColor = parent.backgroundColor;
		}
		if (style.backgroundImage == null) {
			style.backgroundImage = parent.backgroundImage;
		}
		if (style.backgroundRepeat == null) {
			style.backgroundRepeat = parent.backgroundRepeat;
		}
		if(style.backgroundGradientColor == null) {
			style.backgroundGradientColor = parent.backgroundGradientColor;
		}
		if(style.backgroundGradientType == null) {
			style.backgroundGradientType = parent.backgroundGradientType;
		}
		if (style.borderColor == null) {
			style.borderColor = parent.borderColor;
		}
		if (style.borderStyle == null) {
			style.borderStyle = parent.borderStyle;
		}
		if (style.borderWidth == null) {
			style.borderWidth = parent.borderWidth;
		}
		if (style.color == null) {
			style.color = parent.color;
		}
		if (style.fontBold == null) {
			style.fontBold = parent.fontBold;
		}
		if (style.fontItalic == null) {
			style.fontItalic = parent.fontItalic;
		}
		if (style.fontName == null) {
			style.fontName = parent.fontName;
		}
		if (style.fontOverline == null) {
			style.fontOverline = parent.fontOverline;
		}
		if (style.fontSize == null) {
			style.fontSize = parent.fontSize;
		}
		if (style.fontStrikeout == null) {
			style.fontStrikeout = parent.fontStrikeout;
		}
		if (style.fontUnderline == null) {
			style.fontUnderline = parent.fontUnderline;
		}
		if (style.textWrap == null) {
			style.textWrap = parent.textWrap;
		}
		if (style.borderRadius == null) {
			style.borderRadius = parent.borderRadius;
		}
		if(style.paddingLeft == null) {
			style.paddingLeft = parent.paddingLeft;
		}
		if(style.paddingBottom == null) {
			style.paddingBottom = parent.paddingBottom;
		}
		if(style.paddingRight == null) {
			style.paddingRight= parent.paddingRight;
		}
		if(style.paddingTop == null) {
			style.paddingTop= parent.paddingTop;
		}
		if(style.marginLeft== null) {
			style.marginLeft= parent.marginLeft;
		}
		if(style.marginBottom == null) {
			style.marginBottom = parent.marginBottom;
		}
		if(style.marginRight== null) {
			style.marginRight= parent.marginRight;
		}
		if(style.marginTop== null) {
			style.marginTop= parent.marginTop;
		}
		if(style.left== null) {
			style.left= parent.left;
		}
		if(style.top == null) {
			style.top = parent.top;
		}
		if(style.right== null) {
			style.right= parent.right;
		}
		if(style.bottom== null) {
			style.bottom= parent.bottom;
		}
		if(style.height == null) {
			style.height = parent.height;
		}
		if(style.width == null) {
			style.width = parent.width;
		}
		// name is filled here but never by inherit.
		if (style.name == null) {
			style.name = parent.name;
		}

		return style;
	}

	/**
	 * fromString
	 * @param cssString - the String to construct Style from
	 * @return Style - the resulting Style object
	 */
	public static Style fromString(String cssString) {
		// A null string gives a null map from tokenize. fromMap still returns an empty Style in
		// that case, because each value() lookup on the null map catches its exception and yields
		// null.
		return fromMap(tokenize( cssString ) );
	}

	/**
	 * fromMap
	 * @param map - the Map to construct Style from
	 * @return Style - the resulting Style object
	 */
	public static Style fromMap(Map map) {
		// Each known property is removed from the map as it is read, so the caller's map is
		// changed. Whatever remains at the end becomes the style's custom attributes.
		Style  style = new Style();

		Color color;
		Double doubleValue;
		Boolean booleanValue;
		Length length;
		String string;

		// Every single-value property follows the same pattern: parse it, then set it only when
		// the parse is non-null. A missing or unparseable value therefore leaves the field as the
		// constructor or an earlier shorthand left it.
		color = parseCssColor( value(map, SHADOW_COLOR) );
		if (color != null) {
			style.setShadowColor( color );
		}

		color = parseCssColor( value(map, POLISH_COLOR) );
		if (color != null) {
			style.setPolishColor( color );
		}

		doubleValue = parseCssDouble( value(map, POLISH) );
		if (doubleValue != null) {
			style.setPolish( doubleValue );
		}

		booleanValue = parseCssBoolean( value(map, REFLECTIVE));
		if(booleanValue !=null){
			style.setReflective(booleanValue );
		}

		// The background shorthand is applied before its longhands, so background-gradient-type,
		// background-gradient-color, background-color, background-image and background-repeat each
		// override the matching part of it.
		string = value(map, BACKGROUND   );
		parseCssBackground( style, string       );

		// The gradient type is stored as the text of the parsed value, not as the parsed object.
		GradientType gradient = parseCssGradientType(value(map, BACKGROUND_GRADIENT_TYPE));
		if(gradient != null) {
			style.setBackgroundGradientType(gradient.toString());
		}

		color = parseCssColor(value(map, BACKGROUND_GRADIENT_COLOR));
		if(color != null) {
			style.setBackgroundGradientColor(color);
		}

		color = parseCssColor( value(map, BACKGROUND_COLOR   ) );
		if (color != null) {
			style.setBackgroundColor( color );
		}

		// parseCssURL only returns a value for the url(...) form, so a bare address leaves the
		// image unset.
		string = parseCssURL( value(map, BACKGROUND_IMAGE   ) );
		if (string != null) {
			style.setBackgroundImage( string );
		}

		// The repeat code, 0 to 3, is stored as an int; toString maps it back through the same
		// order.
		Integer integer = parseCssRepeat( value( map, BACKGROUND_REPEAT   ) );
		if (integer != null) {
			style.setBackgroundRepeat( integer.intValue()  );
		}

		// Shorthand before longhands again. Example: margin: 1px 2px sets top and bottom to 1px
		// and right and left to 2px; a following margin-left: 5px then replaces only the left
		// value.
		string = value(map, MARGIN   );
		parseCssMargin( style, string       );

		length = parseCssLength( value(map, MARGIN_LEFT     ) );
		if (length != null) {
			style.setMarginLeft( length );
		}

		length = parseCssLength( value(map, MARGIN_BOTTOM   ) );
		if (length != null) {
			style.setMarginBottom( length );
		}

		length = parseCssLength( value(map, MARGIN_RIGHT   ) );
		if (length != null) {
			style.setMarginRight( length );
		}

		length = parseCssLength( value(map, MARGIN_TOP      ) );
		if (length != null) {
			style.setMarginTop( length );
		}

		// The border shorthand sets colour, style and width first, and border-color, border-style
		// and border-width below can then override each part.
		string = value(map, BORDER   );
		parseCssBorder( style, string       );

		color = parseCssColor( value(map, BORDER_COLOR   ) );
		if (color != null) {
			style.setBorderColor( color );
		}

		BorderStyle borderStyle = parseCssBorderStyle( value(map, BORDER_STYLE   ) );
		if (borderStyle != null) {
			style.setBorderStyle( borderStyle );
		}

		length = parseCssLength( value(map, BORDER_RADIUS   ) );
		if (length != null) {
			style.setBorderRadius( length);
		}

		length = parseCssLength( value(map, BORDER_WIDTH   ) );
		if (length != null) {
			style.setBorderWidth( length);
		}

		integer = parseCssBorderCapStyle( value( map, BORDER_CAP_STYLE ) );
		if (integer != null) {
			style.setBorderCapStyle( integer.intValue());
		}

		integer = parseCssBorderJoinStyle( value( map, BORDER_JOIN_STYLE ) );
		if (integer != null) {
			style.setBorderJoinStyle( integer.intValue());
		}

		color = parseCssColor( value(map, COLOR   ) );
		if (color != null) {
			style.setColor( color );
		}

		// The font shorthand runs before font-weight, font-style, font-family and font-size, so
		// each of those longhands wins over the matching part of the shorthand.
		string = value(map, "font"       );
		parseCssFont( style, string       );

		// parseCssFontWeight never yields false, so font-weight: normal leaves the bold flag
		// untouched rather than clearing a bold set by the font shorthand.
		booleanValue = parseCssFontWeight( value( map, FONT_WEIGHT   ) );
		if (booleanValue != null) {
			style.setFontBold( booleanValue);
		}

		booleanValue = parseCssFontStyle( value( map, FONT_STYLE    ) );
		if (booleanValue != null) {
			style.setFontItalic( booleanValue);
		}

		string = parseCssString( value(map, FONT_FAMILY   ) );
		if (string != null) {
			style.setFontName( string );
		}

		// Only one keyword per value is recognised. A value holding several keywords, or none,
		// sets no flag here.
		string = value(map, TEXT_DECORATION );
		parseCssTextDecoration( style, string       );

		length = parseCssLength( value(map, FONT_SIZE     ) );
		if (length != null) {
			style.setFontSize( length );
		}

		string = value(map, PADDING );
		parseCssPadding( style, string       );

		length = parseCssLength( value(map, PADDING_LEFT     ) );
		if (length != null) {
			style.setPaddingLeft( length );
		}

		length = parseCssLength( value(map, PADDING_BOTTOM   ) );
		if (length != null) {
			style.setPaddingBottom( length );
		}

		length = parseCssLength( value(map, PADDING_RIGHT   ) );
		if (length != null) {
			style.setPaddingRight( length );
		}

		length = parseCssLength( value(map, PADDING_TOP      ) );
		if (length != null) {
			style.setPaddingTop( length );
		}

		length = parseCssLength( value(map, LEFT             ) );
		if (length != null) {
			style.setLeft( length );
		}

		length = parseCssLength( value(map, RIGHT         ) );
		if (length != null) {
			style.setRight( length );
		}

		length = parseCssLength( value(map, TOP              ) );
		if (length != null) {
			style.setTop( length );
		}

		length = parseCssLength( value(map, BOTTOM           ) );
		if (length != null) {
			style.setBottom( length );
		}

		length = parseCssLength( value(map, WIDTH            ) );
		if (length != null) {
			style.setWidth( length );
		}

		length = parseCssLength( value(map, HEIGHT           ) );
		if (length != null) {
			style.setHeight( length );
		}

		// white-space: normal sets wrapping true and nowrap sets it false; other values leave it
		// unset.
		booleanValue = parseCssWrap( value( map, WHITE_SPACE ) );
		if (booleanValue != null) {
			style.setTextWrap( booleanValue);
		}

		length = parseCssLength( value(map, TOP              ) );
		if (length != null) {
			style.setTop( length );
		}
		// The known keys were removed by the value() calls above, so only unrecognised properties
		// are stored here. With a null map, this passes null.
		style.setAttributes(map);

		return style;
	}

	/**
	 * toString
	 * @param style - a Style object to convert
	 * @return String - the CSS representation of the given style
	 */
	public static String toString(Style style) {
		// Builds one string of entries in a fixed order: custom attributes, background, border,
		// effects, font and text, padding, margin, then position and size.
		StringBuffer sb = new StringBuffer();

		final String[] backgroundRepeat =
			{ NO_REPEAT, REPEAT_X, REPEAT_Y, REPEAT };
		// Indexed by the java.awt.BasicStroke constants that parseCssBorderCapStyle and
		// parseCssBorderJoinStyle return.
		final String[] borderCapStyle =
			{ BORDER_CAP_BUTT, BORDER_CAP_ROUND, BORDER_CAP_SQUARE };
		final String[] borderJoinStyle =
			{ BORDER_JOIN_MITER, BORDER_JOIN_ROUND, BORDER_JOIN_BEVEL };

		// Custom attributes end with "; " while addCssProperty ends entries with ";". Their order
		// follows the attribute map's iteration.
		String customValues = getCss_customAttributes(style.getAttributes());
		if (customValues != null) {
			sb.append(customValues);
		}

		if ( style.backgroundColor != null                )
			addCssProperty( sb, BACKGROUND_COLOR,      TagHelper.toCss(style.getBackgroundColor()) );
		if ( style.getBackgroundImage() != null            )
			addCssProperty( sb, BACKGROUND_IMAGE,      "url(" + style.getBackgroundImage() + ")"   );
		// The modulo keeps the index inside the four-entry array; for example, a stored 5 gives 5
		// % 4 = 1, which is written as repeat-x.
		if ( style.backgroundRepeat != null )
			addCssProperty( sb, BACKGROUND_REPEAT,     backgroundRepeat[style.getBackgroundRepeat() % backgroundRepeat.length] );
		if (  style.getBackgroundGradientType() != null     )
			addCssProperty( sb, BACKGROUND_GRADIENT_TYPE,   style.getBackgroundGradientType()                    );
		if (  style.getBackgroundGradientColor() != null)
			addCssProperty( sb, BACKGROUND_GRADIENT_COLOR,   TagHelper.toCss(style.getBackgroundGradientColor() ));
		// Border width, style and colour are written together as one border shorthand. When all
		// three are null, getCss_border returns null and addCssProperty writes nothing.
		addCssProperty( sb, BORDER,               getCss_border(style.getBorderWidth(), style.getBorderStyle(), style.getBorderColor())
				);

		if ( style.getShadowColor() != null )
			addCssProperty( sb, SHADOW_COLOR,          TagHelper.toCss(style.getShadowColor())     );
		if ( style.getPolishColor() != null )
			addCssProperty( sb, POLISH_COLOR,          TagHelper.toCss(style.getPolishColor())     );
		// polish, reflective and border-radius are passed without a null check because
		// addCssProperty skips null values. Their text comes from the value's toString, so a
		// Double 0.5 gives "polish: 0.5;".
		addCssProperty( sb, POLISH,                style.getPolish()                           );
		addCssProperty( sb, REFLECTIVE,            style.getReflective()                       );
		addCssProperty( sb, BORDER_RADIUS,         style.getBorderRadius()                     );
		if ( style.getBorderCapStyle() != null )
			addCssProperty( sb, BORDER_CAP_STYLE,      borderCapStyle[style.getBorderCapStyle().intValue()] );
		if ( style.getBorderJoinStyle() != null )
			addCssProperty( sb, BORDER_JOIN_STYLE,     borderJoinStyle[style.getBorderJoinStyle().intValue()] );

		if ( style.color != null                        )

			addCssProperty( sb, COLOR,                 TagHelper.toCss(style.getColor())            );
		if ( style.fontName != null                      )
			addCssProperty( sb, FONT_FAMILY,          style.getFontName()                       );
		if ( style.fontSize != null                      )
			addCssProperty( sb, FONT_SIZE,            style.getFontSize()      );
		// Bold and italic are written only when true, so false and unset give the same output.
		if ( style.isFontBold()  )
			addCssProperty( sb, FONT_WEIGHT,           FONT_BOLD                                 );
		if ( style.isFontItalic()  )
			addCssProperty( sb, FONT_STYLE,            FONT_ITALIC                               );
		// white-space is written only for a style with wrapping off, and then always as nowrap.
		if ( !style.getTextWrap()   )
			addCssProperty( sb, WHITE_SPACE,           TEXT_NOWRAP                               );
		// Overline, line-through and underline are combined into one space-separated value, or
		// left out when none is set.
		addCssProperty( sb, TEXT_DECORATION,      getCss_textDecoration(style) );

		if ( style.getPaddingLeft() != null               )
			addCssProperty( sb, PADDING_LEFT,          style.getPaddingLeft()      );
		if ( style.getPaddingBottom() != null            )
			addCssProperty( sb, PADDING_BOTTOM,        style.getPaddingBottom()    );
		if ( style.getPaddingRight() != null              )
			addCssProperty( sb, PADDING_RIGHT,         style.getPaddingRight()     );
		if ( style.getPaddingTop() != null                )
			addCssProperty( sb, PADDING_TOP,           style.getPaddingTop()       );

		if ( style.getMarginLeft() != null               )
			addCssProperty( sb, MARGIN_LEFT,          style.getMarginLeft()      );
		if ( style.getMarginBottom() != null            )
			addCssProperty( sb, MARGIN_BOTTOM,        style.getMarginBottom()    );
		if ( style.getMarginRight() != null              )
			addCssProperty( sb, MARGIN_RIGHT,         style.getMarginRight()     );
		if ( style.getMarginTop() != null                )
			addCssProperty( sb, MARGIN_TOP,           style.getMarginTop()       );

		if ( style.getLeft() != null                      )
			addCssProperty( sb, LEFT,                 style.getLeft()             );
		if ( style.getTop() != null                      )
			addCssProperty( sb, TOP,              style.getTop()        );
		if ( style.getRight() != null                     )
			addCssProperty( sb, RIGHT,                style.getRight()            );
		if ( style.getBottom() != null                   )
			addCssProperty( sb, BOTTOM,               style.getBottom()           );
		if ( style.getWidth() != null                     )
			addCssProperty( sb, WIDTH,                style.getWidth()            );
		if ( style.getHeight() != null                    )
			addCssProperty( sb, HEIGHT,               style.getHeight()           );

		return sb.toString();
	}


	/**
	 * value
	 * @param  map - a Map containing the given CSS name value pairs
	 * @param  key - the CSS key
	 * @return String - the value if parsed from the Map
	 */
	private static String value(Map map, String key) {
		try {
			// remove, not get, takes each known key out so fromMap can hand the leftovers to
			// setAttributes. A null map throws NullPointerException and a non-String value throws
			// ClassCastException. Both are caught and read as absent; in the second case the key
			// has already been removed.
			return (String) map.remove( key );
		}
		catch ( Exception e) {
			return null;
		}
	}

	/**
	 * tokenize
	 * @param  str - the CSS String representation
	 * @return Map - a Map containing the given CSS name value pairs
	 */
	public static Map tokenize(String str) {
		// A null input gives null rather than an empty map, while an empty string gives an empty
		// map.
		Map cssMap = null;

		if ( str != null ) {
			cssMap = new HashMap();
			// Declarations are split on every ';', with no regard for quotes or parentheses.
			StringTokenizer st = new StringTokenizer(str, ";");

			while ( st.hasMoreTokens() ) {
				String cssProperty = st.nextToken();
				if ( cssProperty != null ) {
					int pos = cssProperty.indexOf(":");
					if ( pos != -1 ) {
						String propertyName = cssProperty.substring(0, pos).trim();
						String propertyValue = cssProperty.substring(pos + 1).trim();
						// Declarations with an empty name or value after trimming, such as
						// "color:" or ": x", are dropped.
						if ( propertyName != null && propertyName.length() > 0
								&&
								propertyValue != null && propertyValue.length() > 0 ) {
							// Names are lowercased so the lowercase constants match whatever case
							// the input used. Values keep their case, and a repeated name keeps
							// its last value because put replaces the earlier one.
							cssMap.put(propertyName.toLowerCase(), propertyValue);
						}
					}
				}
			}
		}
		return cssMap;
	}


	/**
	 * parseCssBorderJoinStyle
	 * @param str - the String to convert to Integer value representing border join style
	 * @return Integer - border join style
	 */
	private static Integer parseCssBorderJoinStyle(String str) {
		// Matching is case-insensitive, and the result is a BasicStroke join constant. Anything
		// else, including null, gives null.
		if ( str != null ) {
			if (str.equalsIgnoreCase( BORDER_JOIN_BEVEL  )) {
				return new Integer( BasicStroke.JOIN_BEVEL );
			}
			else if (str.equalsIgnoreCase( BORDER_JOIN_MITER  )) {
				return new Integer( BasicStroke.JOIN_MITER );
			}
			else if (str.equalsIgnoreCase( BORDER_JOIN_ROUND  )) {
				return new Integer( BasicStroke.JOIN_ROUND);
			}
		}

		return null;
	}

	/**
	 * parseCssBorderCapStyle
	 * @param str - the String to convert to Integer value representing border cap style
	 * @return Integer - border cap style
	 */
	private static Integer parseCssBorderCapStyle(String str) {
		// Matching is case-insensitive, and the result is a BasicStroke cap constant. Anything
		// else, including null, gives null.
		if ( str != null ) {
			if (str.equalsIgnoreCase( BORDER_CAP_BUTT  )) {
				return new Integer( BasicStroke.CAP_BUTT );
			}
			else if (str.equalsIgnoreCase( BORDER_CAP_ROUND  )) {
				return new Integer( BasicStroke.CAP_ROUND );
			}
			else if (str.equalsIgnoreCase( BORDER_CAP_SQUARE  )) {
				return new Integer( BasicStroke.CAP_SQUARE);
			}
		}

		return null;
	}

	/**
	 * parseCssMargin
	 * @param style - the Style object
	 * @param str - the String to parse the values from
	 */
	private static void parseCssMargin(Style style, String str) {
		if (str != null) {
			SimpleCharStream input  = new SimpleCharStream( new StringReader( str ) );
			CssTokenManager  lexer  = new CssTokenManager( input );
			Token            token  = null;

			Length[]         lengths = new Length[ 4 ];
			int              count  = 0;

			// Whitespace tokens are skipped and the loop ends at EOF. A token that is not a
			// length is not counted, and its slot is reused by the next token.
			for ( token = lexer.getNextToken(); token.kind != CssConstants.EOF;
					token = lexer.getNextToken() ) {
				if (token.kind != CssConstants.ws) {
					lengths[ count ] = parseCssLength( token.image );
					if ( lengths[ count ] != null ) {
						count++;
					}
				}
			}

			// Follows CSS box order. One value sets all four sides; two give top/bottom then
			// right/left; three give top, then right/left, then bottom; four go clockwise from
			// top. Example: "1px 2px 3px" sets top 1px, left and right 2px, bottom 3px. A count of
			// 0 sets nothing.
			switch ( count ) {
			case 1:
				style.setMarginTop( lengths[ 0 ] );
				style.setMarginRight( lengths[ 0 ] );
				style.setMarginBottom( lengths[ 0 ] );
				style.setMarginLeft( lengths[ 0 ] );
				break;
			case 2:
				style.setMarginTop( lengths[ 0 ] );
				style.setMarginRight( lengths[ 1 ] );
				style.setMarginBottom( lengths[ 0 ] );
				style.setMarginLeft( lengths[ 1 ] );
				break;
			case 3:
				style.setMarginTop( lengths[ 0 ] );
				style.setMarginLeft( lengths[ 1 ] );
				style.setMarginRight( lengths[ 1 ] );
				style.setMarginBottom( lengths[ 2 ] );
				break;
			case 4:
				style.setMarginTop( lengths[ 0 ] );
				style.setMarginRight( lengths[ 1 ] );
				style.setMarginBottom( lengths[ 2 ] );
				style.setMarginLeft( lengths[ 3 ] );
				break;
			}
		}
	}

	/**
	 * parseCssPadding
	 * @param style - the Style object
	 * @param str - the String to parse the values from
	 */
	private static void parseCssPadding(Style style, String str) {
		if (str != null) {
			SimpleCharStream input  = new SimpleCharStream( new StringReader( str ) );
			CssTokenManager  lexer  = new CssTokenManager( input );
			Token            token  = null;

			Length[]         lengths = new Length[ 4 ];
			int              count  = 0;

			// Same token loop as parseCssMargin: whitespace is skipped, and only tokens that parse
			// as lengths advance count.
			for ( token = lexer.getNextToken(); token.kind != CssConstants.EOF;
					token = lexer.getNextToken() ) {
				if (token.kind != CssConstants.ws) {
					lengths[ count ] = parseCssLength( token.image );
					if ( lengths[ count ] != null ) {
						count++;
					}
				}
			}

			// Same one-to-four value mapping as the margin shorthand, applied to the padding
			// sides.
			switch ( count ) {
			case 1:
				style.setPaddingTop( lengths[ 0 ] );
				style.setPaddingRight( lengths[ 0 ] );
				style.setPaddingBottom( lengths[ 0 ] );
				style.setPaddingLeft( lengths[ 0 ] );
				break;
			case 2:
				style.setPaddingTop( lengths[ 0 ] );
				style.setPaddingRight( lengths[ 1 ] );
				style.setPaddingBottom( lengths[ 0 ] );
				style.setPaddingLeft( lengths[ 1 ] );
				break;
			case 3:
				style.setPaddingTop( lengths[ 0 ] );
				style.setPaddingLeft( lengths[ 1 ] );
				style.setPaddingRight( lengths[ 1 ] );
				style.setPaddingBottom( lengths[ 2 ] );
				break;
			case 4:
				style.setPaddingTop( lengths[ 0 ] );
				style.setPaddingRight( lengths[ 1 ] );
				style.setPaddingBottom( lengths[ 2 ] );
				style.setPaddingLeft( lengths[ 3 ] );
				break;
			}
		}
	}

	/**
	 * parseCssBackground
	 * @param style - the Style object
	 * @param str - the String to parse the values from
	 */
	private static void parseCssBackground(Style style, String str) {

		if ( str != null ) {
			Color background = null;
			Color gradient   = null;

			SimpleCharStream input  = new SimpleCharStream( new StringReader( str ) );
			CssTokenManager  lexer  = new CssTokenManager( input );
			Token            token  = null;

			// Tokens are classified in a fixed order. The first colour token becomes the
			// background colour and the second the gradient colour. Any other token is tried as a
			// gradient type, then a url(...) image, then a repeat keyword, and tokens matching
			// none are ignored.
			for ( token = lexer.getNextToken(); token.kind != CssConstants.EOF;
			token = lexer.getNextToken() ) {

				if (token.kind != CssConstants.ws) {
					// A failed colour parse leaves background null, so a later token can still
					// fill it.
					if ( background == null ) {
						background = parseCssColor( token.image );
						if ( background != null ) {
							continue;
						}
					}

					// A non-colour token fails both colour checks, so the gradient colour can only
					// be the second colour token. Example: "A B url(a.png) no-repeat", with
					// colours A and B, sets background A, gradient B, image a.png and repeat 0.
					if ( gradient == null ) {
						gradient = parseCssColor( token.image );
						if ( gradient != null ) {
							continue;
						}
					}
					// The gradient type, image and repeat are set on the style as soon as each is
					// found, while the two colours wait until the loop ends.
					GradientType gradientObj = parseCssGradientType(token.image);
					if(gradientObj != null) {
						style.setBackgroundGradientType(gradientObj.toString());
					}
					else {
						String image = parseCssURL( token.image );
						if ( image != null ) {
							style.setBackgroundImage( image );
						}
						else {
							Integer repeat = parseCssRepeat( token.image );
							if ( repeat != null ) {
								style.setBackgroundRepeat( repeat.intValue() );
							}
						}
					}
				}
			}

			// Colours are set only when some token supplied them, so a shorthand holding only an
			// image leaves any colour untouched.
			if ( background != null ) {
				style.setBackgroundColor( background );
			}

			if ( gradient != null ) {
				style.setBackgroundGradientColor( gradient );
			}
		}
	}

	/**
	 * parseCssBorder
	 * @param style - the Style object
	 * @param str - the String to parse the values from
	 */
	private static void parseCssBorder(Style style, String str) {
		if ( str != null ) {
			SimpleCharStream input  = new SimpleCharStream( new StringReader( str ) );
			CssTokenManager  lexer  = new CssTokenManager( input );
			Token            token  = null;

			for ( token = lexer.getNextToken(); token.kind != CssConstants.EOF;
			token = lexer.getNextToken() ) {

				// Each token is tried as colour, then border style, then length, so a token that
				// parses as a colour never reaches the other two. Later tokens of the same kind
				// overwrite earlier ones, and "2px dashed" sets width and style but leaves the
				// colour unset.
				if (token.kind != CssConstants.ws) {
					Color color = parseCssColor( token.image	);
					if ( color != null ) {
						style.setBorderColor( color );
					}
					else {
						BorderStyle borderStyle = parseCssBorderStyle( token.image );
						if ( borderStyle != null ) {
							style.setBorderStyle( borderStyle );
						}
						else {
							Length length = parseCssLength( token.image );
							if ( length != null ) {
								style.setBorderWidth( length );
							}
						}
					}
				}
			}
		}
	}

	/**
	 * parseCssFont
	 * @param style - the Style object
	 * @param str - the String to parse the values from
	 */
	private static void parseCssFont(Style style, String str) {
		if ( str != null ) {
			SimpleCharStream input  = new SimpleCharStream( new StringReader( str ) );
			CssTokenManager  lexer  = new CssTokenManager( input );
			Token            token  = null;

			for ( token = lexer.getNextToken(); token.kind != CssConstants.EOF;
			token = lexer.getNextToken() ) {

				// Tokens are tried as weight, style, size and text decoration in turn. Whatever
				// none of those accepts becomes the font name with quotes stripped, so with
				// several such tokens the last one wins. Example: "bold 12px Arial" sets bold, the
				// size from 12px if Length accepts it, and name Arial.
				if (token.kind != CssConstants.ws) {
					Boolean bold = parseCssFontWeight( token.image );
					if ( bold != null ) {
						style.setFontBold( bold.booleanValue() );
					}
					else {
						Boolean italic = parseCssFontStyle( token.image );
						if ( italic != null ) {
							style.setFontItalic( italic.booleanValue() );
						}
						else {
							Length length = parseCssLength( token.image );
							if ( length != null ) {
								style.setFontSize( length );
							}
							else if ( !parseCssTextDecoration( style, token.image ) ) {
								String name = parseCssString( token.image );
								if ( name != null ) {
									style.setFontName( name );
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * parseCssDouble
	 * @param str - the String to parse the value from
	 * @return Double
	 */

	private static Double parseCssDouble(String str){
		try {
			// Double.valueOf throws on null and on text such as "high"; both cases are caught and
			// give null, while "0.5" gives 0.5.
			return Double.valueOf(str);
		}
		catch ( Exception e ) {
			return null;
		}
	}

	/**
	 * parseCssBoolean
	 * @param str - the String to parse the value from
	 * @return Boolean
	 */

	private static Boolean parseCssBoolean(String str){
		try {
			// Boolean.valueOf gives true only for "true" in any case. Any other non-null text,
			// such as "yes", gives false rather than null.
			return str != null ? Boolean.valueOf(str) : null;
		}
		catch ( Exception e ) {
			return null;
		}
	}

	/**
	 * parseCssString
	 * @param str - the String to parse the value from
	 * @return String
	 */
	private static String parseCssString(String str) {
		String ret = null;
		if ( str != null ) {
			// Matching leading and trailing quotes are stripped, so 'Times New Roman' becomes
			// Times New Roman. Unquoted text comes back as a new String with the same characters.
			if ( str.startsWith( "\"" ) && str.endsWith( "\"" ) ) {
				ret = str.substring( 1, str.length() - 1);
			}
			else if ( str.startsWith( "'"  ) && str.endsWith( "'" ) ) {
				ret = str.substring( 1, str.length() - 1);
			}
			else {
				ret = new String( str );
			}
		}

		return ret;
	}

	/**
	 * parseCssFontWeight
	 * @param str - the String to parse the value from
	 * @return Boolean
	 */

	private static Boolean parseCssFontWeight( String str ) {
		Boolean ret = null;

		try {
			// A null str throws in equalsIgnoreCase, and non-numeric text other than bold throws
			// in parseInt; the empty catch turns both into null. Weights of 700 and up, such as
			// 700 or 900, count as bold, while 400 gives null. The method never returns false.
			if ( str.equalsIgnoreCase( FONT_BOLD ) ||
					Integer.parseInt( str ) >= 700       ) {
				ret = new Boolean( true );
			}
		}
		catch ( Exception e ) {

		}

		return ret;
	}

	/**
	 * parseCssFontStyle
	 * @param str - the String to parse the value from
	 * @return Boolean
	 */
	private static Boolean parseCssFontStyle( String str ) {
		Boolean ret = null;

		// italic and oblique both count as italic; normal and anything else give null, never
		// false.
		if ( str != null &&
				(
						str.equalsIgnoreCase( FONT_ITALIC ) ||
						str.equalsIgnoreCase( FONT_OBLIQUE )      )) {
			ret = new Boolean( true );
		}

		return ret;
	}

	/**
	 * parseCssTextDecoration
	 * @param str - the String to parse the value from
	 * @return boolean
	 */
	private static boolean parseCssTextDecoration( Style style, String str ) {
		boolean ret = false;

		// Each call recognises one keyword and only ever sets a flag to true. The boolean result
		// tells parseCssFont whether the token was used.
		if ( str != null ) {
			if ( str.equalsIgnoreCase( TEXT_OVERLINE ) ){
				style.setFontOverline(true);
				ret = true;
			}
			else if ( str.equalsIgnoreCase( TEXT_LINE_THROUGH ) ){
				style.setFontStrikeout(true);
				ret = true;
			}
			else if ( str.equalsIgnoreCase( TEXT_UNDERLINE ) ){
				style.setFontUnderline(true);
				ret = true;
			}
		}

		return ret;
	}

	/**
	 * parseCssColor
	 * @param str - the String to parse the value from
	 * @return Color
	 */
	private static Color parseCssColor(String str) {
		// Colour parsing is handed to TagHelper.parseColor; every caller here treats a null result
		// as "not a colour".
		return TagHelper.parseColor(str);
	}

	/**
	 * parseCssURL
	 * @param str - the String to parse the value from
	 * @return String
	 */
	private static String parseCssURL(String str) {
		String url = null;
		if ( str != null ) {
			// Only the url(...) form yields a result, with the four-character "url(" prefix and
			// the closing parenthesis removed: url(a.png) gives a.png, and quotes inside the
			// parentheses are kept. Other text returns null; it is still passed to the
			// java.net.URL constructor, and a message goes to standard output when that throws.
			if ( str.startsWith( "url(" )  &&
					str.endsWith( ")" ) ) {
				url = str.substring( 4, str.length() - 1);
			}
			else {
				try {
					new URL( str );
				}
				catch ( Exception e ) {
					System.out.println("failed to parse URL \"" + str + "\" in " +
							"CssStyleHelper.java" );
				}
			}
		}

		return url;
	}

	/**
	 * parseCssRepeat
	 * @param str - the value to parse the repeat from
	 * @return  Integer - the repeat value, or null if parse fails
	 */
	private static Integer parseCssRepeat(String str) {
		// The codes 0 to 3 are the indexes into toString's backgroundRepeat array, so changing one
		// means changing the other.
		if ( str != null ) {
			if ( str.equalsIgnoreCase( NO_REPEAT) ) {
				return new Integer( 0 );
			}
			else if ( str.equalsIgnoreCase( REPEAT_X) ) {
				return new Integer( 1 );
			}
			else if ( str.equalsIgnoreCase( REPEAT_Y) ) {
				return new Integer( 2 );
			}
			else if ( str.equalsIgnoreCase( REPEAT) ) {
				return new Integer( 3 );
			}
		}

		return null;
	}

	/**
	 * parseCssGradientType
	 * @param str - the value to parse the gradient type from
	 * @return GradientType - the gradient type, or null if parse fails
	 */
	private static GradientType parseCssGradientType(String str)
	{
		GradientType retVal = null;
		try {
			// Any exception from valueOf, including for null or an unrecognised name, is swallowed
			// and gives null.
			retVal = GradientType.valueOf(str);
		} catch (Exception e) {
		}

		return retVal;
	}

	/**
	 * parseCssBorderStyle
	 * @param str - the value to parse the border style from
	 * @return BorderStyle - the border style (including NONE)
	 */
	private static BorderStyle parseCssBorderStyle(String str) {
		// Matching is case-insensitive. none maps to BorderStyle.NONE rather than null, so an
		// explicit none is stored, while unknown text gives null and leaves the style unchanged.
		if ( str != null ) {
			if ( str.equalsIgnoreCase( BORDER_STYLE_DASHED   ) ) {
				return BorderStyle.DASHED;
			}
			else if ( str.equalsIgnoreCase( BORDER_STYLE_DOTTED   )) {
				return BorderStyle.DOTTED;
			}
			else if ( str.equalsIgnoreCase( BORDER_STYLE_DOUBLE   )) {
				return BorderStyle.DOUBLE;
			}
			else if ( str.equalsIgnoreCase( BORDER_STYLE_GROOVE   ) ) {
				return BorderStyle.GROOVE;
			}
			else if ( str.equalsIgnoreCase( BORDER_STYLE_INSET    )) {
				return BorderStyle.INSET;
			}
			else if ( str.equalsIgnoreCase( BORDER_STYLE_NONE     )) {
				return BorderStyle.NONE;
			}
			else if ( str.equalsIgnoreCase( BORDER_STYLE_OUTSET   )) {
				return BorderStyle.OUTSET;
			}
			else if ( str.equalsIgnoreCase( BORDER_STYLE_RIDGE    )) {
				return BorderStyle.RIDGE;
			}
			else if ( str.equalsIgnoreCase( BORDER_STYLE_SOLID    ) ) {
				return BorderStyle.SOLID;
			}
			else if ( str.equalsIgnoreCase( BORDER_STYLE_DOTDASHED) ) {
				return BorderStyle.DOTDASHED;
			}
			else if ( str.equalsIgnoreCase( BORDER_STYLE_DOTDOTDASHED ) ) {
				return BorderStyle.DOTDOTDASHED;
			}
		}

		return null;
	}

	/**
	 * parseCssWrap
	 * @param str - the String to parse the boolean from
	 * @return Boolean
	 */
	private static Boolean parseCssWrap(String str) {
		// normal yields true and nowrap false; any other value, such as pre, yields null, so the
		// wrap setting is left untouched.
		if ( str != null ) {
			if ( str.equalsIgnoreCase( TEXT_WRAP   ) ) {
				return new Boolean( true );
			}
			else if ( str.equalsIgnoreCase( TEXT_NOWRAP   ) ) {
				return new Boolean( false );
			}
		}

		return null;
	}


	/**
	 * parseCssLength
	 * @param str - the String to parse the length from
	 * @return Length
	 */
	private static Length parseCssLength(String str) {
		// Every length property goes through Length.valueOf, and the callers treat a null result
		// as "not a length".
		return Length.valueOf( str );
	}

	/**
	 * addCssProperty
	 * @param sb - the StringBuffer to append to
	 * @param propName - the CSS property name
	 * @param propValue - the CSS property value
	 */
	private static void addCssProperty(StringBuffer sb, String propName, Object propValue) {
		// A null value skips the property without output, which lets toString pass optional values
		// without checking them. Output is "name: value;" using the value's toString.
		if (sb != null && propName != null && propValue != null ) {
			sb.append( propName  );
			sb.append( ": "      );
			sb.append( propValue.toString());
			sb.append( ";"       );
		}
	}

	/**
	 * getCss_border
	 * @return String
	 */
	private static String getCss_border(Length borderWidth
			,BorderStyle borderStyle
			,Color     borderColor){

		StringBuffer sb = new StringBuffer();

		// Parts are joined with single spaces in the order width, style, colour, skipping null
		// parts. The length checks keep a leading space off when earlier parts are absent.
		if ( borderWidth != null   )
			sb.append( borderWidth.toString());

		if ( borderStyle != null   ) {
			if ( sb.length() > 0      ) {
				sb.append( " " + borderStyle.toString());
			}
			else {
				sb.append( borderStyle.toString());
			}
		}

		if ( borderColor != null   ) {
			if ( sb.length() > 0      ) {
				sb.append( " " + TagHelper.toCss(borderColor) );
			}
			else {
				sb.append( TagHelper.toCss(borderColor) );
			}
		}

		// Returns null instead of an empty string, so addCssProperty leaves out the border entry
		// entirely.
		return sb.length() > 0 ? sb.toString() : null;
	}



	/**
	 * getCss_customAttributes
	 * @return String
	 */
	private static String getCss_customAttributes(java.util.Map  map){
		StringBuffer sb = null;

		// A null or empty map gives null, which toString skips. Keys and values are cast to
		// String, entries with an empty name or value are left out, and each kept entry ends with
		// "; ".
		if(map != null && map.size() > 0) {
			sb = new StringBuffer();

			Iterator entries = map.entrySet().iterator();
			Map.Entry entry;
			String name, value;
			while (entries.hasNext()) {
				entry = (Map.Entry)entries.next();
				if(entry != null) {
					name = (String)entry.getKey();
					value = (String)entry.getValue();
					if(name != null && name.length() > 0 &&
							value != null && value.length() > 0) {
						sb.append(name).append(": ").append(value).append("; ");
					}
				}
			}
		}

		return sb != null ? sb.toString() : null;
	}

	/**
	 * getCss_textDecoration
	 * @return String
	 */
	private static String getCss_textDecoration( Style style ){
		String textDecoration = null;

		// Keywords are appended in the fixed order overline, line-through, underline. With
		// overline and underline set the result is "overline underline"; with none set it is null.
		if ( style.isFontOverline()   ){
			textDecoration = TEXT_OVERLINE;
		}
		if ( style.isFontStrikeout()   ){
			if ( textDecoration != null ) {
				textDecoration += " " + TEXT_LINE_THROUGH;
			}
			else {
				textDecoration = TEXT_LINE_THROUGH;
			}
		}
		if ( style.isFontUnderline()   ){
			if ( textDecoration != null ) {
				textDecoration += " " + TEXT_UNDERLINE;
			}
			else {
				textDecoration = TEXT_UNDERLINE;
			}
		}
		return textDecoration;
	}
}
