// Stand-in for the fragment navigation library's fragment: start/pop/results over its activity's stacks, visibility callbacks.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {
    public static final int STANDARD = 0;
    public static final int SINGLETOP = 1;
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;

    protected SupportActivity _mActivity;
    private FragmentAnimator mFragmentAnimator;
    private Bundle mSavedState;
    private boolean mResumedNow, mSupportVisible, mLazyDone;
    private SupportFragment mResultTarget;
    private int mRequestCode, mResultCode = RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) _mActivity = (SupportActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
        mFragmentAnimator = onCreateFragmentAnimator();
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumedNow = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumedNow = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    /** Visible = resumed, not hidden, the user-visible hint set (pager pages) and the parent visible too. */
    private void updateSupportVisible() {
        Fragment p = getParentFragment();
        boolean parentVisible = p == null || (p instanceof SupportFragment ? ((SupportFragment) p).mSupportVisible
                : !p.isHidden() && p.getUserVisibleHint());
        boolean visible = mResumedNow && !isHidden() && getUserVisibleHint() && parentVisible;
        if (visible == mSupportVisible) return;
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyDone) {
                mLazyDone = true;
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) ((SupportFragment) child).updateSupportVisible();
            }
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return mSupportVisible;
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    /** Visible children get back first, then this fragment. */
    boolean dispatchBackPressed() {
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && ((SupportFragment) child).mSupportVisible
                        && ((SupportFragment) child).dispatchBackPressed()) {
                    return true;
                }
            }
        }
        return onBackPressedSupport();
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        return mFragmentAnimator;
    }

    /** This fragment, or the nearest parent, that sits in one of the activity's stacks. */
    private SupportFragment stackMember() {
        for (Fragment f = this; f != null; f = f.getParentFragment()) {
            if (f instanceof SupportFragment && f.getParentFragment() == null && _mActivity != null) {
                List<SupportFragment> stack = _mActivity.stackOf(f.getId());
                if (stack != null && stack.contains(f)) return (SupportFragment) f;
            }
        }
        return null;
    }

    public void start(SupportFragment toFragment) {
        SupportFragment member = stackMember();
        if (member == null) {
            _mActivity.start(toFragment);
        } else {
            _mActivity.doStart(member.getId(), toFragment, STANDARD, null);
        }
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        start(toFragment);
    }

    /** Starts toFragment and takes this fragment out of the stack. */
    public void startWithPop(SupportFragment toFragment) {
        SupportFragment member = stackMember();
        if (member == null) {
            _mActivity.startWithPop(toFragment);
        } else {
            _mActivity.doStart(member.getId(), toFragment, STANDARD, member);
        }
    }

    public void pop() {
        SupportFragment member = stackMember();
        if (member == null) {
            _mActivity.pop();
        } else {
            _mActivity.doPop(member.getId());
        }
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Called when this fragment leaves its stack: hands the result to the fragment that started it for one. */
    void deliverResult() {
        SupportFragment target = mResultTarget;
        mResultTarget = null;
        if (target != null) target.onFragmentResult(mRequestCode, mResultCode, mResultData);
    }

    public void hideSoftInput() {
        if (getActivity() == null) return;
        View view = getActivity().getCurrentFocus();
        if (view == null) view = getView();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInput(final View view) {
        if (view == null || getActivity() == null) return;
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        view.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
