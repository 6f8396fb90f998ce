package com.pillow.request.models;

/**
 * Stand-in for the maker's request library (not served): how a form request ended.
 */
public enum RequestCode {
    SUCCESS,
    FAILED,
    NETWORK_ERROR
}
