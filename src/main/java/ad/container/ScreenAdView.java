/*
 * Adds no behaviour to BaseAdContainer; its constructor passes context, ad position, controller
 * and strategy components unchanged, while the type parameters tie the view and holder types
 * together.
 */
package ad.container;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;

import ads.AdController;
import app.ad.model.AdPlacement;
import app.ads.holder.AdHolder;
import strategy.AdComponents;

public class ScreenAdView<V extends View, M extends AdHolder<AdPlacement>> extends BaseAdContainer<V, M> {
    public ScreenAdView(@NonNull Context context, @NonNull AdPosition position, @NonNull AdController controller, @NonNull AdComponents<V, ?, M, ?> adStrategyImpl) {
        super(context, position, controller, adStrategyImpl);
    }

}
