// Stand-in for the codbking date picker (com.codbking.widget), which no registry here serves: only the members this app calls.
package com.codbking.widget.bean;

/** Which fields the picker offers: year; year and month; year, month and day. */
public enum DateType {
    TYPE_Y, TYPE_YM, TYPE_YMD
}
