/*
 * Wires the views of a user profile screen to the fields and click handlers of a
 * UserProfileActivity, and later undoes that wiring. The constructor looks up each required view
 * inside a source view tree. It casts each view to the field's declared type and stores it on the
 * target. For clickable views it also attaches a debouncing listener that calls a no-argument
 * method on the target. The clickable views are kept in this object's own fields so that unbind
 * can detach their listeners, and unbind may run only once after construction because a second
 * call throws.
 */
package com.seltador.bear.ec.main.chat.contact.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * Implementing Unbinder lets the activity release every bound view reference and click listener
 * through one unbind call.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
	/**
	 * Set only between construction and unbind; unbind resets it to null, and that null is how a
	 * repeated unbind is detected.
	 */
	private UserProfileActivity target;

	/**
	 * These twelve fields hold every view that received a click listener, so unbind can detach
	 * each one. For ll_back, verified_agree and verified_reject, the field here is the only
	 * reference this class keeps, because no target field receives those views.
	 */
	private View view2131428270;
	private View view2131429432;
	private View view2131427465;
	private View view2131427457;
	private View view2131427555;
	private View view2131427554;
	private View view2131427557;
	private View view2131427556;
	private View view2131429438;
	private View view2131428367;
	private View view2131429451;
	private View view2131429453;

	public UserProfileActivity_ViewBinding(UserProfileActivity target) {
		// Uses the window's decor view as the search root, so every id looked up below must
		// already be in the activity's inflated layout; call this after the content view is set,
		// or the first lookup throws.
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Every lookup below is required, so one missing id throws partway through, leaving the
	 * earlier target fields and listeners already set.
	 */
	public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent from source, and the description string
		// names the field and method in that error; castView then throws if the view's class does
		// not match the field type.
		view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'iv_help'");
		target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
		view2131428270 = view;
		// DebouncingOnClickListener ignores clicks that arrive before an earlier click has been
		// handled, so a rapid double tap does not run the target's handler twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.iv_help();
			}
		});

		// findRequiredViewAsType does the lookup and the cast in one step, for views that need a
		// field but no listener.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
		view = Utils.findRequiredView(source, R.id.user_head_image, "field 'headImageView' and method 'header'");
		target.headImageView = Utils.castView(view, R.id.user_head_image, "field 'headImageView'", HeadImageView.class);
		view2131429432 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.header();
			}
		});

		target.nameText = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameText'", AppCompatTextView.class);
		target.genderImage = Utils.findRequiredViewAsType(source, R.id.gender_img, "field 'genderImage'", AppCompatImageView.class);
		target.mobileText = Utils.findRequiredViewAsType(source, R.id.user_moblie, "field 'mobileText'", AppCompatTextView.class);
		target.sexText = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'sexText'", AppCompatTextView.class);
		target.accountText = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'accountText'", AppCompatTextView.class);
		target.areaText = Utils.findRequiredViewAsType(source, R.id.user_area, "field 'areaText'", AppCompatTextView.class);
		target.verifyInfoText = Utils.findRequiredViewAsType(source, R.id.user_verify_info, "field 'verifyInfoText'", AppCompatTextView.class);
		view = Utils.findRequiredView(source, R.id.alias, "field 'alias' and method 'alias'");
		target.alias = Utils.castView(view, R.id.alias, "field 'alias'", AppCompatImageView.class);
		view2131427465 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.alias();
			}
		});

		target.nickText = Utils.findRequiredViewAsType(source, R.id.user_nick, "field 'nickText'", AppCompatTextView.class);
		target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", ConstraintLayout.class);
		target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", ConstraintLayout.class);
		target.areaLayout = Utils.findRequiredViewAsType(source, R.id.area_layout, "field 'areaLayout'", ConstraintLayout.class);
		target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_layout, "field 'verifyLayout'", LinearLayout.class);
		target.account_layout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'account_layout'", ConstraintLayout.class);
		// toggleLayout is declared only as ViewGroup, so any layout class placed under
		// toggle_layout passes this cast.
		target.toggleLayout = Utils.findRequiredViewAsType(source, R.id.toggle_layout, "field 'toggleLayout'", ViewGroup.class);
		view = Utils.findRequiredView(source, R.id.add_buddy, "field 'addFriendBtn' and method 'add_buddy'");
		target.addFriendBtn = Utils.castView(view, R.id.add_buddy, "field 'addFriendBtn'", AppCompatTextView.class);
		view2131427457 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.add_buddy();
			}
		});

		view = Utils.findRequiredView(source, R.id.begin_chat, "field 'chatBtn' and method 'begin_chat'");
		target.chatBtn = Utils.castView(view, R.id.begin_chat, "field 'chatBtn'", AppCompatTextView.class);
		view2131427555 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.begin_chat();
			}
		});

		view = Utils.findRequiredView(source, R.id.begin_audio_chat, "field 'begin_audio_chat' and method 'begin_audio_chat'");
		target.begin_audio_chat = Utils.castView(view, R.id.begin_audio_chat, "field 'begin_audio_chat'", AppCompatTextView.class);
		view2131427554 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.begin_audio_chat();
			}
		});

		view = Utils.findRequiredView(source, R.id.begin_video_chat, "field 'begin_video_chat' and method 'begin_video_chat'");
		target.begin_video_chat = Utils.castView(view, R.id.begin_video_chat, "field 'begin_video_chat'", AppCompatTextView.class);
		view2131427557 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.begin_video_chat();
			}
		});

		view = Utils.findRequiredView(source, R.id.begin_share, "field 'begin_share' and method 'begin_share'");
		target.begin_share = Utils.castView(view, R.id.begin_share, "field 'begin_share'", AppCompatTextView.class);
		view2131427556 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.begin_share();
			}
		});

		target.verified_layout = Utils.findRequiredViewAsType(source, R.id.verified_layout, "field 'verified_layout'", LinearLayout.class);
		target.mLayoutAll = Utils.findRequiredViewAsType(source, R.id.user_profile_layout, "field 'mLayoutAll'", LinearLayout.class);
		// Here a whole LinearLayout is the click target, so a tap anywhere inside the description
		// row calls desc.
		view = Utils.findRequiredView(source, R.id.user_profile_desc_layout, "field 'mLayoutDesc' and method 'desc'");
		target.mLayoutDesc = Utils.castView(view, R.id.user_profile_desc_layout, "field 'mLayoutDesc'", LinearLayout.class);
		view2131429438 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.desc();
			}
		});

		target.mTvDescState = Utils.findRequiredViewAsType(source, R.id.user_profile_desc_state, "field 'mTvDescState'", TextView.class);
		target.mTvDescContent = Utils.findRequiredViewAsType(source, R.id.user_profile_desc_content, "field 'mTvDescContent'", TextView.class);
		// Only a click handler is bound here; the view is looked up with findRequiredView but
		// never cast or stored on the target.
		view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
		view2131428367 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.ll_back();
			}
		});

		// Like ll_back, verified_agree and verified_reject bind just a handler. Their views stay
		// reachable only through this class's fields.
		view = Utils.findRequiredView(source, R.id.verified_agree, "method 'verified_agree'");
		view2131429451 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.verified_agree();
			}
		});

		view = Utils.findRequiredView(source, R.id.verified_reject, "method 'verified_reject'");
		view2131429453 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.verified_reject();
			}
		});
	}

	@Override
	public void unbind() {
		UserProfileActivity target = this.target;
		// Reading target into a local first and checking it for null makes a second unbind fail
		// loudly instead of nulling fields on an already released activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the field resets, so the object already counts as unbound even if a later
		// step in this method throws.
		this.target = null;

		// Nulling each bound field lets the views be released while the activity object lives on.
		// Any later use of these fields then fails with a NullPointerException instead of touching
		// a stale view.
		target.iv_help = null;
		target.tv_title = null;
		target.headImageView = null;
		target.nameText = null;
		target.genderImage = null;
		target.mobileText = null;
		target.sexText = null;
		target.accountText = null;
		target.areaText = null;
		target.verifyInfoText = null;
		target.alias = null;
		target.nickText = null;
		target.phoneLayout = null;
		target.sexLayout = null;
		target.areaLayout = null;
		target.verifyLayout = null;
		target.account_layout = null;
		target.toggleLayout = null;
		target.addFriendBtn = null;
		target.chatBtn = null;
		target.begin_audio_chat = null;
		target.begin_video_chat = null;
		target.begin_share = null;
		target.verified_layout = null;
		target.mLayoutAll = null;
		target.mLayoutDesc = null;
		target.mTvDescState = null;
		target.mTvDescContent = null;

		// Each listener is removed before its reference is dropped, because the anonymous
		// listeners capture target and would otherwise keep the activity reachable from the view
		// tree.
		view2131428270.setOnClickListener(null);
		view2131428270 = null;
		view2131429432.setOnClickListener(null);
		view2131429432 = null;
		view2131427465.setOnClickListener(null);
		view2131427465 = null;
		view2131427457.setOnClickListener(null);
		view2131427457 = null;
		view2131427555.setOnClickListener(null);
		view2131427555 = null;
		view2131427554.setOnClickListener(null);
		view2131427554 = null;
		view2131427557.setOnClickListener(null);
		view2131427557 = null;
		view2131427556.setOnClickListener(null);
		view2131427556 = null;
		view2131429438.setOnClickListener(null);
		view2131429438 = null;
		view2131428367.setOnClickListener(null);
		view2131428367 = null;
		view2131429451.setOnClickListener(null);
		view2131429451 = null;
		view2131429453.setOnClickListener(null);
		view2131429453 = null;
	}
}
