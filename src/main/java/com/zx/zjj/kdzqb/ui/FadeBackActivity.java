/*
 * ActivityBase.onCreate calls initLayout, injects the three fields, then calls initListener, which
 * sends back and submit clicks to onClick. Submit refuses empty text with a toast; otherwise it
 * offers the text to a share chooser and closes the screen.
 */
package com.zx.zjj.kdzqb.ui;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pelvomex.tools.utils.StringUtils;
import cn.pelvomex.tools.utils.ToastUtils;

import com.gc.materialdesign.views.ButtonRectangle;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.base.ActivityBase;

/**
 * Feedback: no endpoint takes it, so the text goes to the system's send chooser.
 */
public class FadeBackActivity extends ActivityBase implements View.OnClickListener {
    @ViewInject(R.id.left_back)
    ImageView left_back;

    @ViewInject(R.id.fade_back_content)
    EditText fade_back_content;

    @ViewInject(R.id.submit)
    ButtonRectangle submit;

    @Override
    public void initLayout() {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fade_back_activity);
    }

    @Override
    public void initListener() {
        // Injection sets the fields before this runs.
        left_back.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void initDisplay() {

    }

    @Override
    public void setOnHeaderClick() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.submit:
                String text = fade_back_content.getText().toString();
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.show(this, "请输入反馈内容！", Toast.LENGTH_SHORT);
                    // Leaves the screen open so the user can type.
                    break;
                }
                // Any app that takes plain text may appear in the chooser.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(send, "意见反馈"));
                // The screen closes at once, whether or not the text is then sent.
                finish();
                break;
            default:
                break;
        }
    }
}
