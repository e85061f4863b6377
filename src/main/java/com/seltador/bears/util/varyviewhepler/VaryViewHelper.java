/*
 * Swaps a case view (loading, empty, error or fail) into the slot a page view holds in its parent,
 * and swaps the page view back. The builder collects the views and an optional refresh click
 * listener. The constructor puts that listener on the error and fail views. Every show call then
 * goes through ReplaceViewHelper, which tracks the view that now fills the slot.
 */
package com.seltador.bears.util.varyviewhepler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one of several case views (loading, empty, error, fail) in the place of a page's main
 * view, and puts the main view back with showDataView.
 */
public class VaryViewHelper {

    private final ICaseViewHelper helper;
    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private final View failView;

    private VaryViewHelper(Builder builder) {
        // The data view is also the first current view, so it must already sit in a parent before
        // any swap can happen.
        helper = new ReplaceViewHelper(builder.dataView);
        loadingView = builder.loadingView;
        emptyView = builder.emptyView;
        errorView = builder.errorView;
        failView = builder.failView;
        // Only the error and fail views get the listener, so tapping either one can start a retry;
        // the loading and empty views get none here.
        if (builder.refreshListener != null) {
            if (errorView != null) {
                errorView.setOnClickListener(builder.refreshListener);
            }
            if (failView != null) {
                failView.setOnClickListener(builder.refreshListener);
            }
        }
    }

    public void showLoadingView() {
        showCase(loadingView);
    }

    public void showEmptyView() {
        showCase(emptyView);
    }

    public void showErrorView() {
        showCase(errorView);
    }

    public void showFailView() {
        showCase(failView);
    }

    public void showDataView() {
        helper.restoreLayout();
    }

    /**
     * A case view that was never set is skipped, and whatever is shown stays in place.
     */
    private void showCase(View view) {
        if (view != null) {
            helper.showCaseLayout(view);
        }
    }

    public static class Builder {
        private View dataView;
        private View loadingView;
        private View emptyView;
        private View errorView;
        private View failView;
        private View.OnClickListener refreshListener;

        public Builder setDataView(View dataView) {
            this.dataView = dataView;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setFailView(View failView) {
            this.failView = failView;
            return this;
        }

        public Builder setRefreshListener(View.OnClickListener refreshListener) {
            this.refreshListener = refreshListener;
            return this;
        }

        public VaryViewHelper build() {
            // Without a data view there is no slot to swap into, so building fails at once.
            if (dataView == null) {
                throw new IllegalStateException("VaryViewHelper needs a data view");
            }
            return new VaryViewHelper(this);
        }
    }

    /** Swaps the case view into the data view's place in its parent, at the same index and size. */
    private static class ReplaceViewHelper implements ICaseViewHelper {
        private final View dataView;
        private View currentView;

        ReplaceViewHelper(View dataView) {
            this.dataView = dataView;
            this.currentView = dataView;
        }

        @Override
        public View getCurrentView() {
            return currentView;
        }

        @Override
        public void showCaseLayout(int layoutResId) {
            showCaseLayout(inflate(layoutResId));
        }

        @Override
        public void showCaseLayout(View layout) {
            // Nothing happens for a null view, for the view already shown, or when the current
            // view has no ViewGroup parent, such as a data view not yet added to a layout.
            if (layout == null || layout == currentView || !(currentView.getParent() instanceof ViewGroup)) {
                return;
            }
            ViewGroup parent = (ViewGroup) currentView.getParent();
            int index = parent.indexOfChild(currentView);
            // A view still held by another parent is detached first, because addView throws for a
            // child that already has a parent.
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            parent.removeViewAt(index);
            // Every case view reuses the data view's layout params, so it takes the same size and
            // placement; a data view at index 2 is replaced at index 2, which keeps sibling order.
            ViewGroup.LayoutParams params = dataView.getLayoutParams();
            if (params != null) {
                parent.addView(layout, index, params);
            } else {
                parent.addView(layout, index);
            }
            // The new view now holds the slot, so the next swap or restoreLayout finds it here.
            currentView = layout;
        }

        @Override
        public View getDataView() {
            return dataView;
        }

        @Override
        public void restoreLayout() {
            showCaseLayout(dataView);
        }

        @Override
        public Context getContext() {
            return dataView.getContext();
        }

        @Override
        public View inflate(int layoutResId) {
            return LayoutInflater.from(getContext()).inflate(layoutResId, null, false);
        }
    }
}
