/*
 * Holds a user's identity, name and contact fields, filled by Gson from JSON or copied from a
 * UserProfile, with a getter and setter for each field. The full name is delegated to
 * NameUtils.buildFullName with the stored first and last names.
 */
package com.ralvevex.app645.models.account;

import com.ralvevex.app645.utils.NameUtils;
import com.google.gson.annotations.SerializedName;

public final class User 
{
	@SerializedName("id")
	private int mId;
	
	@SerializedName("imageName")
	private String mImageName;

	@SerializedName("firstName")
	private String mFirstName;

	@SerializedName("lastName")
	private String mLastName;

	@SerializedName("email")
	private String mEmail;

	@SerializedName("phoneNumber")
	private String mPhoneNumber;

	/**
	 * Copies only id, image name and first and last names; email and phone number stay null
	 * because a UserProfile carries neither. The argument must be non-null.
	 */
	public static User fromUserProfile(UserProfile userProfile) {
        User user = new User();
        user.mId = userProfile.id();
        user.mImageName = userProfile.imageName();
        user.mFirstName = userProfile.firstName();
        user.mLastName = userProfile.lastName();
        return user;
	    }

	public int id()
	{
		return mId;
	}

	public void setId(int id)
	{
		mId = id;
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

    public String fullName() {
		return NameUtils.buildFullName(mFirstName, mLastName);
    }

	public String email()
	{
		return mEmail;
	}

	public void setEmail(String email)
	{
		mEmail = email;
	}

	public String phoneNumber()
	{
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		mPhoneNumber = phoneNumber;
	}
}
