/*
 * Shows the outcome of a password reset from the boolean "status" extra. True shows the success
 * title, both texts and the success icon. False or a missing extra shows the failure title, the
 * first text and the failure icon. The button just closes the screen.
 */
package com.selnelor.iparty.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.widget.TitleToolBar;

public class MpwdStatusActivity extends AppCompatActivityView {

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.btn)
    Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpwd_status);
        ButterKnife.bind(this);
        // The default is false, so starting without the extra shows the failure screen.
        boolean status = getIntent().getBooleanExtra("status",false);
        if(status){
            toolbar.setTitle("成功");
            textView1.setText("新密码设置成功！");
            textView2.setText("请牢记您的新密码");
            imageView.setImageResource(R.drawable.icon_zhucechenggong);
        }else {
            toolbar.setTitle("失败");
            textView1.setText("新密码设置失败！");
            imageView.setImageResource(R.drawable.icon_shibai);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
