package com.minevia.modus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minevia.modus.activity.BaseActivity;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.net.KeyValueStore;
import com.minevia.modus.net.RealmManager;

/**
 * Base for fragments that inflate getLayoutId(), bind views with ButterKnife and call loadData
 * once for each view, the first time the fragment is both visible and has that view.
 */
public abstract class BaseFragment extends Fragment {

    public final String tag = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int id = getLayoutId();
        // getLayoutId must return a positive resource id. Zero or a negative value throws before
        // anything is inflated.
        if (id <= 0) {
            throw new IllegalStateException("view id is not correct.");
        }
        // attachToRoot is false because the framework adds the returned view to container itself.
        View view = inflater.inflate(id, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Holds the application context, not the activity.
        context = getActivity().getApplicationContext();
        String uidStr = KeyValueStore.getKeyValue("uid");
        try {
            // A missing or non-numeric stored uid falls back to 0.
            uid = Integer.valueOf(uidStr);
        } catch (Exception e) {
            uid = 0;
        }
        // onInit runs after binding, so bound views are usable there. viewReady is set only
        // afterwards, so a visibility change during onInit starts no load.
        onInit();
        viewReady = true;
        return view;
    }

    Context context;

    int uid;

    /**
     * početna inicijalizacija, poziva se pre {@link Fragment#onActivityCreated(Bundle)}
     */
    void onInit() {

    }

    /**
     * Dohvatanje podataka sa API
     *
     * @param url   API
     * @param clazz odgovor
     */
    final void fetch(String url, Class<? extends Response> clazz) {
        FragmentActivity activity = getActivity();
        // Nothing is sent unless the host is a BaseActivity, and then handleResponse is never
        // called.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).doHttp(url, "GET", false, null, clazz,
                    new BaseActivity.ResponseCallback() {
                        @Override
                        public final void onResponse(Response response) {
                            handleResponse(response);
                        }
                    });
        }
    }

    /**
     * Obrađuje HTTP odgovor
     *
     * @param response od servera
     */
    abstract void handleResponse(Response response);


    /**
     * vraća resource id fragmenta
     *
     * @return layoutID
     */
    abstract int getLayoutId();


    private Unbinder unbinder;

    public BaseFragment() {
    }

    RealmManager dataStore;

    {
        dataStore = RealmManager.getInstance();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page that becomes visible after its view already exists.
        if (isVisibleToUser && viewReady && !loaded) {
            startLoadOnce();
        }
    }

    boolean loaded;
    boolean viewReady = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when its activity is created. The loaded flag
        // stops setUserVisibleHint from loading a second time.
        if (getUserVisibleHint() && !loaded) {
            startLoadOnce();
        }
    }

    /**
     * initial load data
     */
    void loadData() {

    }

    private void startLoadOnce() {
        loadData();
        // Set only after loadData returns. onDestroyView resets it, so a recreated view loads again.
        loaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. A second unbind throws IllegalStateException.
        unbinder.unbind();
        viewReady = false;
        loaded = false;
    }

}
