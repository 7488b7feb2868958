/*
 * Holds one home-page section built from JSON, whose "list" array becomes a list of small image
 * items, and lets the section travel as a Parcelable. The section writes its base fields and then
 * its item list. Each item writes its base fields and then its own fields, so every Parcel
 * constructor must read in the same order. getChildData lets HomeBaseItem reach the same list that
 * getData returns.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeSmallFiveRectangle extends HomeBaseItem<HomeSmallFiveRectangle.HomeItemSmallFiveRectangle> implements Parcelable {
	/**
	 * Gson fills this from the JSON key "list" and leaves it null when the key is absent;
	 * writeTypedList and createTypedArrayList carry a null list through a parcel as null.
	 */
	@SerializedName("list")
	private List<HomeItemSmallFiveRectangle> data;

	public List<HomeItemSmallFiveRectangle> getData() {
		return data;
	}

	public void setData(List<HomeItemSmallFiveRectangle> data) {
		this.data = data;
	}

	public static class HomeItemSmallFiveRectangle extends HomeBaseChildItem implements Parcelable {
		/**
		 * The JSON key "title" is stored in name, so getName returns the title text.
		 */
		@SerializedName("title")
		private String name;
		private String img;
		private String url;
		private JumpConfig jumpConfig;

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Base fields must go first because the Parcel constructor calls super(in) before
			// reading anything else.
			super.writeToParcel(dest, flags);
			// The write order is img, name, url, jumpConfig, which differs from the field
			// declaration order; the Parcel constructor below reads in this exact order, so change
			// both together.
			dest.writeString(this.img);
			dest.writeString(this.name);
			dest.writeString(this.url);
			dest.writeParcelable(this.jumpConfig, flags);
		}

		public HomeItemSmallFiveRectangle() {
		}

		public HomeItemSmallFiveRectangle(Parcel in) {
			super(in);
			this.img = in.readString();
			this.name = in.readString();
			this.url = in.readString();
			// JumpConfig's class loader is needed to rebuild the nested object, and a null written
			// by writeParcelable reads back as null.
			this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
		}

		public static final Parcelable.Creator<HomeItemSmallFiveRectangle> CREATOR = new Parcelable.Creator<HomeItemSmallFiveRectangle>() {
			@Override
			public HomeItemSmallFiveRectangle createFromParcel(Parcel source) {
				return new HomeItemSmallFiveRectangle(source);
			}

			@Override
			public HomeItemSmallFiveRectangle[] newArray(int size) {
				return new HomeItemSmallFiveRectangle[size];
			}
		};

		/**
		 * Returns the value of getPlayType converted to text with String.valueOf.
		 */
		@Override
		public String jumpConfigType() {
			return String.valueOf(getPlayType());
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public JumpConfig getJumpConfig() {
			return jumpConfig;
		}

		public void setJumpConfig(JumpConfig jumpConfig) {
			this.jumpConfig = jumpConfig;
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(this.data);
	}

	public HomeSmallFiveRectangle() {
	}

	public HomeSmallFiveRectangle(Parcel in) {
		super(in);
		this.data = in.createTypedArrayList(HomeItemSmallFiveRectangle.CREATOR);
	}

	public static final Parcelable.Creator<HomeSmallFiveRectangle> CREATOR = new Parcelable.Creator<HomeSmallFiveRectangle>() {
		@Override
		public HomeSmallFiveRectangle createFromParcel(Parcel source) {
			return new HomeSmallFiveRectangle(source);
		}

		@Override
		public HomeSmallFiveRectangle[] newArray(int size) {
			return new HomeSmallFiveRectangle[size];
		}
	};

	/**
	 * Returns the same list object as getData rather than a copy, so changes made through either
	 * one are shared.
	 */
	@Override
	public List<HomeItemSmallFiveRectangle> getChildData() {
		return data;
	}
}
