/*
 * Binds HomeKtvCode items into a layout holding three views: a left panel, an order panel and a QR
 * code view. The code view's click handler is set once per holder in initViewHolder. Data and the
 * D-pad edge handlers are replaced on every bind. Focus moves sideways between the left and order
 * panels through the edge listeners set during binding. A left edge on the left panel is handed to
 * the host's edgeListener.
 */
package app.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import adapter2.CommonAdapter;
import app.jump2.JumpLauncher;
import app.report3.HomeRecordReporter;
import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.home.view.HomeKtvCodeLeftView;
import com.dalsaria.dbmusic.model.home.view.HomeKtvCodeOrderView;
import com.dalsaria.dbmusic.model.home.view.HomeKtvCodeView;
import com.dalsaria.dbmusic.model.http.entity.home.HomeKtvCode;

import keyevent.DirectionalEdgeKeyListener;
import keyevent.EdgeKeyListener;

public class KtvCodeAdapter extends CommonAdapter<HomeKtvCode> {
    /**
     * Read each time the left panel reports a left edge, not copied at bind, so assigning a new
     * listener affects rows that are already bound.
     */
    public DirectionalEdgeKeyListener edgeListener;
    public LifecycleOwner lifecycleOwner;

    public KtvCodeAdapter(LifecycleOwner lifecycleOwner,DirectionalEdgeKeyListener edgeListener) {
        this.edgeListener = edgeListener;
        this.lifecycleOwner = lifecycleOwner;
    }



    @Override
    public void initViewHolder(CommonViewHolder viewHolder) {
        // Attached here so there is one click listener per holder rather than one per bind; it
        // reads the QR data from the view when clicked, so it always reports what the latest bind
        // passed to setQrScan.
        HomeKtvCodeView codeView=viewHolder.itemView.findViewById(R.id.layout_item_home_ktv_code_code);
        codeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump runs before the report, so a failure while reporting cannot stop
                // navigation.
                JumpLauncher.startActivity(v.getContext(), new JumpConfig("music://ktv-qr"));
                try {
                    // Any exception thrown while building or sending this report is caught and
                    // printed, so it never leaves the click handler; the same QR object fills both
                    // of the first two arguments.
                    HomeRecordReporter.reportSortClick(codeView.getQrScan(),codeView.getQrScan(),codeView.getQrScan().getRowPosition(), 8);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        }


    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_home_ktv_code;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull HomeKtvCode homeKtvCode) {
        super.onBindViewHolder(viewHolder, homeKtvCode);
        HomeKtvCodeLeftView leftView=viewHolder.itemView.findViewById(R.id.layout_item_home_ktv_code_left);
        leftView.loadData(homeKtvCode.getData());
        HomeKtvCodeOrderView orderView=viewHolder.itemView.findViewById(R.id.layout_item_home_ktv_code_order);
        orderView.setKtvAccompany(homeKtvCode.getKtvAccompany());
        // Loading is skipped when the list is null, so the order view gets no new order list for
        // this item.
        if (homeKtvCode.getAccBeanList() != null)
            orderView.loadOrderData(homeKtvCode.getAccBeanList());
        HomeKtvCodeView codeView=viewHolder.itemView.findViewById(R.id.layout_item_home_ktv_code_code);
        codeView.setQrScan(homeKtvCode.getQrScan());
        // New listeners are made on every bind and capture this bind's leftView and orderView, so
        // a recycled holder never routes focus to views from an earlier item.
        leftView.setEdgeKeyListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                return edgeListener.onEdgeKeyEventByLeft();
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                // A right edge on the left panel moves focus to the order panel's title and
                // consumes the key.
                orderView.requestFocusTitle();
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                // Up, down and back edges return false, leaving those keys unhandled here.
                return false;
            }
        });
        orderView.setEdgeKeyListener(new EdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByLeft() {
                // A left edge on the order panel returns focus to the left panel; every other edge
                // returns false.
                leftView.requestViewFocus();
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByUp() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByDown() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return false;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                return false;
            }
        });
    }
}
