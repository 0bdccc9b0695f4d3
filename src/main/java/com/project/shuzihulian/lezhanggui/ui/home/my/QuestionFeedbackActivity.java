/*
 * Screen that collects a free-text feedback entry, with the submit button's click routed to
 * submit(), which trims the text and checks whether it is empty.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

public class QuestionFeedbackActivity extends BaseActivity {
    @BindView(R.id.edit_question)
    EditText editQuestion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_feedback;
    }

    @Override
    public void initViews() {
        setTitle("问题反馈");
        setStatusBarColor(R.color.transparent);
    }

    @Override
    public void init() {

    }

    @OnClick(R.id.bt_submit)
    public void submit() {
        String edit = editQuestion.getText().toString().trim();
        // Because the text is trimmed first, input made only of spaces counts as empty here.
        if (TextUtils.isEmpty(edit)) {

        }
    }

    @Override
    public void initData() {

    }
}
