/*
 * Binds the editor activity's views to its fields from a layout root, and clears them again. The
 * constructor looks up each id in source and stores the view in the matching field of the target.
 * unbind nulls those same fields and drops the target, so it can run only once per binding.
 */
package com.selnelor.iparty.module.loves.task.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CloseLayout;
import com.selnelor.iparty.widget.ThreePhotosView;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.VoicePayButton;
import com.selnelor.iparty.widget.VoiceRecorderView;

public class EditQuesActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks a binding that was already cleared,
   * which unbind uses to refuse a second call.
   */
  private EditQuesActivity target;

  @UiThread
  public EditQuesActivity_ViewBinding(EditQuesActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from source or the view is not of the given class,
    // and the quoted field text goes into that error. A layout change that drops or retypes one of
    // these views therefore breaks the activity at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolBar.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.quesTime = Utils.findRequiredViewAsType(source, R.id.ques_time, "field 'quesTime'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.quesText = Utils.findRequiredViewAsType(source, R.id.ques_text, "field 'quesText'", TextView.class);
    target.threePhotosView = Utils.findRequiredViewAsType(source, R.id.threePhotosView, "field 'threePhotosView'", ThreePhotosView.class);
    target.playVoiceBtn = Utils.findRequiredViewAsType(source, R.id.playVoiceBtn, "field 'playVoiceBtn'", VoicePayButton.class);
    target.photosRv = Utils.findRequiredViewAsType(source, R.id.photosRv, "field 'photosRv'", RecyclerView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", Button.class);
    target.voiceRecorder = Utils.findRequiredViewAsType(source, R.id.voice_recorder, "field 'voiceRecorder'", VoiceRecorderView.class);
    target.recordbtn = Utils.findRequiredViewAsType(source, R.id.recordbtn, "field 'recordbtn'", TextView.class);
    target.closePlaybtn = Utils.findRequiredViewAsType(source, R.id.closePlaybtn, "field 'closePlaybtn'", CloseLayout.class);
    target.playbtn = Utils.findRequiredViewAsType(source, R.id.playbtn, "field 'playbtn'", VoicePayButton.class);
    // layout1 is looked up without a type check and kept as a plain View.
    target.layout1 = Utils.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditQuesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws at the check above
    // instead of nulling the fields again.
    this.target = null;

    // Nulling each field releases the views held by the activity; a field added in the constructor
    // needs a matching line here.
    target.toolbar = null;
    target.userAvatar = null;
    target.userName = null;
    target.quesTime = null;
    target.textView = null;
    target.quesText = null;
    target.threePhotosView = null;
    target.playVoiceBtn = null;
    target.photosRv = null;
    target.submitBtn = null;
    target.voiceRecorder = null;
    target.recordbtn = null;
    target.closePlaybtn = null;
    target.playbtn = null;
    target.layout1 = null;
    target.inputText = null;
  }
}
