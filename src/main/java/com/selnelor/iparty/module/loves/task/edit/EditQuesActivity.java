/*
 * Screen for writing a question (role 1) or answering one (role 2) on a lovers task. One of the
 * two startIntent helpers fills the intent extras. onCreate then binds views, reads the extras
 * into fields and fills the header from either the template or the task. Text, at most one kept
 * voice clip and the picked photos are collected from the EditText, voicePath/voiceDuration and
 * the PhotoAdapter. Submit passes them to the presenter's submitQuestion or submitAnswer, and each
 * result callback posts an UpdateTaskEvent and closes the screen.
 */
package com.selnelor.iparty.module.loves.task.edit;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.config.GalleryConfig;
import com.selnelor.iparty.config.GlideCircleTransform;
import com.selnelor.iparty.config.GlideImageLoader;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.LoverPerson;
import com.selnelor.iparty.model.entities.LoversInfo;
import com.selnelor.iparty.model.entities.LoversTask;
import com.selnelor.iparty.model.entities.LoversTaskItem;
import com.selnelor.iparty.model.entities.QuesTemplate;
import com.selnelor.iparty.model.event.UpdateTaskEvent;
import com.selnelor.iparty.model.response.EditQuesResponse;
import com.selnelor.iparty.module.loves.task.LoversTaskActivity;
import com.selnelor.iparty.module.main.ViewPhotosActivity;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.utils.crash.LogHelper;
import com.selnelor.iparty.widget.CloseLayout;
import com.selnelor.iparty.widget.ThreePhotosView;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.ValueCallback;
import com.selnelor.iparty.widget.VoicePayButton;
import com.selnelor.iparty.widget.VoiceRecorderView;
import com.selnelor.iparty.widget.dialog.ListDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own TaskEditView, so the presenter's callbacks land directly on the methods below.
 */
public class EditQuesActivity extends AppCompatActivityView<TaskEditView, TaskEditPresenter> implements TaskEditView {
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.inputText)
    EditText inputText;
    @BindView(R.id.recordbtn)
    TextView recordbtn;
    @BindView(R.id.playbtn)
    VoicePayButton playbtn;
    @BindView(R.id.playVoiceBtn)
    VoicePayButton playVoiceBtn;
    @BindView(R.id.photosRv)
    RecyclerView photosRv;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.voice_recorder)
    VoiceRecorderView voiceRecorder;
    /**
     * Owns the photos the user has picked. Its list is what submit sends and what hasContent
     * counts.
     */
    private PhotoAdapter addPhotosAdapter;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.ques_text)
    TextView quesText;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userAvatar)
    ImageView userAvatar;
    @BindView(R.id.ques_time)
    TextView quesTime;

    /**
     * Read by getOtherPerson for the logged-in user's id, so it must be set before setupViewInfo
     * runs in role 2.
     */
    public DataManager mDataManager;
    @BindView(R.id.threePhotosView)
    ThreePhotosView threePhotosView;
    @BindView(R.id.layout1)
    View layout1;
    @BindView(R.id.closePlaybtn)
    CloseLayout closePlaybtn;
    private QuesTemplate mQuesTemplate;
    /**
     * Task passed in by the role-based startIntent; only role 2 uses it, to fill the header.
     */
    private LoversTask mloversTask;
    /**
     * 1 edits a question, 2 answers one, and 0 means the extra was missing. Submit treats every
     * value other than 1 as an answer.
     */
    private int currentRole;
    private String taskId;
    /**
     * Set only in the role-2 branch of setupViewInfo, so it stays null in other roles. The voice
     * and header-photo handlers read it.
     */
    private LoversTaskItem currentTask;
    /**
     * Path of the last finished recording. It is null when nothing has been recorded or after the
     * close button, and a newer recording replaces it.
     */
    private String voicePath;
    /**
     * Length reported by the recorder. It is not reset when the clip is closed, so submit can send
     * the old length with a null voicePath; with no recording at all it is 0.
     */
    private int voiceDuration;
    /**
     * Template id copied from the QuesTemplate in role 1; otherwise null, and passed to
     * submitQuestion as is.
     */
    private String mTplid;
    public TaskEditPresenter mTaskEditPresenter;
    private String loversId;

    /**
     * Opens the screen in role 1 for a chosen template. The template, task id and couple id travel
     * as extras that getExtraValue reads back.
     */
    public static void startIntent(Context context, String loversId, String taskid, QuesTemplate questemplate) {
        Intent intent = new Intent(context, EditQuesActivity.class);
        intent.putExtra("quesTemplate", questemplate);
        intent.putExtra("taskId",taskid);
        intent.putExtra("loversId",loversId);
        intent.putExtra("currentRole", 1);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for an existing task in the caller's role. The task id and couple id come
     * from loverTask.current, so current must be non-null.
     */
    public static void startIntent(Context context, LoversTask loverTask, int currentRole) {
        Intent intent = new Intent(context, EditQuesActivity.class);
        intent.putExtra("currentRole", currentRole);
        intent.putExtra("currentTask", loverTask);
        intent.putExtra("taskId", loverTask.current.taskid);
        intent.putExtra("loversId", loverTask.current.loverid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_task);

        // Binding comes first because every listener below is attached to a bound field.
        ButterKnife.bind(this);
        activityComponent().inject(this);
        // Extras must be read before the title and setupViewInfo, since both branch on
        // currentRole.
        getExtraValue(getIntent());
        addPhotosAdapter = new PhotoAdapter(photosRv);
        addPhotosAdapter.setListener(addPhotoListener);

        recordbtn.setOnTouchListener(recordTouchListener);
        playVoiceBtn.setOnClickListener(questionVoiceClickListener);
        playbtn.setOnClickListener(playbtnClickListener);
        submitBtn.setOnClickListener(submitBtnClickListener);
        quesText.setOnLongClickListener(questionLongClickListener);
        // Role 2 gets the answer title; any other value gets the edit title.
        toolbar.setTitle(2 == currentRole ? "回答问题" : "编辑题目");
        // This listener only posts the refresh event for LoversTaskActivity; it does not itself
        // call finish.
        toolbar.setLeftViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new UpdateTaskEvent(LoversTaskActivity.class.getSimpleName()));
            }
        });
        // Closing neither stops a playback that is already running nor resets voiceDuration.
        closePlaybtn.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing voicePath makes playback a no-op and lets hasContent ignore the voice.
                voicePath = null;
                closePlaybtn.setVisibility(View.GONE);
            }
        });
        threePhotosView.setImageOnClickListener(new ValueCallback() {
            @Override
            public void accept(int value, Object item) {
                ArrayList<String> list;
                // Role 1 opens the task's answer images and other roles its question images,
                // starting at the tapped index.
                if (1 == currentRole) {
                    list = currentTask.answerimgs;
                } else {
                    list = currentTask.askimgs;
                }
                // A null or empty list opens nothing.
                if (list != null && list.size() > 0) {
                    ViewPhotosActivity.startIntent(threePhotosView.getContext(), value, list);
                }
            }
        });
        setupViewInfo();
    }

    /**
     * Role 1 with a template prefills the input with its question text, keeps its id and hides the
     * header. Role 2 with a task shows the header: partner avatar and name, question text, photos
     * and voice button. Any other combination leaves the views as laid out.
     */
    private void setupViewInfo() {
        if (1 == currentRole && mQuesTemplate != null) {
            inputText.setText(mQuesTemplate.getAsk());
            mTplid = mQuesTemplate.getTplid();

            layout1.setVisibility(View.GONE);
        } else if (2 == currentRole && mloversTask != null) {
            layout1.setVisibility(View.VISIBLE);
            currentTask = mloversTask.current;
            LoverPerson otherPerson = getOtherPerson(mloversTask.lover);
            if (otherPerson != null) {
                Glide.with(this).load(otherPerson.getAvatar())
                        .transform(new GlideCircleTransform(this))
                        .into(userAvatar);
                userName.setText(otherPerson.getNickname());
            }

            quesText.setText(currentTask.ask);
            setThreePhotos(currentTask.askimgs);
            // The button is hidden when askvoice is null or empty but still receives the url.
            playVoiceBtn.setVisibility(TextUtils.isEmpty(currentTask.askvoice) ? View.GONE : View.VISIBLE);
            playVoiceBtn.setPlayUrl(currentTask.askvoice);
        }
    }

    /**
     * A null or empty list hides the strip instead of showing an empty one.
     */
    private void setThreePhotos(List<String> photos) {
        if (photos != null && photos.size() > 0) {
            threePhotosView.setVisibility(View.VISIBLE);
            threePhotosView.setPhotos(photos);
        } else {
            threePhotosView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the partner by comparing the logged-in id with each side's userid, and the woman is
     * checked last. If the user is the man, the woman is returned; if the user is the woman, the
     * man is returned. If neither matches, the woman is returned; if both match, null is returned
     * and the header stays blank. currentId must be non-null.
     */
    private LoverPerson getOtherPerson(LoversInfo lover) {
        String currentId = mDataManager.getAccountPref().getUID();

        LoverPerson otherPerson = null;
        if (!currentId.equals(lover.getMan().getUserid())) {
            otherPerson = lover.getMan();
        }
        if (!currentId.equals(lover.getWoman().getUserid())) {
            otherPerson = lover.getWoman();
        }
        return otherPerson;
    }

    /**
     * Returns the mTaskEditPresenter field instead of constructing one, so it yields null if that
     * field is unset when the base class asks.
     */
    @Override
    protected TaskEditPresenter createPresenter(TaskEditView view) {

        return mTaskEditPresenter;
    }

    /**
     * currentRole defaults to 0 when absent. The task extra is kept only if it really is a
     * LoversTask. The template is cast without a type check, so any other Serializable there
     * throws ClassCastException. Missing string extras give null.
     */
    private void getExtraValue(Intent intent) {
        currentRole = intent.getIntExtra("currentRole", 0);
        Serializable serializableExtra = intent.getSerializableExtra("currentTask");
        if (serializableExtra instanceof LoversTask) {
            mloversTask = (LoversTask) serializableExtra;
        }
        Serializable quesTemplate = intent.getSerializableExtra("quesTemplate");
        mQuesTemplate = null == quesTemplate ? null : (QuesTemplate) quesTemplate;
        taskId = intent.getStringExtra("taskId");
        loversId = intent.getStringExtra("loversId");
    }

    /**
     * True when any one input is present: non-blank text, a kept voice path, or at least one
     * photo. For example, text "   " with no voice and no photos trims to empty, so the result is
     * false.
     */
    private boolean hasContent() {
        return !TextUtils.isEmpty(inputText.getText().toString().trim()) ||
                !TextUtils.isEmpty(voicePath) ||
                addPhotosAdapter.getPhotos().size() > 0;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed normally finishes the activity; the event is still posted afterwards
        // so LoversTaskActivity can refresh.
        super.onBackPressed();
        EventBus.getDefault().post(new UpdateTaskEvent(LoversTaskActivity.class.getSimpleName()));
    }

    @Override
    public void showProgressDialog(String msg) {
        LoadingDialog.with(this).show(msg);
    }

    public void dismissProgressDialog() {
        LoadingDialog.with(this).dismiss();
    }

    @Override
    public void onSuccess() {
        // Success and failure both only close the loading dialog; any message arrives separately
        // through showMsg.
        dismissProgressDialog();
    }

    @Override
    public void onFailure() {
        dismissProgressDialog();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onAskResult(EditQuesResponse response) {
        // Ask, answer and score results all do the same thing: ask LoversTaskActivity to refresh,
        // then close this screen. The response body is not read.
        EventBus.getDefault().post(new UpdateTaskEvent(LoversTaskActivity.class.getSimpleName()));
        finish();
    }

    @Override
    public void onAnswerResult(EditQuesResponse response) {
        EventBus.getDefault().post(new UpdateTaskEvent(LoversTaskActivity.class.getSimpleName()));
        finish();
    }

    public void onScoreResult(EditQuesResponse response) {
        EventBus.getDefault().post(new UpdateTaskEvent(LoversTaskActivity.class.getSimpleName()));
        finish();
    }

    /**
     * Plays the question voice from currentTask, so it depends on role 2 having set currentTask. A
     * tap during playback stops it instead of restarting.
     */
    private View.OnClickListener questionVoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!playVoiceBtn.isPlaying()) {
                playVoiceBtn.play(currentTask.askvoice);
            } else {
                playVoiceBtn.stopPlayer();
            }
        }
    };

    /**
     * Copies the header's question text to the clipboard with no label, then shows a toast.
     * Returning false leaves the long click unconsumed, so other long-click handling can still
     * run.
     */
    private View.OnLongClickListener questionLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            String quesContent = quesText.getText().toString();
            ClipboardManager clipboardManager = (ClipboardManager) getBaseContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, quesContent);
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.showToast("已将内容复制到剪切版");
            return false;
        }
    };

    /**
     * Every touch is forwarded to the recorder view, whose return value decides whether the touch
     * is consumed. A new callback object is created for each event.
     */
    View.OnTouchListener recordTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return voiceRecorder.handleTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
                @Override
                public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                    // A finished recording replaces any earlier one. It reveals the playback row
                    // with its close button and shows the new length.
                    voicePath = voiceFilePath;
                    voiceDuration = voiceTimeLength;
                    closePlaybtn.setVisibility(View.VISIBLE);
                    closePlaybtn.setCloseButtonVisibility(true);
                    playbtn.setDuration(voiceDuration);
                    LogHelper.log("onVoiceRecordComplete voiceFilePath=" + voiceFilePath + ", voiceTimeLength=" + voiceTimeLength);
                }
            });
        }
    };

    /**
     * Submitting requires hasContent. Role 1 sends a question with the template id, and every
     * other role sends an answer. The text goes untrimmed, voicePath may be null, and the duration
     * is stringified, so 7 becomes "7".
     */
    View.OnClickListener submitBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!hasContent()) {
                ToastUtils.showToast("请输入文字、图片或语音");
                return;
            }
            if (currentRole == 1) {
                getPresenter().submitQuestion(inputText.getText().toString(), mTplid, voicePath, String.valueOf(voiceDuration), loversId, taskId, addPhotosAdapter.getPhotos());
            } else {
                getPresenter().submitAnswer(inputText.getText().toString(), voicePath, String.valueOf(voiceDuration), loversId, taskId, addPhotosAdapter.getPhotos());
            }
        }
    };

    /**
     * Starts playback only when a recording is kept; after the close button, taps do nothing
     * unless playback is already running, in which case they stop it.
     */
    View.OnClickListener playbtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!playbtn.isPlaying()) {
                if (voicePath != null) {
                    playbtn.play(voicePath);
                }
            } else {
                playbtn.stopPlayer();
            }
        }
    };

    PhotoAdapter.PhotoListener addPhotoListener = new PhotoAdapter.PhotoListener() {
        @Override
        public void onPhotoClick(int index, String url) {
            // The cast requires getPhotos to return an ArrayList, the type
            // ViewPhotosActivity.startIntent takes; any other List type throws here.
            ArrayList<String> photos = (ArrayList<String>) addPhotosAdapter.getPhotos();
            if (photos != null && photos.size() > 0) {
                ViewPhotosActivity.startIntent(EditQuesActivity.this, index, photos);
            }
        }

        @Override
        public void onAddClick(View view) {
            addPhotos();
        }
    };

    /**
     * Requests camera and storage permission together, and RxPermissions emits one combined result
     * that is true only if both are granted. When granted, a two-item dialog offers the camera
     * (index 0) or a single gallery pick (index 1), and both report to mOnHanlderResultCallback.
     * When denied, only a toast is shown.
     */
    private void addPhotos() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        handlePermissionResult(granted);
                    }

                    public void handlePermissionResult(Boolean granted) throws Exception {
                        if (granted) {
                            ListDialog listDialog = ListDialog.newInstance(new String[]{"拍照", "图库"});
                            listDialog.setItemListener(new ListDialog.ListDialogItemListener() {
                                @Override
                                public void onItemClick(int index, View itemView) {
                                    if (index == 0) {
                                        // Only the camera path builds a config first, and building
                                        // it re-initialises GalleryFinal; the gallery path passes
                                        // no config of its own. The request codes come back in the
                                        // result callback, which does not check them.
                                        GalleryFinal.openCamera(1000, setupGalleryFinal(), mOnHanlderResultCallback);
                                    } else if (index == 1) {
                                        GalleryFinal.openGallerySingle(1001, mOnHanlderResultCallback);
                                    }
                                }
                            });
                            listDialog.show(EditQuesActivity.this);
                        } else {
                            ToastUtils.showToast("您需要授权应用才能正确运行。");
                        }
                    }
                });

    }

    /**
     * Configures camera, edit and rotate on, up to 3 selections, no preview, and mPhotoList as the
     * preselected list. Every call re-initialises GalleryFinal with Glide loading and a title-bar
     * theme.
     */
    private FunctionConfig setupGalleryFinal() {
        ThemeConfig themeConfig = new ThemeConfig.Builder().setTitleBarBgColor(R.color.colorPrimaryDark).build();
        FunctionConfig galleryFinalConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableRotate(true)
                .setMutiSelectMaxSize(3)
                .setEnablePreview(false)
                .setSelected(mPhotoList).build();
        GalleryFinal.init(new CoreConfig.Builder(this, new GlideImageLoader(), themeConfig)
                .setFunctionConfig(galleryFinalConfig)
                .setPauseOnScrollListener(new GalleryConfig(false, true)).build());
        return galleryFinalConfig;
    }

    /**
     * Failures are ignored: nothing is shown and no state changes.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }

        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Appends every returned path to the adapter, then refreshes the list once after the
            // loop; a null or empty result changes nothing.
            if (resultList != null && resultList.size() > 0) {
                for (int i = 0; i < resultList.size(); i++) {
                    PhotoInfo photoInfo = resultList.get(i);
                    addPhotosAdapter.addPhoto(photoInfo.getPhotoPath());
                }
                addPhotosAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Starts empty; picked photos are kept in the adapter, not in this list.
     */
    private List<PhotoInfo> mPhotoList = new ArrayList<>();
}
