/*
 * Gives typed access to the fragment_lyric_shader layout under a DBFrameLayouts root. The views
 * are an AlbumLyricView, a ColorfulShaderView, a Fresco album image, a LyricTextView, name and
 * singer text views, and a relative layout. inflate builds the tree and hands its root to bind,
 * which finds six children by ID and uses the root itself as the content container. Five of the
 * public fields are second names for views another field already holds, so the binding exposes
 * fourteen fields over the nine references passed to the constructor.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.nekocode.musicviz.widget.ColorfulShaderView;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.model.play.view.lyric.LyricTextView;
import com.dalsaria.dbmusic.model.play.view.lyric.AlbumLyricView;

public final class FragmentLyricShaderBinding implements ViewBinding {

  @NonNull
  public final DBFrameLayouts rootView;

  @NonNull
  public final DBRelativeLayout fragmentAlbumFlLyric;

  /**
   * When built by bind, this is the same object as rootView, not a separate child.
   */
  @NonNull
  public final DBFrameLayouts fragmentAlbumPlayFlContainer;

  @NonNull
  public final AlbumLyricView lyricView;

  /**
   * Same reference as lyricView; the constructor fills both fields from one argument.
   */
  @NonNull
  public final AlbumLyricView fragmentShaderLyric;

  @NonNull
  public final ColorfulShaderView shaderView;

  @NonNull
  public final DBFrescoView fragmentShaderAlbum;

  /**
   * Same reference as fragmentShaderAlbum.
   */
  @NonNull
  public final DBFrescoView fragmentShaderCover;

  @NonNull
  public final LyricTextView lyricText;

  /**
   * Same reference as lyricText.
   */
  @NonNull
  public final LyricTextView fragmentShaderLyricAnim;

  @NonNull
  public final MTypefaceTextView shaderName;

  /**
   * Same reference as shaderName.
   */
  @NonNull
  public final MTypefaceTextView fragmentShaderName;

  @NonNull
  public final MTypefaceTextView shaderSinger;

  /**
   * Same reference as shaderSinger.
   */
  @NonNull
  public final MTypefaceTextView fragmentShaderSinger;

  /**
   * Takes nine views and copies five of them into a second field each, so a change made through
   * either name of a pair acts on the same view.
   */
  public FragmentLyricShaderBinding(@NonNull DBFrameLayouts rootView,
      @NonNull DBRelativeLayout fragmentAlbumFlLyric, @NonNull DBFrameLayouts fragmentAlbumPlayFlContainer,
      @NonNull AlbumLyricView lyricView, @NonNull ColorfulShaderView shaderView,
      @NonNull DBFrescoView fragmentShaderAlbum, @NonNull LyricTextView lyricText,
      @NonNull MTypefaceTextView shaderName, @NonNull MTypefaceTextView shaderSinger) {
    this.rootView = rootView;
    this.fragmentAlbumFlLyric = fragmentAlbumFlLyric;
    this.fragmentAlbumPlayFlContainer = fragmentAlbumPlayFlContainer;
    this.lyricView = lyricView;
    this.fragmentShaderLyric = lyricView;
    this.shaderView = shaderView;
    this.fragmentShaderAlbum = fragmentShaderAlbum;
    this.fragmentShaderCover = fragmentShaderAlbum;
    this.lyricText = lyricText;
    this.fragmentShaderLyricAnim = lyricText;
    this.shaderName = shaderName;
    this.fragmentShaderName = shaderName;
    this.shaderSinger = shaderSinger;
    this.fragmentShaderSinger = shaderSinger;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLyricShaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLyricShaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the inflater never attaches and addView
    // does it instead.
    View root = inflater.inflate(R.layout.fragment_lyric_shader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLyricShaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast to DBFrameLayouts right after this lookup succeeds. A root of another
      // type therefore fails with ClassCastException rather than with the missing-ID exception.
      id = R.id.fragment_album_fl_lyric;
      DBRelativeLayout fragmentAlbumFlLyric = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlbumFlLyric == null) {
        break missingId;
      }

      // The root view doubles as the content container
      DBFrameLayouts fragmentAlbumPlayFlContainer = (DBFrameLayouts) rootView;

      id = R.id.fragment_album_play_lyric_view;
      AlbumLyricView lyricView = ViewBindings.findChildViewById(rootView, id);
      if (lyricView == null) {
        break missingId;
      }

      // The ColorfulShaderView is the child registered under fragment_render_surface.
      id = R.id.fragment_render_surface;
      ColorfulShaderView shaderView = ViewBindings.findChildViewById(rootView, id);
      if (shaderView == null) {
        break missingId;
      }

      id = R.id.fragment_shader_album;
      DBFrescoView fragmentShaderAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShaderAlbum == null) {
        break missingId;
      }

      id = R.id.fragment_shader_lyric_text;
      LyricTextView lyricText = ViewBindings.findChildViewById(rootView, id);
      if (lyricText == null) {
        break missingId;
      }

      id = R.id.fragment_shader_name;
      MTypefaceTextView shaderName = ViewBindings.findChildViewById(rootView, id);
      if (shaderName == null) {
        break missingId;
      }

      id = R.id.fragment_shader_singer;
      MTypefaceTextView shaderSinger = ViewBindings.findChildViewById(rootView, id);
      if (shaderSinger == null) {
        break missingId;
      }

      // Casts the root a second time; the result is the object already held as
      // fragmentAlbumPlayFlContainer.
      return new FragmentLyricShaderBinding((DBFrameLayouts) rootView, fragmentAlbumFlLyric, fragmentAlbumPlayFlContainer,
          lyricView, shaderView, fragmentShaderAlbum, lyricText, shaderName, shaderSinger);
    }
    // id holds the ID of the first lookup that failed, in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
