/*
 * Holds an account's notification, currency and language preferences as mapped by Gson, and turns
 * the numeric language id into a language code through a fixed code table. A static helper picks
 * the default code from a system locale string, returning that string only if it is in the table
 * and falling back to the table's first entry otherwise.
 */
package com.ralvevex.app645.models.account;

import com.ralvevex.app645.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountSettings implements Serializable
{

	private static final long serialVersionUID = -5392112129704631476L;

    /**
     * Index order matters: a stored language id is an index into this array, and entry 0 is the
     * fallback default.
     */
    private static final String[] LANGUAGE_CODES = new String[] {"en", "iw"};

	@SerializedName("showNotifications")
	private boolean mShowNotifications;

	@SerializedName("notificationInterval")
	private int mNotificationInterval;

	@SerializedName("currencyId")
	private int mCurrencyId;

	@SerializedName("language")
	private int mLanguageId;

    public void setShowNotifications(boolean showNotifications) {
        mShowNotifications = showNotifications;
    }

    public static String getDefaultLanguageCode(String systemLocale) {
        for (String languageCode : LANGUAGE_CODES) {
            if (Utils.equalsObjects(languageCode, systemLocale)) {
                return systemLocale;
            }
        }
        return LANGUAGE_CODES[0];
    }

    public String getLanguageCode() {
        // Only ids 0 and 1 are valid here; any other value throws ArrayIndexOutOfBoundsException.
        return LANGUAGE_CODES[mLanguageId];
    }

    public boolean showNotifications()
	{
		return mShowNotifications;
	}

	public void setNotificationInterval(int interval)
	{
		mNotificationInterval = interval;
	}
	
	public int notificationInterval()
	{
		return mNotificationInterval;
	}

	public void setLanguageId(int languageId)
	{
		mLanguageId = languageId;
	}
	
	public int languageId()
	{
		return mLanguageId;
	}
	
	public void setCurrencyId(int currencyId)
	{
		mCurrencyId = currencyId;
	}
	
	public int currencyId()
	{
		return mCurrencyId;
	}

	@Override
	public String toString()
	{
		return AccountSettings.class.getSimpleName() + ", showNotifications<" + mShowNotifications + ">, interval<" + mNotificationInterval + ">, languageId<" + mLanguageId + ">, currencyId<" + mCurrencyId + ">";
	}

}
