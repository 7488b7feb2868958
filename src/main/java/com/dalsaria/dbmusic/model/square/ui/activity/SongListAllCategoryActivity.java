/*
 * Shows a remote-control browsing page with three parts: a top row of playlist category groups, a
 * second row with the subclasses of the selected group, and a six-column grid of playlists loaded
 * one page at a time. onCreate registers two load-state services, one for the whole page and one
 * for the grid frame, builds both presenters and asks for the groups. The group presenter's
 * callbacks fill the tag row and then the subclass row. Selecting a subclass asks the list
 * presenter for playlists, whose pages come back through onRequestList. The two "current
 * selection" fields stop repeated reloads and throw away responses for a subclass that is no
 * longer selected, while edge-key callbacks move focus between the rows and the grid.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener;
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener;
import com.dalsaria.dbmusic.databinding.ActivitySongListAllCategoryBinding;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.square.ui.adapter.AllCategoryAdapter;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareListContract;
import com.dalsaria.dbmusic.model.square.ui.fragment.SquareListPresenter;
import com.dalsaria.dbmusic.model.square.ui.view.AllCategoryTagRecyclerView;
import com.dalsaria.dbmusic.model.square.vm.AllCategorySubclassVm;
import com.dalsaria.dbmusic.model.square.vm.AllCategoryTagVm;
import com.dalsaria.floatwindow.FloatingView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.umeng.pagesdk.PageManger;

import app.playlist2.PlaylistItemAdapter;
import callback2.Consumer;
import callback2.Supplier;
import util.collection.CollectionUtils;
import app.flow.MusicViewHelper;
import app.prefs.GsonProvider;
import app.jump2.JumpLauncher;
import keyevent.DefaultEdgeKeyListener;

import java.util.ArrayList;
import java.util.List;

import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import app.report3.ContentInfo;
import app.report3.FromTypeNames;
import app.report3.JumpConfig2;
import app.report3.NavReports;
import app.report3.ReportState;

/**
 * The route URI is the same one start() builds, so the router opens this page with the title and
 * id passed as string parameters.
 */
@RRUri(uri = "music://songlistallcategory")
public class SongListAllCategoryActivity extends BusinessBaseActivity implements Callback.OnReloadListener, SongListAllCategoryContract.IView, SquareListContract.IView, JumpConfig2 {
    /**
     * Wraps the whole activity and shows loading or error for the category request, which covers
     * every row.
     */
    private LoadService loadService;
    /**
     * Wraps only dataContentFrame, so loading, error and empty states for the playlist grid leave
     * the category rows usable.
     */
    private LoadService mPageViewLoadService;
    /**
     * Read as a string extra and parsed into the adapter's selected position; it is null when the
     * intent does not carry it.
     */
    private String fragmentId;
    private String fragmentTitle;

    private SongListAllCategoryContract.Presenter presenter;
    /**
     * Last chosen group, compared by group id so that selecting the same group again does not
     * rebuild its subclasses.
     */
    private AllCategoryTagVm mCurrentSelectAllCategoryTagVm;
    private SquareListContract.Presenter listPresenter;

    private AllCategoryAdapter multiTypeAdapter;
    /**
     * Subclass whose playlists were last requested; onRequestList checks each incoming categoryId
     * against its id.
     */
    private AllCategoryTagRecyclerView.CategoryTagItem mCurrentAllCategorySubclassVm;

    private ActivitySongListAllCategoryBinding inflate;
    /**
     * Empty transport passed to setCallBack for error and empty layouts that need no extra setup
     * of their views.
     */
    public Transport transport = (context, view) -> {

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the traced span covers the whole creation,
        // including layout inflation.
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        inflate = ActivitySongListAllCategoryBinding.inflate(LayoutInflater.from(this));
        setContentView(inflate.getRoot());
        // Registering the activity wraps its content view, so this must come after setContentView.
        loadService = LoadSir.getDefault().register(this, this);
        // Grid retry: clears any page-level state and shows loading, then refreshes only when a
        // subclass is selected; with no subclass there is nothing to refresh, so the error layout
        // comes back.
        mPageViewLoadService = LoadSir.getDefault().register(inflate.dataContentFrame, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadService.showSuccess();
                mPageViewLoadService.showCallback(LayoutLoading.class);
                if (inflate.subclassRecyclerView.getData() != null) {
                    listPresenter.refresh();
                } else {
                    mPageViewLoadService.showCallback(LayoutError.class);
                }
            }
        });
        // initViewState must run before setListener and loadData, because the listeners and the
        // first request use the presenters it creates.
        initView();
        initViewState();
        setListener();
        loadData();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    private void initView() {
    }

    /**
     * squareId is stored as a string because initViewState reads the extras back with
     * getStringExtra.
     */
    public static void start(Context context, int squareId, String fragmentTitle) {
        JumpConfig jumpConfig = new JumpConfig("music://songlistallcategory");
        jumpConfig.addParameter("KEY_SQUARE_FRAGMENT_TITLE", fragmentTitle);
        jumpConfig.addParameter("KEY_SQUARE_FRAGMENT_ID", String.valueOf(squareId));
        JumpLauncher.startActivity(context, jumpConfig);
    }

    /**
     * Reads the extras before anything else, since fragmentId decides the adapter's selected
     * position below.
     */
    private void initViewState() {
        if (getIntent() != null) {
            fragmentTitle = getIntent().getStringExtra("KEY_SQUARE_FRAGMENT_TITLE");
            fragmentId = getIntent().getStringExtra("KEY_SQUARE_FRAGMENT_ID");
        }
        presenter = new SongListAllCategoryPresenter(this);
        listPresenter = new SquareListPresenter(this);

        inflate.dataRecyclerView.setInterval(100);
        // The same 6 divides adapter positions into row and column for reports, e.g. position 13
        // gives row 2, column 1.
        inflate.dataRecyclerView.setNumColumns(6);
        inflate.dataRecyclerView.setTopSpace(ResourceUtils2.dimenToPx(275));
        inflate.dataRecyclerView.setBottomSpace(ResourceUtils2.dimenToPx(250));
        inflate.dataRecyclerView.setVerticalSpacing(ResourceUtils2.dimenToPx(60));

        multiTypeAdapter = new AllCategoryAdapter();
        // Reports only positions that have a bound view holder and whose item is a PlaylistBean;
        // an index past the item list gives null and is skipped.
        multiTypeAdapter.setOnItemShowListener(new RecyclerViewScrollListener.OnItemShowListener() {
            @Override
            public void onShow(List<Integer> list) {
                for (Integer integer : list) {
                    RecyclerView.ViewHolder viewHolder1 = inflate.dataRecyclerView.findViewHolderForAdapterPosition(integer);
                    if (viewHolder1 != null) {
                        Object object = CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), integer, null);
                        if (null == object) {
                            continue;
                        }
                        if (object instanceof PlaylistBean) {
                            NavReports.reportNavShow(getKeyWork(), SongListAllCategoryActivity.this, (ContentInfo) object, integer / 6, integer % 6);
                        }
                    }
                }
            }
        });
        // A missing or empty id gives -1; a non-numeric id makes Integer.parseInt throw
        // NumberFormatException during creation.
        multiTypeAdapter.setSelectedPosition(TextUtils.isEmpty(fragmentId) ? -1 : Integer.parseInt(fragmentId));
        // A click first submits the navigation click record, then the click report with the same
        // row and column split as the show report.
        multiTypeAdapter.register(PlaylistBean.class, new PlaylistItemAdapter((integer, playlistBean) -> {
            MusicRecordWrapper.RecordBuilder().setTopic("dbyy_home_nav").setFunction("all_category").setActionClick()
                    .addNavId(ReportState.getPageSource())
                    .addNavName(ReportState.getPageTarget())
                    .addPageTypeName("2").submit();

            NavReports.reportNavClick(getKeyWork(), SongListAllCategoryActivity.this, playlistBean, integer / 6, integer % 6);
        }));
        inflate.dataRecyclerView.setAdapter(multiTypeAdapter);
    }

    /**
     * Builds a JSON array of the current tag title and subclass title, such as ["A","B"]. keyWords
     * is cleared first so titles from earlier calls do not pile up. Both rows must already hold a
     * selected item.
     */
    private String getKeyWork() {
        keyWords.clear();
        keyWords.add(inflate.tagRecyclerView.getData().title());
        keyWords.add(inflate.subclassRecyclerView.getData().title());
        return GsonProvider.getPlainGson().toJson(keyWords);
    }

    private void setListener() {
        // Up from the tag row hands focus to the floating view; returning true consumes the key.
        inflate.tagRecyclerView.bindUpCallBack(new Supplier<Boolean>() {
            @Override
            public Boolean call() {
                FloatingView.get().requestFocus();
                return true;
            }
        });
        // Down from the tag row focuses the inner list of the subclass row rather than its
        // container.
        inflate.tagRecyclerView.bindDownCallBack(new Supplier<Boolean>() {
            @Override
            public Boolean call() {
                ViewHelper.requestFocus(inflate.subclassRecyclerView.findViewById(R.id.rv_layout_recycler_all_category));
                return true;
            }
        });

        // Down from the subclass row enters the grid only when the grid frame shows success; in
        // any other state checkoutLoadingFocus handles focus and the key is consumed.
        inflate.subclassRecyclerView.bindDownCallBack(new Supplier<Boolean>() {
            @Override
            public Boolean call() {
                if (checkoutLoadingFocus()) {
                    return true;
                }
                ViewHelper.requestFocus(inflate.dataRecyclerView);
                return true;
            }
        });
        inflate.subclassRecyclerView.bindUpCallBack(new Supplier<Boolean>() {
            @Override
            public Boolean call() {
                ViewHelper.requestFocus(inflate.tagRecyclerView.findViewById(R.id.rv_layout_recycler_all_category));
                return true;
            }
        });

        // The view tag holds the list set in onRequestAllPlaylistCategory, so the selected index
        // maps back to its AllCategoryTagVm. An index out of range gives null and is ignored, and
        // the same group id returns early.
        inflate.tagRecyclerView.setOnChildViewHolderSelectedListener(new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                Object tag = inflate.tagRecyclerView.getTag();
                if (tag instanceof List) {
                    Object object = CollectionUtils.getOrDefault((List) tag, integer, null);
                    if (object instanceof AllCategoryTagVm) {
                        if (null != mCurrentSelectAllCategoryTagVm && (TextUtils.equals(((PlaylistGroupBean) mCurrentSelectAllCategoryTagVm.getModel()).getGroup_id(), ((AllCategoryTagVm) object).getModel().getGroup_id())
                        )) {
                            return;
                        }
                        mCurrentSelectAllCategoryTagVm = (AllCategoryTagVm) object;
                        // The presenter delivers the subclasses synchronously, so the new list is
                        // already loaded when position 0 is selected on the next line.
                        presenter.loadCategorySubclasses(((AllCategoryTagVm) object).getModel());
                        inflate.subclassRecyclerView.setSelectPosition(0);
                    }
                }
            }
        });

        // Skips null items and a repeat of the current subclass id; otherwise it records the
        // subclass before switchSquare so that onRequestList can match the response.
        inflate.subclassRecyclerView.setOnChildViewHolderSelectedListener(new Consumer<Integer>() {
            @Override
            public void call(Integer integer) {
                AllCategoryTagRecyclerView.CategoryTagItem dataBeanFromLayoutPosition = inflate.subclassRecyclerView.getData(integer);
                if (null != dataBeanFromLayoutPosition) {
                    XLog.i("data.id()---->" + dataBeanFromLayoutPosition.id());
                    if (null != mCurrentAllCategorySubclassVm && (TextUtils.equals(mCurrentAllCategorySubclassVm.id(), dataBeanFromLayoutPosition.id()))) {
                        XLog.i("data id 一致");
                        return;
                    }
                    mCurrentAllCategorySubclassVm = dataBeanFromLayoutPosition;
                    listPresenter.switchSquare(dataBeanFromLayoutPosition.id());
                }
            }
        });
        // Requests the next page for whichever subclass the row currently holds, through the same
        // selectSquare call used after the first page.
        inflate.dataRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(inflate.dataRecyclerView) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                AllCategoryTagRecyclerView.CategoryTagItem dataBeanFromLayoutPosition = inflate.subclassRecyclerView.getData();
                if (null != dataBeanFromLayoutPosition) {
                    listPresenter.selectSquare(dataBeanFromLayoutPosition.id());
                }
            }
        });
        inflate.dataRecyclerView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder view, int position, int subposition) {
                // With more than two rows of items (more than 12 at six columns), both top rows
                // are shown only while the selection is in the first row. For example, with 20
                // items, position 7 hides them. With 12 or fewer items they always stay visible.
                if (inflate.dataRecyclerView.getNumColumns() * 2 < multiTypeAdapter.getItemCount()) {
                    ViewHelper.setVisible(inflate.subclassRecyclerView, position < inflate.dataRecyclerView.getNumColumns());
                    ViewHelper.setVisible(inflate.tagRecyclerView, position < inflate.dataRecyclerView.getNumColumns());
                } else {
                    ViewHelper.show(inflate.subclassRecyclerView);
                    ViewHelper.show(inflate.tagRecyclerView);
                }
            }
        });

        // Up returns to the subclass row; left and right are consumed so focus cannot leave the
        // grid sideways.
        inflate.dataRecyclerView.setOnEdgeKeyRecyclerViewListener(new DefaultEdgeKeyListener() {
            @Override
            public boolean onEdgeKeyEventByUp() {
                ViewHelper.requestFocus(inflate.subclassRecyclerView);
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByLeft() {
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByRight() {
                return true;
            }

            @Override
            public boolean onEdgeKeyEventByBack() {
                // Back past the second row scrolls to the top and is consumed. For example,
                // position 13 is greater than 12 and scrolls. Position 12 or less falls through to
                // the default back handling.
                int selectedPosition = inflate.dataRecyclerView.getSelectedPosition();
                if (inflate.dataRecyclerView.getNumColumns() * 2 < selectedPosition) {
                    inflate.dataRecyclerView.scrollToPosition(0);
                    return true;
                }
                return super.onEdgeKeyEventByBack();
            }
        });
    }


    /**
     * Page-level retry shows loading in both services and restarts from the category request,
     * which cascades into subclasses and the list again.
     */
    @Override
    public void onReload(View v) {
        mPageViewLoadService.showCallback(LayoutLoading.class);
        loadService.showCallback(LayoutLoading.class);
        presenter.loadAllCategory();
    }

    @Override
    public void onRequestAllPlaylistCategory(List<AllCategoryTagVm> data) {
        // The raw list is kept as the view tag for the selection listener, while the row itself
        // gets a copy.
        inflate.tagRecyclerView.setTag(data);
        inflate.tagRecyclerView.loadData(new ArrayList(data));
    }

    @Override
    public void onRequestAllPlaylistCategorySubclass(List<AllCategorySubclassVm> data) {
        inflate.subclassRecyclerView.loadData(new ArrayList(data));
    }

    /**
     * A response for a subclass that is no longer selected is dropped and the current subclass is
     * requested instead. This expects a subclass to have been selected before any list arrives.
     */
    @Override
    public void onRequestList(int page, String categoryId, List<PlaylistBean> beanList) {
        if (!TextUtils.equals(mCurrentAllCategorySubclassVm.id(), categoryId)) {
            listPresenter.switchSquare(mCurrentAllCategorySubclassVm.id());
            return;
        }
        // The first page replaces all items and resets selection to 0. The visible-item report is
        // posted so it runs after layout, when view holders exist.
        if (page <= 1) {
            multiTypeAdapter.setItems(beanList);
            multiTypeAdapter.notifyDataSetChanged();
            inflate.dataRecyclerView.setSelectedPosition(0);
            listPresenter.selectSquare(categoryId);
            inflate.dataRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    multiTypeAdapter.reportVisibleItems();
                }
            });
        } else {
            XLog.i("onRequestList:page" + page + ":squareId:" + categoryId + ":squareTitleBeans:" + beanList.size());
            // Later pages are appended after the old count; e.g. 30 items plus 30 more inserts at
            // 30 with count 30, and then every row is rebound.
            int dataSize = multiTypeAdapter.getItemCount();
            ((List<Object>) multiTypeAdapter.getItems()).addAll(beanList);
            multiTypeAdapter.notifyItemRangeInserted(dataSize, beanList.size());
            multiTypeAdapter.notifyItemRangeChanged(0, multiTypeAdapter.getItemCount());
        }
    }

    /**
     * Errors from the category request cover the whole page. Code 509 puts the fail_copyright
     * string on the error label and focuses its retry button, and any other code uses the empty
     * transport.
     */
    @Override
    public void onRequestPageError(int code, String msg) {
        loadService.showCallback(LayoutError.class);
        if (code == 509) {
            loadService.setCallBack(LayoutError.class, (context, view) -> {
                ((TextView) view.findViewById(R.id.layout_name_tv)).setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
            });
        } else {
            loadService.setCallBack(LayoutError.class, transport);
        }
    }

    /**
     * Only the grid shows loading while a subclass's playlists are fetched.
     */
    @Override
    public void onRequestSquareListLoading() {
        mPageViewLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestListEnd() {

    }


    /**
     * Returns false only when the grid frame shows success. For the error or empty layout it moves
     * focus onto that layout's retry button. It returns true in every non-success state, including
     * loading, so the down key never lands in the grid.
     */
    private boolean checkoutLoadingFocus() {
        if (!(mPageViewLoadService.getCurrentCallback() == SuccessCallback.class)) {
            if (mPageViewLoadService.getCurrentCallback() == LayoutError.class) {
                mPageViewLoadService.setCallBack(LayoutError.class, (context, view) -> {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                });
            }
            if (mPageViewLoadService.getCurrentCallback() == LayoutEmpty.class) {
                mPageViewLoadService.setCallBack(LayoutEmpty.class, (context, view) -> {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                });
            }
            return true;
        }
        return false;
    }

    /**
     * Only the groups are requested here; subclasses and playlists follow from the callbacks and
     * selection listeners.
     */
    private void loadData() {
        //分类数据加载
        presenter.loadAllCategory();
    }

    /**
     * Scratch list reused by getKeyWork on every report.
     */
    private final ArrayList<String> keyWords = new ArrayList<>();

    /**
     * Success clears the state layouts from both the page and the grid.
     */
    @Override
    public void onRequestPageSuccess() {
        loadService.showSuccess();
        mPageViewLoadService.showSuccess();
    }

    /**
     * The page-level service is set to success so the category rows stay usable while the grid
     * alone shows the network error.
     */
    @Override
    public void onRequestSquareListNetError() {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutNetError.class);
    }

    /**
     * The code is not used to pick a message; the grid shows the plain error layout with the empty
     * transport.
     */
    @Override
    public void onRequestSquareListPageError(int code) {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutError.class);
        mPageViewLoadService.setCallBack(LayoutError.class, transport);
    }

    @Override
    public void onRequestSquareListPageEmpty() {
        loadService.showSuccess();
        mPageViewLoadService.showCallback(LayoutEmpty.class);
        mPageViewLoadService.setCallBack(LayoutEmpty.class, transport);
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        // Set on each resume, so the shared select-key handler focuses this page's tag row while
        // it is in the foreground.
        MusicViewHelper.setSelectKeyListener(() -> {
            ViewHelper.requestFocus(inflate.tagRecyclerView.findViewById(R.id.rv_layout_recycler_all_category));
            return true;
        });
        LaunchManager.onTracePage(this, "page_onResume", false);
        PageManger.onTracePageEnd(this, "onResume", true);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    /**
     * The id and type getters both use the constant 1123, and the two name getters resolve the
     * same constant through FromTypeNames.
     */
    @Override
    public String jumpConfigId() {
        return String.valueOf(1123);
    }

    @Override
    public String jumConfigIdName() {
        return FromTypeNames.getFromTypeName(1123);
    }

    @Override
    public String jumpConfigType() {
        return String.valueOf(1123);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(1123);
    }
}
