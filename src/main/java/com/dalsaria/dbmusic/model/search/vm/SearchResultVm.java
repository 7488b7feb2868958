/*
 * Holds search page state in an AndroidViewModel, so it outlives configuration changes and the
 * views observing it can share it. Most values are MutableLiveData exposed both as public fields
 * and through getters, and some getters are aliases for the same object. historyTags, visible and
 * songPointed are plain fields that notify no observer.
 */
package com.dalsaria.dbmusic.model.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class SearchResultVm extends AndroidViewModel {
    public MutableLiveData<String> keyword = new MutableLiveData<>();//关键字
    public MutableLiveData<String> hintText = new MutableLiveData<>();
    public MutableLiveData<String> recommendKeyword = new MutableLiveData<>();//推荐关键字
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<List<RecommendTagVm>> hotTags = new MutableLiveData<>();
    public MutableLiveData<List<RecommendTagVm>> relatedTags = new MutableLiveData<>();
    public MutableLiveData<String> tip = new MutableLiveData<>();
    public MutableLiveData<String> placeholder = new MutableLiveData<>();
    /** The last search history shown as tags, and whether a result page was shown or a song pointed at. */
    public List<RecommendTagVm> historyTags;
    public boolean visible;
    public boolean songPointed;
    public SearchResultVm(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<String> getKeyword() {
        return keyword;
    }

    /**
     * The typed text is the keyword.
     */
    public MutableLiveData<String> getInputText() {
        // Same LiveData object as getKeyword, so observers of either see the same updates.
        return keyword;
    }

    /**
     * The recommendation tag picked for the search is kept in hintText.
     */
    public MutableLiveData<String> getRecommendationTag() {
        // Same object as getHintText; writing through one changes what both return.
        return hintText;
    }

    public MutableLiveData<String> getRecommendKeyword() {
        return recommendKeyword;
    }

    public MutableLiveData<String> getHintText() {
        return hintText;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<List<RecommendTagVm>> getHotTags() {
        return hotTags;
    }

    public MutableLiveData<List<RecommendTagVm>> getRelatedTags() {
        return relatedTags;
    }

    public MutableLiveData<String> getTip() {
        return tip;
    }

    public MutableLiveData<String> getPlaceholder() {
        return placeholder;
    }

    public void setKeyword(String keyword) {
        // postValue may be called from any thread but applies later on the main thread, so
        // getValue right after may still return the old keyword, and of several posts before
        // dispatch only the last is delivered.
        this.keyword.postValue(keyword);
    }
    public void setRecommendKeyword(String rkeyword) {
        this.recommendKeyword.postValue(rkeyword);
    }

    public void setHintText(String keyword) {
        // Unlike the other LiveData setters this uses setValue, which must run on the main thread
        // and updates observers at once.
        this.hintText.setValue(keyword);
    }
    public void setLoading(Boolean loading) {
        this.loading.postValue(loading);
    }

    public void setHotTags(List<RecommendTagVm> tags) {
        this.hotTags.postValue(tags);
    }

    public void setRelatedTags(List<RecommendTagVm> tags) {
        this.relatedTags.postValue(tags);
    }

    public void setSongPointed(boolean songPointed) {
        this.songPointed = songPointed;
    }

    public void setTip(String tip) {
        this.tip.postValue(tip);
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder.postValue(placeholder);
    }
}
