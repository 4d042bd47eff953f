/*
 * Holds one staff member as read by Gson with id, name, profession and image name, and defines
 * value equality over all four fields so separately loaded instances compare equal.
 */
package com.ralvevex.app645.models.booking;

import com.ralvevex.app645.utils.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingStaffModel implements Serializable
{
	private static final long serialVersionUID = -7225289068230890912L;

	@SerializedName("id")
	private int mId;

	@SerializedName("name")
	private String mName;

	@SerializedName("profession")
	private String mProfession;

	@SerializedName("imageName")
	private String mImageName;

	public int id()
	{
		return mId;
	}

	public String name()
	{
		return mName;
	}

	public String profession()
	{
		return mProfession;
	}

	public String imageName()
	{
		return mImageName;
	}

	@Override
	public boolean equals(Object anotherObject)
	{
		if(this == anotherObject)
		{
			return true;
		}
		
		// Requires an exact class match, not instanceof, so a subclass instance never equals a
		// BookingStaffModel.
		if(anotherObject == null || getClass() != anotherObject.getClass())
		{
			return false;
		}
		
		BookingStaffModel another = (BookingStaffModel)anotherObject;

		if(mId != another.mId
			|| !Utils.equalsObjects(mName, another.mName)
			|| !Utils.equalsObjects(mProfession, another.mProfession)
			|| !Utils.equalsObjects(mImageName, another.mImageName))
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// Hashing the id alone stays consistent with equals, since equal objects always share the
		// same id.
		return mId;
	}
	
	@Override
	public String toString()
	{
		return BookingStaffModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">, imageName<" + mImageName + ">";
	}
}
