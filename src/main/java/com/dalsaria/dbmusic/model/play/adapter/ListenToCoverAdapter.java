/*
 * Serves song cover images as ViewPager pages, one Fresco image view per song in the list it
 * holds. setSongs stores the caller's list by reference, so clearSongs, addSongs and updateSong
 * change that same list. addSongs needs a non-null, modifiable list to have been set. Each page
 * view is its own page key and carries its position as tag, which getTagPosition compares against.
 */
package com.dalsaria.dbmusic.model.play.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import callback2.Supplier;
import util.collection.CollectionSearch;
import util.collection.CollectionUtils;
import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.xfunc.XPair;

import app.image.ImageLoader;

import java.util.List;

public class ListenToCoverAdapter extends PagerAdapter {
  public List<SongBean> songs;
  public Context context;
  public Supplier<Integer> songIdCallback;

  public ListenToCoverAdapter(Context context,  Supplier<Integer> songIdCallback) {
    this.context = context;
    this.songIdCallback = songIdCallback;
  }

  public List<SongBean> getSongs() {
    return songs;
  }

  public void setSongs(List<SongBean> songs) {
    this.songs = songs;
  }

  public void clearSongs() {
    List<SongBean> songs = getSongs();
    if (songs != null) {
      songs.clear();
    }
  }
  /**
   * Replaces the first song whose id equals the new song's id (two null ids count as equal) and
   * returns its index. It returns -1 when the argument is null or nothing matches. Example: ids
   * [a, b, c] and a new b give index 1.
   */
  public int updateSong(SongBean songBean) {
    if (songBean == null) {
      return -1;
    }
    XPair<Integer, SongBean> result = CollectionSearch.findFirstWithIndex(songBean, songs, new CollectionSearch.Matcher2<SongBean, SongBean>() {
      @Override
      public boolean test(SongBean newSong, SongBean oldSong) {
        return TextUtils.equals(newSong.getSongId(), oldSong.getSongId());
      }
    });
    if (result == null) {
      return -1;
    } else {
      songs.set(result.key, songBean);
      return result.key;
    }
  }


  @Override
  public int getCount() {
    return songs == null ? 0 : songs.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    return view == o;
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // Pages are discarded only when the list is non-null but empty; otherwise existing pages stay,
    // so replacing a song at a position does not rebuild its view on notifyDataSetChanged.
    if (songs != null && songs.size() == 0) {
      return POSITION_NONE;
    } else {
      return POSITION_UNCHANGED;
    }
  }

  public int getTagPosition(int songId, @NonNull Object object) {
    View view = (View) object;
    // The tag is the position set in instantiateItem, so songId is matched against a page
    // position.
    int tag = (int) view.getTag();
    if (songId == tag) {
      return POSITION_NONE;
    } else {
      return POSITION_UNCHANGED;
    }

  }

  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    DBFrescoView dbFrescoView = (DBFrescoView) LayoutInflater.from(context)
      .inflate(R.layout.layout_image, container, false);
    // An out-of-range position yields a null song; the view is still added, just without an image.
    SongBean songBean = CollectionUtils.getOrDefault(songs, position, null);
    dbFrescoView.setTag(position);
    String url = SongDisplayUtils.getSongImage(songBean);
    if (songBean != null && !TextUtils.isEmpty(url)) {
      ImageLoader.loadImageIfPresent(dbFrescoView, url);
    }
    container.addView(dbFrescoView);


    return dbFrescoView;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }


  public void addSongs(List<SongBean> list) {
    songs.addAll(list);
  }
}
