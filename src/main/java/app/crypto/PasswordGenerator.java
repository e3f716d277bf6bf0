/*
 * Builds random passwords from an 84-character alphabet, with at least one uppercase letter,
 * digit, lowercase letter and special character. Each call picks those four and writes them as one
 * consecutive block at a random offset. It then fills every other position from the pool, all
 * draws coming from SecureRandom.
 */
package app.crypto;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PasswordGenerator {

    public final char[] allChars;
    public final char[] upperChars;
    public final char[] lowerChars;
    public final char[] digitChars;
    public final char[] specialChars;

    public final SecureRandom random;
    public final List<Character> charPool;
    
    public PasswordGenerator() {

        this.random = new SecureRandom();

        allChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_-+=<>?/{}~|".toCharArray();

        upperChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        lowerChars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        digitChars = "0123456789".toCharArray();
        specialChars = "!@#$%^&*()_-+=<>?/{}~|".toCharArray();

        charPool = new ArrayList<>();
        for (char c : allChars) {
            charPool.add(c);
        }

        // rotate the pool by 5 positions
        Collections.rotate(charPool, 5);
    }

    public char[] generate(int length) {

        final char upperChar = upperChars[random.nextInt(upperChars.length)];
        final char lowerChar = lowerChars[random.nextInt(lowerChars.length)];
        final char digitChar = digitChars[random.nextInt(digitChars.length)];
        final char specialChar = specialChars[random.nextInt(specialChars.length)];

        // length must exceed 4, since nextInt needs a positive bound; start ranges over
        // 0..length-5, so the four-char block always fits. Example: length 8 gives start 0..3, and
        // start 3 fills positions 3 to 6.
        int start = random.nextInt(length - 4);

        char[] password = new char[length];

        for (int i = 0; i < password.length; i++) {
            if(i == start){
                password[i] = upperChar;
                // Advancing i inside the block, plus the loop's own i++ after continue, resumes
                // filling right after the special character.
                password[++i] = digitChar;
                password[++i] = lowerChar;
                password[++i] = specialChar;
                continue;
            }

            password[i] = charPool.get(random.nextInt(charPool.size()));
        }

        return password;
    }
}
