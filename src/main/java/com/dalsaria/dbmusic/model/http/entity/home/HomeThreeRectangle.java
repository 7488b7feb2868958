/*
 * Holds one home-page section parsed from JSON, whose "list" array becomes items with title,
 * subtitle, image, link, tag, jump settings and an int flag. The section and each item are
 * Parcelable. Writing puts the base fields first and then the subclass fields, and the Parcel
 * constructors read back in the same order. getChildData gives HomeBaseItem the same list the
 * getters use.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeThreeRectangle extends HomeBaseItem<HomeThreeRectangle.HomeItemThreeRectangle> implements Parcelable {
	/**
	 * Filled from the JSON key "list"; it stays null if the key is missing, and that null is
	 * preserved by writeTypedList and createTypedArrayList.
	 */
	@SerializedName("list")
	private List<HomeItemThreeRectangle> data;

	public List<HomeItemThreeRectangle> getData() {
		return data;
	}

	public void setData(List<HomeItemThreeRectangle> data) {
		this.data = data;
	}


	public static class HomeItemThreeRectangle extends HomeBaseChildItem implements Parcelable {
		private String title;
		private String subtitle;
		private String img;
		private String url;
		private String tag;
		private JumpConfig jumpConfig;
		/**
		 * Defaults to 0 when the JSON omits it.
		 */
		private int isplay;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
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

		public JumpConfig getJumpConfig() {
			return jumpConfig;
		}

		public void setJumpConfig(JumpConfig jumpConfig) {
			this.jumpConfig = jumpConfig;
		}

		public int getIsplay() {
			return isplay;
		}

		public void setIsplay(int isplay) {
			this.isplay = isplay;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Writing the base fields first matches the super(in) call that starts the Parcel
			// constructor.
			super.writeToParcel(dest, flags);
			dest.writeString(this.title);
			dest.writeString(this.subtitle);
			dest.writeString(this.img);
			dest.writeString(this.url);
			dest.writeString(this.tag);
			// jumpConfig is written before isplay here, unlike in sibling item types, and the
			// Parcel constructor reads jumpConfig and then readInt in this order. Swapping only
			// one side would shift the int into the wrong slot.
			dest.writeParcelable(this.jumpConfig, flags);
			dest.writeInt(this.isplay);
		}

		public HomeItemThreeRectangle() {
		}

		public HomeItemThreeRectangle(Parcel in) {
			super(in);
			this.title = in.readString();
			this.subtitle = in.readString();
			this.img = in.readString();
			this.url = in.readString();
			this.tag = in.readString();
			// JumpConfig's class loader is used so the nested Parcelable can be recreated; a null
			// value reads back as null.
			this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
			this.isplay = in.readInt();
		}

		public static final Parcelable.Creator<HomeItemThreeRectangle> CREATOR = new Parcelable.Creator<HomeItemThreeRectangle>() {
			@Override
			public HomeItemThreeRectangle createFromParcel(Parcel source) {
				return new HomeItemThreeRectangle(source);
			}

			@Override
			public HomeItemThreeRectangle[] newArray(int size) {
				return new HomeItemThreeRectangle[size];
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
		// The list goes after the base fields, matching the Parcel constructor, which calls
		// super(in) before createTypedArrayList.
		dest.writeTypedList(this.data);
	}

	public HomeThreeRectangle() {
	}

	public HomeThreeRectangle(Parcel in) {
		super(in);
		// Each element is rebuilt by HomeItemThreeRectangle.CREATOR, which calls the item's Parcel
		// constructor.
		this.data = in.createTypedArrayList(HomeItemThreeRectangle.CREATOR);
	}

	public static final Parcelable.Creator<HomeThreeRectangle> CREATOR = new Parcelable.Creator<HomeThreeRectangle>() {
		@Override
		public HomeThreeRectangle createFromParcel(Parcel source) {
			return new HomeThreeRectangle(source);
		}

		@Override
		public HomeThreeRectangle[] newArray(int size) {
			return new HomeThreeRectangle[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public List<HomeItemThreeRectangle> getChildData() {
		// Returns the same list instance as getData, so edits through either are shared.
		return data;
	}
}
