/*
 * Integer codes are kept in one interface so classes can share them as constants. Their values run
 * from 1000 to 1020, and this file gives them no further meaning.
 */
package com.aldalix.dasheng.config;

public interface RequestCodes {
    int CODE_1000 = 1000;
    int CODE_1005 = 1005;
    int CODE_1006 = 1006;
    int CODE_1007 = 1007;
    int CODE_1008 = 1008;
    int CODE_1009 = 1009;
    int CODE_1010 = 1010;
    int CODE_1011 = 1011;
    int CODE_1012 = 1012;
    int CODE_1013 = 1013;
    int CODE_1014 = 1014;
    int CODE_1016 = 1016;
    int CODE_1017 = 1017;
    int CODE_1018 = 1018;
    int CODE_1019 = 1019;
    int CODE_1020 = 1020;
}
