/*
 * String, date, URL, hashing and delimited-text helpers, all static and stateless apart from two
 * date formats shared by every date method. The join methods and the split methods are used
 * together to turn string arrays and matrices into delimited text and back. The split methods take
 * regular expressions, so a round trip loses trailing empty cells. replaceInputKey and
 * filterLovByInputKeyVal build on split, join and addAll to mask key values and to filter rows of
 * Vectors.
 */
package com.selnorel.common.util.misc;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Utility {
    private static final Logger LOG = Logger.getLogger(Utility.class.getPackage().getName());
    /**
     * Both patterns are fixed, and parsing reads only a prefix of the text, so trailing characters
     * after a valid date are ignored.
     */
    private static SimpleDateFormat DATE_FORMAT_ISO_8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private static SimpleDateFormat DATE_FORMAT_DISPLAY = new SimpleDateFormat("HH:mm:ss dd-MMM-yyyy");
    
     /**
    *
    * @param value
    * @return true if value is null or empty
    */
   public static boolean isNullOrEmpty(String value) {
     // Null is checked first because isEmpty would throw on null. A string holding only whitespace
     // counts as empty.
     return isNull(value) || isEmpty(value);
   }
  
   /**
    *
    * @param value
    * @return true if value is numeric
    */
   public static boolean isNumeric(String value) {
     boolean result = false;
     
     try {
       if (!isNullOrEmpty(value)) {
         Double.parseDouble(value);
       }
       
       // Reached whenever no exception is thrown, so null or blank input also returns true. "1e3"
       // is numeric through Double.parseDouble, while "abc" is not.
       result = true;
     }
     catch (NumberFormatException e) {
       // nothing to do here
     }
     
     return result;
   }
  
   public static boolean isNull(String value) {
     return value == null;
   }
   
   public static boolean isEmpty(String value) {
     // Throws NullPointerException on null, so callers must test for null first.
     return value.trim().length() == 0;
   }
  
   /**
    *
    * @param value
    * @return trimmed value
    */
   public static String safeTrim(String value) {
     return value != null ? value.trim() : value;
   }
  
   /**
    *
    * @param <E>
    * @param collection
    * @return true if collection is null or empty
    */
   public static <E> boolean isNullOrEmpty(Collection<E> collection) {
     return collection == null || collection.size() == 0;
   }
   
   /**
    * 
    * @param vector
    * @return true if vector is null or empty
    */
   public static boolean isNullOrEmpty(java.util.Vector vector) {
     return vector == null || vector.size() == 0;
   }
   
   /**
    * @brief the method returns boolean value representing URL.
    * @param url to be checked
    * @return url yes/no
    */
  public static boolean isURL(String url) {
    boolean result = false;
    
    try {
      new URL(url);
      result = true;
    }
    catch (MalformedURLException e) {
    }
    
    return result;
  }
  
   /**
    * @brief the method returns encoded url.
    * @param urlPart to be encoded
    * @return encoded url if conversion successful
    */
  public static String encodeURL(String urlPart) {
    String encodedURLPart = urlPart;
    
    try {
      // This is form encoding, so a space becomes "+". If the charset is unsupported, the input is
      // returned unchanged.
      encodedURLPart = java.net.URLEncoder.encode(urlPart, "UTF-8");
    }
    catch (UnsupportedEncodingException e) {
      LOG.log(Level.SEVERE, "encodeURL(...)", e);
    }
    
    return encodedURLPart;
  }
  
   /**
    * @brief the method returns the SHA-256 of the password's UTF-8 bytes, as 64 lower-case hex digits
    * @param password the password
    * @return the hash
    */
  public static String hashPassword(String password) {
    String hashed = password;
    
    try {
      // Signum 1 makes the digest read as a positive number, and %064x pads leading zeros so the
      // result is always 64 digits. A null password fails here and is rethrown.
      hashed = String.format("%064x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"))));
    }
    catch (Exception e) {
      throwRuntimeException(e);
    }
    
    return hashed;
  }
  
  /**
   * Always throws and never returns. Unchecked exceptions are rethrown as they are, while anything
   * else is wrapped with its message and cause.
   */
  public static void throwRuntimeException(java.lang.Throwable e) {
    if (e instanceof java.lang.RuntimeException) {
      throw (RuntimeException) e;
    }
    
    throw new RuntimeException(e.getMessage(), e);
  }
  
  public static String getAsISO8601(Date date) {
    return date == null ? null : DATE_FORMAT_ISO_8601.format(date);
  }
  
  public static Date parseISO8601(String date8601) {
    Date date = null;
    
    try {
      if (!isNullOrEmpty(date8601)) {
        // Null or blank input returns null, and so does unparseable text.
        date = DATE_FORMAT_ISO_8601.parse(date8601);
      }
    }
    catch (ParseException e) {
      // nothing to do here
    }
    
    return date;
  }
  
  public static String getISO8601AsDisplayFormatted(String dateStr) {
    String formatted = null;
    
    try {
      // Blank input gives "" but unparseable text keeps null, so callers can tell the two cases
      // apart.
      formatted = isNullOrEmpty(dateStr) ? "" : DATE_FORMAT_DISPLAY.format(DATE_FORMAT_ISO_8601.parse(dateStr));
    }
    catch (ParseException e) {
      // we have to do nothing here except keeping null value
    }
    
    return formatted;
  }
  
  public static String getISO8601AsDisplayFormatted(Date dateVal) {
    return dateVal == null ? "" : DATE_FORMAT_DISPLAY.format(dateVal);
  }
  
  /**
   * This method will create joined string from string list using separator text. 
   * @param arr
   * @param cellSeparator
   * @param appendSeparator
   * @return 
   */
  public static String join(List<String> arr, String cellSeparator, boolean appendSeparator) {
    return join(arr.toArray(new String[]{}), cellSeparator, appendSeparator);
  }
  
  /**
   * Create joined string from string array using separator text.
   * 
   * @param arr the array
   * @param cellSeparator the separator text
   * @param appendSeparator specify if append separator at the end
   * @returns joined text
   */
  public static String join(String[] arr, String cellSeparator, boolean appendSeparator) {
    StringBuilder sb = new StringBuilder();
    
    // With appendSeparator true, the separator follows every element, so ["a","b"] with "," gives
    // "a,b,". With it false, it goes only between elements, giving "a,b". An empty array gives "".
    for (int i = 0; i < arr.length; i++) {
      sb.append(arr[i]);
      
      if (appendSeparator) {
        sb.append(cellSeparator);
      }
      else {
        if (i < arr.length - 1) {
          sb.append(cellSeparator);
        }
      }
    }
    
    return sb.toString();
  }
  
  public static String[] split(String data, String separator) {
    // The separator is a regular expression and trailing empty strings are dropped, so "a,b,,"
    // gives ["a","b"].
    return data.split(separator);
  }
  
  /**
   * Joins matrix into a single string using cell and row separators.
   * 
   * @param cellSeparator the cell separator
   * @param rowSeparator the row separator
   * @param arr the matrix (2D array)
   * @returns joined text
   */
  public static String joinMatrix(String[][] arr, String cellSeparator, String rowSeparator, boolean appendSeparator) {
    StringBuilder sb = new StringBuilder();
    
    for (int i = 0; i < arr.length; i++) {
      sb.append(join(arr[i], cellSeparator, appendSeparator));
      // Every row, the last one included, is followed by the row separator, which the split
      // methods then discard as a trailing empty row.
      sb.append(rowSeparator);
    }
    
    return sb.toString();
  }
  
  public static String joinMatrix(java.util.List<String[]> lst, String cellSeparator, String rowSeparator, boolean appendSeparator) {
    StringBuilder sb = new StringBuilder();
    
    for (int i = 0; i < lst.size(); i++) {
      sb.append(Utility.join(lst.get(i), cellSeparator, appendSeparator));
      sb.append(rowSeparator);
    }
    
    return sb.toString();
  }
  
  public static String[][] splitMatrix(String text, String cellSeparator, String rowSeparator) {
    String[] rows = text.split(rowSeparator);
    String[][] result = new String[rows.length][];
    
    for (int i = 0; i < rows.length; i++) {
      String row = rows[i];
      // Rows may differ in length, because each one is split on its own.
      String[] columns = row.split(cellSeparator);
      result[i] = columns;
    }
    
    return result;
  }
  
  public static java.util.List<java.util.List<String>> splitMatrixToList(String text, String cellSeparator, String rowSeparator) {
    String[] rows = text.split(rowSeparator);
    java.util.List<java.util.List<String>> result = new ArrayList<List<String>>();
    
    for (int i = 0; i < rows.length; i++) {
      String row = rows[i];
      String[] columns = row.split(cellSeparator);
      // Arrays.asList gives a fixed-size list backed by the columns array.
      result.add(Arrays.asList(columns));
    }
    
    return result;
  }
  
  public static String stringify(java.lang.Throwable t) {
    StringWriter stringWriter = new StringWriter();
    PrintWriter writer = new PrintWriter(stringWriter);
    t.printStackTrace(writer);
    return stringWriter.getBuffer().toString();
  }
  public static Vector addAll(Vector into, Vector from) {
    // Appends in enumeration order and returns the same into vector, not a copy.
    Enumeration enumeration = from.elements();
    while (enumeration.hasMoreElements()) {
      into.addElement(enumeration.nextElement());
    }
    
    return into;
  }
  
  public static Vector values(Hashtable table) {
    Vector tableValues = new Vector();
    // The order follows the Hashtable's enumeration, not insertion.
    Enumeration enumeration = table.elements();
    while (enumeration.hasMoreElements()) {
      tableValues.addElement(enumeration.nextElement());
    }
    
    return tableValues;
  }
  
  
  /**
   * Replaces every non-blank cell with replaceWithString, keeps blank cells, and joins the result
   * again. "a,,b" with "?" and "," gives "?,,?", and "a,b," gives "?,?" because split drops the
   * trailing empty cell.
   */
  public static String replaceInputKey( String sourceString, String replaceWithString, String cellSeparator){
    String[] inputKeyVals = Utility.split(sourceString, cellSeparator);
    String resultString = null;
    if(inputKeyVals != null){
      for (int i = 0; i < inputKeyVals.length; i++) {
        if(inputKeyVals[i] != null && !inputKeyVals[i].trim().equals("") ){
          inputKeyVals[i] =replaceWithString;
        }
      }
      resultString = join(inputKeyVals, cellSeparator, false);
    }  
    
    return resultString;
  }
  
  /**
   * Keeps the rows whose columns after the first match the input keys. With keys ["x","y"], the
   * row [id,"y","x"] is kept.
   */
  public static Vector filterLovByInputKeyVal(Vector rowsVector, String[] inputKeys){
    Vector filterRowsVector = new Vector();
    try{
      for (int i = 0; i < rowsVector.size(); i++) {
        Vector row = (Vector )rowsVector.elementAt(i);
        boolean flag = true;
        // A row with only one column is always kept without comparison.
        if(row.size() != 1){
          // row columns after the first are compared with the input keys in reverse order
          for (int j = 0; j < inputKeys.length ; j++) {
            if( ! row.elementAt(j+1).equals(inputKeys[inputKeys.length - ( j + 1 )]) ){
              flag = false;
              break;
            }
          }
        }else{
          flag = true;
        }
        if(flag){
          Vector newRow = new Vector();
          // Each kept row is copied into a new Vector, so the result does not share row objects
          // with rowsVector.
          newRow = addAll(newRow, row);
          filterRowsVector.addElement(newRow);
        }
      }
    }catch(Exception e){
      // A row shorter than the key count plus one throws here and ends the loop, and the rows kept
      // so far are still returned.
      e.printStackTrace();
    }
    // Prints the filtered rows to standard output on every call.
    System.out.println("filterRowsVector==filterLovByInputKeyVal=>>>>"+filterRowsVector);
    return filterRowsVector;
  }
}
