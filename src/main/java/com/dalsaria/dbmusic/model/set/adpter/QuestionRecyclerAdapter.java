/*
 * Shows a list of question and answer entries, each with a plain title and a description rendered
 * from HTML. The whole list can be swapped in one call, which redraws every row.
 */
package com.dalsaria.dbmusic.model.set.adpter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.http.entity.set.QuestionCommonBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionRecyclerAdapter extends RecyclerView.Adapter<QuestionRecyclerAdapter.QuestionViewHolder> {

    public Context context;

    public List<QuestionCommonBean> questions;

    public QuestionRecyclerAdapter(Context context, List<QuestionCommonBean> questions) {
        this.context = context;
        // The list is kept by reference, so replaceQuestions later clears and refills the caller's
        // own list object.
        this.questions = questions;
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_answer, parent, false);
        return new QuestionViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        QuestionCommonBean question = questions.get(position);
        holder.title.setText(question.getTitle());
        // The description is parsed as HTML, so tags in it render as formatting rather than as
        // text.
        holder.content.setText(Html.fromHtml(question.getDesc()));
    }

    public void replaceQuestions(List<QuestionCommonBean> questions) {
        if (this.questions == null) {
            this.questions = new ArrayList<>();
        }
        // The incoming list is copied before clearing because the caller may pass the very list
        // held here, and clearing first would empty the source too. The argument must not be null.
        List<QuestionCommonBean> incoming = new ArrayList<>(questions);
        this.questions.clear();
        this.questions.addAll(incoming);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.questions == null ? 0 : questions.size();
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TextView content;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_ask_answer_title);
            content = itemView.findViewById(R.id.item_ask_answer_content);

        }
    }


}
