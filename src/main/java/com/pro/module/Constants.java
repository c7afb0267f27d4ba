/*
 * Holds the base server URL as a shared string constant.
 */
package com.pro.module;

public class Constants {

    public static final String host = "http://chat-server.example/";

}
