/*
 * A concrete subclass that inherits all recommendation loading unchanged, for
 * RecommendKtvFragment's viewModels().
 */
package com.dalsaria.dbmusic.model.search.ui.ktv

import android.app.Application

class RecommendKtvPresenter(app: Application) : KtvSearchRecommendPresenter(app)
