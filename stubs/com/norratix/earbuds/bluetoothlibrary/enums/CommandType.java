// Stand-in for the earbuds' Bluetooth library, which no registry serves: the commands the app
// sends to the earbuds.
package com.norratix.earbuds.bluetoothlibrary.enums;

public enum CommandType {
    GET_SPEC_MODE_TABLE,
    SET_SPEC_MODE_TABLE
}
