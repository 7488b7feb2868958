/*
 * Groups two KTV song beans into one item with a title, an index and a count. The constructor sets
 * only the two songs and checks neither for null. Title stays null and index and count stay zero
 * until a caller sets them through the setters or the public fields.
 */
package app.ktv;

import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;

public class KtvSongPair {
    public String title;
    public KtvSongBean first;
    public KtvSongBean second;
    public int index;
    public int count;

    public KtvSongPair(KtvSongBean first, KtvSongBean second) {
        this.first = first;
        this.second = second;
    }

    public int getCount() {
        return count;
    }

    public KtvSongBean getFirst() {
        return first;
    }

    public KtvSongBean getSecond() {
        return second;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFirst(KtvSongBean first) {
        this.first = first;
    }

    public void setSecond(KtvSongBean second) {
        this.second = second;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
