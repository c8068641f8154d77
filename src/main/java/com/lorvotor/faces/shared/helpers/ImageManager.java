/*
 * Holds a base directory and a list of image file names, gives out single names by index, and
 * writes all the images as IMG elements inside a hidden div.
 */
package com.lorvotor.faces.shared.helpers;

import java.io.IOException;

import javax.faces.context.ResponseWriter;

public class ImageManager {
	
	String[] _imageList;
	String _baseDirectory;
	
	public ImageManager(String baseDirectory, String[] imageList) {
		_baseDirectory = baseDirectory;
		_imageList = imageList;
	}
	
	public String get(int index) {
		return _imageList[index];
	}
	
	public void encodeImages(ResponseWriter writer, String clientID) throws IOException {
		writer.startElement("div", null);
		writer.writeAttribute("id", clientID + "_Images", "id");
		writer.writeAttribute("style", "display:none", "style");
		for (int i = 0; i < _imageList.length; i++) {
			String imageSrc = _imageList[i];
			writer.startElement("IMG", null);
			// Each source is the base directory joined directly to the name, with no separator
			// added.
			writer.writeAttribute("SRC", _baseDirectory + imageSrc, null);
			writer.writeAttribute("ALT", "", "alt");
			writer.endElement("IMG");
			writer.write("\r\n");
		}
		writer.endElement("div");
	}
}
