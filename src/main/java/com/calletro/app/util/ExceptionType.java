/*
 * Names the exception kinds that AppUtils.createExceptionDialog turns into dialog text.
 */
package com.calletro.app.util;

public enum ExceptionType {
    JSONException,
    ArrayIndexOutOfBoundsException,
    NullPointerException,
    StringIndexOutOfBoundsException,
    Exception,
    ParseException
}
