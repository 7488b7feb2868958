/*
 * Presenter for the MV search view; it adds nothing to BasePresenter.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter

internal class SearchMvPresenter (viewer: SearchMvContract.IViewer) : BasePresenter<SearchMvContract.IViewer>(viewer)
