/*
 * Connects QuestionFeedbackActivity to its layout. The constructor looks up the required edit box
 * and submit button in the given view tree, stores the edit box in the activity's field and
 * forwards debounced button clicks to submit(). unbind() reverses this and may run once.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.shuzihulian.lezhanggui.R;

public class QuestionFeedbackActivity_ViewBinding implements Unbinder {
  private QuestionFeedbackActivity target;

  private View btSubmit;

  @UiThread
  public QuestionFeedbackActivity_ViewBinding(QuestionFeedbackActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionFeedbackActivity_ViewBinding(final QuestionFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.editQuestion = Utils.findRequiredViewAsType(source, R.id.edit_question, "field 'editQuestion'", EditText.class);
    // A required lookup throws if the id is absent, and the description string names the missing
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'submit'");
    btSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionFeedbackActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editQuestion = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btSubmit.setOnClickListener(null);
    btSubmit = null;
  }
}
