/*
 * Holds one account's profile data as Gson maps it from JSON: each field is filled from the key
 * named in its @SerializedName annotation, and the nested settings and address objects come from
 * the "settings" and "address" keys. Callers read values through accessor methods and can change
 * every field except the id through setters. The class is Serializable, so a whole Account can be
 * Java-serialized, which works because its nested AccountSettings and AccountAddress are
 * Serializable too.
 */
package com.ralvevex.app645.models.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Account implements Serializable
{
	/**
	 * Fixes the serialization version; changing it makes Java deserialization reject instances
	 * written with the old value.
	 */
	private static final long serialVersionUID = -9205381642569744360L;

	/**
	 * No setter exists for the id, so it is only set when Gson fills the field from JSON.
	 */
	@SerializedName("id")
	private int mId;

	@SerializedName("phoneNumber")
	private String mPhoneNumber;

	@SerializedName("imageName")
	private String mImageName;

	@SerializedName("firstName")
	private String mFirstName;

	@SerializedName("lastName")
	private String mLastName;

	@SerializedName("email")
	private String mEmail;

	@SerializedName("birthday")
	private long mBirthday;

	@SerializedName("gender")
	private int mGender;

	@SerializedName("settings")
	private AccountSettings mAccountSettings;

	@SerializedName("address")
	private AccountAddress mAccountAddress;
	
	public int id()
	{
		return mId;
	}

	public String phoneNumber()
	{
		return mPhoneNumber;
	}
	
	public void setPhoneNumber(String phoneNumber)
	{
		mPhoneNumber = phoneNumber;
	}
	
	public String imageName()
	{
		return mImageName;
	}
	
	public void setImageName(String imageName)
	{
		mImageName = imageName;
	}
	
	public String firstName()
	{
		return mFirstName;
	}

	public void setFirstName(String firstName)
	{
		mFirstName = firstName;
	}

	public String lastName()
	{
		return mLastName;
	}

	public void setLastName(String lastName)
	{
		mLastName = lastName;
	}

	public String email()
	{
		return mEmail;
	}
	
	public void setEmail(String email)
	{
		mEmail = email;
	}
	
	public long birthday()
	{
		return mBirthday;
	}

	public void setBirthday(long birthday)
	{
		mBirthday = birthday;
	}

	public int gender()
	{
		return mGender;
	}

	public void setGender(int gender)
	{
		mGender = gender;
	}

	public AccountSettings settings()
	{
		return mAccountSettings;
	}

	public void setSettings(AccountSettings accountSettings)
	{
	    mAccountSettings = accountSettings;
	}

	public AccountAddress address()
	{
		return mAccountAddress;
	}

	public void setAddress(AccountAddress accountAddress)
	{
		mAccountAddress = accountAddress;
	}

	@Override
	public String toString()
	{
		// The nested settings and address are printed through their own toString methods, or as
		// "null" when absent.
		return Account.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName + ">, firstName<" + mFirstName + ">, lastName<" + mLastName + ">, email<" + mEmail + ">, phoneNumber<" + mPhoneNumber + ">, birthday<" + mBirthday + ">, settings<" + mAccountSettings + ">, address<" + mAccountAddress + ">";
	}
}
