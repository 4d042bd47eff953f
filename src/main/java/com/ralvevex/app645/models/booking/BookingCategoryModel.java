/*
 * Holds one booking category as read from JSON by Gson: its id, name, image name and two service
 * lists, one for simple services and one for group services.
 */
package com.ralvevex.app645.models.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingCategoryModel implements Serializable 
{
	private static final long serialVersionUID = 7273600446254231409L;

	@SerializedName("id")
	private int mId;

	@SerializedName("name")
	private String mName;

	@SerializedName("imageName")
	private String mImageName;

	@SerializedName("simpleServices")
	private List<BookingServiceModel> mSimpleServices;

    @SerializedName("groupServices")
    private List<BookingServiceModel> mGroupServices;

	public int id()
	{
		return mId;
	}

	public String name()
	{
		return mName;
	}

	public String imageName()
	{
		return mImageName;
	}

	/**
	 * Returns the simple services only, read from the "simpleServices" key; group services come
	 * from groupServices().
	 */
	public List<BookingServiceModel> services()
	{
		return mSimpleServices;
	}

    public List<BookingServiceModel> groupServices()
    {
        return mGroupServices;
    }

	@Override
	public String toString()
	{
		return BookingCategoryModel.class.getSimpleName() + ", id<" + mId + "> name<" + mName + ">";
	}
}
