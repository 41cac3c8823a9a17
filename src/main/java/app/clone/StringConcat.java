/*
 * Joins five strings in order. A null argument appears as "null" under Java string concatenation.
 */
package app.clone;

public final class StringConcat {
    public static String concat(String a,String b,String c,String d,String e){return a+b+c+d+e;}
}
