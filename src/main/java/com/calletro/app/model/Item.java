/*
 * The contract every row of a mixed list implements: the row kind and whether taps are handled.
 */
package com.calletro.app.model;

import com.calletro.app.util.ListItemType;

/**
 * One row of a mixed list. The adapters take the row's view type from getType().
 */
public interface Item {

    ListItemType getType();

    boolean isClickable();
}
