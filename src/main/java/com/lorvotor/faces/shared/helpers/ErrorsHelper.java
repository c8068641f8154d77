/*
 * Checks tag attribute values (booleans, integers, enumeration names, value expressions and method
 * expressions) and reports each failure to an ErrorHandler, using message templates from a
 * resource bundle. To report a failure, it walks the current stack trace. For each frame's class
 * it reads SMAP line mappings from the compiled class file in the servlet temp directory, which
 * turns a class line back into a source file and line; it then loads that source to attach a
 * numbered snippet. A lazily created shared instance holds the enable flag and three maps that
 * grow as classes and sources are first seen. Every check and report method returns at once, with
 * success, when the "com.lorvotor.faces.ERROR_HANDLING" init parameter is "off".
 */
package com.lorvotor.faces.shared.helpers;

import com.lorvotor.faces.shared.component.ErrorHandler;
import com.lorvotor.faces.shared.enumeration.Enumeration;
import com.lorvotor.faces.shared.version.UnificationHelper;
import com.lorvotor.faces.shared.version.UnifiedComponentTag;
import com.lorvotor.faces.shared.version.UnifiedMethodExpression;
import com.lorvotor.faces.shared.version.UnifiedValueExpression;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

public class ErrorsHelper {
        
    //bundle
    private static Bundle bundle; 
    
    //texts
    private static final String ERROR_HANDLING_TAG_INFO                 = "com.lorvotor.faces.shared.ERROR_HANDLING_TAG_INFO";
    /**
     * Appended after the tag info template by catchError, which then fills its <fileName> and
     * <lineNumber> placeholders.
     */
    private static final String ERROR_HANDLING_FILE_INFO                = "com.lorvotor.faces.shared.ERROR_HANDLING_FILE_INFO";
    private static final String ERROR_HANDLING_BOOLEAN                  = "com.lorvotor.faces.shared.ERROR_HANDLING_BOOLEAN";
    private static final String ERROR_HANDLING_INTEGER                  = "com.lorvotor.faces.shared.ERROR_HANDLING_INTEGER";
    private static final String ERROR_HANDLING_RANGE                    = "com.lorvotor.faces.shared.ERROR_HANDLING_RANGE";
    private static final String ERROR_HANDLING_REQUIRED_CHILDREN        = "com.lorvotor.faces.shared.ERROR_HANDLING_REQUIRED_CHILDREN";
    private static final String ERROR_HANDLING_ELEXCEPTION              = "com.lorvotor.faces.shared.ERROR_HANDLING_ELEXCEPTION";
    private static final String ERROR_HANDLING_COULD_NOT_RESOLVE        = "com.lorvotor.faces.shared.ERROR_HANDLING_COULD_NOT_RESOLVE";
    private static final String ERROR_HANDLING_POSSIBLE_VALUES          = "com.lorvotor.faces.shared.ERROR_HANDLING_POSSIBLE_VALUES";
    private static final String ERROR_HANDLING_REQUIRED_ATTRIBUTE       = "com.lorvotor.faces.shared.ERROR_HANDLING_REQUIRED_ATTRIBUTE";
    
    //instance
    private static ErrorsHelper instance;
    
    //values
    private boolean errorHandlingEnabled = true;
    /**
     * Source path to loaded SourceCode; sourceLine fills it and getSourceSnippet only reads it.
     */
    private Map cache;
    /**
     * Class name to an ArrayList of LineInfo, one entry per output line range parsed from that
     * class's SMAP line section; an empty list means no mapping was found.
     */
    private Map lineMapping;
    /**
     * Class name to a Map from file ID (Integer) to String[] {source name, source path or null},
     * parsed from the SMAP file section.
     */
    private Map fileMap;
        
    //singleton
    public static synchronized ErrorsHelper getInstance() {
        // The first call builds the instance, and the constructor reads the current FacesContext,
        // so that first call must happen during a faces request.
        if(instance == null) {
            instance = new ErrorsHelper();
        }
        return instance;
    }
    
    
    //constructor
    public ErrorsHelper() {
        // An absent parameter keeps the default true; any value other than "off" (case ignored)
        // also keeps handling on.
        String param = FacesContext.getCurrentInstance().getExternalContext().getInitParameter("com.lorvotor.faces.ERROR_HANDLING");
        if(param != null) {
            errorHandlingEnabled = !param.equalsIgnoreCase("off");
        }
        
        // When handling is off, the maps stay null, and each method that reads them checks the
        // flag first and returns.
        if(this.errorHandlingEnabled) {
            bundle = Bundle.getBundle("com.lorvotor.faces.shared.Messages", ErrorsHelper.class.getClassLoader());
            cache = new HashMap();
            lineMapping = new HashMap();
            fileMap = new HashMap();
        }    
    }
    
    //return whether error handling is enabled
    public boolean isErrorHandlingEnabled() {
        return errorHandlingEnabled; 
    }
    
    
    
    //*********************************************************************************
    //*****************                catchError                  ********************
    //*********************************************************************************

    public void catchError(String message, String tagName, String componentID, String attributeName, Object attributeValue, ErrorHandler errorHandler) {
        if(!errorHandlingEnabled) {
            return;
        }   
        // A fresh Throwable is made here, so the stack trace printed at the end of the full
        // overload shows the path that led to the reported error.
        catchError(message, tagName, componentID, attributeName, attributeValue, errorHandler, new Throwable());
    }
    
    public void catchError(String message, String tagName, String componentID, String attributeName, Object attributeValue, ErrorHandler errorHandler, Throwable e) {   
        if(!errorHandlingEnabled) {
            return;
        }   
        
        // Resolves the source file, line and snippet for the first stack frame whose class has an
        // SMAP mapping covering its line; null when no frame maps.
        ErrorInfo errorInfo = getErrorInfo();
       
        // replaceFirst fills each placeholder once, so a template with a placeholder repeated
        // keeps the later copies as literal text.
        String errMessage = bundle.getString(ERROR_HANDLING_TAG_INFO);
        errMessage = errMessage.replaceFirst("<attributeName>", attributeName);     
        errMessage = errMessage.replaceFirst("<tagName>", tagName);        
        errMessage = errMessage.replaceFirst("<componentID>", componentID);    
             
       

        //if err is found printout infos
        if(errorInfo != null){
            
            // The file template is appended first and its placeholders filled, and only then is
            // the caller's message added, so placeholders inside the message text are never
            // replaced.
            errMessage = errMessage + bundle.getString(ERROR_HANDLING_FILE_INFO);
            errMessage = errMessage.replaceFirst("<fileName>", errorInfo.getFileName());
            errMessage = errMessage.replaceFirst("<lineNumber>", "" + errorInfo.getLineNumber());

            errMessage = errMessage + message;
            errorHandler.addError(errMessage, errorInfo.getSnippet());   
            
        }else{
            errMessage = errMessage + message;
            errorHandler.addError(errMessage, "");    
        }
   
        // The message also goes to standard output, followed by the snippet when there is one, and
        // then the stack trace, whether a real cause or the marker Throwable.
        System.out.println("LORVOTOR: " + errMessage);
        
        if(errorInfo != null){
            System.out.println(errorInfo.getSnippet());
        }
        
        e.printStackTrace();
    }
    
    public void addRequiredAttributeError(String tagName, String componentID, String attributeName, String attributeValue, ErrorHandler errorHandler) {
        
        if(!errorHandlingEnabled) {
            return;
        }        
                
        // Unlike catchError, this does no stack lookup and prints nothing; the handler gets only
        // the filled template with an empty snippet.
        String errMessage = bundle.getString(ERROR_HANDLING_REQUIRED_ATTRIBUTE);  
        errMessage = errMessage.replaceFirst("<attributeName>", attributeName);
        
        errMessage = errMessage.replaceFirst("<tagName>", tagName);
        errMessage = errMessage.replaceFirst("<componentID>", componentID);       

        errorHandler.addError(errMessage, "");
                           
        
        
    }
    
    public void addRequiredChild(String tagName, String componentID, String childtagName, ErrorHandler errorHandler) {
        
        if(!errorHandlingEnabled) {
            return;
        }        
                
        // Same pattern as addRequiredAttributeError: the filled template goes straight to the
        // handler with no source location or snippet.
        String errMessage = bundle.getString(ERROR_HANDLING_REQUIRED_CHILDREN);  

        errMessage = errMessage.replaceFirst("<childTagName>", childtagName);
        errMessage = errMessage.replaceFirst("<tagName>", tagName);
        errMessage = errMessage.replaceFirst("<componentID>", componentID);       

        errorHandler.addError(errMessage, "");
                           
        
        
    }
    
    public void addValueNotInRange(String tagName, String componentID, String attributeName, String attributeValue, ErrorHandler errorHandler, String range) {
        
        if(!errorHandlingEnabled) {
            return;
        }        
                
        String errMessage = bundle.getString(ERROR_HANDLING_TAG_INFO);  
        
        errMessage = errMessage.replaceFirst("<attributeName>", attributeName);
        errMessage = errMessage.replaceFirst("<tagName>", tagName);
        errMessage = errMessage.replaceFirst("<componentID>", componentID);          

        // The range text is appended verbatim after the range label, so a caller passing "0-100"
        // gets the tag info, the label and then "0-100".
        errMessage = errMessage + bundle.getString(ERROR_HANDLING_RANGE) + range;

        errorHandler.addError(errMessage, "");
                           
        
        
    }
    
    
    //*************************************************************************
    //***************************                handleBooleanValue              ********************************
    //*************************************************************************

    public boolean handleBooleanValue(String tagName, String componentID, String attributeName, Object attributeValue, ErrorHandler errorHandler) {
        if(!errorHandlingEnabled) {
            // Returning true when handling is off lets callers treat every value as valid without
            // checks.
            return true;
        }  
        
        FacesContext context = FacesContext.getCurrentInstance();
        
        // A null value means the attribute was not set, which counts as valid.
        if(attributeValue != null) {          
            if(UnifiedComponentTag.isValueExpression(attributeValue)) {

                UnifiedValueExpression expr =UnificationHelper.createUnifiedValueExpression(context, attributeValue);
                // A non-literal expression such as "#{bean.flag}" cannot be checked by its text,
                // so it is evaluated and its result must be assignable to Boolean; a literal is
                // checked by its expression string.
                if(!expr.isLiteral()) {
                    return handleValueReference(tagName, componentID, attributeName, attributeValue, errorHandler, Boolean.class);
                }

                if(!expr.getExpressionString().equalsIgnoreCase("true") && !expr.getExpressionString().equalsIgnoreCase("false")) {
                    catchError(bundle.getString(ERROR_HANDLING_BOOLEAN), tagName, componentID, attributeName, attributeValue, errorHandler);
                    return false;
                }

            }else {
                // Plain values are compared by toString, ignoring case: "TRUE" and "false" pass,
                // while "yes" or "1" fail with the boolean message.
                if(!attributeValue.toString().equalsIgnoreCase("true") && !attributeValue.toString().equalsIgnoreCase("false")) {
                    catchError(bundle.getString(ERROR_HANDLING_BOOLEAN), tagName, componentID, attributeName, attributeValue, errorHandler);
                    return false;
                }
            }        
        }
        return true;
    }
    
    
     //*************************************************************************
     //***************************                handleIntegerValue               ********************************
     //*************************************************************************

     public boolean handleIntegerValue(String tagName, String componentID, String attributeName, Object attributeValue, ErrorHandler errorHandler) {
        if(!errorHandlingEnabled) {
            return true;
        }  
        
        FacesContext context = FacesContext.getCurrentInstance();
        
        if(attributeValue != null) {          
            if(UnifiedComponentTag.isValueExpression(attributeValue)) {

                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(context, attributeValue);

                if(!expr.isLiteral()) {
                    return handleValueReference(tagName, componentID, attributeName, attributeValue, errorHandler, Integer.class);
                }
                // The parse only tests the text: "42" and "-7" pass, while "4.2", "" or a value
                // beyond int range throw, and that exception is handed to catchError as the cause.
                try {
                    Integer.parseInt(expr.getExpressionString());
                }catch(NumberFormatException ne) {  
                    catchError(bundle.getString(ERROR_HANDLING_INTEGER), tagName, componentID, attributeName, attributeValue, errorHandler, ne);
                     return false;
                }

            }else {
                try {
                    Integer.parseInt(attributeValue.toString());
                }catch(NumberFormatException ne) { 
                    catchError(bundle.getString(ERROR_HANDLING_INTEGER), tagName, componentID, attributeName, attributeValue, errorHandler, ne);
                    return false;
                }
            }        
        }
        return true;
    }
    
    
    
    
    //*************************************************************************
    //***************************                handleValueReference             ********************************
    //*************************************************************************

    public boolean handleValueReference(String tagName, String componentID, String attributeName, Object attributeValue, ErrorHandler errorHandler, Class expectedType) {
        if(!errorHandlingEnabled) {
            return true;
        }  

        if(attributeValue != null) {
            // Values that are not expressions return true unchecked; only expressions are
            // evaluated and type checked.
            if(UnifiedComponentTag.isValueExpression(attributeValue)) {         
                try {
                    FacesContext context = FacesContext.getCurrentInstance();

                   UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(context, attributeValue);
                    // The expression is evaluated against the current context, so bean getters it
                    // names run at check time, and the result's runtime class is then compared
                    // with expectedType.
                    Object returnValue = expr.getValue(context);

                   // A type mismatch is reported and returns false, as the exception branches do.
                   if(!expectedType.isAssignableFrom(returnValue.getClass())) {
                      catchError(bundle.getString(ERROR_HANDLING_COULD_NOT_RESOLVE), tagName, componentID, attributeName, attributeValue, errorHandler);
                      return false;
                   } 
                }catch(IllegalArgumentException e) {
                    catchError(bundle.getString(ERROR_HANDLING_COULD_NOT_RESOLVE), tagName, componentID, attributeName, attributeValue, errorHandler, e);
                    return false;
                }catch(Exception e) {
                    // Only exceptions that UnificationHelper classifies as property-not-found,
                    // evaluation or method-not-found are reported; any other exception leaves the
                    // catch block and the method reaches its final return true.
                    if(UnificationHelper.isPropertyNotFoundException(e)) {
                        catchError(bundle.getString(ERROR_HANDLING_COULD_NOT_RESOLVE), tagName, componentID, attributeName, attributeValue, errorHandler, e);
                        return false;
                    }
                    
                    if (UnificationHelper.isEvaluationException(e)) {
                        catchError(bundle.getString(ERROR_HANDLING_COULD_NOT_RESOLVE), tagName, componentID, attributeName, attributeValue, errorHandler, e);
                
                        return false;
                    }
                    if (UnificationHelper.isMethodNotFoundException(e)) {
                        catchError(bundle.getString(ERROR_HANDLING_COULD_NOT_RESOLVE), tagName, componentID, attributeName, attributeValue, errorHandler, e);
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    
    //*************************************************************************
    //***************************                handleMethod                                 ********************************
    //*************************************************************************

    public boolean handleMethod(String tagName, String componentID, String attributeName, Object attributeValue, ErrorHandler errorHandler, Class expectedType, Class[] args) {
        if(!errorHandlingEnabled) {
            return true;
        }  

        // Unlike the value checks, a plain value that is not an expression fails here, reported
        // with the could-not-resolve message and the marker stack.
        if(attributeValue != null){
            if(UnifiedComponentTag.isValueExpression(attributeValue)) {
                try {
                    
                    FacesContext context = FacesContext.getCurrentInstance();
                    
                    // args gives the parameter types used to build the method expression;
                    // exceptions from building or checking it are classified as in
                    // handleValueReference, and unclassified ones end in return true.
                    UnifiedMethodExpression methodExpr = UnificationHelper.createUnifiedMethodExpression(context,attributeValue, args);
                    methodExpr.checkExistense(context);
                    
                }catch(Exception e) {
                    
                    if(UnificationHelper.isPropertyNotFoundException(e)) {
                        catchError(bundle.getString(ERROR_HANDLING_COULD_NOT_RESOLVE), tagName, componentID, attributeName, attributeValue, errorHandler, e);
                        return false;
                    }
                    
                    if (UnificationHelper.isEvaluationException(e)) {
                        catchError(bundle.getString(ERROR_HANDLING_COULD_NOT_RESOLVE), tagName, componentID, attributeName, attributeValue, errorHandler, e);
                
                        return false;
                    }
                    if (UnificationHelper.isMethodNotFoundException(e)) {
                        catchError(bundle.getString(ERROR_HANDLING_COULD_NOT_RESOLVE), tagName, componentID, attributeName, attributeValue, errorHandler, e);
                        return false;
                    }
                }
                  
            }else {
               catchError(bundle.getString(ERROR_HANDLING_COULD_NOT_RESOLVE), tagName, componentID, attributeName, attributeValue, errorHandler);
               return false;
            }     
        }
        return true;
    }
    
    
    
    
     //*************************************************************************
     //***************************                handleEnumerationValue           ********************************
     //*************************************************************************

     public boolean handleEnumerationValue(String tagName, String componentID, String attributeName, Object attributeValue, ErrorHandler errorHandler, Class enumClass) {
        if(!errorHandlingEnabled) {
            return true;
        } 
        
        // A value that is set is reduced to text and checked against the collection returned by
        // enumClass's static values() method; any failure along the way is kept as a message and
        // reported once at the end.
        if(attributeValue != null) {           
            if(UnifiedComponentTag.isValueExpression(attributeValue)) {             
                UnifiedValueExpression expr = UnificationHelper.createUnifiedValueExpression(FacesContext.getCurrentInstance(), attributeValue);

                // A non-literal expression is only checked to resolve to a String; its value is
                // not compared with the enumeration's values here.
                if(!expr.isLiteral()) {
                    return handleValueReference(tagName, componentID, attributeName, attributeValue, errorHandler, String.class);
                }
                // A literal expression is replaced by its text, so the shared check below sees the
                // same kind of value as a plain attribute.
                attributeValue = expr.getExpressionString();         
            }
        
            String errorMessage = null;
            try {
                Collection values = null; 
                // The method is looked up with no parameter types and invoked with a null target,
                // so enumClass must declare a public static values() whose result is a Collection.
                Method valuesMethod = enumClass.getMethod("values", null);
                try {
                    // This first result is kept only to list the allowed values in the message; if
                    // the invoke fails, its exception message is recorded instead.
                    values = (Collection) valuesMethod.invoke(null, null);
                    
                } catch (IllegalArgumentException e) {
                    errorMessage = e.getMessage();
                } catch (IllegalAccessException e) {
                    errorMessage = e.getMessage();
                } catch (InvocationTargetException e) {
                    errorMessage = e.getMessage();
                }        

                try{
                    // values() is invoked again for the check itself. A later exception's message
                    // overwrites any message recorded from the first invoke.
                    Enumeration.valueOf(attributeValue.toString(), (Collection) valuesMethod.invoke(null, null));
                }catch (NullPointerException e) { 
                    errorMessage = e.getMessage();
                } catch (IllegalArgumentException e) { 
                    // An IllegalArgumentException is read as an unknown name; when values were
                    // loaded, the message is the possible-values label plus the collection's
                    // toString, for example a label followed by "[left, right]".
                    if(values == null) {
                        errorMessage = e.getMessage();
                    }else {                    
                        errorMessage = bundle.getString(ERROR_HANDLING_POSSIBLE_VALUES) + values.toString();
                    }
                }catch (InvocationTargetException e){
                    errorMessage = e.getMessage();
                }catch (IllegalAccessException e){
                    errorMessage = e.getMessage();
                }



            }catch (SecurityException e) {
                errorMessage = e.getMessage();
            }catch (NoSuchMethodException e) {
                errorMessage = e.getMessage();
            }
            // Any recorded message, whether from reflection or from an unknown name, is reported
            // through the short catchError, so the marker Throwable supplies the stack trace.
            if(errorMessage != null) {
                catchError(errorMessage, tagName, componentID, attributeName, attributeValue, errorHandler);
                return false;
            }
        }
        return true;
    }
    
    
    
    //************************************************************************
    //******************************                getErrorInfo                   *******************************
    //************************************************************************ 
   
     
    private synchronized ErrorInfo getErrorInfo() {
        
        // The loop starts at index 1 to skip this method's own frame and walks outward until a
        // frame's class has a line range covering that frame's line number.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        ErrorInfo errorInfo = null;
        for(int i=1; i<stackTrace.length; i++) {
            String className = stackTrace[i].getClassName();
            int lineNumber = stackTrace[i].getLineNumber();
            // Loads and caches the mapping for each frame's class; a class without a readable
            // class file ends up with an empty list, so the inner loop simply finds nothing.
            fillLineMapping(className, lineNumber);
            ArrayList lineInfos = (ArrayList)lineMapping.get(className);
            Map sourceFiles = (Map)fileMap.get(className);
            
            Iterator iter = lineInfos.iterator();
            while(iter.hasNext()) {
                LineInfo lineInfo = (LineInfo)iter.next();
                // Ranges are inclusive at both ends, and the loop does not stop at a match, so
                // when several LineInfo entries cover the line, the last one in SMAP order wins.
                if(lineNumber >= lineInfo.getOutputStartLineBegin() && lineNumber <= lineInfo.getOutputStartLineEnd() ) {
                    
                    // The file ID recorded on the line entry selects the {name, path} pair that
                    // the file section stored under the same ID.
                    String[] sourceFile = (String[])sourceFiles.get(lineInfo.getFileID());
                    errorInfo = new ErrorInfo(sourceFile[0], lineInfo.getInputStartLine());
                   
                    // Only entries that had a path line in the SMAP file section get a snippet;
                    // the path is resolved under the web application root given by
                    // getRealPath("/").
                    if(sourceFile[1] !=null){           
                        FacesContext aFacesContext = FacesContext.getCurrentInstance();
                        ServletContext context = (ServletContext)aFacesContext.getExternalContext().getContext();             
                        // The returned line is ignored; the call matters because it loads the
                        // source into the cache, and getSourceSnippet reads only from the cache.
                        this.sourceLine(new File(context.getRealPath("/")), sourceFile[1], lineInfo.getInputStartLine());
                        errorInfo.setSnippet(this.getSourceSnippet(sourceFile[1],lineInfo.getInputStartLine(),5));
                    }               
                }               
            }
            // Stops at the first frame that maps, which is the innermost such frame because stack
            // traces list the newest frame first.
            if(errorInfo != null){
                break;
            }           
        }   
        return errorInfo;  
    }       
    
    
    /**
     * Returns the requested line from a cached SourceCode, or loads path/sourceFile once, caches
     * it and reads from it; when the path is not a directory or the file is missing, nothing is
     * cached and null is returned.
     */
    private String sourceLine(File path, String sourceFile,int lineNumber){
       
        if(cache.containsKey(sourceFile)) {
            SourceCode sc = (SourceCode)cache.get(sourceFile); 
            return sc.sourceLine(lineNumber);
        }
        else if (path.isDirectory()) {
                

            File file = new File(path.getAbsolutePath()+File.separatorChar+ sourceFile);
            if (file.exists()) {
                SourceCode sc = new SourceCode(file);
                cache.put(sourceFile,sc);
                return sc.sourceLine(lineNumber);
            }               
        }
          
        return null;
    }
    
    
    /**
     * Builds up to range lines before the target and range minus one after it, each prefixed with
     * its number, and marks the target line with "=>".
     */
    private String getSourceSnippet(String sourceFile, int lineNumber, int range) {
        StringBuffer snippet = new StringBuffer();

        // With no cached source for the path, the result is an empty string.
        if (cache.containsKey(sourceFile)) {          
           
            SourceCode code = (SourceCode)cache.get(sourceFile);
            int start = lineNumber - range;
            int end = lineNumber + range -1;
            if(start <= 0){
                start=1;
            }
            if(end > code.size()){
                end=code.size();
            }

            for (int i = start; i <= end; i++) {
                String line=code.sourceLine(i);
                if(i != lineNumber){
                    snippet.append(i + "   " + line + "\n");
                }else{
                    snippet.append(i + " => " + line + "\n");
                }
            }          
        }  
        return snippet.toString();
    }
    
    
    
    /**
     * Parses the SMAP for a class only the first time that class is seen; later calls find the
     * list already present and do nothing.
     */
    private void fillLineMapping(String className, int lineNumber) {    
        ArrayList lineInfos = (ArrayList)lineMapping.get(className);
        Map fmap = (Map)fileMap.get(className);
        

        // Both map entries are stored before the file is read, so a class whose file is missing or
        // fails to parse keeps an empty or partial mapping and is never read again.
        if(lineInfos == null) {
            lineInfos = new ArrayList();
            lineMapping.put(className, lineInfos);
            
            fmap = new HashMap();
            fileMap.put(className, fmap);
                             
            
            FacesContext aFacesContext = FacesContext.getCurrentInstance();
            ServletContext context = (ServletContext)aFacesContext.getExternalContext().getContext();

            // The standard servlet context attribute for the container's temp directory; a class
            // a.b.C is looked for at that directory plus "a/b/C.class".
            File tempDir = (File)context.getAttribute("javax.servlet.context.tempdir");

            File file = new File(tempDir.getAbsolutePath() + "//" + className.replace('.', '/') + ".class");

            if(file.exists()) {          
                try {                    
                    FileInputStream fis = new FileInputStream(file);
                    BufferedInputStream bis = null;
                    DataInputStream dis = null;
                    
                    //get bufferd inputstream
                    bis = new BufferedInputStream(fis);          
                    //make data inputstream for handling reading of the file
                    dis = new DataInputStream(bis);
                                        
                    try {                      
                        boolean isSMAP = false;
                        boolean isInLineSection = false;
                        boolean isInFileSection = false;
                        
                        Integer fileID = null;
                        Integer lineFileID = new Integer(0);
                        String sourceName = null;
                        String sourcePath = null;
                         
                        // The binary class file is read as text lines until available() reports no
                        // more bytes, which is enough to find the plain-text SMAP lines embedded
                        // in it.
                        while(dis.available() != 0) {
                            String line = dis.readLine();
                                                      
                            // Lines before the first one ending in "SMAP" are ignored; from there
                            // on, section headers starting with "*" switch the parser's state.
                            if(line.endsWith("SMAP"))
                                isSMAP = true;
                            
                            
                            if(isSMAP) {
                                // A "*F" header opens the file table, and clearing the pending
                                // name and path starts each entry fresh.
                                if(line.startsWith("*F")) {
                                    isInFileSection = true;
                                    
                                    sourceName = null;
                                    sourcePath = null;
                                    continue;
                                }
                                
                                // Any other section header ends the file section.
                                if(isInFileSection && line.startsWith("*"))
                                    isInFileSection = false;

                                if(isInFileSection) {                                   
                                    // Two entry forms exist: "1 Main" stores ID 1 with name Main
                                    // and a null path at once; "+ 2 Inc" records ID 2 and name
                                    // Inc, and the following line is taken as that file's path,
                                    // after which the pair is stored.
                                    if(sourceName != null) {
                                        sourcePath = line;
                                        
                                    }else {
                                        String[] s = line.split(" ");
                                        if(s[0].equals("+")) {
                                            fileID = new Integer(s[1]);
                                            sourceName = s[2];
                                            continue;
                                        }else {
                                            fileID = new Integer(s[0]);
                                            sourceName = s[1];    
                                        }                                      
                                    }
                                    // Reached both for a one-line entry (null path) and for the
                                    // path line of a "+" entry; the pending values are cleared
                                    // afterwards so the next line starts a new entry.
                                    fmap.put(fileID, new String[] {sourceName,sourcePath});
                                      
                                    sourceName = null;
                                    sourcePath = null;
                                    continue;
                                }
                                
                                
                                // "*L" opens the line table; "*E" closes it, and other headers
                                // leave it open while their lines are still parsed as line
                                // entries.
                                if(line.startsWith("*L")) {
                                    isInLineSection = true;
                                    continue;
                                }
                                
                                 
                                if(isInLineSection && line.startsWith("*E")) 
                                    isInLineSection = false;
                                
                                 
                                // Each non-blank line-table line has the form "input:output",
                                // split on the first colon into the source side and the class
                                // side.
                                if(!line.trim().equals("") && isInLineSection) {                                                     
                                    String[] s = line.split(":");
                                    
                                    String inputLineInfo = s[0];
                                    String outputLineInfo = s[1];
                                    
                                    // Defaults give one line with increment one, and lineFileID
                                    // persists across entries, starting at 0, so an entry without
                                    // "#" reuses the last file ID seen.
                                    int inputStartLine = 0;
                                    int repeatCount = 1; 
                                   
                                    
                                    // Parses the SMAP input part
                                    // "InputStartLine#LineFileID,RepeatCount", where both suffixes
                                    // are optional. A line without "#" keeps the last file id.
                                    int idxSharp = inputLineInfo.indexOf('#');
                                    int idxComma = inputLineInfo.indexOf(',');
                                    if(idxSharp < 0 && idxComma < 0) {
                                        inputStartLine = Integer.parseInt(inputLineInfo);
                                        
                                    }else if(idxSharp < 0) {
                                        inputStartLine = Integer.parseInt(inputLineInfo.substring(0, idxComma));
                                        repeatCount = Integer.parseInt(inputLineInfo.substring(idxComma+1));
                                        
                                    }else if(idxComma < 0) {
                                        inputStartLine = Integer.parseInt(inputLineInfo.substring(0,idxSharp));
                                        lineFileID = new Integer(inputLineInfo.substring(idxSharp+1));
                                        
                                    }else {
                                        inputStartLine = Integer.parseInt(inputLineInfo.substring(0, idxSharp));
                                        lineFileID = new Integer(inputLineInfo.substring(idxSharp+1, idxComma));
                                        repeatCount = Integer.parseInt(inputLineInfo.substring(idxComma+1));    
                                     }
                                  
                                    int outputStartLine = 0;
                                    int outputLineIncrement = 1;
                                    idxComma = outputLineInfo.indexOf(',');
                                    if(idxComma < 0) {
                                        outputStartLine = Integer.parseInt(outputLineInfo);
                                        
                                    }else {
                                        outputStartLine = Integer.parseInt(outputLineInfo.substring(0, idxComma));
                                        outputLineIncrement = Integer.parseInt(outputLineInfo.substring(idxComma+1));
                                    }                             
                                
                                    for(int n=0; n<repeatCount; n++ ) {
                                        LineInfo lineInfo = new LineInfo(lineFileID, inputStartLine + n, outputStartLine + n * outputLineIncrement, outputStartLine + (n+1) * outputLineIncrement - 1);
                                        lineInfos.add(lineInfo);
                                    }
                                }
                            }
                        }
                                       
                    }catch(NumberFormatException e) {
                        // A malformed number stops parsing for this class; entries already added
                        // stay in the lists and are still used for lookups.
                        e.printStackTrace();
                        
                    }
                    catch(IOException e) {
                        e.printStackTrace();
                    }finally {
                        // All three streams are closed in the finally block whether parsing
                        // finished or failed.
                        fis.close();
                        bis.close();
                        dis.close();
                    }
                }catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
    } 
}
