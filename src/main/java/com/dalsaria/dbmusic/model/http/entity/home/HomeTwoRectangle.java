/*
 * Maps one home-page section from JSON, whose "list" array becomes items with title, image, link,
 * tag, an int flag and jump settings. The section and its items can be passed as Parcelables. The
 * section writes its base fields and then its typed item list, and each item writes its base
 * fields and then its own fields. The Parcel constructors read in that same order. getChildData
 * hands the list to HomeBaseItem.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeTwoRectangle extends HomeBaseItem<HomeTwoRectangle.HomeItemTwoRectangle> implements Parcelable{
	/**
	 * Bound to the JSON key "list"; it is null when the key is absent, and that null survives a
	 * parcel round trip.
	 */
	@SerializedName("list")
	private List<HomeItemTwoRectangle> data;

	public List<HomeItemTwoRectangle> getData() {
		return data;
	}

	public void setData(List<HomeItemTwoRectangle> data) {
		this.data = data;
	}

	public static class HomeItemTwoRectangle extends HomeBaseChildItem implements Parcelable {
		private String title;
		private String img;
		private String url;
		private String tag;
		/**
		 * Int read from JSON, 0 when missing.
		 */
		private int isplay;
		private JumpConfig jumpConfig;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public int getIsplay() {
			return isplay;
		}

		public void setIsplay(int isplay) {
			this.isplay = isplay;
		}

		public JumpConfig getJumpConfig() {
			return jumpConfig;
		}

		public void setJumpConfig(JumpConfig jumpConfig) {
			this.jumpConfig = jumpConfig;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The base class writes first, matching the super(in) call at the start of the Parcel
			// constructor.
			super.writeToParcel(dest, flags);
			// The order is title, img, url, tag, isplay, jumpConfig, and the Parcel constructor
			// reads in the same order, so any new field must go in the same place in both.
			dest.writeString(this.title);
			dest.writeString(this.img);
			dest.writeString(this.url);
			dest.writeString(this.tag);
			dest.writeInt(this.isplay);
			dest.writeParcelable(this.jumpConfig, flags);
		}

		public HomeItemTwoRectangle() {
		}

		public HomeItemTwoRectangle(Parcel in) {
			super(in);
			this.title = in.readString();
			this.img = in.readString();
			this.url = in.readString();
			this.tag = in.readString();
			this.isplay = in.readInt();
			// Uses JumpConfig's class loader to recreate the nested object, and returns null if
			// null was written.
			this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
		}

		public static final Parcelable.Creator<HomeItemTwoRectangle> CREATOR = new Parcelable.Creator<HomeItemTwoRectangle>() {
			@Override
			public HomeItemTwoRectangle createFromParcel(Parcel source) {
				return new HomeItemTwoRectangle(source);
			}

			@Override
			public HomeItemTwoRectangle[] newArray(int size) {
				return new HomeItemTwoRectangle[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(this.data);
	}

	public HomeTwoRectangle() {
	}

	public HomeTwoRectangle(Parcel in) {
		super(in);
		// createTypedArrayList rebuilds each element through HomeItemTwoRectangle.CREATOR after
		// super(in) has consumed the base fields.
		this.data = in.createTypedArrayList(HomeItemTwoRectangle.CREATOR);
	}

	public static final Parcelable.Creator<HomeTwoRectangle> CREATOR = new Parcelable.Creator<HomeTwoRectangle>() {
		@Override
		public HomeTwoRectangle createFromParcel(Parcel source) {
			return new HomeTwoRectangle(source);
		}

		@Override
		public HomeTwoRectangle[] newArray(int size) {
			return new HomeTwoRectangle[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public List<HomeItemTwoRectangle> getChildData() {
		// Returns the same list instance as getData, not a copy.
		return data;
	}
}
