package com.lorvotor.faces.shared.io;

import java.io.InputStream;
import java.io.OutputStream;

import javax.faces.model.DataModel;

/**
 * Defines methods that transfer data to or from a String Array, DataModel, or Stream of a given format.
 */
public interface DataIO {
    /**
     * Imports data in the supported format from the provided InputStream and returns a two dimensional String array of the data if the InputStream can be read.
     * @param is The InputStream to read the data from
     * @return The data in String array form if available
     */
    String[][] importData(InputStream is);
    
    /**
     * Exports data from the two dimensional String array to the provided OutputStream if the stream is available.
     * @param os The OutputStream to write the data to
     * @param data the array of data to write
     */
    void exportData(OutputStream os, String[][] data);

    /**
     * Exports data represented by the listed fields for each row in the provided DataModel to the provided OutputStream if the DataModel instance and OutputStream are available.
     * @param os The OutputStream to write the data to
     * @param dm The DataModel that represents the rows of data to write
     * @param fields The list of fields to write
     */
    void exportDataModel(OutputStream os, DataModel dm, String[] fields);

    /**
     * Returns the mimetype string for the current data format.
     * @return The mimetype
     */
    String getMimeType();

    /**
     * Returns the default file extension for the current data format.
     * @return The default file extension.
     */
    String getDefaultFileExtension();
}
