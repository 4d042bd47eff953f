/*
 * Holds the signed-in profile as Gson reads it from JSON: identity and contact fields, nested
 * settings and address, plus lists of purchases, appointments and feeds. It exposes read-only
 * accessors and builds a display name from the name parts, falling back to the email.
 */
package com.ralvevex.app645.models.account;

import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.models.history.AppointmentModel;
import com.ralvevex.app645.models.history.PurchaseModel;
import com.ralvevex.app645.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyProfile
{
	@SerializedName("id")
	private int mId;

	@SerializedName("imageName")
	private String mImageName;

	@SerializedName("firstName")
	private String mFirstName;

	@SerializedName("lastName")
	private String mLastName;

	@SerializedName("phoneNumber")
	private String mPhoneNumber;

	@SerializedName("email")
	private String mEmail;

	@SerializedName("birthday")
	private long mBirthday;

	@SerializedName("gender")
	private int mGender;

	@SerializedName("settings")
	private AccountSettings mSettings;

	@SerializedName("address")
	private AccountAddress mAddress;

	/**
	 * The lists are returned as stored, so callers get the same list instances; a list stays null
	 * when its key is absent from the JSON.
	 */
	@SerializedName("purchases")
	private List<PurchaseModel> mPurchases;

	@SerializedName("appointments")
	private List<AppointmentModel> mAppointments;

	@SerializedName("feeds")
	private List<FeedModel> mFeeds;

	public int id()
	{
		return mId;
	}

	public String imageName()
	{
		return mImageName;
	}

	public String name()
	{
		// If either part is empty by Utils.isEmpty the email is returned instead; otherwise first
		// and last name are joined by one space, e.g. "A" and "B" give "A B".
		if(Utils.isEmpty(mFirstName) || Utils.isEmpty(mLastName))
		{
			return mEmail;
		}
		StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(mFirstName);
        nameBuilder.append(' ');
        nameBuilder.append(mLastName);
		return nameBuilder.toString();
	}

	public List<AppointmentModel> appointments()
	{
		return mAppointments;
	}

	public List<PurchaseModel> purchases()
	{
		return mPurchases;
	}

	public List<FeedModel> feeds()
	{
		return mFeeds;
	}

	@Override
	public String toString()
	{
		return MyProfile.class.getSimpleName() + ", id<" + mId + ">, firstName<" + mFirstName + ">, lastName<" + mLastName + ">";
	}
}
