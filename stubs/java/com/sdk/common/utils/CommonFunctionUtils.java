package com.sdk.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the maker's common library (not served): the signature of a floating window page
 * request, an MD5 over its type and session.
 */
public final class CommonFunctionUtils {

    private CommonFunctionUtils() {
    }

    public static String getSignFloat(String type, String username, String sid) {
        String text = "type=" + type + "&username=" + username + "&sid=" + sid;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
