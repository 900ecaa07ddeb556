/*
 * Global debug flag constant, fixed to true at compile time.
 */
package com.brilarix.jinbei.util;

public class Constrants {
    public  static final boolean ISDEBUG = true;
}
