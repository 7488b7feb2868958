/*
 * Subclasses KtvSearchRecommendPresenter unchanged, giving RecommendFragment an
 * Application-constructed presenter for viewModels().
 */
package com.dalsaria.dbmusic.ktv.ui.search.fragment

import android.app.Application

import com.dalsaria.dbmusic.model.search.ui.ktv.KtvSearchRecommendPresenter

class RecommendPresenter(app: Application) : KtvSearchRecommendPresenter(app) {

}
