/*
 * Press-and-hold voice recording overlay, driven by the caller's touch events through handleTouch.
 * A press starts a VoiceRecordHelper, takes a screen-dim wake lock, shows the view and animates a
 * ring drawable. Sliding above the touched view's top switches the hint to cancel. Releasing there
 * discards the recording, while releasing elsewhere stops it and passes the file path and length
 * to the callback. The callback stored on press also lets the ring finish the recording by itself
 * when its progress reaches the maximum.
 */
package com.selnelor.iparty.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseVoiceRecorderView;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowVoicePlayClickListener;
import com.selnelor.iparty.R;
import com.selnelor.iparty.module.loves.task.edit.VoiceRecordHelper;

public class VoiceRecorderView extends RelativeLayout{
	protected Context context;
	protected Drawable[] micFrames;
	protected ImageView micImage;
	protected TextView hintView;
	/**
	 * Each message's what indexes micFrames, so it must lie from 0 to 13 for the 14 frames.
	 */
	protected Handler handler =  new Handler() {
        @Override
        public void handleMessage(Message msg) {
            micImage.setImageDrawable(micFrames[msg.what]);
        }
    };

	protected VoiceRecordHelper recordHelper;
	protected PowerManager.WakeLock wakeLock;
    private ProgressDrawable ringDrawable;
    private EaseVoiceRecorderView.EaseVoiceRecorderCallback callback;

	public VoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VoiceRecorderView(Context context) {
		super(context);
		init(context);
	}

	public VoiceRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// With no root passed, the layout is inflated without parent params and then added; the
		// findViewById calls that follow search the added view.
		View view = LayoutInflater.from(context).inflate(R.layout.ease_widget_voice_recorder, null);
		addView(view);
		micImage = (ImageView) findViewById(R.id.mic_image);
		hintView = (TextView) findViewById(R.id.recording_hint);
        ringDrawable = new ProgressDrawable(1);
        ringDrawable.setTrackColor(0x55000000);
        float density = getResources().getDisplayMetrics().density;
        ringDrawable.setPadding((int) (density * 4));
        ringDrawable.setProgressColor(0xffffffff);
        ringDrawable.setRingColor(0xfff9f9f9);
        ringDrawable.setStrokeWidth((int) (density * 4));
        // When the ring's progress reaches its maximum after a press has stored a callback, the
        // recording finishes as if the finger had been lifted.
        ringDrawable.setProgressListener(new ProgressDrawable.ProgressListener() {
            @Override
            public void onProgress(float current, float max) {
                if(current >= max && callback!=null){
                    finishRecording(callback);
                }
            }
        });
		view.setBackground(ringDrawable);
		recordHelper = new VoiceRecordHelper(handler);
		micFrames = new Drawable[] {getResources().getDrawable(R.drawable.ease_record_animate_01),
		                        getResources().getDrawable(R.drawable.ease_record_animate_02),
		                        getResources().getDrawable(R.drawable.ease_record_animate_03),
		                        getResources().getDrawable(R.drawable.ease_record_animate_04),
		                        getResources().getDrawable(R.drawable.ease_record_animate_05),
		                        getResources().getDrawable(R.drawable.ease_record_animate_06),
		                        getResources().getDrawable(R.drawable.ease_record_animate_07),
		                        getResources().getDrawable(R.drawable.ease_record_animate_08),
		                        getResources().getDrawable(R.drawable.ease_record_animate_09),
		                        getResources().getDrawable(R.drawable.ease_record_animate_10),
		                        getResources().getDrawable(R.drawable.ease_record_animate_11),
		                        getResources().getDrawable(R.drawable.ease_record_animate_12),
		                        getResources().getDrawable(R.drawable.ease_record_animate_13),
		                        getResources().getDrawable(R.drawable.ease_record_animate_14),};
	
		wakeLock = ((PowerManager)context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
	}


	/**
	 * on speak button touched
	 */
	public boolean handleTouch( View v, MotionEvent event, EaseVoiceRecorderView.EaseVoiceRecorderCallback recorderCallback) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stored so the ring's progress listener can finish this recording later.
			callback = recorderCallback;
			try{
				// Any voice message still playing is stopped first. An exception from that or from
				// starting unpresses the view, yet the event still counts as handled.
				if(EaseChatRowVoicePlayClickListener.isPlaying)
					EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
				v.setPressed(true);
				startRecording();
			}catch(Exception e){
				v.setPressed(false);
			}
			result = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// A negative y means the finger is above the touched view's top edge, which is the
			// cancel zone.
			if(event.getY() < 0){
				showCancelHint();
			}else{
				showRecordHint();
			}
			result = true;
			break;

		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			if(event.getY() < 0){
				cancelRecording();
			} else {
				// stop recording
				finishRecording(recorderCallback);
			}
			result = true;
			break;

		default:
			// Any other action, such as ACTION_CANCEL, discards the recording and reports the
			// event as unhandled.
			cancelRecording();
			result = false;
			break;
		}
		return result;
	}

	private void finishRecording(EaseVoiceRecorderView.EaseVoiceRecorderCallback recorderCallback) {
		try {
			// A positive length other than 401 (invalid file) is passed to the callback with the
			// file path. Any exception shows a send-failure toast.
			int length = stopRecording();
			// Zero or negative lengths fall through to the too-short toast.
			if(length > 0 && length != 401) {
				if (recorderCallback != null) {
					recorderCallback.onVoiceRecordComplete(getVoiceFilePath(), length);
				}
			} else if(length == 401){
				Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(context, R.string.send_failure_please, Toast.LENGTH_SHORT).show();
		}
	}

	public void startRecording(){
		// Without external storage nothing starts, the wake lock is not taken and the view keeps
		// its visibility.
		if (!EaseCommonUtils.isSdcardExist()) {
			Toast.makeText(context, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			wakeLock.acquire();
			setVisibility(View.VISIBLE);
			hintView.setText(context.getString(R.string.move_up_to_cancel));
			hintView.setBackgroundColor(Color.TRANSPARENT);
			recordHelper.startRecording(context);
            // The ring starts only after the helper has started without throwing; its end triggers
            // the automatic finish set up in init.
            ringDrawable.animate(180000);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the start is undone: the wake lock and any partial recording are
			// released, the view hides and a toast reports the failure.
			if (wakeLock.isHeld())
				wakeLock.release();
			if (recordHelper != null)
				recordHelper.discardRecording();
			setVisibility(View.INVISIBLE);
			Toast.makeText(context, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
		}
	}

	public void showCancelHint(){
		hintView.setText(context.getString(R.string.release_to_cancel));
		hintView.setBackgroundResource(R.drawable.ease_recording_text_hint_bg);
	}
	
	public void showRecordHint(){
		hintView.setText(context.getString(R.string.move_up_to_cancel));
		hintView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	public void cancelRecording(){
		// The wake lock is released first, so it is let go even if the helper throws. That
		// exception is swallowed, and the view hides only if a recording was in progress.
		if (wakeLock.isHeld())
			wakeLock.release();
		try{
			if(recordHelper.isRecording()){
				recordHelper.discardRecording();
				setVisibility(View.INVISIBLE);
			}
		}catch(Exception e){
			
		}
	}
	
	public int stopRecording(){
		// Hiding, stopping the ring and releasing the wake lock come first, so they happen even if
		// the helper's stop throws. The helper's return value is the length that finishRecording
		// checks.
		setVisibility(View.INVISIBLE);
        ringDrawable.stopAnimation();
		if (wakeLock.isHeld())
			wakeLock.release();
		return recordHelper.stopRecording();
	}

    public String getVoiceFilePath(){
        return recordHelper.getVoiceFilePath();
    }

    public String getVoiceFileName(){
        return recordHelper.getVoiceFileName();
    }
}
