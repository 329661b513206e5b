/*
 * Five membership kind constants; callers refer to them by name.
 */
package com.calletro.app.util;

public enum MembershipType {
    TRS,
    TRR,
    Prime,
    CHCBP,
    TYA
}
