package com.lorvotor.faces.shared.smartrefresh;

import java.io.IOException;
import java.io.Writer;

import javax.faces.component.UIComponent;
import javax.faces.context.ResponseWriter;

/**
 * A decorator for the responseWriter assigned to the FacesContext.
 * The responseWriter is decorated to filter and modify the content rendered
 * by SmartRefresh components.
 * <br>
 * A "cdata" element is written as a CDATA section. When the first element
 * inside such a section is a table part (TD, TH, TR, THEAD, TBODY or TFOOT),
 * the matching TABLE (and TR) wrappers are written around it and closed
 * when the CDATA section ends.
 */
public class SmartRefreshResponseWriter  extends ResponseWriter {

	//	use boolean property to help
	// track inline elements nested in table elements
	boolean isParentCDataSection = false;


	/**
	 * These are the closing wrapper tags still owed for the current CDATA section. The field is
	 * null when none are pending.
	 */
	String closingTags = null;

	/**
	 * Everything except "cdata" elements and table wrapping is delegated to this writer.
	 */
	ResponseWriter originalWriter = null;

	/**
	 * Construct a SmartRefreshResponseWriter around the provide responseWriter.
	 * @param originalWriter 	the referenced responseWriter which may or may not contain other responseWriters.
	 */	public SmartRefreshResponseWriter(ResponseWriter originalWriter) {
		this.originalWriter = originalWriter;
	}

	public javax.faces.context.ResponseWriter cloneWithWriter(Writer writer) {
		return originalWriter.cloneWithWriter(writer);
	}

	public void close() throws IOException {
		originalWriter.close();
	}

	public void endDocument() throws IOException {
		originalWriter.endDocument();
	}

	public void endElement(String elementName) throws IOException {

		if (elementName != null) {
			
			if (elementName.equalsIgnoreCase("cdata")) {
				endParentElementIfNecessary(elementName);
				isParentCDataSection = false;
				// Pending wrapper tags are written before "]]>" so the added TABLE markup stays
				// inside the CDATA section.
				this.write("]]>");
			}
			else {
				originalWriter.endElement(elementName);
			}
		}
	}

	public void endParentElementIfNecessary(String elementName)
			throws IOException {
		if (closingTags != null) {
			this.write(closingTags);
			closingTags = null;
		}
	}

	/**
	 * Equality and hash code are those of the wrapped writer.
	 */
	public boolean equals(Object obj) {
		return this.originalWriter.equals(obj);
	}

	public void flush() throws IOException {
		originalWriter.flush();
	}

	public String getCharacterEncoding() {
		return originalWriter.getCharacterEncoding();
	}

	public String getContentType() {
		return originalWriter.getContentType();
	}

	public int hashCode() {
		return this.originalWriter.hashCode();
	}

	public void startDocument() throws IOException {
		originalWriter.startDocument();
	}
	
	public void startElement(String elementName, UIComponent component) throws IOException {
		if (elementName != null) {
			
			if (elementName.equalsIgnoreCase("cdata")) {
				this.write("<![CDATA[");
				// This flag makes only the first element after the CDATA start eligible for table
				// wrappers.
				isParentCDataSection = true;
			}
			else {
				if (isParentCDataSection) {
					startParentElementIfNecessary(elementName);
				}
				originalWriter.startElement(elementName, component);
				// A leading "style" element keeps the flag set. For example, "<style>" followed by
				// "<td>" still gets wrapped.
				if (!elementName.equalsIgnoreCase("style"))
					isParentCDataSection = false;
			}
		}
	}

	public void startParentElementIfNecessary(String elementName)
			throws IOException {
		if (elementName != null) {
			if (elementName.equalsIgnoreCase("td")
					|| elementName.equalsIgnoreCase("th")) {
				// For example, a lone "<td>" becomes "<table><tr><td>…</tr></table>", so the
				// fragment holds a complete table.
				this.write("<table><tr>");
				// Only one set of closing tags is held. This works because the flag is cleared
				// after the first element.
				closingTags="</tr></table>";
			} else
			if (elementName.equalsIgnoreCase("tr")) {
				this.write("<table>");
				closingTags="</table>";
			} else
			if (elementName.equalsIgnoreCase("thead")
					|| elementName.equalsIgnoreCase("tbody")
					|| elementName.equalsIgnoreCase("tfoot")
					) {
				this.write("<table>");
				closingTags="</table>";
			}
		}
	}

	public String toString() {
		return this.originalWriter.toString();
	}

	public void write(char[] cbuf) throws IOException {
		originalWriter.write(cbuf);
	}

	public void write(char[] cbuf, int off, int len) throws IOException {
		originalWriter.write(cbuf, off, len);
	}

	public void write(int c) throws IOException {
		originalWriter.write(c);
	}

	public void write(String str) throws IOException {
		originalWriter.write(str);
	}

	public void write(String str, int off, int len) throws IOException {
		originalWriter.write(str, off, len);
	}

	public void writeAttribute(String name, Object value, String property)
			throws IOException {
		originalWriter.writeAttribute(name, value, property);
	}

	public void writeComment(Object comment) throws IOException {
		originalWriter.writeComment(comment);
	}

	public void writeText(char[] text, int off, int len) throws IOException {
		originalWriter.writeText(text, off, len);
	}

	public void writeText(Object text, String property) throws IOException {
		originalWriter.writeText(text, property);
	}

	public void writeURIAttribute(String name, Object value, String property)
			throws IOException {
		originalWriter.writeURIAttribute(name, value, property);
	}
}
