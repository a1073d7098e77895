/*
 * Shows a list of question templates for a lovers task and lets the user pick one, or start a
 * blank question, in EditQuesActivity. The activity gets its presenter by field injection and
 * returns it from createPresenter. Once the base class reports the presenter taken, it asks for
 * templates, and showData hands the list to QuestionAdapter. The lovers and task ids come in
 * through the launching intent and go out again to the editor, after which this screen finishes.
 */
package com.selnelor.iparty.module.loves.queslist;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.entities.QuesTemplate;
import com.selnelor.iparty.module.loves.task.edit.EditQuesActivity;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.DividerDecoration;
import com.selnelor.iparty.widget.TitleToolBar;

import java.util.List;

import javax.inject.Inject;

public class SelectQuestionActivity extends AppCompatActivityView<SelectQuestionView, QuesTemplatePresenter>
        implements SelectQuestionView {

    @Inject
    QuesTemplatePresenter mQuesTemplatePresenter;

    private RecyclerView recyclerView;
    private TitleToolBar toolbar;

    private QuestionAdapter mMyAdapter;

    private String loversId, taskId;

    /**
     * Puts both ids into the intent under the same keys that onCreate reads back.
     */
    public static void startIntent(Context context, String loversId, String taskId) {
        Intent intent = new Intent(context, SelectQuestionActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("loversId", loversId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_question);

        // Injection fills mQuesTemplatePresenter, which createPresenter returns.
        activityComponent().inject(this);

        toolbar = (TitleToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("选择题目");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerDecoration.Builder(this, 16, false, true).build());

        mMyAdapter = new QuestionAdapter();
        recyclerView.setAdapter(mMyAdapter);

        // The change button requests templates again, and the new result replaces the whole list
        // through showData.
        findViewById(R.id.changeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loadQuesTemplates();
            }
        });

        findViewById(R.id.newQuesBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null template opens the editor for a new question. The activity then finishes,
                // so back navigation skips this list.
                EditQuesActivity.startIntent(v.getContext(), loversId, taskId, null);
                finish();
            }
        });

        // The ids are read after the listeners are set. This works because the listeners read the
        // fields only when clicked.
        loversId = getIntent().getStringExtra("loversId");
        taskId = getIntent().getStringExtra("taskId");
    }

    @Override
    protected QuesTemplatePresenter createPresenter(SelectQuestionView rootView) {
        // Returns null unless injection has already filled the field.
        return mQuesTemplatePresenter;
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
        // Templates are first loaded here, once the presenter is attached, rather than in
        // onCreate.
        getPresenter().loadQuesTemplates();
    }

    public void showProgressDialog(String alert) {

    }

    public void dismissProgressDialog() {

    }

    /**
     * Success and failure leave the screen unchanged; only showData affects what the list
     * displays.
     */
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    public void showMsg(String msg) {

    }

    @Override
    public void showData(List<QuesTemplate> data) {
        mMyAdapter.setQuestions(data);
    }

    public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {

        // category icons, indexed by question type - 1
        private int[] icons = new int[]{R.mipmap.icon_ms,
                R.mipmap.icon_ds,
                R.mipmap.icon_dy,
                R.mipmap.icon_yy,
                R.mipmap.icon_ys,
                R.mipmap.icon_ls,
                R.mipmap.icon_scp,
                R.mipmap.icon_ly,
                R.mipmap.icon_gq,
                R.mipmap.icon_jk,
                R.mipmap.icon_qd,
                R.mipmap.icon_jy,
                R.mipmap.icon_yl,
                R.mipmap.icon_yd,
                R.mipmap.icon_qc,
                R.mipmap.icon_jb
        };

        /**
         * Null until the first showData call; getItemCount treats that as an empty list.
         */
        private List<QuesTemplate> questions;

        @Override
        public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_question, parent, false);
            return new QuestionViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(QuestionViewHolder holder, int position) {
            QuesTemplate question = questions.get(position);

            holder.questionText.setText(question.getAsk());
            holder.totalText.setText(question.getTimes()+"人选择过");
            // Types start at 1, so type 3 maps to index 2 (icon_dy). The 16 icons cover types 1 to
            // 16; any other value leaves the image view as it is.
            int type = Integer.valueOf(question.getType()) -1;

            if (type >=0 && type < icons.length)
                holder.categoryImage.setImageResource(icons[type]);

            int background = 0;
            // Rows alternate backgrounds by position: 0, 2 and 4 use bg_q_right, while 1, 3 and 5
            // use bg_q_left.
            if (position % 2 == 0) {
                background = R.drawable.bg_q_right;
            } else {
                background = R.drawable.bg_q_left;
            }
            holder.itemView.setBackgroundResource(background);
        }

        @Override
        public int getItemCount() {
            return questions == null ? 0 : questions.size();
        }

        public void setQuestions(List<QuesTemplate> questions) {
            // The list is replaced by reference and every row is rebound, with no diffing.
            this.questions = questions;
            notifyDataSetChanged();
        }

        class QuestionViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnLongClickListener{

            public TextView questionText, totalText;
            public ImageView categoryImage;

            public QuestionViewHolder(View rootView) {
                super(rootView);

                questionText = (TextView) rootView.findViewById(R.id.questionTextView);
                totalText = (TextView) rootView.findViewById(R.id.totalTextView);
                categoryImage = (ImageView) rootView.findViewById(R.id.categoryImageView);
                rootView.setOnClickListener(this);
                rootView.setOnLongClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The tapped template goes to the editor and this screen closes, as with the
                // new-question button.
                QuesTemplate question = questions.get(getAdapterPosition());
                EditQuesActivity.startIntent(v.getContext(), loversId, taskId, question);
                finish();
            }

            @Override
            public boolean onLongClick(View v) {
                QuesTemplate question = questions.get(getAdapterPosition());
                // A long press copies the question text as plain text with no label and shows a
                // toast. Returning true consumes the event, so the normal click does not also
                // fire.
                ClipboardManager clipboardManager = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip =
                        ClipData.newPlainText(null, question.getAsk());
                clipboardManager.setPrimaryClip(clip);
                ToastUtils.showToast("已将内容复制到剪切版");
                return true;
            }
        }
    }
}
