/*
 * Three kinds of list row: HEADER, ITEM and BUTTON.
 */
package com.calletro.app.util;

public enum ListItemType {
    HEADER,
    ITEM,
    BUTTON
}
