package com.lorvotor.faces.shared.component.html;

import com.lorvotor.faces.shared.context.FacesContextHelper;
import com.lorvotor.faces.shared.enumeration.BorderStyle;
import com.lorvotor.faces.shared.enumeration.GradientType;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to specify the styling of a Faces control.
 */
public class Style {

	/**
	 * This map is created lazily by getAttributes. Reading the public field directly can give
	 * null.
	 */
	public Map attributes = null;
	
	public Color polishColor = null;
	
	public Boolean reflective = null;
	
	public Double polish = null;
	
	public Color shadowColor = null;
	
	/**
	 * These are boxed throughout, so null means not set. The primitive getters map null to a fixed
	 * default.
	 */
	public Integer borderCapStyle = null;
	
	public Integer borderJoinStyle = null;
	
	public Color backgroundColor = null;
	
	public String backgroundImage = null;
	
	public Integer backgroundRepeat = null;
	
	public Color backgroundGradientColor = null;
	
	public GradientType backgroundGradientType = null;
	
	public Color borderColor = null;
	
	public BorderStyle borderStyle = null;
	
	/**
	 * Length is mutable, and the setters keep the caller's instance. Changing that Length later
	 * changes this style too.
	 */
	public Length borderWidth = null;
	
	public Color color = null;
	
	public Boolean fontBold = null;
	
	public Boolean fontItalic = null;
	
	public String fontName = null;
	
	public Boolean fontOverline = null;
	
	public Length fontSize = null;
	
	public Boolean fontStrikeout = null;
	
	public Boolean fontUnderline = null;
	
	public Boolean textWrap = null;
	
	public Length borderRadius = null;
	
	public Length paddingLeft = null;
	
	public Length paddingBottom = null;
	
	public Length paddingRight = null;
	
	public Length paddingTop = null;
	
	public Length marginLeft = null;
	
	public Length marginBottom = null;
	
	public Length marginRight = null;
	
	public Length marginTop = null;
	
	public Length left = null;
	
	public Length top = null;
	
	public Length right = null;
	
	public Length bottom = null;
	
	public Length height = null;
	
	public Length width = null;
	
	public String name = null;

	/**
	 * Get an attribute value from the map of arbitrary attributes.
	 */
	public String getAttribute(String key) {
		// The cast requires String values. A non-String put into the map through getAttributes or
		// setAttributes makes this throw ClassCastException.
		return (String)getAttributes().get(key);
	}
	
	/**
	 * Set an attribute value in the map of arbitrary attributes.
	 */
	public void setAttribute(String key, String value) {
		getAttributes().put(key, value);
	}
	
	
	/**
	 * Get the map of attributes, creating it if needed.
	 */
	public Map getAttributes(){
		// After setAttributes(null), the next access creates a fresh empty map.
		if (this.attributes == null) {
			this.attributes = new HashMap();
		}
		
		return this.attributes;
	}
	
	/**
	 * Set the map of attributes.
	 */
	public void setAttributes(Map attributes) {
		// The map is stored by reference, so later changes made by the caller are visible here.
		this.attributes = attributes;
	}
	
	/**
	 * Gets the color of the drop shadow under text.
	 */
	public Color getShadowColor() {
		return shadowColor;
	}
	
	/**
	 * Sets the color of the drop shadow under text.
	 */
	public void setShadowColor(Color shadowColor){
		this.shadowColor = shadowColor;
	}
		
	/**
	 * Sets color of specularity for the button.
	 */
	public void setPolishColor(Color specularColor) {
		this.polishColor = specularColor; 
	}
	
	/**
	 * Gets color of specularity / highlight for the button.
	 */
	public Color getPolishColor() {
		return polishColor; 
	}
	
	/**
	 * Gets the intensity of specularity.
	 */
	public Double getPolish(){
		return polish;
	}
	
	/**
	 * Sets the intensity of specularity.
	 */
	public void setPolish(Double polish){
		this.polish = polish;
	}
	
	/**
	 * Gets whether the style is reflective.
	 */
	public Boolean getReflective(){
		return reflective;
	}
	
	/**
	 * Sets whether the style is reflective.
	 */
	public void setReflective(Boolean reflective){
		this.reflective = reflective;
	}

	/**
	 * Style of border cap: round, flat, square (see Java doc)
	 */
	public void setBorderCapStyle(Integer borderCapType) {
		this.borderCapStyle = borderCapType;
	}
		
	/**
	 * Style of border cap: round, flat, square (see Java doc)
	 */
	public Integer getBorderCapStyle() {
		return this.borderCapStyle;
	}
	
	/**
	 * Style of border join: bevel miter, round...
	 */
	public void setBorderJoinStyle(Integer borderJoinStyle) {
		this.borderJoinStyle = borderJoinStyle;
	}

	/**
	 * Style of border join: bevel miter, round...
	 */
	public Integer getBorderJoinStyle() {
		return this.borderJoinStyle;
	}

	
	/**
	 * Gets the background color of the control.
	 */
	public Color getBackgroundColor(){
		return backgroundColor;
	}
	
	/**
	 * Sets the background color of the control.
	 */
	public void setBackgroundColor(Color backgroundColor){
		this.backgroundColor = backgroundColor;
	}
	
	/**
	 * Gets the background gradient type of the style.
	 */
	public String getBackgroundGradientType(){
		// The enum is exposed as a string. Getter and setter convert through GradientType's
		// toString and valueOf.
		return backgroundGradientType != null ? backgroundGradientType.toString() : null;
	}
	
	/**
	 * Sets the background gradient type of the style.
	 */
	public void setBackgroundGradientType(String backgroundGradientType){
		this.backgroundGradientType = GradientType.valueOf(backgroundGradientType);
	}
	
	/**
	 * Gets the background gradient color (for the 2nd of a gradient) of the style.
	 * Can be null.
	 */
	public Color getBackgroundGradientColor(){
		return backgroundGradientColor;
	}

	/**
	 * Sets the background gradient color (for the 2nd of a gradient) of the style.
	 * Can be null.
	 */
	public void setBackgroundGradientColor(Color backgroundGradientColor){
		this.backgroundGradientColor = backgroundGradientColor;
	}
	
	/**
	 * Gets the background image of the style.
	 * Can be null.
	 */
	public String getBackgroundImage(){
		return backgroundImage;
	}
	
	/**
	 * Sets the background image of the style.
	 */
	public void setBackgroundImage(String backgroundImage){
		this.backgroundImage = backgroundImage;
	}
	
	/**
	 * Gets the repeat setting for the background image, 0 if not set.
	 */
	public int getBackgroundRepeat(){
		// Unset reads as 0, which cannot be told apart from an explicit 0 without reading the
		// field.
		return backgroundRepeat == null ? 0 : backgroundRepeat.intValue();
	}
	
	/**
	 * Sets the repeat setting for the background image.
	 */
	public void setBackgroundRepeat(int backgroundRepeat){
		// Once set, the value cannot be cleared through this setter, only by assigning null to the
		// public field.
		this.backgroundRepeat = new Integer(backgroundRepeat);
	}
	
	/**
	 * Gets the border color of all borders.
	 */
	public Color getBorderColor(){
		return borderColor;
	}
	
	/**
	 * Sets the border color of all borders.
	 */
	public void setBorderColor(Color borderColor){
		this.borderColor = borderColor;
	}
	
	/**
	 * Gets the border style of all borders.
	 */
	public BorderStyle getBorderStyle(){
		return borderStyle;
	}
	
	/**
	 * Sets the border style of all borders.
	 */
	public void setBorderStyle(BorderStyle borderStyle){
		this.borderStyle = borderStyle;
	}
	
	/**
	 * Gets the border width of all borders.
	 */
	public Length getBorderWidth(){
		return borderWidth;
	}
	
	/**
	 * Sets the border width of all borders.
	 */
	public void setBorderWidth(Length borderWidth){
		this.borderWidth = borderWidth;
	}
	
	/**
	 * Gets the text color of the style.
	 */
	public Color getColor(){
		return color;
	}
	
	/**
	 * Sets the text color of the style.
	 */
	public void setColor(Color color){
		this.color = color;
	}
	
	/**
	 * Gets whether the text of the style is bold.
	 */
	public boolean isFontBold(){
		// Unset reads as false, the same as an explicit false. The same holds for the other font
		// flags.
		return fontBold == null ? false : fontBold.booleanValue();
	}
	
	/**
	 * Sets whether the text of the style is bold.
	 */
	public void setFontBold(boolean fontBold){
		this.fontBold = new Boolean(fontBold);
	}
	
	/**
	 * Gets whether the text of the style is italic.
	 */
	public boolean isFontItalic(){
		return fontItalic == null ? false : fontItalic.booleanValue();
	}
	
	/**
	 * Sets whether the text of the style is italic.
	 */
	public void setFontItalic(boolean fontItalic){
		this.fontItalic = new Boolean(fontItalic);
	}
	
	/**
	 * Gets the name of the text font for the style.
	 */
	public String getFontName(){
		return fontName;
	}
	
	/**
	 * Sets the name of the text font for the style.
	 */
	public void setFontName(String fontName){
		this.fontName = fontName;
	}
	
	/**
	 * Gets whether the text of the style is overlined.
	 */
	public boolean isFontOverline(){
		return fontOverline == null ? false : fontOverline.booleanValue();
	}
	
	/**
	 * Sets whether the text of the style is overlined.
	 */
	public void setFontOverline(boolean fontOverline){
		this.fontOverline = new Boolean(fontOverline);
	}
	
	/**
	 * Gets the size of the text font for the style.
	 */
	public Length getFontSize(){
		return fontSize;
	}
	
	/**
	 * Sets the size of the text font for the style.
	 */
	public void setFontSize(Length fontSize){
		this.fontSize = fontSize;
	}
	
	/**
	 * Gets whether the text of the style is struck out.
	 */
	public boolean isFontStrikeout(){
		return fontStrikeout == null ? false : fontStrikeout.booleanValue();
	}
	
	/**
	 * Sets whether the text of the style is struck out.
	 */
	public void setFontStrikeout(boolean fontStrikeout){
		this.fontStrikeout = new Boolean(fontStrikeout);
	}
	
	/**
	 * Gets whether the text of the style is underlined.
	 */
	public boolean isFontUnderline(){
		return fontUnderline == null ? false : fontUnderline.booleanValue();
	}
	
	/**
	 * Sets whether the text of the style is underlined.
	 */
	public void setFontUnderline(boolean fontUnderline){
		this.fontUnderline = new Boolean(fontUnderline);
	}
	
	/**
	 * Gets the default height of the control.
	 */
	public Length getHeight(){
		return height;
	}
	
	/**
	 * Sets the default height of the control.
	 */
	public void setHeight(Length height){
		this.height = height;
	}
	
	/**
	 * Gets the left padding within the control.
	 */
	public Length getPaddingLeft(){
		return paddingLeft;
	}
	
	/**
	 * Sets the left padding within the control.
	 */
	public void setPaddingLeft(Length paddingLeft){
		this.paddingLeft = paddingLeft;
	}
	
	/**
	 * Gets the bottom padding within the control.
	 */
	public Length getPaddingBottom(){
		return paddingBottom;
	}
	
	/**
	 * Sets the bottom padding within the control.
	 */
	public void setPaddingBottom(Length paddingBottom){
		this.paddingBottom = paddingBottom;
	}
	
	/**
	 * Gets the right padding within the control.
	 */
	public Length getPaddingRight(){
		return paddingRight;
	}
	
	/**
	 * Sets the right padding within the control.
	 */
	public void setPaddingRight(Length paddingRight){
		this.paddingRight = paddingRight;
	}
	
	/**
	 * Gets the top padding within the control.
	 */
	public Length getPaddingTop(){
		return paddingTop;
	}
	
	/**
	 * Sets the top padding within the control.
	 */
	public void setPaddingTop(Length paddingTop){
		this.paddingTop = paddingTop;
	}
	
	/**
	 * Gets the left margin within the control.
	 */
	public Length getMarginLeft(){
		return marginLeft;
	}
	
	/**
	 * Sets the left margin within the control.
	 */
	public void setMarginLeft(Length marginLeft){
		this.marginLeft = marginLeft;
	}
	
	/**
	 * Gets the bottom margin within the control.
	 */
	public Length getMarginBottom(){
		return marginBottom;
	}
	
	/**
	 * Sets the bottom margin within the control.
	 */
	public void setMarginBottom(Length marginBottom){
		this.marginBottom = marginBottom;
	}
	
	/**
	 * Gets the right margin within the control.
	 */
	public Length getMarginRight(){
		return marginRight;
	}
	
	/**
	 * Sets the right margin within the control.
	 */
	public void setMarginRight(Length marginRight){
		this.marginRight = marginRight;
	}
	
	/**
	 * Gets the top margin within the control.
	 */
	public Length getMarginTop(){
		return marginTop;
	}
	
	/**
	 * Sets the top margin within the control.
	 */
	public void setMarginTop(Length marginTop){
		this.marginTop = marginTop;
	}
	
	/**
	 * Gets the left position of the control.
	 */
	public Length getLeft(){
		return left;
	}
	
	/**
	 * Sets the left position of the control.
	 */
	public void setLeft(Length left){
		this.left = left;
	}
	
	/**
	 * Gets the right position of the control.
	 */
	public Length getRight(){
		return right;
	}
	
	/**
	 * Sets the right position of the control.
	 */
	public void setRight(Length right){
		this.right = right;
	}
	
	/**
	 * Gets the top position of the control.
	 */
	public Length getTop(){
		return top;
	}
	
	/**
	 * Sets the top position of the control.
	 */
	public void setTop(Length top){
		this.top = top;
	}
	
	/**
	 * Gets the bottom position of the control.
	 */
	public Length getBottom(){
		return bottom;
	}
	
	/**
	 * Sets the bottom position of the control.
	 */
	public void setBottom(Length bottom){
		this.bottom = bottom;
	}
	
	/**
	 * Gets the name of the style, generating a unique one if none is set.
	 */
	public String getName(){
		if (name == null){
			// The name is generated on first read and stored, so later calls return the same name.
			// setName(null) makes the next read generate a new one.
			name = "style_"+FacesContextHelper.createUniqueId();
		}
		return name;
	}
	
	/**
	 * Sets the name of the style.
	 */
	public void setName(String name){
		this.name = name;
	}
	
	/**
	 * Gets whether the style wraps text.
	 */
	public boolean getTextWrap(){
		// Unlike the font flags, an unset value reads as true, so text wraps unless explicitly
		// turned off.
		return textWrap == null ? true : textWrap.booleanValue();
	}
	
	/**
	 * Sets whether the style wraps text.
	 */
	public void setTextWrap(boolean textWrap){
		this.textWrap = new Boolean(textWrap);
	}
	
	/**
	 * Gets the width of the control.
	 */
	public Length getWidth(){
		return width;
	}
	
	/**
	 * Sets the width of the control.
	 */
	public void setWidth(Length width){
		this.width = width;
	}
	
	/**
	 * Gets the border radius of the style.
	 */
	public Length getBorderRadius(){
		return borderRadius;
	}
	
	/**
	 * Sets the border radius of the style.
	 */
	public void setBorderRadius(Length borderRadius){
		this.borderRadius = borderRadius;
	}
	
	/**
	 * Gets a string representation of the style.
	 */
	public String toString(){
		// This is Object.toString, giving the class name and hash code, not any style values.
		return super.toString();
	}
}
