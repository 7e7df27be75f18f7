/*
 * Maps HTTP verb names to compact byte codes, from 0 for GET to 7 for TRACE, so a request method
 * can be recorded in one byte.
 */
package com.mivovan.android.finotescore;

public class Method {
    public static String DELETE = "DELETE";
    public static String GET = "GET";
    public static String HEAD = "HEAD";
    public static String OPTIONS = "OPTIONS";
    public static String PATCH = "PATCH";
    public static String POST = "POST";
    public static String PUT = "PUT";
    public static String TRACE = "TRACE";
    static byte deleteCode = 4;
    static byte getCode = 0;
    static byte headCode = 5;
    static byte optionsCode = 6;
    static byte patchCode = 3;
    static byte postCode = 1;
    static byte putCode = 2;
    static byte traceCode = 7;

    /**
     * Matching is exact and case-sensitive, so "get" returns -1, as does any unlisted verb. A null
     * argument throws NullPointerException from the String switch. Each case returns the current
     * value of its static field.
     */
    static byte toCode(String methodString) {
        switch (methodString) {
            case "GET":
                return getCode;
            case "POST":
                return postCode;
            case "PUT":
                return putCode;
            case "PATCH":
                return patchCode;
            case "DELETE":
                return deleteCode;
            case "HEAD":
                return headCode;
            case "OPTIONS":
                return optionsCode;
            case "TRACE":
                return traceCode;
            default:
                return -1;
        }
    }
}
