/*
 * Shows a full-width dialog pinned to the bottom of the screen, where the user types study content
 * with a live character counter and a horizontal row of tag strings fetched from the server.
 * onCreateView builds the views, then onActivityCreated sizes the window and starts the tag
 * request; its results are appended to the shared tags list that the inner adapter reads. Tapping
 * a tag copies it into the input through TagClickListener, and the submit button hands the text to
 * OnContentSubmitListener through ContentSubmitClickListener. Callers set the initial text with
 * setContent and the listener with setListener before the view is created.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.tongzhuo.api.LearnApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.learntime.bean.LearnTagHistoryResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearnContentDialog extends DialogFragment {

    /**
     * Initial text, copied into the input once in onCreateView; later edits are not written back
     * here.
     */
    public String content;
    /**
     * Backing list for tagAdapter; it is created empty in onCreate and only grown by
     * loadTagHistory.
     */
    public List<String> tags;
    public LearnHistoryTagAdapter tagAdapter;
    public TextView counterView;
    public EditText contentInput;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullWidthDialogAnim);
        tags = new ArrayList<>();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_learn_content, container, false);
        RecyclerView tagList = (RecyclerView) root.findViewById(R.id.tag_list);
        tagList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        tagAdapter = new LearnHistoryTagAdapter();
        tagList.setAdapter(tagAdapter);
        counterView = (TextView) root.findViewById(R.id.text_counter);
        final TextView submitButton = (TextView) root.findViewById(R.id.btn_submit);
        contentInput = (EditText) root.findViewById(R.id.text_content);
        // Posting with zero delay defers focus and the keyboard request until after the current
        // pass, rather than running while the view is still being built.
        contentInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentInput.requestFocus();
                InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager != null) {
                    manager.showSoftInput(contentInput, 0);
                }
            }
        }, 0);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /* nothing */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /* nothing */
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including setText calls. For example, typing "abc" formats
                // the text_length_counter string with 3 and switches the button to the rounded
                // style with black text; clearing the field restores the grey style.
                counterView.setText(String.format(getString(R.string.text_length_counter), s.length()));
                if (s.length() > 0) {
                    submitButton.setBackgroundResource(R.drawable.shape_rounded_send_comment);
                    submitButton.setTextColor(Color.BLACK);
                } else {
                    submitButton.setBackgroundResource(R.drawable.color_comment_padding);
                    submitButton.setTextColor(Color.parseColor("#9C9C9C"));
                }
            }
        });
        // Set after the watcher is attached, so the counter and button style reflect the initial
        // content at once; a null content gives empty text and the grey style.
        contentInput.setText(content);
        submitButton.setOnClickListener(new ContentSubmitClickListener(this));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // The request starts only after onCreateView has created tagAdapter, because
        // onActivityCreated runs after it.
        loadTagHistory();
    }

    public void setContent(String content) {
        this.content = content;
    }
    public void setListener(OnContentSubmitListener listener) {
        this.listener = listener;
    }
    public OnContentSubmitListener listener;
    public interface OnContentSubmitListener {
        void onContentSubmitted(String content);
    }

    /**
     * Fetches the tags asynchronously with Retrofit. Only a non-null body with code 0 and a
     * non-empty data list changes anything; those strings are appended to tags rather than
     * replacing earlier ones, and then the adapter is refreshed.
     */
    public final void loadTagHistory() {
        ApiClient.getInstance().create(LearnApi.class).getLearnTagHistory().enqueue(new Callback<LearnTagHistoryResponse>() {
            @Override
            public void onResponse(Call<LearnTagHistoryResponse> call, Response<LearnTagHistoryResponse> response) {
                LearnTagHistoryResponse result = response.body();
                if (result != null && result.getCode() == 0) {
                    List<String> data = result.getData();
                    if (data != null && data.size() > 0) {
                        tags.addAll(result.getData());
                        tagAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<LearnTagHistoryResponse> call, Throwable t) {
                // String.valueOf turns a null exception message into "null" for the log call.
                Log.e("getLearnTagHistory", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * An inner class, so it reads the dialog's tags list directly, and its item count follows that
     * list's size.
     */
    public class LearnHistoryTagAdapter extends RecyclerView.Adapter<LearnHistoryTagAdapter.TagViewHolder> {

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            String tag = tags.get(position);
            holder.tagText.setText(tag);
            // A new listener is created on each bind and captures the tag at this position, so a
            // recycled view fills in the tag it currently shows.
            holder.tagText.setOnClickListener(new TagClickListener(LearnContentDialog.this, tag));
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_learn_age, parent, false);
            return new TagViewHolder(view);
        }

        public class TagViewHolder extends RecyclerView.ViewHolder {

            public TextView tagText;

            public TagViewHolder(View itemView) {
                super(itemView);
                tagText = (TextView) itemView.findViewById(R.id.text_life_age);
            }
        }
    }
}
