/*
 * Hashes the UTF-8 bytes of a password with SHA-256 and writes the 32-byte digest as 64 lowercase
 * hex characters.
 */
package com.pritavo.calculation.common.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Passwords leave the app only as a lowercase hex SHA-256. */
public class PasswordEncoder {
    public static String encode(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and formats a signed byte by its low 8 bits, so -1
                // gives ff and 10 gives 0a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
