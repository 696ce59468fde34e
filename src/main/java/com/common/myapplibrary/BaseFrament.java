/*
 * Gives fragments the same template as BaseCommonActivity. The layout is inflated, views are bound
 * on that root, and the three init hooks run before the view is returned. So the hooks can use
 * bound fields, but getView() is still null inside them. Loading calls are forwarded to the host's
 * dialog only when the host extends BaseCommonActivity, and the launch helpers start screens from
 * the fragment itself so that results come back to it.
 */
package com.common.myapplibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates findViewByLayout(), binds ButterKnife on it, then calls
 * initView(), initData() and addListener() in that order.
 */
public abstract class BaseFrament extends Fragment {
    /** Page number of paged lists, starting at 1. */
    public int defNum = 1;
    /** Page size of paged lists. */
    public int defSize = 20;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would add it twice.
        View view = inflater.inflate(findViewByLayout(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        addListener();
        return view;
    }

    /**
     * @return the layout id of this fragment
     */
    protected abstract int findViewByLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void addListener();

    /**
     * Shows the loading dialog of the screen holding this fragment.
     */
    protected void startLoading() {
        // instanceof is false for null, so before attach or after detach this does nothing, and
        // hosts that are not BaseCommonActivity show no dialog.
        if (getActivity() instanceof BaseCommonActivity) {
            ((BaseCommonActivity) getActivity()).startLoading();
        }
    }

    /**
     * Hides the loading dialog of the screen holding this fragment. Does nothing when it is not
     * showing or the fragment has left its screen.
     */
    protected void stopLoading() {
        if (getActivity() instanceof BaseCommonActivity) {
            ((BaseCommonActivity) getActivity()).stopLoading();
        }
    }

    /**
     * Opens cls, with extras (may be null) in its intent.
     */
    protected void mystartActivity(Class<?> cls, Bundle extras) {
        // requireActivity throws IllegalStateException when the fragment is not attached, unlike
        // the getActivity checks in the loading helpers.
        Intent intent = new Intent(requireActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * Opens cls for a result, delivered to this fragment's onActivityResult.
     */
    protected void mystartActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(requireActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }
}
