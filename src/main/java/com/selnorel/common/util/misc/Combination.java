/*
 * Builds every combination that takes one string from each of several lists, in list order, joined
 * by a separator. getCombination copies each inner Vector into a String array, with a null list
 * becoming an empty one. It then resets the shared static result and separator and calls recurse,
 * which walks the arrays depth-first and appends each finished string. Each call replaces the
 * state left by the previous call.
 */
package com.selnorel.common.util.misc;

import java.util.Vector;

/**
 * @brief The key array will be used to create combination.
 */
public class Combination {
  static Vector combination = new Vector();
  static String separator   = null;
  
  /**
   * The method returns all possible combination.
   * @param sourceArrays containing source arrays
   * @param separatorValue to be used as separator
   * @return return all possible combination for sourceArrays
   */
  public static Vector getCombination(Vector sourceArrays, String separatorValue) {
    try {
      separator = separatorValue;
      combination = new Vector();
      Object[][] arrs = new String[sourceArrays.size()][];
      
      for (int i = 0; i < sourceArrays.size(); i++) {
        Vector tempVector = (Vector)sourceArrays.elementAt(i);
        String[] tempArray;
        
        if (tempVector != null) {
          tempArray = new String[tempVector.size()];
          
          for (int j = 0; j < tempVector.size(); j++) {
            tempArray[j] = (String)tempVector.elementAt(j);
          }
        }
        else {
          tempArray = new String[0];
        }
        
        arrs[i] = tempArray;
      }
      
      // Example: lists [a,b] and [x] with "-" give "a-x" then "b-x". Any empty list yields no
      // entries at all.
      recurse("", arrs, 0);
    }
    catch (Exception e) {
    }
    
    // When an exception is thrown, such as a non-String element, whatever was collected before it
    // is returned.
    return combination;
  }
  
  /**
   * The method returns all possible combination.
   * @param prefix adding prefix
   * @param arrs source array
   * @param depth index of arrs
   */
  static void recurse(String prefix, Object[][] arrs, int depth) {
    if (depth == arrs.length) {
      String entry = prefix;
      
      // Each level appends the separator after its item, so a complete entry carries one trailing
      // separator that is cut off here.
      if (prefix.endsWith(separator)) {
        entry = prefix.substring(0, prefix.length() - separator.length());
      }
      
      combination.addElement(entry);
    }
    else {
      for (int i = 0; i < arrs[depth].length; i++) {
        Object item = arrs[depth][i];
        recurse(prefix + item + separator, arrs, depth + 1);
      }
    }
  }
}
