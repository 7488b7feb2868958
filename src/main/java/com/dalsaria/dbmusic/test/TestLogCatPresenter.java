/*
 * Runs one log upload as a single RxJava chain on the io scheduler and reports back to the view on
 * the main scheduler. The chain stops the log collector and turns log collection off in settings.
 * It then lists .txt files in the logcat structure directory and .anr files in the app's crashsdk
 * tags directory, and turns each qualifying file into a request through uploadFile. Observable.zip
 * joins those requests into a list of server paths, which onNext shows as text. fileCount and
 * uploadedCount are shared between the chain and the subscriber, so uploadLogs resets them before
 * each run and onComplete compares them.
 */
package com.dalsaria.dbmusic.test;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.UploadHttpResponse;
import com.dalsaria.dbmusic.test.vm.UploadFileVm;
import com.dalsaria.logcollector.LogCatCollector;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.AppContext;

import app.core2.AppCore;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import observer.Observer2;

import scheduler.Schedulers;
import app.util2.FileUtils;

public class TestLogCatPresenter extends BasePresenter<TestLogCatContract.View2> implements TestLogCatContract.Presenter {
  /**
   * Subscription of the running upload. It is set in onSubscribe, cleared to null in onNext and in
   * onError for codes other than 1, and read by isDisposed.
   */
  public Disposable disposable;
  /**
   * Number of upload requests built by the first flatMap; it is written on the io thread and read
   * in onComplete.
   */
  public int fileCount = 0;
  /**
   * Number of responses that passed isBizSucceed and carried a data bean, as set by the zip
   * function.
   */
  public int uploadedCount = 0;

  public TestLogCatPresenter(TestLogCatContract.View2 view2) {
    super(view2);
  }

  /**
   * True when no upload is tracked (null) or when the tracked subscription reports itself
   * disposed.
   */
  @Override
  public boolean isDisposed() {
    return disposable == null || disposable.isDisposed();
  }

  @Override
  public void uploadLogs() {
    // Both counters are reset before subscribing, so a rerun does not compare against the previous
    // run's totals.
    fileCount = 0;
    uploadedCount = 0;
    // The dialog opened here is closed again in onNext, onComplete or onError.
    getViewer().showLoadingDialog();

    // A single empty string only triggers the chain; each step runs once, in order, on the io
    // scheduler.
    Observable.just("")
        .subscribeOn(Schedulers.io())
        .doOnNext(
            new Consumer<String>() {
              @Override
              public void accept(String s) throws Exception {
                // Both doOnNext steps run ahead of map for the one item, so the collector is
                // stopped and the setting switched off before any files are listed.
                LogCatCollector.getInstance(AppContext.getApp()).stop();
              }
            }
        )
        .doOnNext(
            new Consumer<String>() {
              @Override
              public void accept(String s) throws Exception {
                 AppCore.getInstance().getSettings().setCollectLogsOpen(false);
              }
            }
        )
        .map(
            new Function<String, List<UploadFileVm>>() {
              @Override
              public List<UploadFileVm> apply(@NonNull String s) throws Exception {
                // A missing or unreadable directory yields an empty array from
                // listFilesByExtension, not null.
                File logcatPath = AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.LOGCAT);
                File[] logcatFiles = listFilesByExtension(logcatPath, "txt");
                // Built from the package name, so a package p gives /data/user/0/p/crashsdk/tags/.
                File anrFilesPath = new File(
                    String.format("/data/user/0/%s/crashsdk/tags/", AppContext.getApp().getPackageName()));
                File[] anrFiles = listFilesByExtension(anrFilesPath, "anr");
                // Error code 1 marks the no-data case, and onError shows its own toast for it
                // instead of the generic failure toast.
                if (logcatFiles.length == 0 && anrFiles.length == 0) {
                  throw new RxCompatException(1, "没有数据");
                } else {
                  // There is one UploadFileVm per non-empty group, typed 1 for logcat and 2 for
                  // anr, so the list holds one or two entries.
                  List<UploadFileVm> fileVms = new ArrayList<>();
                  if (logcatFiles.length != 0) {
                    UploadFileVm uploadFileVm = new UploadFileVm();
                    uploadFileVm.setFiles(logcatFiles);
                    uploadFileVm.setLogCat();
                    fileVms.add(uploadFileVm);
                  }

                  if (anrFiles.length != 0) {
                    UploadFileVm uploadFileVm = new UploadFileVm();
                    uploadFileVm.setFiles(anrFiles);
                    uploadFileVm.setAnr();
                    fileVms.add(uploadFileVm);
                  }

                  return fileVms;
                }
              }
            }
        )
        .flatMap(
            new Function<List<UploadFileVm>, ObservableSource<List<Observable<UploadHttpResponse>>>>() {
              @Override
              public ObservableSource<List<Observable<UploadHttpResponse>>> apply(@NonNull List<UploadFileVm> fileVms) throws Exception {
                List<Observable<UploadHttpResponse>> observable3List = new ArrayList<>();

                for (UploadFileVm fileVm : fileVms) {
                  if (fileVm.getFiles() != null) {
                    for (File file : fileVm.getFiles()) {
                      // only text logs above the size threshold are uploaded
                      if (file.getAbsolutePath().endsWith("txt") && FileUtils.getFileSize(file) > 10000) {
                        observable3List.add(uploadFile(file));
                      }
                    }
                  }
                }
                // For example, three qualifying .txt files give a fileCount of 3, which onComplete
                // later compares with uploadedCount.
                fileCount = observable3List.size();
                return Observable.just(observable3List);
              }
            }
        )
        .flatMap(
            new Function<List<Observable<UploadHttpResponse>>, ObservableSource<List<String>>>() {
              @Override
              public ObservableSource<List<String>> apply(@NonNull List<Observable<UploadHttpResponse>> observable3List) throws Exception {
                // No file passed the extension and size test, so the run ends with the same code-1
                // error as when both directories are empty.
                if (observable3List.size() == 0) {
                  return Observable.error(new RxCompatException(1, "没有数据"));
                } else {
                  // zip calls the function once with one response from each request. If any
                  // request emits nothing, zip completes without calling it, and uploadedCount
                  // keeps its reset value of 0.
                  return Observable.zip(
                      observable3List,
                      new Function<Object[], List<String>>() {
                        @Override
                        public List<String> apply(@NonNull Object[] objects) throws Exception {
                          List<String> paths = new ArrayList<>();
                          for (Object object : objects) {
                            if (object instanceof UploadHttpResponse) {
                              UploadHttpResponse response = (UploadHttpResponse) object;
                              // Each response is checked again here, and only responses with a
                              // non-null data bean add their path.
                              if (response.isBizSucceed(false)) {
                                UploadHttpResponse.DataBean dataBean = response.getData();
                                if (dataBean != null) {
                                  paths.add(dataBean.getPath());
                                }
                              }
                            }
                          }
                          // uploadedCount counts paths, not responses; for example, three
                          // responses where one lacks data give 2.
                          uploadedCount = paths.size();
                          XLog.i("logcatPreseter:uploadSize:" + uploadedCount);
                          return paths;
                        }
                      }
                  );
                }
              }
            }
        )
        .observeOn(Schedulers.main())
        .subscribe(
            new Observer2<List<String>>() {
              @Override
              public void onSubscribe(Disposable d) {
                // add hands the subscription to BasePresenter, while the field keeps it for
                // isDisposed.
                add(d);
                TestLogCatPresenter.this.disposable = d;
              }

              @Override
              public void onComplete() {
                super.onComplete();
                getViewer().cancelLoadingDialog();
                getViewer().onUploadFinished();
                // For example, fileCount 3 with uploadedCount 2 shows a failure toast with 1.
                // Equal counts, or a fileCount of 0, show the plain finished toast.
                if (uploadedCount != fileCount && fileCount > 0) {
                  ToastHelper.showToastOnMainThread("上报失败有：" + (fileCount - uploadedCount));
                } else {
                  ToastHelper.showToastOnMainThread("上报结束");
                }
              }

              @Override
              public void onError(RxCompatException e) {
                super.onError(e);
                // Code 1 comes only from the two no-data checks in the chain. Any other code takes
                // the generic branch, which also clears disposable.
                if (e.getCode() == 1) {
                  ToastHelper.showToastOnMainThread("日志获取失败，文件大小不符合要求");
                } else {
                  ToastHelper.showToastOnMainThread("上报失败");
                  disposable = null;
                }
                // The dialog is closed and the view notified in both error branches.
                getViewer().cancelLoadingDialog();
                getViewer().onUploadFinished();
              }

              @Override
              public void onNext(List<String> paths) {
                // Clearing the field lets isDisposed return true once results arrive. onComplete
                // follows and again cancels the dialog.
                disposable = null;
                getViewer().cancelLoadingDialog();
                // Each path is followed by a newline, so paths a and b become a, newline, b,
                // newline.
                StringBuffer buffer = new StringBuffer();
                int size = paths.size();
                for (int i = 0; i < size; i++) {
                  buffer.append(paths.get(i));
                  buffer.append("\n");
                }
                getViewer().showLogText(buffer.toString());
              }
            }
        );
  }

  /**
   * Posts one file to the music service API. The returned observable passes the response on only
   * when isBizSucceed(false) holds; otherwise it emits nothing for that response.
   */
  public final Observable<UploadHttpResponse> uploadFile(final File file) {
    final String fileName = FileUtils.getFileName(file);
    XLog.i("上报：" + fileName + "：开始，具体路径是：" + file.getAbsolutePath());
    // Seconds since the epoch prefix the upload name: for example, 12345678 ms gives 12345 and the
    // name 12345_app.txt.
    long timestamp = System.currentTimeMillis() / 1000;
    return AppCore.getInstance()
        .getMusicService()
        .getApi()
        .uploadFile(timestamp + "_" + fileName, file)
        .doOnNext(
            new Consumer<BaseHttpResponse>() {
              // This log step runs for every response before the filter, so it also appears for
              // rejected responses.
              @Override
              public void accept(BaseHttpResponse baseHttpResponse) throws Exception {
                XLog.i("上报：" + fileName + "：结束");
              }
            }
        )
        .filter(
            new Predicate<BaseHttpResponse>() {
              @Override
              public boolean test(@NonNull BaseHttpResponse baseHttpResponse) throws Exception {
                return baseHttpResponse.isBizSucceed(false);
              }
            }
        );
  }

  /**
   * Lists the direct entries of file whose FileUtils extension equals extension, compared with
   * TextUtils.equals as exact strings.
   */
  public final File[] listFilesByExtension(File file, final String extension) {
    XLog.i("subMitLogCat:" + file.getAbsolutePath());
    File[] logFiles =
        file.listFiles(
            new FileFilter() {
              @Override
              public boolean accept(File pathname) {
                return TextUtils.equals(FileUtils.getFileExtension(pathname), extension);
              }
            }
        );
    // File.listFiles returns null when the path is not a readable directory, so returning an empty
    // array keeps the callers' length checks valid.
    return logFiles == null ? new File[0] : logFiles;
  }
}
