package com.lorvotor.faces.shared.io;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;

import javax.faces.model.DataModel;

/**
 * CSV Helper Class.
 *
 */
public class CsvIO implements DataIO {
    /**
     * Importing CSV data is not supported.
     * @return Always null
     */
    public String[][] importData(InputStream is) {
        return null;
    }
    
    private BufferedWriter writer = null;
    
    /**
     * Exports the String data from the two dimmensional String array to the provided OutputStream.
     */
    public void exportData(OutputStream os, String[][] data) {
        // A null stream or array writes nothing. The stream is flushed but never closed, so the
        // caller still owns it. For example, {{"a","b"},{"c"}} gives "a","b" then "c", each on its
        // own line.
        if (os == null || data == null) {
            return;
        }
        try {
            // The writer lives in a field and is replaced on each export, so one instance should
            // not export on two threads at once.
            writer = new BufferedWriter(new OutputStreamWriter(os));
            
            for (int i=0; i<data.length; i++) {
                String[] line = data[i];
                
                for (int j=0; j<line.length; j++) {
                    // A null cell writes nothing, which leaves an empty field between the commas.
                    writeField(writer, line[j]);
                    if (j < line.length-1) {
                        writer.write(",");
                    }
                }
                
                writer.newLine();
            }
            
            writer.flush();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Exports the provided Array of String fields (if avaialble) and the provided DataModel instance (if available) to the provided OutputStream.
     */
    public void exportDataModel(OutputStream os, DataModel dm, String[] fields) {
        // With no fields named, nothing is written, not even empty lines.
        if (os == null || dm == null || fields == null || fields.length == 0) {
            return;
        }
        try {
            writer = new BufferedWriter(new OutputStreamWriter(os));
            
            // Rows are read from index 0 until the model reports no row, so an empty model writes
            // only the flush.
            dm.setRowIndex(0);
            
            while (dm.isRowAvailable()) {
                Object rowItem = dm.getRowData();
                // Bean info is looked up for every row, so rows of different classes each resolve
                // their own getters.
                Class rowItemClass = rowItem.getClass();
                
                // get the bean info
                BeanInfo beanInfo = Introspector.getBeanInfo(rowItemClass, Introspector.USE_ALL_BEANINFO);
                
                // get the list of property descriptors
                PropertyDescriptor pds[] = beanInfo.getPropertyDescriptors();
                                
                // first write the selected fields in order to CSV
                for (int i=0; i<fields.length; i++) {
                    
                    // find the property descriptor with the name of the field and use the get method to write to csv
                    // pds includes all properties -- derived as well as base properties
                    for (int j=0; j<pds.length; j++) {
                        if (!pds[j].getName().equals(fields[i])) {
                            continue;
                        }
                        
                        // we found one -- get the readmerhod
                        Method getMethod = pds[j].getReadMethod();
                        
                        // now invoke the get method and write the value
                        Object res = getMethod.invoke(rowItem, null);
                        
                        // A null value still gets its separator below, so the column stays an
                        // empty cell.
                        if (res != null) {
                            writeField(writer, res.toString());
                        }
                        
                        break;
                    }
                    
                    // No comma follows the last field, so no line ends with a trailing
                    // separator; a field the row lacks stays an empty cell.
                    if (i < fields.length-1) {
                        writer.write(",");
                    }
                }
                
                writer.newLine();
                
                dm.setRowIndex(dm.getRowIndex()+1);
            }
            
            writer.flush();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } 
    }
    
    private void writeField(BufferedWriter writer, String field) throws Exception {
        if (writer != null && field != null) {
            writer.write("\"" + field.replace("\"", "\"\"") + "\"");
        }
    }
    
    /**
     * Returns the mimetype used for the CSV file format.
     * @return The mimetype of CSV files
     */
    public String getMimeType() {
        return "text/csv";
    }
    
    /**
     * Returns the default file extension used for CSV files.
     * @return The file extension used for CSV files
     */
    public String getDefaultFileExtension() {
        return ".csv";
    }
}
