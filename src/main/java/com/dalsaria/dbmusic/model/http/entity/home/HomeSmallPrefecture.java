/*
 * Maps one home-page section from JSON, where the "list" array becomes items carrying image, link,
 * title, tag, subtitle, date, animation and jump settings. The section and its items are
 * Parcelable. The section writes its base fields followed by a typed item list, and each item
 * writes its base fields followed by its own. Reads must mirror writes field for field, or later
 * values land in the wrong fields. getChildData exposes the item list to HomeBaseItem.
 */
package com.dalsaria.dbmusic.model.http.entity.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeSmallPrefecture extends HomeBaseItem<HomeSmallPrefecture.HomeItemFiveRectangle> implements Parcelable{
	/**
	 * Bound to the JSON key "list"; an absent key leaves this null, and a null list survives a
	 * parcel round trip as null.
	 */
	@SerializedName("list")
	private List<HomeItemFiveRectangle> data;

	public List<HomeItemFiveRectangle> getData() {
		return data;
	}

	public void setData(List<HomeItemFiveRectangle> data) {
		this.data = data;
	}

	public static class HomeItemFiveRectangle extends HomeBaseChildItem implements Parcelable {
		private String img;
		private String url;
		/**
		 * Plain int from JSON that defaults to 0 when missing; it is carried as a single int in
		 * the parcel.
		 */
		private int isplay;
		private String title;
		private String tag;
		private String subtitle;
		private String date;
		private String cartoon;
		/**
		 * pag动画
		 */
		@SerializedName("pag_cartoon")
		private String pagCartoon;

		private JumpConfig jumpConfig;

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

		public int getIsplay() {
			return isplay;
		}

		public void setIsplay(int isplay) {
			this.isplay = isplay;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getCartoon() {
			return cartoon;
		}

		public void setCartoon(String cartoon) {
			this.cartoon = cartoon;
		}

		public JumpConfig getJumpConfig() {
			return jumpConfig;
		}

		public void setJumpConfig(JumpConfig jumpConfig) {
			this.jumpConfig = jumpConfig;
		}

		public String getPagCartoon() {
			return pagCartoon;
		}

		public void setPagCartoon(String pagCartoon) {
			this.pagCartoon = pagCartoon;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Base fields first, to match super(in) in the Parcel constructor.
			super.writeToParcel(dest, flags);
			// Order: img, url, isplay, title, tag, subtitle, date, cartoon, pagCartoon,
			// jumpConfig. The Parcel constructor reads in this same sequence, so adding a field
			// means inserting it at the same position in both places.
			dest.writeString(this.img);
			dest.writeString(this.url);
			dest.writeInt(this.isplay);
			dest.writeString(this.title);
			dest.writeString(this.tag);
			dest.writeString(this.subtitle);
			dest.writeString(this.date);
			dest.writeString(this.cartoon);
			dest.writeString(this.pagCartoon);
			dest.writeParcelable(this.jumpConfig, flags);
		}

		public HomeItemFiveRectangle() {
		}

		public HomeItemFiveRectangle(Parcel in) {
			super(in);
			this.img = in.readString();
			this.url = in.readString();
			this.isplay = in.readInt();
			this.title = in.readString();
			this.tag = in.readString();
			this.subtitle = in.readString();
			this.date = in.readString();
			this.cartoon = in.readString();
			this.pagCartoon = in.readString();
			// Reads the nested JumpConfig with its own class loader; a null written earlier comes
			// back as null.
			this.jumpConfig = in.readParcelable(JumpConfig.class.getClassLoader());
		}

		public static final Parcelable.Creator<HomeItemFiveRectangle> CREATOR = new Parcelable.Creator<HomeItemFiveRectangle>() {
			@Override
			public HomeItemFiveRectangle createFromParcel(Parcel source) {
				return new HomeItemFiveRectangle(source);
			}

			@Override
			public HomeItemFiveRectangle[] newArray(int size) {
				return new HomeItemFiveRectangle[size];
			}
		};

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

	/**
	 * The base part is rebuilt first, then createTypedArrayList uses the item CREATOR to rebuild
	 * each element.
	 */
	public HomeSmallPrefecture(Parcel in) {
		super(in);
		this.data = in.createTypedArrayList(HomeItemFiveRectangle.CREATOR);
	}

	public static final Parcelable.Creator<HomeSmallPrefecture> CREATOR = new Parcelable.Creator<HomeSmallPrefecture>() {
		@Override
		public HomeSmallPrefecture createFromParcel(Parcel source) {
			return new HomeSmallPrefecture(source);
		}

		@Override
		public HomeSmallPrefecture[] newArray(int size) {
			return new HomeSmallPrefecture[size];
		}
	};

	@Override
	public List<HomeItemFiveRectangle> getChildData() {
		// Hands back the same list as getData, not a copy.
		return data;
	}
}
