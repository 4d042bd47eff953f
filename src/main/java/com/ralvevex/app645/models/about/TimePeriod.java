/*
 * Gson model of a start and end pair of long values, with toString rendering both through
 * Utils.formatFullDate.
 */
package com.ralvevex.app645.models.about;

import com.ralvevex.app645.utils.Utils;
import com.google.gson.annotations.SerializedName;

public class TimePeriod {

    /**
     * No check keeps start at or before end.
     */
    @SerializedName("start")
    private long mStart;
    @SerializedName("end")
    private long mEnd;

    public long start() {
        return mStart;
    }

    public long end() {
        return mEnd;
    }

    public String toString() {
        return TimePeriod.class.getSimpleName() +
               ", start<" + Utils.formatFullDate(mStart) + ">" +
               ", end<" + Utils.formatFullDate(mEnd) + ">";
    }
}
