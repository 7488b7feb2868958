package com.dalsaria.dbmusic.model.play.ui.adapter;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;

/**
 * PackageName: com.dalsaria.dbmusic.model.play.ui.adapter
 */
public class SymeNoAdapter extends MultiTypeAdapter {
}
