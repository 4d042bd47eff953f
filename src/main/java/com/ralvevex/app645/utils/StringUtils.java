package com.ralvevex.app645.utils;

import java.util.List;

public class StringUtils {

    /**
     * Joins the items with the separator and starts a new line after every itemsPerLine items.
     */
    public static String concatAndSplitByLines(List<String> items, String separator, int itemsPerLine) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            builder.append(items.get(i));
            boolean isLast = i == items.size() - 1;
            if (!isLast) {
                if ((i + 1) % itemsPerLine == 0) {
                    builder.append(separator.trim()).append('\n');
                } else {
                    builder.append(separator);
                }
            }
        }
        return builder.toString();
    }
}
