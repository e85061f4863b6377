/*
 * Connects FragmentComplaint to its inflated layout. The constructor finds each required view in
 * source, assigns it to the fragment's fields, and attaches click handlers that call addImg,
 * submit and back. unbind reverses this and may run only once.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class FragmentComplaint_ViewBinding implements Unbinder {
  private FragmentComplaint target;

  private View addImgView;
  private View submitBtnView;
  private View backBtnView;

  public FragmentComplaint_ViewBinding(final FragmentComplaint target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type. The quoted text names
    // the field in that error.
    target.mEtComplaintContent = Utils.findRequiredViewAsType(source, R.id.fragment_complaint_content, "field 'mEtComplaintContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fragment_complaint_add, "field 'mIvImgAddBtn' and method 'addImg'");
    target.mIvImgAddBtn = Utils.castView(view, R.id.fragment_complaint_add, "field 'mIvImgAddBtn'", ImageView.class);
    addImgView = view;
    // DebouncingOnClickListener ignores repeat clicks that come too quickly, so a double tap does
    // not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_complaint_submit_btn, "field 'mTvSubmitBtn' and method 'submit'");
    target.mTvSubmitBtn = Utils.castView(view, R.id.fragment_complaint_submit_btn, "field 'mTvSubmitBtn'", TextView.class);
    submitBtnView = view;
    // Same debounce on submit, so a quick double tap does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.mLayoutImg = Utils.findRequiredViewAsType(source, R.id.fragment_plaint_img_layout, "field 'mLayoutImg'", LinearLayout.class);
    // The back button gets only a click handler; no field in the fragment holds it.
    view = Utils.findRequiredView(source, R.id.fragment_complaint_back_btn, "method 'back'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentComplaint target = this.target;
    // A second unbind fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtComplaintContent = null;
    target.mIvImgAddBtn = null;
    target.mTvSubmitBtn = null;
    target.mLayoutImg = null;

    // Listeners are removed so the views no longer hold references to the fragment.
    addImgView.setOnClickListener(null);
    addImgView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
