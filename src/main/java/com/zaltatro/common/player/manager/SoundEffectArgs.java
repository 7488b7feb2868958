/*
 * Value object holding a path, an int type and a tag, passed between Android components through
 * Parcel and compared by value. equals and hashCode agree with each other: both treat a null tag
 * and an empty tag as the same, and both compare path safely when it is null. writeToParcel and
 * the Parcel constructor must keep the same field order: path, type, tag.
 */
package com.zaltatro.common.player.manager;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SoundEffectArgs implements Parcelable {
    private String path;
    private int type;
    private String tag;

    public interface EffectType {
        int MODE_0 = 0;
        int MODE_1 = 1;
        int MODE_2 = 2;
        int MODE_3 = 3;
        int MODE_4 = 4;
        int MODE_5 = 5;
        int MODE_6 = 6;
        int MODE_7 = 7;
    }

    public SoundEffectArgs(String path, int type, String tag) {
        this.path = path;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match: a subclass instance never equals a SoundEffectArgs, which keeps
        // equals symmetric.
        if (obj == null || obj.getClass() != SoundEffectArgs.class) {
            return false;
        }

        SoundEffectArgs effectArgs = (SoundEffectArgs) obj;
        if (type != effectArgs.type) {
            return false;
        }
        if (path != null) {
            if (!path.equals(effectArgs.path)) {
                return false;
            }
        } else if (effectArgs.path != null) {
            return false;
        }

        // TextUtils.isEmpty makes a null tag equal to an empty one, while a non-empty tag compared
        // with a null tag gives false.
        if (!TextUtils.isEmpty(tag)) {
            return tag.equals(effectArgs.tag);
        } else {
            return TextUtils.isEmpty(effectArgs.tag);
        }
    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + type;
        // An empty tag hashes as 0, the same as null, to match equals.
        result = 31 * result + (!TextUtils.isEmpty(tag) ? tag.hashCode() : 0);
        return result;
    }

    public static final Creator<SoundEffectArgs> CREATOR = new Creator<SoundEffectArgs>() {
        @Override
        public SoundEffectArgs createFromParcel(Parcel in) {
            return new SoundEffectArgs(in);
        }

        @Override
        public SoundEffectArgs[] newArray(int size) {
            return new SoundEffectArgs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, or the fields
        // would be read into the wrong places.
        dest.writeString(this.path);
        dest.writeInt(this.type);
        dest.writeString(this.tag);
    }

    public SoundEffectArgs(Parcel in) {
        this.path = in.readString();
        this.type = in.readInt();
        this.tag = in.readString();
    }

    public int getType() {
        return type;
    }

    /**
     * tag takes part in equals and hashCode, so changing it on an object already stored in a hash
     * set or used as a map key leaves that object under its old hash.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getPath() {
        return path;
    }
}
