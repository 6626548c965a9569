/*
 * Ties a loading view to a view model that the subclass builds. The constructor creates the model
 * and observes its error and loading live data against the hosting activity, so the loader and the
 * error message follow the model's state. The start, retry-button and reload triggers all go
 * through loadData, which calls the model's load; this class does not read the retry flag.
 */
package com.evdavia.calciolibrary.views.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.viewmodel.BaseRemoteViewModel;

public abstract class BaseViewModelLoadingView<T extends BaseRemoteViewModel> extends BaseLoadingView {
    protected T viewModel;

    public BaseViewModelLoadingView(Context context) {
        this(context, null);
    }

    public BaseViewModelLoadingView(Context context, Object loadingHandler) {
        super(context, loadingHandler);
        loadOnAttach = false;

        // Setup view model
        viewModel = buildViewModel();

        // The context is cast to AppCompatActivity so it can act as the lifecycle owner. Building
        // this view with any other kind of context throws ClassCastException here.
        viewModel
                .getErrorLiveData()
                .observe((AppCompatActivity) getContext(), new Observer<Throwable>() {
                    @Override
                    public void onChanged(Throwable err) {
                        // Every error, whatever the throwable, hides the loader before the network
                        // error message is shown.
                        hideLoader();

                        showError(R.string.error_network);
                    }
                });

        viewModel
                .getLoadingLiveData()
                .observe((AppCompatActivity) getContext(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean loading) {
                        // The Boolean is unboxed, so a null value posted to the loading live data
                        // would throw NullPointerException.
                        if (loading) {
                            showLoader();
                        } else {
                            hideLoader();
                        }
                    }
                });
    }

    /**
     * Called from the superclass constructor, before the subclass constructor body and field
     * initializers have run. Implementations must not depend on subclass fields.
     */
    public abstract T buildViewModel();

    public void loadData(boolean retry) {
        viewModel.load();
    }

    @Override
    public void retryButtonClicked() {
        loadData(true);
    }

    @Override
    public void startLoading() {
        loadData(false);
    }

    @Override
    public void reload() {
        loadData(true);
    }
}
