package com.raldator.zh.bafenyilib.util;

/**
 * Stand-in for the maker's SDK enums: the page kinds BFYMethod.openUrl can open.
 */
public class Enum {
    public enum UrlType {
        UrlTypeFeedBack
    }
}
