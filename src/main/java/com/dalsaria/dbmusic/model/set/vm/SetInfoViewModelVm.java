/*
 * View model for a question/info screen. It keeps plain String fields (type, tag, title, url,
 * content) with matching getters and setters. It also keeps two LiveData holders that observers
 * watch: the accumulated question list and a loading flag. `appendQuestions` grows the list page
 * by page instead of replacing it.
 */
package com.dalsaria.dbmusic.model.set.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dalsaria.dbmusic.model.http.entity.set.QuestionCommonBean;

import java.util.ArrayList;
import java.util.List;

public class SetInfoViewModelVm extends AndroidViewModel {
    public String questionType;
    public String questionTag;
    public String questionTitle;
    public String questionUrl;

    public String questionContent;

    public MutableLiveData<List<QuestionCommonBean>> questionList;
    /**
     * Created with no value, so observers get nothing until `setLoadingState` is first called.
     */
    public MutableLiveData<Boolean> loadingState;

    public SetInfoViewModelVm(@NonNull Application application) {
        super(application);
        questionList = new MutableLiveData<>();
        loadingState = new MutableLiveData<>();
    }

    public String getQuestionTag() {
        return questionTag;
    }

    public void setQuestionTag(String questionTag) {
        this.questionTag = questionTag;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    /**
     * `LiveData.setValue` must run on the main thread; background callers need `postValue`
     * instead.
     */
    public void setLoadingState(boolean state) {
        this.loadingState.setValue(state);
    }

    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public MutableLiveData<List<QuestionCommonBean>> getQuestionList() {
        return questionList;
    }

    /**
     * Appends to the current list in place and republishes it. For example, 3 stored items plus 2
     * new ones publishes a list of 5. A fresh `ArrayList` is used the first time. Anyone holding
     * the previous value sees the same mutated list, and a null `qS` throws at `addAll`.
     */
    public void appendQuestions(List<QuestionCommonBean> qS) {
        List<QuestionCommonBean> value = questionList.getValue();
        if (value == null) {
            value = new ArrayList<>();
        }
        value.addAll(qS);
        questionList.setValue(value);
    }
}
