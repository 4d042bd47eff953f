/*
 * Joins first and last names with a space for display, using Utils.isEmpty to decide which parts
 * are present.
 */
package com.ralvevex.app645.utils;

import com.ralvevex.app645.Configuration;

public final class NameUtils {

    /**
     * Both names empty gives the placeholder name. A first name alone keeps a trailing space.
     */
    public static String buildFullName(String firstName, String lastName) {
        String fullName;
        boolean emptyFirstName = Utils.isEmpty(firstName);
        boolean emptyLastName = Utils.isEmpty(lastName);
        if (emptyFirstName && emptyLastName) {
            fullName = Configuration.EMPTY_USERNAME_PLACEHOLDER;
        } else {
            StringBuilder nameBuilder = new StringBuilder();
            if (!emptyFirstName) {
                // The space is added only after a first name, so ("first", "") gives "first " and
                // ("", "last") gives "last" with no leading space.
                nameBuilder.append(firstName).append(' ');
            }
            if (!emptyLastName) {
                nameBuilder.append(lastName);
            }
            fullName = nameBuilder.toString();
        }
        return fullName;
    }
}
