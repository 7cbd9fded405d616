/*
 * Fills a LinearLayout with topic rows fetched once from DiaryApi.getHotTopics. A tapped row and
 * the confirm button both end in chooseTopic. A topic is therefore handed back only after a
 * successful saveTopic call, which finishes the activity with RESULT_OK and the server's name and
 * id rather than the raw local text. A failed load or save leaves the screen open and shows a
 * toast.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.activities.BaseActivity;
import com.sd.tongzhuo.api.DiaryApi;
import com.sd.tongzhuo.diary.bean.SaveTopicData;
import com.sd.tongzhuo.diary.bean.SaveTopicResponse;
import com.sd.tongzhuo.diary.bean.TopicHotData;
import com.sd.tongzhuo.diary.bean.TopicHotResponse;
import com.sd.tongzhuo.diary.bean.TopicRecommand;
import com.sd.tongzhuo.listener.SafeClickListener;
import com.sd.tongzhuo.utils.ApiClient;
import com.sd.tongzhuo.widgets.CustomBaseHeader;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The topic picker of a new diary: the user's recent topics and the recommended ones, or a name
 * typed in. The chosen name is saved (a new one becomes a topic) and handed back as "topic" and
 * "topicId".
 */
public class ChooseDiaryTopicActivity extends BaseActivity {

    /**
     * Holds all header and topic rows. loadTopics clears it before refilling it.
     */
    public LinearLayout topicList;
    public EditText topicInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_diary_topic;
    }

    @Override
    public void initStatusBar() {
        // Sets a white status bar with alpha 0. Light mode is then switched on so the bar's icons
        // stay readable on white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initViews() {
        CustomBaseHeader header = findViewById(R.id.header);
        header.setHeaderClickListener(new CustomBaseHeader.HeaderClickListener() {
            @Override
            public void onBackClick() {
                // Back finishes without calling setResult, so the caller gets RESULT_CANCELED and
                // no extras.
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        topicList = findViewById(R.id.ll_topics);
        topicInput = findViewById(R.id.et_topic);
        findViewById(R.id.btn_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty: it gets the
                // toast and is never saved.
                String topic = topicInput.getText().toString().trim();
                if (TextUtils.isEmpty(topic)) {
                    Toast.makeText(ChooseDiaryTopicActivity.this, "请输入话题", Toast.LENGTH_SHORT).show();
                } else {
                    chooseTopic(topic);
                }
            }
        });
        // Runs last, after topicList has been found, because the response callback writes into it.
        loadTopics();
    }

    public final void loadTopics() {
        ApiClient.getInstance().create(DiaryApi.class).getHotTopics().enqueue(new Callback<TopicHotResponse>() {
            @Override
            public void onResponse(Call<TopicHotResponse> call, Response<TopicHotResponse> response) {
                TopicHotResponse body = response.body();
                // A null body, a non-zero code or missing data all return silently and keep the
                // rows already shown. Retrofit sends HTTP error replies here with a null body;
                // only transport failures reach onFailure.
                if (body == null || body.getCode() != 0 || body.getData() == null) {
                    return;
                }
                TopicHotData data = body.getData();
                // The list is cleared only once the reply has proved usable, so a bad reply never
                // blanks it.
                topicList.removeAllViews();
                // The recent-topics header is added only when there is at least one entry. History
                // rows are never marked hot.
                if (data.getHistory() != null && data.getHistory().size() > 0) {
                    addHeader("最近使用");
                    for (String topic : data.getHistory()) {
                        addTopic(topic, false);
                    }
                }
                if (data.getRecommend() != null) {
                    for (TopicRecommand recommand : data.getRecommend()) {
                        // An empty header adds nothing, so the topic falls under the last header
                        // shown. For example, if A has header "X" and B has none, both appear
                        // under "X".
                        if (!TextUtils.isEmpty(recommand.getHeader())) {
                            addHeader(recommand.getHeader());
                        }
                        addTopic(recommand.getTopic(), recommand.isHot());
                    }
                }
            }

            @Override
            public void onFailure(Call<TopicHotResponse> call, Throwable t) {
                Toast.makeText(ChooseDiaryTopicActivity.this, "话题加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inflated with attachToRoot false so the item layout's params apply, then added by hand at
     * the end of the list.
     */
    public final void addHeader(String text) {
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_topic_header, topicList, false);
        view.setText(text);
        topicList.addView(view);
    }

    public final void addTopic(final String topic, boolean hot) {
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_topic, topicList, false);
        // For example, topic "math" with hot set to true shows "#math#  热". Tapping it still sends
        // the bare "math".
        view.setText(hot ? "#" + topic + "#  热" : "#" + topic + "#");
        view.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                chooseTopic(topic);
            }
        });
        topicList.addView(view);
    }

    public final void chooseTopic(String topic) {
        JSONObject json = new JSONObject();
        try {
            // With a fixed non-null key and a String value, put does not throw here; the catch
            // exists for the checked exception.
            json.put("topic", topic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        ApiClient.getInstance().create(DiaryApi.class).saveTopic(body).enqueue(new Callback<SaveTopicResponse>() {
            @Override
            public void onResponse(Call<SaveTopicResponse> call, Response<SaveTopicResponse> response) {
                SaveTopicResponse result = response.body();
                // All three checks must pass before the activity returns a topic; otherwise it
                // stays open.
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    SaveTopicData data = result.getData();
                    Intent intent = new Intent();
                    // The name in the returned data is used, not the topic string that was sent.
                    intent.putExtra("topic", data.getTopic());
                    intent.putExtra("topicId", data.getId());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // If a body arrived, the server's message is shown; a null body gets the
                    // generic failure text.
                    Toast.makeText(ChooseDiaryTopicActivity.this, result == null ? "话题保存失败" : result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SaveTopicResponse> call, Throwable t) {
                // Nothing else happens, so the user can tap a topic or confirm again.
                Toast.makeText(ChooseDiaryTopicActivity.this, "话题保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
