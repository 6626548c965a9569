package com.evdavia.calciolibrary.utils.games;

/**
 * Obfuscates values sent to the games backend: each character of the value is XOR-ed with the
 * key's characters in turn and the result written as hex, two digits per character.
 */
public class GameObfuscation {

    public static String encode(String value, String key) {
        StringBuilder result = new StringBuilder(value.length() * 2);
        for (int i = 0; i < value.length(); i++) {
            int c = (value.charAt(i) ^ key.charAt(i % key.length())) & 0xFF;
            result.append(String.format("%02x", c));
        }
        return result.toString();
    }
}
