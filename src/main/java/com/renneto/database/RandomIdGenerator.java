/*
 * Builds IDs from 16 letters picked by SecureRandom, followed by the current time in milliseconds.
 * One lazily created instance is shared, and its buffer, alphabet and timestamp are reused on
 * every call.
 */
package com.renneto.database;

import java.security.SecureRandom;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;

public class RandomIdGenerator {
    public static RandomIdGenerator instance;
    public final char[] idChars = new char[16];
    public final ArrayList<Character> alphabet;
    public final SecureRandom random;
    public final Timestamp timestamp = new Timestamp(System.currentTimeMillis());

    public RandomIdGenerator(){
        random = new SecureRandom();
        char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        alphabet = new ArrayList<>();
        for (char c : chars) {
            alphabet.add(c);
        }
        // Rotating by 5 only reorders the letters, so index 0 now holds 'v'; because every index
        // is equally likely, the rotation does not change the odds of any letter.
        Collections.rotate(alphabet, 5);
    }

    // 16 random letters followed by the current time in milliseconds
    public static String generateId(){
        if (instance == null)
            instance = new RandomIdGenerator();
        instance.timestamp.setTime(System.currentTimeMillis());
        long id = instance.timestamp.getTime();
        for (int i = 0; i < 16; i++) {
            instance.idChars[i] = instance.alphabet.get(instance.random.nextInt(26));
        }
        // The 16-character buffer is copied into a new string before the millisecond value is
        // appended.
        return String.valueOf(instance.idChars)+id;
    }
}
